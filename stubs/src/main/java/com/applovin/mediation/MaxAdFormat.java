package com.applovin.mediation;

import android.content.Context;

import com.applovin.sdk.AppLovinSdkUtils;

/**
 * Part of the stand-in for the AppLovin MAX SDK, an ad service that is not rebuilt.
 */
public enum MaxAdFormat {
    BANNER("BANNER"),
    INTERSTITIAL("INTER"),
    REWARDED("REWARDED"),
    APP_OPEN("APPOPEN");

    /**
     * The standard banner height in dp.
     */
    private static final int BANNER_HEIGHT_DP = 50;

    private final String label;

    MaxAdFormat(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Context and format are ignored and the height is always 50; the real SDK computes it from
     * the screen.
     */
    public AppLovinSdkUtils.Size getAdaptiveSize(Context context) {
        return new AppLovinSdkUtils.Size(BANNER_HEIGHT_DP);
    }
}
