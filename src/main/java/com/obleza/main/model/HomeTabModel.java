package com.obleza.main.model;

import com.obleza.db.entity.BaseModel;
import com.obleza.db.entity.Carousel;
import com.obleza.db.entity.HomeAdapterItem;
import com.obleza.db.entity.Notice;

import java.util.ArrayList;

/**
 * One page of the recommend tab (GET /mobile/index/{page}.do): the rows of its sections, already
 * typed for HomeTabAdapter (adapterType 0 title, 8 cell, 1 "more"); notice and carousel on page 1
 * only. nextVersion is the version to ask the next page with, -1 after the last page.
 */
public class HomeTabModel extends BaseModel {
    public Notice notice;
    public ArrayList<Carousel> carousel;
    public ArrayList<HomeAdapterItem> datas;
    public long version;
    public long nextVersion;
}
