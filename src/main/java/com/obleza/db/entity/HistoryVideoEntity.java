/*
 * Records one watched video: id, picture, episode, name, source url, progress, a long data value
 * and a selection flag.
 */
package com.obleza.db.entity;

public class HistoryVideoEntity {
    public long videoId;
    public String pic;
    public int episode;
    public String name;
    public String sourceUrl;
    public long progress;
    public long data;
    public boolean isSelect;
}
