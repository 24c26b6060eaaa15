/*
 * Emitter body that picks one stored ad config. It reads slot 1100000000 from the Room DAO and
 * emits it when the first advertiser entry has advertiser value 1. Otherwise it reads slot
 * 1100000009 and emits that config if its list has entries, or completes without emitting. The DAO
 * reads run on whatever thread the subscription uses, and only the empty branch calls onComplete.
 */
package app.ad.plan;

import com.obleza.adutils.db.AdRoomUtils;

import app.ads.model.AdContent2;
import app.ads.model.AdvertiserInfo;
import io.reactivex.ObservableEmitter;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.Collection;

public final class FetchCachedAdFunction extends Lambda<Unit> implements Function1<ObservableEmitter<AdContent2>, Unit> {

    public static final FetchCachedAdFunction INSTANCE = new FetchCachedAdFunction();

    public FetchCachedAdFunction() {
        super(1);
    }

    @Override
    public Unit invoke(ObservableEmitter<AdContent2> it) {
        AdContent2 adConfig = AdRoomUtils.companion.getInstance().adDao().loadAd(1100000000L);
        AdvertiserInfo adInfo = null;
        if (adConfig != null) {
            ArrayList<AdvertiserInfo> infos = adConfig.adInfo;
            if (infos != null) {
                adInfo = CollectionsKt.firstOrNull(infos);
            }
        }

        // Only the first entry is checked. For example, slot zero with a first entry of advertiser
        // 2 falls through to slot nine even though slot zero has entries.
        if (adInfo != null && adInfo.advertiser == 1) {
            it.onNext(adConfig);
        } else {
            AdContent2 adContent = AdRoomUtils.companion.getInstance().adDao().loadAd(1100000009L);
            Collection<AdvertiserInfo> fallbackInfos = adContent != null ? adContent.adInfo : null;
            if (fallbackInfos == null || fallbackInfos.isEmpty()) {
                it.onComplete();


            } else {
                it.onNext(adContent);
            }
        }


        return Unit.INSTANCE;
    }
}
