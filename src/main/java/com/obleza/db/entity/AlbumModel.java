/*
 * Groups a list of CommonModel items under an id and a version number.
 */
package com.obleza.db.entity;

import java.util.ArrayList;

public class AlbumModel {
    public long _id;
    public int id;
    public int version;
    public ArrayList<CommonModel> data;
}
