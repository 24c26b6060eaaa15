/*
 * Builds a fresh AdController subclass from an AdvertiserInfo by switching first on adType (4
 * through 10) and then on advertiser. Advertisers 1, 2 and 4 get network-specific classes; every
 * other advertiser code, including 0 and 3, gets the CacheVariant class tied to that adType. Each
 * call allocates a new controller, so the caller owns it and its per-request state. The static
 * testMode flag is read by AdController when it resolves placement IDs, so it affects every
 * controller this factory hands out.
 */
package app.ads;

import android.app.Application;

import app.ads.admob.AdmobAppOpen;
import app.ads.admob.AdmobBanner;
import app.ads.admob.AdmobInterstitial;
import app.ads.admob.AdmobNativeProvider;
import app.ads.admob.AdmobRewarded;
import applovin.ads.AppLovinBannerAd;
import applovin.ads.AppLovinInterstitialAd;
import applovin.ads.AppLovinMrecAd;
import applovin.ads.AppLovinRewardedAd;
import app.ads.base.AdController;
import app.ads.facebook.FacebookBannerAd;
import app.ads.facebook.FacebookInterstitialAd;
import app.ads.facebook.FacebookNativeAd;
import app.ads.facebook.FacebookRewardedAd;
import app.cache.variant.CacheVariantA;
import app.cache.variant.CacheVariantB;
import app.cache.variant.CacheVariantC;
import app.cache.variant.CacheVariantD;
import app.cache.variant.CacheVariantE;
import app.ads.model.AdvertiserInfo;

public final class AdFactory {
    /**
     * Static Application reference. Holding the Application rather than an Activity keeps no
     * screen alive.
     */
    public static Application appContext;
    /**
     * When true, AdController swaps the configured adPosition for built-in test placement IDs. It
     * is read on every call, so changing it only affects later requests.
     */
    public static boolean testMode;

    /**
     * Returns null when adType is outside 4–10, because no outer case matches and adController
     * keeps its initial value; callers must check for null. adInfo must be non-null since its
     * fields are read at once. Example: adType 8 with advertiser 1 gives AdmobNativeProvider,
     * while adType 8 with advertiser 7 falls to the default and gives CacheVariantD.
     */
    public static final AdController create(AdvertiserInfo adInfo) {
        AdController adController = null;
        switch(adInfo.adType) {
            case 4:
                // adType 4 lists advertisers 3, 5 and 6 explicitly, but they build the same class
                // as the default. Advertiser 0 has no case here and reaches the default too.
                switch (adInfo.advertiser) {
                    case 1:
                        adController = new AdmobInterstitial();
                        break;
                    case 2:
                        adController = new FacebookInterstitialAd();
                        break;
                    // Advertiser 3 is treated like an unknown advertiser and gets the fallback
                    // class.
                    case 3:

                        adController = new CacheVariantC();
                        break;
                    case 4:
                        adController = new AppLovinInterstitialAd();
                        break;
                    case 5:
                        adController = new CacheVariantC();
                        break;
                    case 6:
                        adController = new CacheVariantC();
                        break;
                    default:
                        adController = new CacheVariantC();
                        break;
                }
                break;
            case 5:
                switch (adInfo.advertiser) {
                    case 0:
                        adController = (AdController) (new CacheVariantE());
                        break;
                    case 1:
                        adController = (AdController) (new AdmobRewarded());
                        break;
                    case 2:
                        adController = (AdController) (new FacebookRewardedAd());
                        break;
                    case 3:

                        adController = (AdController) (new CacheVariantE());

                        break;
                    case 4:
                        adController = (AdController) (new AppLovinRewardedAd());
                        break;
                    default:
                        adController = (AdController) (new CacheVariantE());
                }
                break;
            case 6:
                // adType 7 and adType 10 choose the same network classes and differ only in the
                // fallback class.
                switch (adInfo.advertiser) {
                    case 0:
                        adController = (AdController) (new CacheVariantB());
                        break;
                    case 1:
                        adController = (AdController) (new AdmobBanner());
                        break;
                    case 2:
                        adController = (AdController) (new FacebookBannerAd());
                        break;
                    case 3:

                        adController = (AdController) (new CacheVariantB());

                        break;
                    case 4:
                        adController = (AdController) (new AppLovinBannerAd());
                        break;
                    default:
                        adController = (AdController) (new CacheVariantB());
                }
                break;
            case 7:
                switch (adInfo.advertiser) {
                    case 0:
                        adController = (AdController) (new CacheVariantD());
                        break;
                    case 1:
                        adController = (AdController) (new AdmobAppOpen());
                        break;
                    case 2:
                        adController = (AdController) (new FacebookNativeAd());
                        break;
                    case 3:
                        adController = (AdController) (new CacheVariantD());
                        break;
                    case 4:
                        adController = (AdController) (new AppLovinMrecAd());
                        break;
                    default:
                        adController = (AdController) (new CacheVariantD());
                }
                break;
            case 8:
                // adType 8 and adType 9 build identical controllers for every advertiser code.
                switch (adInfo.advertiser) {
                    case 0:
                        adController = (AdController) (new CacheVariantD());
                        break;
                    case 1:
                        adController = (AdController) (new AdmobNativeProvider());
                        break;
                    case 2:
                        adController = (AdController) (new FacebookNativeAd());
                        break;
                    case 3:

                        adController = (AdController) (new CacheVariantD());

                        break;
                    case 4:
                        adController = (AdController) (new AppLovinMrecAd());
                        break;
                    default:
                        adController = (AdController) (new CacheVariantD());
                }
                break;
            case 9:
                switch (adInfo.advertiser) {
                    case 0:
                        adController = (AdController) (new CacheVariantD());
                        break;
                    case 1:
                        adController = (AdController) (new AdmobNativeProvider());
                        break;
                    case 2:
                        adController = (AdController) (new FacebookNativeAd());
                        break;
                    case 3:

                        adController = (AdController) (new CacheVariantD());

                        break;
                    case 4:
                        adController = (AdController) (new AppLovinMrecAd());
                        break;
                    default:
                        adController = (AdController) (new CacheVariantD());
                }
                break;
            case 10:
                // As the last outer case it has no break; control leaves the switch either way and
                // reaches the return.
                switch (adInfo.advertiser) {
                    case 0:
                        adController = (AdController) (new CacheVariantA());
                        break;
                    case 1:
                        adController = (AdController) (new AdmobAppOpen());
                        break;
                    case 2:
                        adController = (AdController) (new FacebookNativeAd());
                        break;
                    case 3:
                        adController = (AdController) (new CacheVariantA());
                        break;
                    case 4:
                        adController = (AdController) (new AppLovinMrecAd());
                        break;
                    default:
                        adController = (AdController) (new CacheVariantA());
                }
        }

        return adController;
    }
}
