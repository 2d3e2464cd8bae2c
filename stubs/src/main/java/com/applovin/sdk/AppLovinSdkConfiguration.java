package com.applovin.sdk;

/**
 * Part of the stand-in for the AppLovin MAX SDK, an ad service that is not rebuilt.
 */
public class AppLovinSdkConfiguration {
    private final AppLovinSdkInitializationConfiguration initConfig;

    AppLovinSdkConfiguration(AppLovinSdkInitializationConfiguration initConfig) {
        this.initConfig = initConfig;
    }

    @Override
    public String toString() {
        return "AppLovinSdkConfiguration{sdkKey=" + initConfig.sdkKey
                + ", mediationProvider=" + initConfig.mediationProvider + "}";
    }
}
