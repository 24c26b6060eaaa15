/*
 * One advertiser entry of an ad slot, stored as JSON in AdContent2.adInfo; Gson keeps duration 4
 * and timeout 10 when the JSON omits them.
 */
package app.ads.model;

/**
 * description：广告商
 */
public class AdvertiserInfo {
    public long adId;
    public int advertiser;
    public int adType;
    public String adPosition;
    public int adDuration = 4; //广告时长
    public int timeout = 10; //超时设置

    @Override
    public String toString() {
        return "advertiser: " + advertiser
                + ", ad_type: " + adType
                + ", ad_position: " + adPosition
                + ", ad_duration: " + adDuration
                + ", timeout: " + timeout;
    }
}
