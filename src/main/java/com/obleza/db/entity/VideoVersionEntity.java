/*
 * Pairs a video id with a version string.
 */
package com.obleza.db.entity;

public class VideoVersionEntity {
    public long videoId;
    public String version;
}
