package com.adjust.sdk;

/**
 * Part of the stand-in for the Adjust SDK, an attribution service that is not rebuilt.
 */
public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
