package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.mediation.MaxAdFormat;

import java.util.HashMap;
import java.util.Map;

/**
 * Part of the stand-in for the AppLovin MAX SDK, an ad service that is not rebuilt. One rewarded ad
 * per ad unit id; its listener is a MaxRewardedAdListener, which hears of the reward.
 */
public class MaxRewardedAd extends FullscreenAd {
    static final Map<String, MaxRewardedAd> instances = new HashMap<>();

    private MaxRewardedAd(String adUnitId) {
        super(adUnitId, MaxAdFormat.REWARDED);
    }

    public static MaxRewardedAd getInstance(String adUnitId, Context context) {
        synchronized (AdUnit.class) {
            MaxRewardedAd ad = instances.get(adUnitId);
            if (ad == null) {
                ad = new MaxRewardedAd(adUnitId);
                instances.put(adUnitId, ad);
            }
            return ad;
        }
    }

    public void showAd() {
        unit.show(null);
    }
}
