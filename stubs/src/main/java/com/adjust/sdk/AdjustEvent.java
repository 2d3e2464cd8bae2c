package com.adjust.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Part of the stand-in for the Adjust SDK, an attribution service that is not rebuilt.
 */
public class AdjustEvent {
    final String eventToken;
    Double revenue;
    String currency;
    final Map<String, String> partnerParameters = new LinkedHashMap<>();

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public void setRevenue(double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }

    public void addPartnerParameter(String key, String value) {
        partnerParameters.put(key, value);
    }
}
