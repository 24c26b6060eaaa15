package com.obleza.main.model;

import com.obleza.db.entity.VideoDetailModel;

/**
 * Answer of doUpdateVodVersion.do. errCode -1: the cached version is current and data is absent;
 * otherwise data holds the changed parts (playInfo, eps, update_progress, lockEps) of vodVersion.
 */
public class VideoVersionModel {
    public int errCode;
    public String vodVersion;
    public VideoDetailModel data;
}
