/*
 * Pairs a version string with an integer apiType; LimitModelV2 carries a list of these.
 */
package com.obleza.db.entity;

public class ApiInfoRequest {
    public String version;
    public int apiType;
}
