/*
 * Holds one api version string with a getter and setter; nothing checks its value.
 */
package com.obleza.main.model;

public final class ApiVersionModel {
    private String apiVersion;

    public final String getApiVersion() {
        return this.apiVersion;
    }

    public final void setApiVersion(String str) {
        this.apiVersion = str;
    }
}
