/*
 * Describes an upgrade with a file string, an id, log and log_shot text, a version_number and a
 * force-update flag. id is a nullable Integer, so an absent id reads null. version_number defaults
 * to 0 and is_force_update to false. The class only stores values and compares nothing.
 */
package com.obleza.main.model;

public final class UpdategradeBean {
    private String file;
    private Integer id;
    private String log;
    private String log_shot;
    private int version_number;
    private boolean is_force_update;

    public final String getFile() {
        return this.file;
    }

    public final Integer getId() {
        return this.id;
    }

    public final String getLog() {
        return this.log;
    }

    public final String getLog_shot() {
        return this.log_shot;
    }

    public final int getVersion_number() {
        return this.version_number;
    }

    public final boolean is_force_update() {
        return this.is_force_update;
    }

    public final void setFile(String str) {
        this.file = str;
    }

    public final void setId(Integer num) {
        this.id = num;
    }

    public final void setLog(String str) {
        this.log = str;
    }

    public final void setLog_shot(String str) {
        this.log_shot = str;
    }

    public final void setVersion_number(int i) {
        this.version_number = i;
    }

    /**
     * This setter for is_force_update is named set_force_update, pairing with the getter
     * is_force_update.
     */
    public final void set_force_update(boolean z) {
        this.is_force_update = z;
    }
}
