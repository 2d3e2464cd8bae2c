package com.adjust.sdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Adjust SDK, an attribution service that is not rebuilt. It keeps the config and
 * push token it is given and writes each call to android.util.Log; nothing is sent anywhere, and
 * no server answer (device id, attribution) is made up.
 */
public class Adjust {
    public static final String TAG = "Adjust";

    private static AdjustConfig config = null;
    private static String pushToken = null;

    public static void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
        Log.i(TAG, "onCreate appToken=" + adjustConfig.appToken + " environment=" + adjustConfig.environment);
    }

    /**
     * The config that onCreate was given, or null before it.
     */
    public static AdjustConfig getConfig() {
        return config;
    }

    public static void trackEvent(AdjustEvent event) {
        Log.i(TAG, "trackEvent token=" + event.eventToken + " revenue=" + event.revenue
                + " currency=" + event.currency + " partnerParameters=" + event.partnerParameters);
    }

    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
        Log.i(TAG, "trackAdRevenue source=" + adRevenue.source + " revenue=" + adRevenue.revenue
                + " currency=" + adRevenue.currency + " network=" + adRevenue.adRevenueNetwork
                + " unit=" + adRevenue.adRevenueUnit + " placement=" + adRevenue.adRevenuePlacement);
    }

    public static void trackThirdPartySharing(AdjustThirdPartySharing thirdPartySharing) {
        Log.i(TAG, "trackThirdPartySharing enabled=" + thirdPartySharing.isEnabled
                + " granularOptions=" + thirdPartySharing.granularOptions);
    }

    public static void onResume() {
        Log.i(TAG, "onResume");
    }

    public static void onPause() {
        Log.i(TAG, "onPause");
    }

    /**
     * Only the token is kept and the context is ignored; the real SDK passes the token on to
     * Adjust's servers.
     */
    public static void setPushToken(String token, Context context) {
        pushToken = token;
    }

    /**
     * Adjust's server gives the device its id; no server is reached here, so there is none.
     */
    public static String getAdid() {
        return null;
    }
}
