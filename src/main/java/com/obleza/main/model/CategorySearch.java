/*
 * Wraps a list of category tag groups in a public data field, which is null until set.
 */
package com.obleza.main.model;

import java.util.ArrayList;

public class CategorySearch {
    public ArrayList<CategorySearchTagModel> data;
}
