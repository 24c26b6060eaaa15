/*
 * Plain holder for one listed video item: an int id plus five string fields, each read and written
 * through matching accessors that do no checks.
 */
package com.obleza.db.entity;

public final class CommonModel {
    private int id;

    private String pic;
    private String url;
    private String name;
    /**
     * Kept as a String, so any numeric use needs parsing by the caller, and the value is null
     * until set.
     */
    private String score;
    private String update_progress;

    public final int getId() {
        return this.id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final String getPic() {
        return this.pic;
    }

    public final void setPic(String pic) {
        this.pic = pic;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getScore() {
        return this.score;
    }

    public final void setScore(String score) {
        this.score = score;
    }

    /**
     * Kotlin callers see this pair as the property update_progress, matching the underscored field
     * name.
     */
    public final String getUpdate_progress() {
        return this.update_progress;
    }

    public final void setUpdate_progress(String update_progress) {
        this.update_progress = update_progress;
    }
}
