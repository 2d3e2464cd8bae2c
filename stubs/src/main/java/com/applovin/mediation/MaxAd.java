package com.applovin.mediation;

/**
 * Part of the stand-in for the AppLovin MAX SDK, an ad service that is not rebuilt.
 */
public class MaxAd {
    public static final String NETWORK_NAME = "stand-in";

    private final String adUnitId;
    private final MaxAdFormat format;
    private final double revenue;
    private final String revenuePrecision;
    private final String placement;

    public MaxAd(String adUnitId, MaxAdFormat format, double revenue, String revenuePrecision, String placement) {
        this.adUnitId = adUnitId;
        this.format = format;
        this.revenue = revenue;
        this.revenuePrecision = revenuePrecision;
        this.placement = placement;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public MaxAdFormat getFormat() {
        return format;
    }

    public double getRevenue() {
        return revenue;
    }

    public String getRevenuePrecision() {
        return revenuePrecision;
    }

    public String getPlacement() {
        return placement;
    }

    /**
     * Always the fixed NETWORK_NAME, where the real SDK reports the network that served the ad.
     */
    public String getNetworkName() {
        return NETWORK_NAME;
    }

    /**
     * No mediation runs in the stand-in, so there is no waterfall.
     */
    public MaxAdWaterfallInfo getWaterfall() {
        return null;
    }
}
