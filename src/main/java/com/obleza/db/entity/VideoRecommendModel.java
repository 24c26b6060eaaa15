/*
 * Holds recommended CommonModel items for one genreId, which starts at 0.
 */
package com.obleza.db.entity;

import java.util.ArrayList;

public class VideoRecommendModel {
    public long _id;
    public long genreId = 0;
    public ArrayList<CommonModel> data;
}
