/*
 * Holds the data for one home tab: a notice, a carousel list, the HomeAdapterItem list, two
 * version numbers, a page number and a map from integer keys to item lists. Fields are only stored
 * and returned, with no derived values.
 */
package com.obleza.db.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class HomeTabAdapterModel {
    /**
     * Starts at 1, not 0, on a new model.
     */
    private int page=1;
    private Notice notice;
    private ArrayList<Carousel> carousel;
    private long _id;
    private ArrayList<HomeAdapterItem> datas;
    /**
     * version and nextVersion are stored as given; nothing here moves one into the other.
     */
    private long version;
    private long nextVersion;
    /**
     * The wildcard value type lets setRefreshs accept maps whose values are any List subtype, such
     * as Map<Integer, ArrayList<HomeAdapterItem>>.
     */
    private Map<Integer, ? extends List<HomeAdapterItem>> refreshs;

    public final int getPage() {
        return this.page;
    }

    public final void setPage(int page) {
        this.page = page;
    }

    public final Notice getNotice() {
        return this.notice;
    }

    public final void setNotice(Notice notice) {
        this.notice = notice;
    }

    public final ArrayList<Carousel> getCarousel() {
        return this.carousel;
    }

    public final void setCarousel(ArrayList<Carousel> carousel) {
        this.carousel = carousel;
    }

    public final long get_id() {
        return this._id;
    }

    public final void set_id(long _id) {
        this._id = _id;
    }

    public final ArrayList<HomeAdapterItem> getDatas() {
        return this.datas;
    }

    public final void setDatas(ArrayList<HomeAdapterItem> datas) {
        this.datas = datas;
    }

    public final long getVersion() {
        return this.version;
    }

    public final void setVersion(long version) {
        this.version = version;
    }

    public final long getNextVersion() {
        return this.nextVersion;
    }

    public final void setNextVersion(long nextVersion) {
        this.nextVersion = nextVersion;
    }

    public final Map<Integer, List<HomeAdapterItem>> getRefreshs() {
        // The raw cast drops the wildcard so callers get Map<Integer, List<HomeAdapterItem>>. It
        // returns the stored map itself, not a copy, so changes made through it show up in this
        // model.
        return (Map)this.refreshs;
    }

    public final void setRefreshs( Map<Integer, ? extends List<HomeAdapterItem>> refreshs) {
        this.refreshs = refreshs;
    }
}
