package com.adjust.sdk;

/**
 * Part of the stand-in for the Adjust SDK, an attribution service that is not rebuilt.
 */
public interface OnSessionTrackingFailedListener {
    void onFinishedSessionTrackingFailed(AdjustSessionFailure sessionFailureResponseData);
}
