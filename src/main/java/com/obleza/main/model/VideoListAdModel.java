/*
 * A reply with an AdInfo list, a msg, and a boolean success that is false until set.
 */
package com.obleza.main.model;

import com.obleza.db.entity.AdInfo;

import java.util.ArrayList;

public class VideoListAdModel {
    public ArrayList<AdInfo> data;
    public String msg;
    public boolean success;
}
