package app.ads.model;

import java.util.ArrayList;

/**
 * description：广告位
 */
public class AdContent2 {
    public long adId; //广告位ID
    public int adType; //广告样式
    public int adRule = 0; //广告类型
    public int countDown; //广告倒计时
    public int interval; //广告时间间隔
    public ArrayList<AdvertiserInfo> adInfo; //广告主信息
    /**
     * Defaults to 0, the same default the migration gives existing rows.
     */
    public int plan = 0; //方案
}
