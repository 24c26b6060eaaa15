/*
 * Turns a downloaded NewAdEntity into AdContent2 records, replaces the stored ad table with them
 * and passes the list to the originating AdLoadAction's callback. Each advertising entry becomes
 * one AdContent2 carrying the response-wide interval, countdown and plan plus one AdvertiserInfo
 * per advertiser; entries without advertisers are dropped. Before inserting, the adConfig of each
 * of the eleven ad slot singletons is reset to null.
 */
package app.data.loader;

import app.ad.plan.AdSlotBanner;
import app.ad.plan.AdSlotFirstFill;
import app.ad.plan.AdSlotFive;
import app.ad.plan.AdSlotFour;
import app.ad.plan.AdSlotNine;
import app.ad.plan.AdSlotRefresh;
import app.ad.plan.AdSlotSeven;
import app.ad.plan.AdSlotSix;
import app.ad.plan.AdSlotSpare;
import app.ad.plan.AdSlotThree;
import app.ad.plan.AdSlotZero;
import app.ads.model.AdContent2;
import app.ads.model.AdvertiserInfo;
import app.ads.storage.AdDao;

import com.obleza.adutils.db.AdRoomUtils;
import com.obleza.db.entity.NewAdEntity;

import java.util.ArrayList;
import java.util.Iterator;

public final class AdSaveAction extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<NewAdEntity, kotlin.Unit> {


    public final AdLoadAction loadAction;

    @Override
    public kotlin.Unit invoke(NewAdEntity obj) {
        NewAdEntity newAdEntity = obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newAdEntity, "newAdEntity");
        // The table is cleared before anything else, so an empty response also leaves no stored
        // ads behind.
        AdRoomUtils.Companion.getInstance().adDao().clear();

        // Missing or empty advertising: the callback gets an empty list and nothing is inserted.
        if (newAdEntity.advertising == null || newAdEntity.advertising.isEmpty()) {
            this.loadAction.callback.invoke(new ArrayList<>());
        } else {
            ArrayList<AdContent2> ads = new ArrayList<>();

            // Example: three entries where the second has an empty advertises list give two
            // AdContent2 records, in response order.
            for (NewAdEntity.AdvertisingResponse rsp : newAdEntity.advertising) {
                boolean noAdvertises;
                // Breaking out of this labelled block skips the current entry, acting like
                // continue.
                skipEntry: {
                    if (rsp.advertises != null
                            && !rsp.advertises.isEmpty()
                            ) {
                        noAdvertises = false;
                    } else {
                        noAdvertises = true;
                    }

                    if (noAdvertises == true) {
                        break skipEntry;
                    }

                    AdContent2 content = new AdContent2();
                    content.adId = rsp.ad_id;
                    content.adType = rsp.template;
                    // adInterval and countDown are cast to int, while interval and plan are
                    // assigned unchanged.
                    content.adRule = (int)newAdEntity.adInterval;
                    content.countDown = (int)newAdEntity.countDown;
                    content.interval = newAdEntity.interval;
                    content.plan = newAdEntity.plan;
                    content.adInfo = new ArrayList<>();
                    // Raw iterator, so each element is cast back to AdvertisesResponse.
                    Iterator entity = rsp.advertises.iterator();

                    while(entity.hasNext()) {
                        NewAdEntity.AdvertisingResponse.AdvertisesResponse advertise = (NewAdEntity.AdvertisingResponse.AdvertisesResponse)entity.next();
                        AdvertiserInfo info = new AdvertiserInfo();
                        info.advertiser = advertise.advertisers;
                        // Every AdvertiserInfo repeats its parent entry's template and ad_id
                        // alongside its own advertiser, position, timeout and close values.
                        info.adType = rsp.template;
                        info.adPosition = advertise.advertising_id;
                        info.timeout = advertise.req_timeout;
                        info.adDuration = advertise.auto_close;
                        info.adId = rsp.ad_id;
                        content.adInfo.add(info);
                    }

                    ads.add(content);
                }
            }

            AdDao adDao = AdRoomUtils.Companion.getInstance().adDao();
            adDao.clear();
            // Reset the state cached by each ad slot before storing the new ads
            AdSlotZero.INSTANCE.adConfig = null;
            AdSlotThree.INSTANCE.adConfig = null;
            AdSlotFour.INSTANCE.adConfig = null;
            AdSlotFive.INSTANCE.adConfig = null;
            AdSlotSix.INSTANCE.adConfig = null;
            AdSlotSeven.INSTANCE.adConfig = null;
            AdSlotBanner.INSTANCE.adConfig = null;
            AdSlotFirstFill.INSTANCE.adConfig = null;
            AdSlotNine.INSTANCE.adConfig = null;
            AdSlotRefresh.INSTANCE.adConfig = null;
            AdSlotSpare.INSTANCE.adConfig = null;
            // The list is stored after the slot resets, then the same list object is delivered to
            // the callback.
            adDao.insertAll(ads);
            this.loadAction.callback.invoke(ads);
        }


        return kotlin.Unit.INSTANCE;
    }


    public AdSaveAction(AdLoadAction loadAction) {
        super(1);
        this.loadAction = loadAction;
    }
}
