/*
 * Holds one video's detail fields, including both a playInfo string and a play_info list of
 * PlayInfoResponse, plus episode counts and a favorite flag.
 */
package com.obleza.db.entity;

import java.util.ArrayList;

public class VideoDetailModel {
    public long id;
    public int type_id;
    public int category;
    public String pic;
    /**
     * A float here, while CommonModel keeps score as a String.
     */
    public float score;
    public String version;
    public String name;
    public String subtitle;
    public String actor;
    public String director;
    public String description;
    public String attributes;
    public String playInfo;
    public String update_progress;
    public String share_links;
    public ArrayList<PlayInfoResponse> play_info;
    public int eps;
    public int lockEps;
    public boolean isFavorite;
}
