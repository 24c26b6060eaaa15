/*
 * A paged category search reply: success and msg strings, plus an album holding the total count,
 * the next and previous page links and the results.
 */
package com.obleza.main.model;

import com.obleza.db.entity.CommonModel;

import java.util.List;

public class CategorySearchResultModel {
    public AlbumResponse album;
    public String msg;
    public String success;

    public static class AlbumResponse {
        public int count;
        public String next;
        public String previous;
        public List<CommonModel> results;
    }
}
