/*
 * One tag group with id, name, classes and its options. checkedPos is a plain int for a chosen
 * option's index and starts at 0.
 */
package com.obleza.main.model;

import java.util.ArrayList;

public class CategorySearchTagModel {
    public int classes;
    public ArrayList<CategorySearchModel> data;
    public int id;
    public String name;
    public int checkedPos;

    public static class CategorySearchModel {
        public int id;
        public String name;
    }
}
