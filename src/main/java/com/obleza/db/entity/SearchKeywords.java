/*
 * Stores one search keyword string with a long timestamp, each behind a plain get/set pair.
 */
package com.obleza.db.entity;

public final class SearchKeywords {
    /**
     * Starts at 0; nothing here sets it from the clock, so callers must.
     */
    private long timestamp;
    private String keywords;


    public final long getTimestamp() {
        return this.timestamp;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final String getKeywords() {
        return this.keywords;
    }

    public final void setKeywords(String keywords) {
        this.keywords = keywords;
    }
}
