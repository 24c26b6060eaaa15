package com.obleza.main.model;

/**
 * One episode row of the download picker. state holds the download-table state of the episode,
 * -1 when no task exists.
 */
public final class VideoPlayBean {
    private String url;
    private int id;
    private boolean m3u8;
    private String title;
    private String imageUrl;
    private int state = -1;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public boolean isM3u8() { return m3u8; }
    public void setM3u8(boolean m3u8) { this.m3u8 = m3u8; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }

    /** One source (play info) offered by the quality dialog. */
    public static final class VideoUrlInfo {
        private int height;
        private int id;

        public int getHeight() { return height; }
        public void setHeight(int height) { this.height = height; }
        public int getId() { return id; }
        public void setId(int id) { this.id = id; }
    }
}
