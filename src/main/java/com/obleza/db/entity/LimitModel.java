/*
 * Holds a list of LimitInfo entries alongside the lv field.
 */
package com.obleza.db.entity;

import java.util.ArrayList;

public class LimitModel {
    public int lv;
    public ArrayList<LimitInfo> data;
}
