package com.obleza.main.model;

/**
 * JSON body of doApiVersion.do: the version held locally for one data type.
 */
public final class ApiVersionRequest {
    private final int apiType;
    private final String version;
    private final String platform;
    private final String channel;

    public ApiVersionRequest(int apiType, String version, String platform, String channel) {
        this.apiType = apiType;
        this.version = version;
        this.platform = platform;
        this.channel = channel;
    }
}
