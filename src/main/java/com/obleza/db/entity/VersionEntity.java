/*
 * Pairs a version string with an integer type.
 */
package com.obleza.db.entity;

public class VersionEntity {
    public String version;
    public int type;
}
