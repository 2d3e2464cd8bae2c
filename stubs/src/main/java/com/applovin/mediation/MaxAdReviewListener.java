package com.applovin.mediation;

/**
 * Part of the stand-in for the AppLovin MAX SDK, an ad service that is not rebuilt.
 */
public interface MaxAdReviewListener {
    void onCreativeIdGenerated(String creativeId, MaxAd ad);
}
