package com.obleza.main.model;

/**
 * JSON body of doUpdateVodVersion.do: the detail version cached for one video.
 */
public final class VideoVersionRequest {
    private final String version;
    private final String platform;
    private final String channel;
    private final long videoId;

    public VideoVersionRequest(String version, String platform, String channel, long videoId) {
        this.version = version;
        this.platform = platform;
        this.channel = channel;
        this.videoId = videoId;
    }
}
