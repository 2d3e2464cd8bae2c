/*
 * Static helpers that read the application's manifest meta-data and flags, test strings, read the
 * clock and measure the display. getInfoString depends on GameApplication.instance being set,
 * which GameApplication.onCreate does first.
 */
package org.cocos2dx.javascript.fineAds;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.cocos2dx.javascript.GameApplication;

/**
 * Small helpers for the ad managers: manifest meta-data, the debuggable flag, blank strings, the
 * clock and the display height.
 */
public class Utility {

    /**
     * The manifest's application meta-data value for key, or null when it is absent.
     */
    public static String getInfoString(String key) {
        try {
            // GET_META_DATA is required, because without it the returned info carries no metaData
            // bundle.
            ApplicationInfo info = GameApplication.instance.getPackageManager().getApplicationInfo(
                    GameApplication.instance.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // Bundle.getString also yields null when the key holds a value that is not a string.
            return metaData == null ? null : metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isBlankString(String str) {
        // Strings of only whitespace count as blank, so " " returns true.
        return str == null || str.trim().isEmpty();
    }

    /**
     * Current time in milliseconds.
     */
    public static long getLocalTimestamp() {
        return System.currentTimeMillis();
    }

    /**
     * Current time in milliseconds, the same clock as getLocalTimestamp.
     */
    public static long getCurrentDate() {
        return getLocalTimestamp();
    }

    public static int getDisplayHeight(Activity activity) {
        // Physical pixel height from the current configuration, so it changes on rotation.
        return activity.getResources().getDisplayMetrics().heightPixels;
    }
}
