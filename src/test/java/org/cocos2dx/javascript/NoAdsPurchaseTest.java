/*
 * Drives the three no-ads paths through ClientAndroid with StoreBilling marked by hand. It checks
 * the persisted flag, the banner view and the removeAds script that AppActivity.grantNoAds
 * produces.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.cocos2dx.javascript.fineAds.MaxMgr;
import org.junit.Test;

import java.util.Collections;

import store.billing.StoreBilling;

public class NoAdsPurchaseTest extends AppTestBase {

    @Test
    public void unpaidPurchaseChangesNothing() {
        launch();
        // Nothing is bought, so none of the three entry points grants, and purchaseNoAds logs that
        // it was not bought.
        ClientAndroid.purchaseNoAds();
        ClientAndroid.queryNoAds();
        ClientAndroid.queryUnConsumeOrders();
        idle();
        assertFalse(SPUtils.getInstance().isRemoveAds());
        assertEquals(Collections.emptyList(), scripts());
        assertTrue(logs("STComm").contains("purchaseNoAds: remove_ads not bought"));
    }

    @Test
    public void boughtPurchaseRemovesAdsAndHidesBanner() throws Exception {
        launch();
        waitFor("the banner", 10_000, () -> MaxMgr.getInstance().hasBanner());
        ClientAndroid.showBanner();
        // Marked bought just before purchasing, so the purchase succeeds at once.
        StoreBilling.markBought(AppActivity.NO_ADS_PRODUCT_ID);
        ClientAndroid.purchaseNoAds();
        idle();
        assertTrue(SPUtils.getInstance().isRemoveAds());
        View banner = (View) getField(MaxMgr.class, MaxMgr.getInstance(), "m_BannerAdView");
        // The banner shown before the purchase is now hidden.
        assertEquals(View.INVISIBLE, banner.getVisibility());
        assertEquals(Collections.singletonList("removeAds();"), scripts());
    }

    @Test
    public void queryNoAdsRestoresOwnedPurchase() {
        StoreBilling.markBought(AppActivity.NO_ADS_PRODUCT_ID);
        // The order is finished beforehand, so only the owned list, not the unfinished one, can
        // restore it.
        StoreBilling.finishOrder(AppActivity.NO_ADS_PRODUCT_ID);
        launch();
        ClientAndroid.queryNoAds();
        idle();
        assertTrue(SPUtils.getInstance().isRemoveAds());
        assertEquals(Collections.singletonList("removeAds();"), scripts());
    }

    @Test
    public void waitingOrderIsFinishedAndGrantedOnce() {
        StoreBilling.markBought(AppActivity.NO_ADS_PRODUCT_ID);
        launch();
        ClientAndroid.queryUnConsumeOrders();
        // The second call finds no unfinished order, so removeAds is evaluated only once.
        ClientAndroid.queryUnConsumeOrders();
        idle();
        assertEquals(Collections.emptyList(), StoreBilling.unfinishedOrders());
        assertTrue(SPUtils.getInstance().isRemoveAds());
        assertEquals(Collections.singletonList("removeAds();"), scripts());
    }
}
