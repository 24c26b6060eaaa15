/*
 * Holds one favorited video's id, picture, name, a long data value and a selection flag.
 */
package com.obleza.db.entity;

public class FavoriteEntity {
    public long videoId;
    public String pic;
    public String name;
    public boolean isSelect;
    public long data;
}
