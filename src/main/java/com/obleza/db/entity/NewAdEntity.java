/*
 * Mirrors an ad configuration reply: top-level message, version and timing fields, and a list of
 * ad groups, each holding its own list of ad source entries.
 */
package com.obleza.db.entity;

import java.util.ArrayList;

public class NewAdEntity {
    public String msg;
    public String success;
    public String advertising_version;
    public long countDown;
    /**
     * interval and plan start at 5 and 0, the same defaults as the same-named fields in AdContent.
     */
    public int interval = 5;
    public int plan = 0;
    public long adInterval;
    public ArrayList<AdvertisingResponse> advertising;


    public static class AdvertisingResponse{
        public long ad_id;
        public int     template;
        public ArrayList<AdvertisesResponse> advertises;

        public static class AdvertisesResponse{
            public String advertising_id;
            public int advertisers;
            public int req_timeout;
            public boolean cache_next;
            public int auto_close;
            public int manual_close;
        }

    }



}
