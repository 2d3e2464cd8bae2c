package com.safedk.android.analytics.brandsafety;

import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for SafeDK's brand-safety hook, an ad-review service that is not rebuilt: it only logs
 * the ad click it is told of.
 */
public class BrandSafetyUtils {
    public static void detectAdClick(Intent intent, String sdkPackageName) {
        Log.d("SafeDK", "detectAdClick " + sdkPackageName + " " + intent);
    }
}
