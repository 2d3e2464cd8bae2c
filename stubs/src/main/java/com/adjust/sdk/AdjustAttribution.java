package com.adjust.sdk;

/**
 * Part of the stand-in for the Adjust SDK, an attribution service that is not rebuilt. Only
 * Adjust's server delivers attribution; the stand-in never makes one.
 */
public class AdjustAttribution {
    public String fbInstallReferrer;

    @Override
    public String toString() {
        return "AdjustAttribution{fbInstallReferrer=" + fbInstallReferrer + "}";
    }
}
