/*
 * A reply pairing a list of Genre entries with a success string. Both are null until set, and
 * getData returns the stored list itself rather than a copy.
 */
package com.obleza.main.model;

import com.obleza.db.entity.Genre;

import java.util.List;

public final class HotSearchResponse {
    private List<Genre> data;
    private String success;

    public final List<Genre> getData() {
        return this.data;
    }

    public final String getSuccess() {
        return this.success;
    }

    public final void setData(List<Genre> list) {
        this.data = list;
    }

    public final void setSuccess(String str) {
        this.success = str;
    }
}
