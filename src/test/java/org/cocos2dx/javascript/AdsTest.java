/*
 * Exercises MaxMgr and FineAdsMgr end to end with the test AdUnit, which can be told to fail loads
 * or shows, to close early or to report a set revenue. Each test launches the app and waits in
 * real time for MaxMgr's once-a-second load queue to fill. loadsStarted reads the order of queue
 * keys back from the Focus-Ads log. The stored MaxNgsCount, the evaluated scripts and the Adjust
 * calls show what each show did.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import com.applovin.mediation.ads.AdUnit;
import com.applovin.mediation.ads.MaxAdView;

import org.cocos2dx.javascript.fineAds.FineAdsMgr;
import org.cocos2dx.javascript.fineAds.MaxMgr;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AdsTest extends AppTestBase {
    private static final String BANNER = "YOUR_MAX_BANNER_ID";
    private static final String INTERSTITIAL = "YOUR_MAX_INTERSTITIAL_ID";
    private static final String REWARD = "YOUR_MAX_REWARD_ID";
    /**
     * Twenty seconds of wall time for one ad to finish loading through the queue.
     */
    private static final long LOADS = 20_000;

    private static MaxMgr max() {
        return MaxMgr.getInstance();
    }

    private static List<String> loadsStarted() {
        List<String> keys = new ArrayList<>();
        for (String line : logs("Focus-Ads")) {
            if (line.contains("执行加载")) {
                // The queue key is the text before the marker in each load line, for example
                // banner for a banner load.
                keys.add(line.trim().substring(0, line.trim().indexOf("执行加载")));
            }
        }
        return keys;
    }

    private static long count(List<String> lines, String text) {
        return lines.stream().filter(line -> line.contains(text)).count();
    }

    @Test
    public void queueLoadsBannerNgsVideoSplashInTurn() throws Exception {
        launch();
        // The app-open ad loads last, so waiting for it means the whole queue has run.
        waitFor("the app-open ad", LOADS, () -> logs("Focus-Ads-SPLASH").contains(" 已准备好 "));
        // The order is banner, ngs, video, splash, and each key is started once.
        assertEquals(Arrays.asList("banner", "ngs", "video", "splash"), loadsStarted());
        assertTrue(max().hasBanner() && max().hasInterstitial() && max().hasVideo());
    }

    @Test
    public void failedLoadIsRetriedWithBackoffAndBannerLeavesQueue() throws Exception {
        // The rewarded unit fails twice and the banner once, set before any load starts.
        AdUnit.failNextLoads(REWARD, 2);
        AdUnit.failNextLoads(BANNER, 1);
        launch();
        // The timeout is longer because the two retries wait 2000 ms and then 4000 ms before
        // loading again.
        waitFor("the video after two failures", 40_000, () -> max().hasVideo());
        List<String> video = logs("Focus-Ads-VIDEO");
        // The backoff doubles: the first failure schedules 2000 ms, the second 4000 ms, and the
        // third attempt succeeds, so the first-load line is logged three times.
        assertEquals(1, count(video, "下次重新加载时间 = 2000"));
        assertEquals(1, count(video, "下次重新加载时间 = 4000"));
        assertEquals(3, count(video, "首次激励视频加载"));
        // A failed banner is dropped from the queue instead of retried, so it is started once and
        // never becomes ready.
        assertTrue(logs("Focus-Ads").contains(" banner加载失败，删除该队列~ "));
        assertEquals(1, Collections.frequency(loadsStarted(), "banner"));
        assertFalse(max().hasBanner());
    }

    @Test
    public void rewardedVideoGrantsRewardThenLoadsAgain() throws Exception {
        launch();
        waitFor("the video", LOADS, () -> max().hasVideo());
        // The ad name picks which reward script runs once the video is watched.
        CocosAdListener.setAdName("addcoins");
        ClientAndroid.showVedioAd();
        idle();
        // addcoins maps to addCoins(). The script arrives through the main looper, which is why
        // idle runs first.
        assertEquals(Collections.singletonList("addCoins();"), scripts());
        // After a show, the video unit is loaded again, so its key appears a second time in the
        // queue.
        waitFor("the next video", LOADS, () -> Collections.frequency(loadsStarted(), "video") == 2 && max().hasVideo());
    }

    @Test
    public void videoThatFailsToDisplayOrClosesEarlyAnswersFalse() throws Exception {
        launch();
        List<Boolean> answers = new ArrayList<>();
        waitFor("the video", LOADS, () -> max().hasVideo());
        // Each show answers exactly once: a failed display gives false, an early close gives false
        // and a full watch gives true.
        AdUnit.failNextShows(REWARD, 1);
        FineAdsMgr.getInstance().showVideo("video", answers::add);
        idle();
        assertEquals(Collections.singletonList(false), answers);

        // Every show, failed or not, leads to a fresh load that must finish before the next show.
        waitFor("the next video", LOADS, () -> max().hasVideo());
        AdUnit.closeNextShowsEarly(REWARD, 1);
        FineAdsMgr.getInstance().showVideo("video", answers::add);
        idle();
        assertEquals(Arrays.asList(false, false), answers);

        waitFor("the third video", LOADS, () -> max().hasVideo());
        FineAdsMgr.getInstance().showVideo("video", answers::add);
        idle();
        assertEquals(Arrays.asList(false, false, true), answers);
    }

    @Test
    public void rewardScriptFollowsAdNameAndNeedsAReadyVideo() throws Exception {
        launch();
        CocosAdListener.setAdName("notips");
        // No video is ready yet, so no script runs.
        ClientAndroid.showVedioAd();
        idle();
        assertEquals(Collections.emptyList(), scripts());

        waitFor("the video", LOADS, () -> max().hasVideo());
        // The name set earlier still applies, and notips maps to add_hint with the argument "1".
        ClientAndroid.showVedioAd();
        idle();
        assertEquals(Collections.singletonList("add_hint(\"1\");"), scripts());

        waitFor("the next video", LOADS, () -> max().hasVideo());
        CocosAdListener.setAdName("loseshuffle");
        ClientAndroid.showVedioAd();
        idle();
        // loseshuffle maps to addShuffle().
        assertEquals("addShuffle();", scripts().get(1));

        waitFor("the third video", LOADS, () -> max().hasVideo());
        CocosAdListener.setAdName("unknown");
        ClientAndroid.showVedioAd();
        idle();
        // An unknown name adds no script, so the count stays at two.
        assertEquals(2, scripts().size());
    }

    @Test
    public void pricierInterstitialReplacesVideo() throws Exception {
        // Interstitial revenue above the video's is the price-parity case, since 0.012 is greater
        // than 0.008.
        AdUnit.setRevenue(INTERSTITIAL, 0.012, "exact");
        AdUnit.setRevenue(REWARD, 0.008, "exact");
        launch();
        waitFor("both ads", LOADS, () -> max().hasVideo() && max().hasInterstitial());
        CocosAdListener.setAdName("addcoins");
        ClientAndroid.showVedioAd();
        idle();
        // showVedioAd showed the interstitial instead, counted as one interstitial display, and
        // left the video loaded, yet the reward script still ran.
        assertEquals(1, AppActivity.shareData.getInt("MaxNgsCount", 0));
        assertTrue(max().hasVideo());
        assertEquals(Collections.singletonList("addCoins();"), scripts());
    }

    @Test
    public void priceParityNeedsBothRevenuesAndAHigherInterstitial() throws Exception {
        AdUnit.setRevenue(INTERSTITIAL, 0.012, "exact");
        launch();
        waitFor("both ads", LOADS, () -> max().hasVideo() && max().hasInterstitial());
        // Without a set video revenue, the comparison fails even though the interstitial reports
        // 0.012.
        assertFalse("video revenue 0", max().isPriceParity());
        // Called directly here to tear down and relaunch with new revenues inside one test.
        resetProcess();

        AdUnit.setRevenue(INTERSTITIAL, 0.005, "exact");
        AdUnit.setRevenue(REWARD, 0.008, "exact");
        launch();
        waitFor("both ads", LOADS, () -> max().hasVideo() && max().hasInterstitial());
        // Because 0.005 is less than 0.008, the video itself is displayed and no interstitial is
        // counted.
        assertFalse("interstitial cheaper", max().isPriceParity());
        CocosAdListener.setAdName("addcoins");
        ClientAndroid.showVedioAd();
        idle();
        assertTrue(logs("Focus-Ads-VIDEO").contains(" onAdDisplayed "));
        assertEquals(0, AppActivity.shareData.getInt("MaxNgsCount", 0));
    }

    @Test
    public void interstitialShowsCountsAndLoadsAgain() throws Exception {
        launch();
        waitFor("the interstitial", LOADS, () -> max().hasInterstitial());
        ClientAndroid.showGameAds();
        idle();
        // Each interstitial display raises the persisted MaxNgsCount by one and starts a reload.
        assertEquals(1, AppActivity.shareData.getInt("MaxNgsCount", 0));
        assertTrue(max().hasInterstitial());
        // showNativeAd with these bounds also ends up as an interstitial display.
        ClientAndroid.showNativeAd(0, 0, 100, 100);
        idle();
        assertEquals(2, AppActivity.shareData.getInt("MaxNgsCount", 0));
    }

    @Test
    public void interstitialAnswersOnceAndFailedDisplayAnswersFalse() throws Exception {
        launch();
        waitFor("the interstitial", LOADS, () -> max().hasInterstitial());
        List<Boolean> answers = new ArrayList<>();
        FineAdsMgr.getInstance().showInterstitial("ngs", answers::add);
        idle();
        // A shown interstitial is answered exactly once, with true.
        assertEquals(Collections.singletonList(true), answers);

        AdUnit.failNextShows(INTERSTITIAL, 1);
        FineAdsMgr.getInstance().showInterstitial("ngs", answers::add);
        idle();
        assertEquals(Arrays.asList(true, false), answers);
    }

    @Test
    public void interstitialMilestonesSendTheirAdjustEvents() throws Exception {
        launch();
        waitFor("the interstitial", LOADS, () -> max().hasInterstitial());
        // Sixteen displays cross every milestone that MaxMgr reports to Adjust, and each event
        // token is sent once, in this order.
        for (int i = 0; i < 16; i++) {
            ClientAndroid.showGameAds();
            idle();
        }
        assertEquals(16, AppActivity.shareData.getInt("MaxNgsCount", 0));
        List<String> events = new ArrayList<>();
        for (String line : adjustCalls("trackEvent")) {
            // Each trackEvent line starts with "trackEvent token=...", so the second
            // space-separated field is the token part.
            events.add(line.split(" ")[1]);
        }
        assertEquals(Arrays.asList("token=apuvzu", "token=wu6j20", "token=eads52", "token=fe84qo", "token=232v8p"), events);
    }

    @Test
    public void readinessFollowsLoads() throws Exception {
        launch();
        // Right after launch the queue has not ticked yet, so nothing is ready and hasVideoOrTask
        // is 0.
        assertEquals(0, ClientAndroid.hasVideoOrTask());
        assertFalse(ClientAndroid.isVideoReady() || ClientAndroid.isInterstitialReady() || ClientAndroid.getNativeLoaded());
        waitFor("video and interstitial", LOADS, () -> max().hasVideo() && max().hasInterstitial());
        assertEquals(1, ClientAndroid.hasVideoOrTask());
        assertTrue(ClientAndroid.isVideoReady() && ClientAndroid.isInterstitialReady() && ClientAndroid.getNativeLoaded());
    }

    private MaxAdView shownBanner() throws Exception {
        launch();
        waitFor("the banner", LOADS, () -> max().hasBanner());
        ClientAndroid.showBanner();
        idle();
        return (MaxAdView) getField(MaxMgr.class, max(), "m_BannerAdView");
    }

    @Test
    public void bannerShowsAtBottomAndHides() throws Exception {
        MaxAdView banner = shownBanner();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
        // The banner is attached straight to the decor view, is visible and is refreshing.
        assertSame(activity.getWindow().getDecorView(), banner.getParent());
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertTrue(banner.isAutoRefreshOn());
        int displayHeight = activity.getResources().getDisplayMetrics().heightPixels;
        assertEquals(50, params.height);
        // The banner sits at the bottom with a 2 px gap: on an 800 px display, a 50 px banner gets
        // a topMargin of 748.
        assertEquals(displayHeight - 50 - 2, params.topMargin);

        ClientAndroid.hideBanner();
        idle();
        // Hiding makes the view invisible and stops auto-refresh.
        assertEquals(View.INVISIBLE, banner.getVisibility());
        assertFalse(banner.isAutoRefreshOn());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void bannerHeightIsCappedAt130Px() throws Exception {
        MaxAdView banner = shownBanner();
        int displayHeight = activity.getResources().getDisplayMetrics().heightPixels;
        // At xxhdpi the scaled banner height would exceed 130, so the cap sets it. The margin
        // follows the same rule of display height minus banner height minus 2.
        assertEquals(130, banner.getLayoutParams().height);
        assertEquals(displayHeight - 130 - 2, ((FrameLayout.LayoutParams) banner.getLayoutParams()).topMargin);
    }

    @Test
    public void appOpenAdShowsOnlyWhenLoaded() throws Exception {
        launch();
        List<Boolean> answers = new ArrayList<>();
        // Asked before the app-open ad has loaded, so the answer is false.
        FineAdsMgr.getInstance().showSplash("splash", answers::add);
        waitFor("the app-open ad", LOADS, () -> logs("Focus-Ads-SPLASH").contains(" 已准备好 "));
        FineAdsMgr.getInstance().showSplash("splash", answers::add);
        idle();
        assertEquals(Arrays.asList(false, true), answers);
        assertTrue(logs("Focus-Ads-SPLASH").contains(" 被隐藏，预加载下一个广告 "));
    }

    @Test
    public void definedRevenueReachesAdjustAndEcpm() throws Exception {
        AdUnit.setRevenue(REWARD, 0.02, "exact");
        launch();
        waitFor("video and interstitial", LOADS, () -> max().hasVideo() && max().hasInterstitial());
        // The eCPM strings reflect the set revenues: 0.02 for the video and 0.0 for the
        // interstitial, which has none set.
        assertEquals("0.02", FineAdsMgr.getInstance().getVideoEcpm());
        assertEquals("0.0", FineAdsMgr.getInstance().getNgsEcpm());
        ClientAndroid.showGameAds();
        ClientAndroid.showVedioAd();
        idle();
        // Only the video's revenue reaches Adjust. The interstitial shown without a set revenue
        // adds no call.
        assertEquals(Collections.singletonList("trackAdRevenue source=applovin_max_sdk revenue=0.02 currency=USD"
                + " network=stand-in unit=" + REWARD + " placement=null"), adjustCalls("trackAdRevenue"));
    }

    @Test
    public void boughtNoAdsLoadsOnlyTheVideo() throws Exception {
        // Set before launch so the ad manager sees the purchase when it builds the queue.
        SPUtils.getInstance().setRemoveAds(true);
        launch();
        waitFor("the video", LOADS, () -> max().hasVideo());
        List<Boolean> answers = new ArrayList<>();
        FineAdsMgr.getInstance().showSplash("splash", answers::add);
        // With ads removed, only the rewarded video is queued, and splash, interstitial and banner
        // never load.
        assertEquals(Collections.singletonList("video"), loadsStarted());
        assertEquals(Collections.singletonList(false), answers);
        assertFalse(max().hasInterstitial() || max().hasBanner());
        ClientAndroid.showBanner();
        idle();
        // showBanner creates no banner view when ads are removed.
        assertEquals(null, getField(MaxMgr.class, max(), "m_BannerAdView"));
    }
}
