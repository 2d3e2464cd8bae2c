/*
 * Launches the game screen and owns the no-ads grant. onCreate publishes the activity and its
 * preference file as statics, hands the activity to ClientAndroid and starts the ads. The three
 * no-ads methods turn a store purchase into a persisted flag, a hidden banner and a removeAds call
 * into the script, and all of them meet in grantNoAds.
 */
package org.cocos2dx.javascript;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;

import org.cocos2dx.javascript.fineAds.FineAdsMgr;
import org.cocos2dx.javascript.fineAds.MaxMgr;
import org.cocos2dx.lib.Cocos2dxActivity;

import store.billing.StoreBilling;

/**
 * The launcher activity. It hands itself to the script bridge and starts the ads, and it grants the
 * no-ads purchase that the script asks for through ClientAndroid.
 */
public class AppActivity extends Cocos2dxActivity {
    public static final String NO_ADS_PRODUCT_ID = "remove_ads";

    /**
     * Set in onCreate and never cleared here, so it holds the most recently created activity.
     */
    public static AppActivity sActivity = null;
    /**
     * MaxMgr counts interstitial displays here.
     */
    public static SharedPreferences shareData = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sActivity = this;
        // This must be opened before FineAdsMgr starts below, because MaxMgr counts its
        // interstitial displays in this file.
        shareData = getSharedPreferences("SHARE_DATA", MODE_PRIVATE);
        ClientAndroid.init(this);
        FineAdsMgr.getInstance().onCreate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        FineAdsMgr.getInstance().onConfigurationChanged(newConfig);
    }

    public void purchaseNoAds() {
        // The order is finished before the grant, so queryUnConsumeOrders no longer lists it and
        // cannot grant it a second time.
        if (StoreBilling.purchase(NO_ADS_PRODUCT_ID)) {
            StoreBilling.finishOrder(NO_ADS_PRODUCT_ID);
            grantNoAds();
        } else {
            STComm.debugLog("purchaseNoAds: " + NO_ADS_PRODUCT_ID + " not bought");
        }
    }

    /**
     * Restores a no-ads purchase that the store still owns, as after a reinstall.
     */
    public void queryNoAds() {
        // This only reads what the store owns and leaves orders alone, so each call that finds the
        // product grants again.
        if (StoreBilling.ownedProducts().contains(NO_ADS_PRODUCT_ID)) {
            grantNoAds();
        }
    }

    /**
     * Finishes each bought order left unfinished and grants it; a finished order is not listed
     * again, so it is granted once.
     */
    public void queryUnConsumeOrders() {
        for (String productId : StoreBilling.unfinishedOrders()) {
            StoreBilling.finishOrder(productId);
            if (NO_ADS_PRODUCT_ID.equals(productId)) {
                grantNoAds();
            }
        }
    }

    private void grantNoAds() {
        SPUtils.getInstance().setRemoveAds(true);
        MaxMgr.getInstance().hideBanner(this);
        ClientAndroid.JavaCallJs("removeAds");
    }
}
