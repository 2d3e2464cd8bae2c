package com.applovin.mediation;

import android.os.Bundle;

/**
 * Part of the stand-in for the AppLovin MAX SDK, an ad service that is not rebuilt.
 */
public interface MaxNetworkResponseInfo {
    String getMediatedNetwork();

    String getAdLoadState();

    long getLatencyMillis();

    Bundle getCredentials();

    MaxError getError();
}
