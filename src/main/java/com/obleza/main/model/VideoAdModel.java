/*
 * A reply with an AdContent list, a msg, and a boolean success that is false by default.
 */
package com.obleza.main.model;

import com.obleza.db.entity.AdContent;

import java.util.ArrayList;

public class VideoAdModel {
    public ArrayList<AdContent> data;
    public String msg;
    public boolean success;
}
