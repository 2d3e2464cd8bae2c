package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;

/**
 * Part of the stand-in for the AppLovin MAX SDK, an ad service that is not rebuilt: what the
 * interstitial, rewarded and app-open ads share.
 */
abstract class FullscreenAd {
    final AdUnit unit;

    FullscreenAd(String adUnitId, MaxAdFormat format) {
        unit = new AdUnit(adUnitId, format);
    }

    public void setListener(MaxAdListener listener) {
        unit.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        unit.revenueListener = listener;
    }

    public void loadAd() {
        unit.load();
    }

    public boolean isReady() {
        return unit.isReady();
    }
}
