/*
 * Describes one ad source entry, with ad_duration defaulting to 4 and timeout to 10.
 */
package com.obleza.db.entity;

public class AdInfo {
    public long adId;
    public int advertiser;
    public int ad_type;
    public String ad_position;
    public int ad_duration = 4;
    public boolean isCache = false;

    public int timeout = 10;

    @Override
    public String toString() {
        return "advertiser: " + advertiser + ", ad_type: " + ad_type + ", ad_position: " + ad_position + ", ad_duration: " + ad_duration + ", timeout: " + timeout;
    }
}
