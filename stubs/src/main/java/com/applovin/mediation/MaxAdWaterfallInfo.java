package com.applovin.mediation;

import java.util.List;

/**
 * Part of the stand-in for the AppLovin MAX SDK, an ad service that is not rebuilt.
 */
public interface MaxAdWaterfallInfo {
    String getName();

    String getTestName();

    long getLatencyMillis();

    List<MaxNetworkResponseInfo> getNetworkResponses();
}
