/*
 * One video entry holding category, id, name, pic, score and update_progress. pic is the source
 * SearchResultAdapter hands to ImageLoader.loadThumbnail. category is a nullable Integer: the
 * adapter shows the score for 1 and update_progress for anything else, null included. id is a
 * primitive long and reads 0 when unset.
 */
package com.obleza.main.model;

public final class VideoDetail {
    private Integer category;
    private long id;
    private String name;
    private String pic;
    private String score;
    private String update_progress;

    public final Integer getCategory() {
        return this.category;
    }

    public final long getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPic() {
        return this.pic;
    }

    public final String getScore() {
        return this.score;
    }

    public final String getUpdate_progress() {
        return this.update_progress;
    }

    public final void setCategory(Integer num) {
        this.category = num;
    }

    public final void setId(long j) {
        this.id = j;
    }

    public final void setName(String str) {
        this.name = str;
    }

    public final void setPic(String str) {
        this.pic = str;
    }

    public final void setScore(String str) {
        this.score = str;
    }

    public final void setUpdate_progress(String str) {
        this.update_progress = str;
    }
}
