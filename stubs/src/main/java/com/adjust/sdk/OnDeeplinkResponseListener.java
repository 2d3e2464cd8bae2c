package com.adjust.sdk;

import android.net.Uri;

/**
 * Part of the stand-in for the Adjust SDK, an attribution service that is not rebuilt.
 */
public interface OnDeeplinkResponseListener {
    boolean launchReceivedDeeplink(Uri deeplink);
}
