/*
 * Pairs a numeric row id with a device identifier string.
 */
package com.obleza.db.entity;

public class DeviceEntity {
    public long id;
    public String deviceId;
}
