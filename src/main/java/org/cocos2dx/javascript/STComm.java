/*
 * Writes bridge debug messages to the Android log under the STComm tag.
 */
package org.cocos2dx.javascript;

import android.util.Log;

/**
 * Shared helpers of the script bridge.
 */
public class STComm {
    private static final String TAG = "STComm";

    public static void debugLog(String msg) {
        Log.d(TAG, msg);
    }
}
