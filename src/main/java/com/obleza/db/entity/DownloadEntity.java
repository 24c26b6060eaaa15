/*
 * Records one downloaded or downloading episode: its video and episode identity, progress
 * counters, file location, album totals and a selection flag. Every field sits behind a get/set
 * pair that stores the value as given. Nothing here computes one field from another, so
 * percentDownloaded, bytesDownloaded and contentLength agree only if callers set them together.
 * toString puts most fields on one line for logging.
 */
package com.obleza.db.entity;

public final class DownloadEntity {
    /**
     * Starts as a fixed non-null string rather than null, so a new entity already has a source
     * value, which callers may overwrite.
     */
    private String sourceWebUrl="vimeo";
    private int videoId;
    /**
     * An int code whose values come from callers; a new entity starts at 0.
     */
    private int state;
    /**
     * A float, so a value such as 37.5 keeps its fraction; toString prints it as 37.5, or as 0.0
     * when unset.
     */
    private float percentDownloaded;
    /**
     * Held in a long, like contentLength, so sizes past the int limit of about 2.1 billion bytes
     * still fit.
     */
    private long bytesDownloaded;
    private String episodeName;
    private String videoName;
    private long contentLength;
    private int downloadHeight;
    private int episodeIndex;
    private String downloadUrl;
    private long playProgress;
    private long speed;
    private long albumTotalLength;
    /**
     * Stored as given; nothing here sums albumCount or albumTotalLength from other DownloadEntity
     * objects.
     */
    private int albumCount;
    private String albumImage;
    private String image;
    private boolean isSelected;
    /**
     * A boxed Integer starting at 0. setCategory accepts null, and after that unboxing it to int
     * at a caller throws NullPointerException, while toString prints category=null.
     */
    private Integer category=0;
    private String filePath;
    private int dlVersion;

    public final String getSourceWebUrl() {
        return this.sourceWebUrl;
    }

    public final void setSourceWebUrl(String sourceWebUrl) {
        this.sourceWebUrl = sourceWebUrl;
    }

    public final int getVideoId() {
        return this.videoId;
    }

    public final void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public final int getState() {
        return this.state;
    }

    public final void setState(int state) {
        this.state = state;
    }

    public final float getPercentDownloaded() {
        return this.percentDownloaded;
    }

    public final void setPercentDownloaded(float percentDownloaded) {
        this.percentDownloaded = percentDownloaded;
    }

    public final long getBytesDownloaded() {
        return this.bytesDownloaded;
    }

    public final void setBytesDownloaded(long bytesDownloaded) {
        this.bytesDownloaded = bytesDownloaded;
    }

    public final String getEpisodeName() {
        return this.episodeName;
    }

    public final void setEpisodeName(String episodeName) {
        this.episodeName = episodeName;
    }

    public final String getVideoName() {
        return this.videoName;
    }

    public final void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public final long getContentLength() {
        return this.contentLength;
    }

    public final void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public final int getDownloadHeight() {
        return this.downloadHeight;
    }

    public final void setDownloadHeight(int downloadHeight) {
        this.downloadHeight = downloadHeight;
    }

    public final int getEpisodeIndex() {
        return this.episodeIndex;
    }

    public final void setEpisodeIndex(int episodeIndex) {
        this.episodeIndex = episodeIndex;
    }

    public final String getDownloadUrl() {
        return this.downloadUrl;
    }

    public final void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public final long getPlayProgress() {
        return this.playProgress;
    }

    public final void setPlayProgress(long playProgress) {
        this.playProgress = playProgress;
    }

    public final long getSpeed() {
        return this.speed;
    }

    public final void setSpeed(long speed) {
        this.speed = speed;
    }

    public final long getAlbumTotalLength() {
        return this.albumTotalLength;
    }

    public final void setAlbumTotalLength(long albumTotalLength) {
        this.albumTotalLength = albumTotalLength;
    }

    public final int getAlbumCount() {
        return this.albumCount;
    }

    public final void setAlbumCount(int albumCount) {
        this.albumCount = albumCount;
    }

    public final String getAlbumImage() {
        return this.albumImage;
    }

    public final void setAlbumImage(String albumImage) {
        this.albumImage = albumImage;
    }

    public final String getImage() {
        return this.image;
    }

    public final void setImage(String image) {
        this.image = image;
    }

    /**
     * Named isSelected/setSelected, so Kotlin code sees the property isSelected and bean
     * introspection sees the property selected.
     */
    public final boolean isSelected() {
        return this.isSelected;
    }

    public final void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public final Integer getCategory() {
        return this.category;
    }

    public final void setCategory(Integer category) {
        this.category = category;
    }

    public final String getFilePath() {
        return this.filePath;
    }

    public final void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public final int getDlVersion() {
        return this.dlVersion;
    }

    public final void setDlVersion(int dlVersion) {
        this.dlVersion = dlVersion;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("DownloadEntity(downloadUrl=");
        builder.append(this.downloadUrl);
        builder.append(',');
        builder.append(" state=");
        builder.append(this.state);
        builder.append(',');
        builder.append(" percentDownloaded=");
        builder.append(this.percentDownloaded);
        builder.append(',');
        builder.append(" bytesDownloaded=");
        builder.append(this.bytesDownloaded);
        builder.append(',');
        builder.append(" episodeName=");
        builder.append(this.episodeName);
        builder.append(',');
        builder.append(" videoName=");
        builder.append(this.videoName);
        builder.append(',');
        builder.append(" contentLength=");
        builder.append(this.contentLength);
        builder.append(',');
        // The quote opened here is closed by the "'," appended after the value; a null
        // sourceWebUrl therefore prints as 'null', and it is the only field quoted.
        builder.append(" sourceWebUrl='");
        builder.append(this.sourceWebUrl);
        builder.append("',");
        builder.append(" videoId=");
        builder.append(this.videoId);
        builder.append(',');
        builder.append(" albumImage=");
        builder.append(this.albumImage);
        builder.append(',');
        builder.append(" episodeIndex=");
        builder.append(this.episodeIndex);
        builder.append(',');
        builder.append(" category=");
        builder.append(this.category);
        builder.append(',');
        builder.append(" image=");
        builder.append(this.image);
        builder.append(',');
        builder.append(" playProgress=");
        builder.append(this.playProgress);
        builder.append(',');
        builder.append(" speed=");
        builder.append(this.speed);
        builder.append(',');
        builder.append(" albumTotalLength=");
        builder.append(this.albumTotalLength);
        builder.append(',');
        builder.append(" albumCount=");
        builder.append(this.albumCount);
        builder.append(',');
        builder.append(" isSelected=");
        builder.append(this.isSelected);
        builder.append(',');
        builder.append(" dlVersion=");
        builder.append(this.dlVersion);
        builder.append(',');
        builder.append(" filePath=");
        builder.append(this.filePath);
        // The closing parenthesis follows filePath directly, so the string ends without a trailing
        // separator.
        builder.append(')');
        return builder.toString();
    }
}
