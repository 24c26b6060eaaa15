/*
 * Holds one ad slot's settings and its AdInfo list; onceNum and initNum start at 2, userNum at 0
 * and interval at 5.
 */
package com.obleza.db.entity;

import java.util.ArrayList;

public class AdContent {
    public long adId;
    public long adRule;
    public int adType;
    public int onceNum = 2;
    public int initNum = 2;
    public int userNum = 0;
    public long countdown;
    public int plan = 0;
    public ArrayList<AdInfo> adInfo;
    public int interval = 5;
    public boolean isSettingUserNum;

}
