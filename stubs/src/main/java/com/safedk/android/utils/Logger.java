package com.safedk.android.utils;

import android.util.Log;

/**
 * Stand-in for SafeDK's logger, which is not rebuilt: it writes to android.util.Log.
 */
public class Logger {
    public static void d(String msg) {
        Log.d("SafeDK", msg);
    }
}
