/*
 * Wraps a list of HotSearchItem with success and msg strings and an _id starting at 0.
 */
package com.obleza.db.entity;

import java.util.ArrayList;

public class HotSearchModel {
    public long _id = 0;
    public String success;
    public String msg;
    public ArrayList<HotSearchItem> data;
}
