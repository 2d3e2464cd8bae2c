/*
 * Manages AppLovin MAX app-open, banner, interstitial and rewarded ads as one shared instance.
 * onCreate configures and starts the SDK, creates one ad object for each configured ad unit id,
 * then calls startLoad, which fills a queue of format keys and starts a one-second timer. On each
 * tick only the head of the queue is handled, by a per-format handler that starts a load, waits,
 * retries after a backoff or rotates the key to the tail, so only the head format is stepped on
 * each tick. SDK listener callbacks move each format's EnumAdsState and revenue fields, which the
 * has, show and ecpm methods then read. Show calls report results through a
 * FineAdsMgr.OnAdListener stored per format.
 */
package org.cocos2dx.javascript.fineAds;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxNetworkResponseInfo;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkInitializationConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;
import com.applovin.sdk.AppLovinSdkUtils;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.FirebaseMgr;
import org.cocos2dx.javascript.SPUtils;

/**
 * Implements LifecycleObserver so that createSplashAd can register it with the process lifecycle;
 * the ON_START handler is onStart at the end of the class.
 */
public class MaxMgr implements LifecycleObserver {


    /**
     * Created lazily by getInstance; every caller shares this one manager, its queue and its state
     * fields.
     */
    private static MaxMgr instance = null;

    private boolean m_IsRemoveAds = false;                                                //  内购去广告
    private boolean m_IsLoadAds = true;                                                //  控制关闭广告
    /**
     * Set only by the SDK initialization callback; until it is true, every timer tick returns at
     * once, so queued loads wait for the SDK.
     */
    private boolean m_IsSdkInit = false;


    private MaxAdView m_BannerAdView;                                            //   banner实例


    /**
     * Moves from unloaded to load in bannerLoad, then to complete or fail from the banner
     * listener; bannerDeque removes the banner key once either end state is reached.
     */
    private EnumAdsState m_BannerState = EnumAdsState.unloaded;
    private String m_BannerID;                                                   //   banner id

    /**
     * Time before which a failed interstitial is not retried; set on load failure to a time base
     * plus the backoff delay.
     */
    private long m_InterstitialTimestamp;                                         //   重新加载时间戳
    /**
     * Consecutive interstitial load failures, reset to zero on a successful load; it is the
     * backoff exponent, capped at 6 where it is used.
     */
    private int interstitial_retryAttempt;  //   重新加载广告的尝试次数

    private long m_NativeTimestamp;                                               //   重新加载时间戳
    private EnumAdsState m_NgsState = EnumAdsState.unloaded;                     //   全屏广告状态


    private MaxRewardedAd m_RewardedAd;
    private String m_RewardedID;
    private String m_NativeID;                                                   //   原生广告id

    private String m_InterstitialID;                                             //   插屏广告id

    private long m_RewardTimestamp;                                               //   重新加载时间戳
    private EnumAdsState m_RewardState = EnumAdsState.unloaded;
    private int reward_retryAttempt;
    /**
     * Revenue of the currently loaded rewarded ad, read when it loads; zeroed on reward, hide,
     * click and failures so a used-up ad's value does not take part in isPriceParity.
     */
    private double m_RewardRevenue;                                              //   当前广告收益

    /**
     * Revenue of the currently loaded interstitial, read on load and zeroed on display, hide,
     * click and failures; compared against m_RewardRevenue by isPriceParity.
     */
    private double m_InterstitialRevenue;                                        //   当前广告收益

    /**
     * Stays null unless onCreate created it, which needs ads enabled and a non-blank splash id;
     * showSplashIfReady then reports false.
     */
    private MaxAppOpenAd appOpenAd;
    private String m_SplashID;                                                   //   开屏广告id
    private EnumAdsState m_SplashState = EnumAdsState.unloaded;
    private long m_SplashTimestamp;                                               //   重新加载时间戳
    private int m_SplashFailNumber;                                               //   已经失败加载次数
    private int splash_retryAttempt;

    /**
     * Holds the keys "banner", "ngs", "video" and "splash"; the timer only ever reads the head,
     * and handlers either rotate the head to the tail or drop it.
     */
    private ArrayDeque<String> m_AdsDeques = new ArrayDeque<>();                 //   广告位加载队列
    /**
     * Counts ticks the head format has spent loading; shared by all formats and reset whenever the
     * head changes or a load starts, so each timeout counts from its own start.
     */
    private int m_LoadTimeOut = 0;                                               //   加载超时计数
    /**
     * Non-null once loadAllAds has run; its presence also stops loadAllAds from queuing the keys a
     * second time.
     */
    private Timer m_Timer = null;



    private MaxInterstitialAd m_InterstitialAd;


    /**
     * One pending result listener per format, replaced by each show call and set to null in most
     * callbacks after it reports.
     */
    private FineAdsMgr.OnAdListener m_InterstitialAdListener;
    private FineAdsMgr.OnAdListener m_NativeAdListener;
    private FineAdsMgr.OnAdListener m_RewardAdListener;
    private FineAdsMgr.OnAdListener m_SplashAdListener;


    public static MaxMgr getInstance() {
        // Lazy creation on first call; later calls return the same manager.
        if (instance == null) {
            instance = new MaxMgr();
        }
        return instance;
    }



    /**
     * 初始化
     */
    public void onCreate(Context context) {
        // Falls back to the activity's context when the caller passes null; with no context at all
        // nothing is set up and no loading starts.
        if (context == null) {
            context = AppActivity.getContext();
        }
        if (context == null) {
            return;
        }
        if (!isLoadAdsByDevice()) {
            return;
        }
        // Purchase and loading flags are read before any ad is created, because isLoadAds below
        // depends on them.
        m_IsRemoveAds = SPUtils.getInstance().isRemoveAds();
        m_IsLoadAds = SPUtils.getInstance().isLoadAds();

        // AmazonMgr is initialized before MAX when its switch is on; bannerLoad,
        // interstitialAdLoad and rewardVideoLoad then route their loads through it.
        if (AmazonMgr.m_IsOpenAmazon) {
            AmazonMgr.getInstance().onCreate();  //初始化amazon SDK
        }


        // The init configuration uses the app id from the info strings and the "max" mediation
        // provider; the settings below are applied before initialize is called.
        AppLovinSdkInitializationConfiguration initConfig =
                AppLovinSdkInitializationConfiguration
                        .builder(Utility.getInfoString("STRING_APPLOVIN_APPID"), context)
                        .setMediationProvider("max")
                        .build();

        AppLovinSdkSettings settings = AppLovinSdk.getInstance(context).getSettings();
        // Turns on the SDK's terms and privacy flow; each link is set only when its info string is
        // non-empty, so a missing entry leaves that link unset.
        settings.getTermsAndPrivacyPolicyFlowSettings().setEnabled(true);
        String privacyPolicyUrl = Utility.getInfoString("PRIVACY_POLICY_URL");
        String termsOfServiceUrl = Utility.getInfoString("PRODUCT_TERMS");
        if (!TextUtils.isEmpty(privacyPolicyUrl)) {
            settings.getTermsAndPrivacyPolicyFlowSettings().setPrivacyPolicyUri(Uri.parse(privacyPolicyUrl));
        }
        if (!TextUtils.isEmpty(termsOfServiceUrl)) {
            settings.getTermsAndPrivacyPolicyFlowSettings().setTermsOfServiceUri(Uri.parse(termsOfServiceUrl));
        }


        // Debug builds get verbose SDK logging and open the mediation debugger straight away.
        if (Utility.isDebug(context)) {
            settings.setVerboseLogging(true);
            AppLovinSdk.getInstance(context).showMediationDebugger();
        }
        settings.setExtraParameter("enable_black_screen_fixes", "true");


        // Initialization is asynchronous: onCreate carries on at once, and the queue timer holds
        // all loads until this callback sets m_IsSdkInit.
        AppLovinSdk.getInstance(context).initialize(initConfig, new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                // AppLovin SDK is initialized, the load queue may run now
                LogUtils.getInstance().Log_Max(" SDK初始化成功 = " + configuration.toString());
                m_IsSdkInit = true;
            }
        });


        // Ad unit ids are read before the ad objects that need them are created; a blank id skips
        // that format both here and in loadAllAds.
        m_BannerID = Utility.getInfoString("STRING_MAX_BANNER");             //   从Info中读取ID
        m_InterstitialID = Utility.getInfoString("STRING_MAX_INTERSTITIAL"); //  从Info中读取ID
        m_RewardedID = Utility.getInfoString("STRING_MAX_REWARD");
        m_NativeID = Utility.getInfoString("STRING_MAX_NATIVE");
        m_SplashID = Utility.getInfoString("STRING_MAX_SPLASH");              //   从Info中读取ID


        if (isLoadAds() && !Utility.isBlankString(m_SplashID)) {        //   是否加载开屏广告，并且读取的值不为空
            createSplashAd(context);                                                //    创建开屏广告
        }

        if (isLoadAds() && !Utility.isBlankString(m_InterstitialID)) {                              //   是否加载全屏广告
            createInterstitialAd();                                         //    创建全屏广告
        }
        // The rewarded ad is created even when ads are removed or disabled, since createRewardAd
        // only checks for a blank id, so rewarded videos stay available after a remove-ads
        // purchase.
        createRewardAd();
        if (isLoadAds() && !Utility.isBlankString(m_BannerID)) {                                    //   创建banner广告
            createBannerAd();
        }

        // Fills the queue and starts the timer; any later startLoad call does nothing while that
        // timer exists.
        startLoad();
    }


    /**
     *  配置发生改变的时候调用
     */
    public void onConfigurationChanged() {
        if (m_BannerAdView != null) {
            m_BannerAdView.getVisibility();
        }
    }


    /**
     *  开始加载广告
     */
    public void startLoad() {
        // isLoadAdsByDevice always returns true, so this check always passes.
        if (!isLoadAdsByDevice()) {                                                                //   设备验证
            return;
        }


        LogUtils.getInstance().Log_ADS(" =============================================> 客户端调用开始加载广告~ ");
        loadAllAds();
    }

    private boolean isLoadAds() {
        // True only when loading is enabled and ads were not removed by purchase; it gates banner,
        // interstitial and splash, but not the rewarded video.
        return m_IsLoadAds && !m_IsRemoveAds;
    }


    /**
     *  加载全部广告
     */
    private void loadAllAds() {
        // Returns once the timer has started, so repeated startLoad calls never add duplicate
        // keys.
        if (m_Timer != null) {
            return;
        }

        // The enqueue order banner, ngs, video, splash decides which format loads first; the video
        // key is added whenever its id is non-blank, regardless of isLoadAds.
        if (isLoadAds() && !Utility.isBlankString(m_BannerID)) {
            LogUtils.getInstance().Log_ADS(" banner 加入队列 ");
            m_AdsDeques.add("banner");
        }

        if (isLoadAds() && !Utility.isBlankString(m_InterstitialID)) {
            LogUtils.getInstance().Log_ADS(" ngs 加入队列 ");
            m_AdsDeques.add("ngs");
        }

        if (!Utility.isBlankString(m_RewardedID)) {
            LogUtils.getInstance().Log_ADS(" video 加入队列 ");
            m_AdsDeques.add("video");
        }

        if (isLoadAds() && !Utility.isBlankString(m_SplashID)) {
            LogUtils.getInstance().Log_ADS(" splash 加入队列 ");
            m_AdsDeques.add("splash");
        }

        m_Timer = new Timer();
        // java.util.Timer runs this task on its own background thread, first after 1000 ms and
        // then every 1000 ms; each tick performs at most one step for the head format.
        m_Timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Any exception in a tick is caught here, because an uncaught exception would end
                // the Timer thread and stop all later ticks.
                try {
                    if (!m_IsSdkInit) {
                        return;
                    }
                    // peek rather than poll: the head stays in place until its handler rotates or
                    // drops it, so a format that is still loading holds the queue for up to its
                    // timeout.
                    String adsKey = m_AdsDeques.peek();
                    if (adsKey == null) {
                        return;
                    }
                    // Example: with [banner, ngs, video] a tick starts the banner load; later
                    // ticks wait while it loads; once it completes a tick drops banner, and the
                    // next tick starts the ngs load.
                    switch (adsKey) {
                        case "banner": {
                            bannerDeque();
                            break;
                        }
                        case "ngs": {
                            ngsDeque();
                            break;
                        }
                        case "video": {
                            rewardDeque();
                            break;
                        }
                        case "splash": {
                            splashDeque();
                            break;
                        }
                    }
                } catch (Exception e) {

                }
            }
        }, 1000, 1000);
    }

    /**
     *  当前队列处理完成，或者本次不适合加载这个广告，就放在队列末尾方便下次继续加载
     */
    private void addDequeTail() {
        // Example: [ngs, video, splash] becomes [video, splash, ngs]; the timeout counter restarts
        // for the new head.
        m_LoadTimeOut = 0;
        String adsKey = m_AdsDeques.poll();                         //取出队首的广告
        m_AdsDeques.add(adsKey);                                //加入到最后面
    }

    private void pollDeque() {
        // Drops the head for good; only bannerDeque calls this, so the banner key never returns to
        // the queue during this run.
        m_LoadTimeOut = 0;
        m_AdsDeques.poll();  //移除队首的广告
    }

    private void splashDeque() {
        // Handles the splash head: unloaded starts a load; load waits up to 60 ticks, about a
        // minute, then rotates; fail reloads once the backoff time has passed, otherwise rotates;
        // complete rotates, keeping the key queued so a reload follows after onAdHidden sets
        // unloaded.
        if (m_SplashState == EnumAdsState.unloaded) {
            LogUtils.getInstance().Log_ADS(" splash执行加载~~~~~~~~~~~~~~~~~~~~~~ ");
            splashAdLoad();
        } else if (m_SplashState == EnumAdsState.load) {
            m_LoadTimeOut++;
            if (m_LoadTimeOut > 60) {           //    加载超时处理
                LogUtils.getInstance().Log_ADS(" splash正在加载，超时处理，加到队尾~ ");
                addDequeTail();
            }
        } else if (m_SplashState == EnumAdsState.fail) {    //   加载失败
            //  判定时间是否已到，已到重新加载,否则加入队尾
            long currentTime = Utility.getLocalTimestamp();
            // Example: a second straight failure at time t sets m_SplashTimestamp to t + 4000, so
            // turns before that rotate and the first later turn reloads.
            if (currentTime > m_SplashTimestamp) {
                LogUtils.getInstance().Log_ADS(" splash加载失败，重新加载~ ");
                splashAdLoad();
            } else {
                LogUtils.getInstance().Log_ADS(" splash加载失败，加到队尾~ ");
                addDequeTail();
            }
        } else if (m_SplashState == EnumAdsState.complete) {
            LogUtils.getInstance().Log_ADS(" splash已加载成功，加到队尾~ ");
            addDequeTail();
        }
    }

    private void createSplashAd(Context context) {
        // Registers this manager with the process lifecycle so onStart receives ON_START events.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        appOpenAd = new MaxAppOpenAd(m_SplashID, context);
        //收益回调
        appOpenAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                postEvnetByRevenuePard(ad);
            }
        });

        //开屏广告加载监听
        appOpenAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                LogUtils.getInstance().Log_SPLASH(" 已准备好 ");
                // A successful load resets the failure count, so the next failure waits only 2
                // seconds again.
                splash_retryAttempt = 0;
                m_SplashState = EnumAdsState.complete;
                onAdLoaded_Waterfalll(ad);
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                LogUtils.getInstance().Log_SPLASH(" 加载失败，原因： " + adUnitId + " => " + error);
                splash_retryAttempt++;
                // Backoff is 2^min(6, attempts) seconds: the first failure waits 2000 ms, the
                // third 8000 ms, and the sixth and every later one 64000 ms.
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, splash_retryAttempt)));
                m_SplashState = EnumAdsState.fail;
                m_SplashTimestamp = Utility.getLocalTimestamp() + delayMillis;
                onAdLoadFailed_Waterfalll(error);
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                LogUtils.getInstance().Log_SPLASH(" 被隐藏，预加载下一个广告 ");
                // Back to unloaded so the queue, which still holds the splash key, loads a fresh
                // ad on its next turn.
                m_SplashState = EnumAdsState.unloaded;
            }

            @Override
            public void onAdClicked(MaxAd ad) {
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                LogUtils.getInstance().Log_SPLASH(" 未能展示，预加载下一个广告 ");
                splash_retryAttempt++;
                // A display failure uses the same counter and backoff as a load failure, so it
                // also lengthens the next retry delay.
                long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, splash_retryAttempt)));
                m_SplashState = EnumAdsState.fail;
                m_SplashTimestamp = Utility.getLocalTimestamp() + delayMillis;
            }
        });

    }

    private void splashAdLoad() {
        LogUtils.getInstance().Log_SPLASH(" 加载第一个广告 ");
        if (appOpenAd == null) {
            return;
        }
        // The timeout count restarts as the load begins, so the 60-tick limit in splashDeque
        // counts this attempt only.
        m_LoadTimeOut = 0;
        m_SplashState = EnumAdsState.load;
        appOpenAd.loadAd();
    }


    public void showSplashIfReady(FineAdsMgr.OnAdListener onAdListener) {
        if (!isLoadAdsByDevice()) {                                                                //   设备验证
            return;
        }
        m_SplashAdListener = onAdListener;

        LogUtils.getInstance().Log_SPLASH(" 调用Splash广告 ");
        // Reports false at once when no app-open ad exists or the SDK is not yet initialized.
        if (appOpenAd == null || !AppLovinSdk.getInstance(AppActivity.getContext()).isInitialized()) {
            if (m_SplashAdListener != null) {
                m_SplashAdListener.OnComplete(false);
            }
            return;
        }
        if (appOpenAd.isReady()) {  //判断是否有广告缓存
            // Success is reported as soon as showAd is called, before the ad closes; the splash
            // listener gets no later callback on close.
            appOpenAd.showAd("YOUR_TEST_PLACEMENT_HERE");
            if (m_SplashAdListener != null) {
                m_SplashAdListener.OnComplete(true);
            }
        } else {
            // When not ready it only reports false; reloading is left to the queue.
            if (m_SplashAdListener != null) {
                m_SplashAdListener.OnComplete(false);
            }
            LogUtils.getInstance().Log_SPLASH(" 没有缓存，重新加载广告 ");
        }
    }



    //   =====================================================banner=========================================================================================================================================

    public boolean hasBanner() {
        // True only after a banner load succeeded; hideBanner does not change the state, so a
        // hidden banner still counts.
        return m_BannerState == EnumAdsState.complete;
    }

    public int getBannerHeight() {
        if (AppActivity.getContext() == null) {
            return 0;
        }
        // The adaptive banner height for the current screen in dp, unconverted, whereas showBanner
        // converts it to pixels; 0 when no context exists.
        return MaxAdFormat.BANNER.getAdaptiveSize(AppActivity.getContext()).getHeight();
    }

    private void bannerDeque() {
        // Banner gets 15 ticks instead of 60, and its key is dropped rather than rotated after
        // success, failure or timeout, so the queue loads it at most once per run.
        if (m_BannerState == EnumAdsState.unloaded) {
            LogUtils.getInstance().Log_ADS(" banner执行加载~~~~~~~~~~~~~~~~~~~~~~ ");
            bannerLoad();
        } else if (m_BannerState == EnumAdsState.load) {
            m_LoadTimeOut++;
            if (m_LoadTimeOut > 15) {           //    加载超时处理
                LogUtils.getInstance().Log_ADS(" banner正在加载，超时处理，删除该队列~ ");
                pollDeque();
            }
        } else if (m_BannerState == EnumAdsState.complete || m_BannerState == EnumAdsState.fail) {
            LogUtils.getInstance().Log_ADS(" banner加载" + ((m_BannerState == EnumAdsState.complete) ? "成功" : "失败") +  "，删除该队列~ ");
            pollDeque();
        }
    }


    private void createBannerAd() {
        m_BannerAdView = new MaxAdView(m_BannerID, AppActivity.getContext());
        m_BannerAdView.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                postEvnetByRevenuePard(ad);
            }
        });
        m_BannerAdView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd ad) {
                LogUtils.getInstance().Log_Banner(" onAdExpanded ");
            }

            @Override
            public void onAdCollapsed(MaxAd ad) {
                LogUtils.getInstance().Log_Banner(" onAdCollapsed ");
            }


            @Override
            public void onAdLoaded(MaxAd ad) {
                LogUtils.getInstance().Log_Banner(" 广告加载成功！！！！ ");
                // Completion lets the next bannerDeque turn drop the banner key.
                m_BannerState = EnumAdsState.complete;
                onAdLoaded_Waterfalll(ad);
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

            }

            @Override
            public void onAdHidden(MaxAd ad) {

            }

            @Override
            public void onAdClicked(MaxAd ad) {
                LogUtils.getInstance().Log_Banner(" 广告被点击 ");
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                LogUtils.getInstance().Log_Banner(" 广告加载失败！！！！ +" + adUnitId + "  " + error);
                // Failure is not retried by the queue, because bannerDeque drops the key on fail.
                m_BannerState = EnumAdsState.fail;
                onAdLoadFailed_Waterfalll(error);
            }


            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                LogUtils.getInstance().Log_Banner(" 广告无法显示，开始加载下一个广告 " + error);
            }
        });


    }

    private void bannerLoad() {
        // Creates the view lazily when onCreate did not; if it still does not exist the load is
        // skipped and the state stays unchanged.
        if (m_BannerAdView == null) {
            createBannerAd();
        }
        if (m_BannerAdView == null) {
            return;
        }

        m_LoadTimeOut = 0;
        m_BannerState = EnumAdsState.load;
        // Auto refresh is paused before the first load; showBanner restarts it when the banner is
        // displayed.
        bannerStopAutoRefresh();
        // With AmazonMgr switched on, the banner view is handed to it for loading; otherwise the
        // view loads directly.
        if (AmazonMgr.m_IsOpenAmazon) {
            AmazonMgr.getInstance().loadBannerAd(m_BannerAdView);
        } else {
            m_BannerAdView.loadAd();
        }

    }


    public void showBanner(Activity activity, final boolean isBottom) {
        if (!isLoadAdsByDevice()) {                                                                //   设备验证
            return;
        }
        LogUtils.getInstance().Log_Banner(" 调用banner isBottom = " + isBottom);

        if (m_BannerAdView == null) {
            return;
        }

        // Layout and view changes run on the UI thread, since Android views may only be touched
        // there and showBanner may be called from elsewhere.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Example: an adaptive height of 50 dp on a screen with density 3.0 gives 150 px,
                // clamped to 130, so the banner is never taller than 130 px.
                int height = MaxAdFormat.BANNER.getAdaptiveSize(AppActivity.getContext()).getHeight();
                height = AppLovinSdkUtils.dpToPx(AppActivity.getContext(), height);
                if (height > 130) {
                    height = 130;
                }
                RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height);//设置高度

                if (isBottom) {
                    // Bottom placement is done with a top margin: a 2400 px display and a 130 px
                    // banner give a top margin of 2268, leaving 2 px below the banner.
                    int bottomMargin = Utility.getDisplayHeight(activity) - height - 2;
                    layoutParam.topMargin = bottomMargin;
                } else {
                    layoutParam.topMargin = 0;
                }

                m_BannerAdView.setLayoutParams(layoutParam);
                m_BannerAdView.setExtraParameter("adaptive_banner", "true");
                m_BannerAdView.setBackgroundColor(Color.TRANSPARENT);


                // Each show resumes auto refresh and makes the view visible, undoing hideBanner.
                bannerStartAutoRefresh();
                m_BannerAdView.setVisibility(View.VISIBLE);

                // The banner is attached straight to the window's decor view; when that view is
                // not a FrameLayout nothing is attached.
                View bodyView = activity.getWindow().getDecorView();
                if (bodyView instanceof FrameLayout) {
                    FrameLayout frameLayout = (FrameLayout) bodyView;

                    // A view may have only one parent, so it is detached first; repeated
                    // showBanner calls move the banner rather than add it twice.
                    if (m_BannerAdView.getParent() != null) {
                        FrameLayout frame = (FrameLayout) m_BannerAdView.getParent();
                        frame.removeView(m_BannerAdView);
                    }
                    frameLayout.addView(m_BannerAdView, layoutParam);
                }
            }
        });

    }

    public void hideBanner(Activity activity) {
        if (!isLoadAdsByDevice()) {                                                                //   设备验证
            return;
        }
        if (m_BannerAdView == null) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hiding keeps the view in the layout and only pauses refresh and makes it
                // invisible; the next showBanner reattaches and reveals it.
                bannerStopAutoRefresh();

                if (m_BannerAdView != null) {
                    m_BannerAdView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }


    public void bannerStopAutoRefresh() {
        if (m_BannerAdView == null) {
            return;
        }
        // The extra parameter is set before every stop, including the one bannerLoad makes before
        // the first load.
        m_BannerAdView.setExtraParameter("allow_pause_auto_refresh_immediately", "true");
        m_BannerAdView.stopAutoRefresh();
    }

    public void bannerStartAutoRefresh() {
        if (m_BannerAdView == null) {
            return;
        }
        m_BannerAdView.startAutoRefresh();
    }

    //   =====================================================奖励视频广告位==========================================================================================================

    private void rewardDeque() {
        // Same state machine as splashDeque: start on unloaded, rotate after 60 loading ticks,
        // reload after the backoff on fail, and rotate on complete so the key stays queued.
        if (m_RewardState == EnumAdsState.unloaded) {
            LogUtils.getInstance().Log_ADS(" video执行加载~~~~~~~~~~~~~~~~~~~~~~ ");
            rewardVideoLoad();
        } else if (m_RewardState == EnumAdsState.load) {
            m_LoadTimeOut++;
            if (m_LoadTimeOut > 60) {           //    加载超时处理
                LogUtils.getInstance().Log_ADS(" video正在加载，超时处理，加到队尾~ ");
                addDequeTail();
            }
        } else if (m_RewardState == EnumAdsState.fail) {    //   加载失败
            //  判定时间是否已到，已到重新加载,否则加入队尾
            long currentTime = Utility.getLocalTimestamp();
            if (currentTime > m_RewardTimestamp) {
                LogUtils.getInstance().Log_ADS(" video加载失败，重新加载~ ");
                rewardVideoLoad();
            } else {
                LogUtils.getInstance().Log_ADS(" video加载失败，加到队尾~ ");
                addDequeTail();
            }
        } else if (m_RewardState == EnumAdsState.complete) {
            LogUtils.getInstance().Log_ADS(" video已加载成功，加到队尾~ ");
            addDequeTail();
        }
    }



    private void createRewardAd() {
        if (Utility.isBlankString(m_RewardedID)) {
            return;
        }
        m_RewardedAd = MaxRewardedAd.getInstance(m_RewardedID, AppActivity.getContext());
        m_RewardedAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                postEvnetByRevenuePard(ad);
            }
        });
        m_RewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                try {
                    // The shown ad is used up, so its revenue no longer counts for price
                    // comparison.
                    m_RewardRevenue = 0;
                    LogUtils.getInstance().Log_VIDEO(" 奖励广告已显示，用户应收到奖励 ");
                    if (m_RewardAdListener != null) {
                        // Success is reported on reward; the listener is then used up, so hide
                        // reports nothing more.
                        m_RewardAdListener.OnComplete(true);
                        m_RewardAdListener = null;
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                try {
                    // The new ad's revenue is kept for isPriceParity and getVideoEcpm.
                    m_RewardRevenue = ad.getRevenue();
                    LogUtils.getInstance().Log_VIDEO(" 广告加载成功！！！！ " + m_RewardRevenue);
                    reward_retryAttempt = 0;
                    m_RewardState = EnumAdsState.complete;
                    onAdLoaded_Waterfalll(ad);
                } catch (Exception e) {

                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                LogUtils.getInstance().Log_VIDEO(" onAdDisplayed ");
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                try {
                    m_RewardRevenue = 0;
                    LogUtils.getInstance().Log_VIDEO(" 广告被隐藏，开始加载下一个广告 ");
                    // Back to unloaded, so the next queue turn for video loads a replacement.
                    m_RewardState = EnumAdsState.unloaded;
                    // Closed before the reward: the caller hears that the video did not complete.
                    if (m_RewardAdListener != null) {
                        m_RewardAdListener.OnComplete(false);
                        m_RewardAdListener = null;
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                m_RewardRevenue = 0;
                LogUtils.getInstance().Log_VIDEO(" 广告被点击 这个需要测试");
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                try {
                    m_RewardRevenue = 0;
                    reward_retryAttempt++;
                    // Example: the fourth failure in a row waits 16000 ms before rewardDeque
                    // reloads.
                    long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, reward_retryAttempt)));
                    LogUtils.getInstance().Log_VIDEO(" 广告加载失败！！！！ 下次重新加载时间 = " + delayMillis);
                    m_RewardState = EnumAdsState.fail;
                    m_RewardTimestamp = Utility.getLocalTimestamp() + delayMillis;
                    onAdLoadFailed_Waterfalll(error);
                } catch (Exception e) {

                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                LogUtils.getInstance().Log_VIDEO(" 广告无法显示，开始加载下一个广告 ");
                m_RewardRevenue = 0;
                // Sets fail without a new timestamp, so if m_RewardTimestamp already lies in the
                // past, the next video turn reloads at once.
                m_RewardState = EnumAdsState.fail;
                if (m_RewardAdListener != null) {
                    m_RewardAdListener.OnComplete(false);
                    m_RewardAdListener = null;
                }
            }
        });
    }

    private void rewardVideoLoad() {
        if (m_RewardedAd == null) {
            return;
        }
        LogUtils.getInstance().Log_VIDEO(" 首次激励视频加载 ");
        m_LoadTimeOut = 0;
        m_RewardState = EnumAdsState.load;
        // With AmazonMgr switched on, the rewarded ad is handed to it for loading; otherwise it
        // loads directly.
        if (AmazonMgr.m_IsOpenAmazon) {
            AmazonMgr.getInstance().loadRewardedAd(m_RewardedAd);
        } else {
            m_RewardedAd.loadAd();
        }
    }

    public boolean hasVideo() {
        if (m_RewardedAd == null) {
            return false;
        }
        // Readiness comes from the SDK rather than from m_RewardState.
        boolean isReady = m_RewardedAd.isReady();
        LogUtils.getInstance().Log_VIDEO(" 判断是否有激励视频 ============= " + isReady);
        return isReady;
    }


    public void showVideo(FineAdsMgr.OnAdListener onAdListener) {
        if (!isLoadAdsByDevice()) {                                                                //   设备验证
            return;
        }

        if (m_RewardedAd == null) {
            return;
        }
        LogUtils.getInstance().Log_VIDEO(" 客户端调用播放激励视频 ");

        // Cleared on each call and set only when the interstitial is shown in place of the video.
        m_IsPriceParity = false;
        if (isPriceParity()) {
            m_IsPriceParity = true;
            LogUtils.getInstance().Log_VIDEO(" ============================================= 比价策略启动，插屏价格 = " + m_InterstitialRevenue + " 激励视频价格 = " + m_RewardRevenue);
            // The caller's listener goes to showInterstitial, not to m_RewardAdListener; with the
            // flag set, the interstitial's display callback skips reporting and its close callback
            // reports instead.
            showInterstitial(onAdListener);
            return;
        } else {

            m_RewardAdListener = onAdListener;

            if (hasVideo()) {
                try {
                    m_RewardedAd.showAd();
                } catch (Exception e) {

                }
            } else {
                // Nothing ready: false is reported at once and the listener stays stored.
                if (m_RewardAdListener != null) {
                    m_RewardAdListener.OnComplete(false);
                }
            }
        }
    }


    /**
     *  比价：插屏收益高于激励视频收益时返回true
     */
    public boolean isPriceParity() {
        // Both ads must be ready, both revenues non-zero, and the interstitial strictly higher.
        // Example: interstitial 0.012 and video 0.008 give true; equal values give false and the
        // video is shown.
        if (this.hasVideo() && this.hasInterstitial() && m_RewardRevenue != 0 && m_InterstitialRevenue != 0 && m_InterstitialRevenue > m_RewardRevenue) {
            return true;
        }
        return false;
    }

    public double getVideoEcpm() {
        double rewardRevenue = 0;
        // Returns 0 when no video is ready, even if the revenue field still holds a value.
        if (this.hasVideo()) {
            rewardRevenue = m_RewardRevenue;
        }
        return rewardRevenue;
    }

    public double getNgsEcpm() {
        double interstitialRevenue = 0;
        if (this.hasInterstitial()) {
            interstitialRevenue = m_InterstitialRevenue;
        }
        return interstitialRevenue;
    }




    //   =========================================================ngs全屏====================================================================================================================

    private boolean m_IsPriceParity = false;       //   是否属于比价状态，比价的情况下插屏展示时不回调




    private void ngsDeque() {
        // Same state machine for the interstitial: start on unloaded, rotate after 60 loading
        // ticks, reload after the backoff on fail, rotate on complete.
        if (m_NgsState == EnumAdsState.unloaded) {
            LogUtils.getInstance().Log_ADS(" ngs执行加载~~~~~~~~~~~~~~~~~~~~~~ ");
            interstitialAdLoad();
        } else if (m_NgsState == EnumAdsState.load) {
            m_LoadTimeOut++;
            if (m_LoadTimeOut > 60) {           //    加载超时处理
                LogUtils.getInstance().Log_ADS(" ngs正在加载，超时处理，加到队尾~ ");
                addDequeTail();
            }
        } else if (m_NgsState == EnumAdsState.fail) {    //   加载失败
            //  判定时间是否已到，已到重新加载,否则加入队尾
            long currentTime = Utility.getLocalTimestamp();
            if (currentTime > m_InterstitialTimestamp) {
                LogUtils.getInstance().Log_ADS(" ngs加载失败，重新加载~ ");
                interstitialAdLoad();
            } else {
                LogUtils.getInstance().Log_ADS(" ngs加载失败，加到队尾~ ");
                addDequeTail();
            }
        } else if (m_NgsState == EnumAdsState.complete) {
            LogUtils.getInstance().Log_ADS(" ngs已加载成功，加到队尾~ ");
            addDequeTail();
        }
    }

    private void createInterstitialAd() {
        m_InterstitialAd = new MaxInterstitialAd(m_InterstitialID, AppActivity.getContext());
        m_InterstitialAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                postEvnetByRevenuePard(ad);
            }
        });
        m_InterstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                try {
                    // The loaded ad's revenue is kept for isPriceParity and getNgsEcpm.
                    m_InterstitialRevenue = ad.getRevenue();
                    interstitial_retryAttempt = 0;
                    m_NgsState = EnumAdsState.complete;

                    LogUtils.getInstance().Log_NGS(" 插屏广告加载成功！！！！ " + m_InterstitialRevenue);
                    onAdLoaded_Waterfalll(ad);
                } catch (Exception e) {

                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                try {
                    m_InterstitialRevenue = 0;
                    interstitial_retryAttempt++;
                    // Example: the second failure in a row gives a 4000 ms delay before ngsDeque
                    // reloads.
                    long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, interstitial_retryAttempt)));
                    LogUtils.getInstance().Log_NGS(" 插屏广告加载失败！！！！ s = " + adUnitId + " maxError = " + error.toString() + " 下次重新加载时间 = " + delayMillis);

                    m_NgsState = EnumAdsState.fail;
                    m_InterstitialTimestamp = Utility.getCurrentDate() + delayMillis;
                    onAdLoadFailed_Waterfalll(error);
                } catch (Exception e) {

                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                try {

                    // Every displayed interstitial bumps the persistent display count before its
                    // revenue is cleared.
                    ngsShow();
                    m_InterstitialRevenue = 0;
                    LogUtils.getInstance().Log_NGS(" 插屏广告展示 ");
                    // Skipped during price parity, so the caller hears about a swapped-in
                    // interstitial only from onAdHidden. Otherwise the listener is used up here.
                    if (m_InterstitialAdListener != null && !m_IsPriceParity) {
                        m_InterstitialAdListener.OnComplete(true);
                        m_InterstitialAdListener = null;
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                try {
                    m_InterstitialRevenue = 0;
                    // Reached only when display did not report, i.e. during price parity.
                    if (m_InterstitialAdListener != null) {
                        m_InterstitialAdListener.OnComplete(true);
                    }

                    // On close the next interstitial is requested directly from the SDK instead of
                    // through the queue.
                    m_InterstitialAd.loadAd();
                    LogUtils.getInstance().Log_NGS(" 插屏广告被隐藏，开始加载下一个广告 ");
                } catch (Exception e) {

                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                m_InterstitialRevenue = 0;
                LogUtils.getInstance().Log_NGS(" 插屏广告被点击 ");
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                m_InterstitialRevenue = 0;
                if (m_InterstitialAdListener != null) {
                    m_InterstitialAdListener.OnComplete(false);
                    m_InterstitialAdListener = null;
                }
                // Display failure also requests a new interstitial directly from the SDK.
                m_InterstitialAd.loadAd();
                LogUtils.getInstance().Log_NGS(" 插屏广告无法显示，开始加载下一个广告 ");
            }
        });
    }

    private void interstitialAdLoad() {
        LogUtils.getInstance().Log_NGS(" 首次加载插屏广告 m_InterstitialAd = " + m_InterstitialAd);

        if (m_InterstitialAd == null) {
            return;
        }

        // The timeout count restarts as the load begins, so ngsDeque measures 60 ticks from this
        // attempt.
        m_LoadTimeOut = 0;
        m_NgsState = EnumAdsState.load;

        if (AmazonMgr.m_IsOpenAmazon) {
            AmazonMgr.getInstance().loadInterstitialAd(m_InterstitialAd);
        } else {
            m_InterstitialAd.loadAd();
        }
    }



    public boolean hasInterstitial() {
        if (m_InterstitialAd == null) {
            return false;
        }
        // Readiness comes from the SDK rather than from m_NgsState.
        boolean isReady = m_InterstitialAd.isReady();

        LogUtils.getInstance().Log_NGS(" 判断是否有插屏 ============= " + isReady);
        return isReady;
    }

    public void showInterstitial(FineAdsMgr.OnAdListener onAdListener) {
        if (!isLoadAdsByDevice()) {                                                                //   设备验证
            return;
        }

        if (m_InterstitialAd == null) {
            return;
        }
        LogUtils.getInstance().Log_NGS(" 客户端调用展示 ");
        // Stored before showing so the display, hide and failure callbacks can report; each call
        // replaces the previous listener.
        m_InterstitialAdListener = onAdListener;
        if (hasInterstitial()) {
            m_InterstitialAd.showAd();
        } else {
            if (m_InterstitialAdListener != null) {
                // Nothing ready: false is reported at once.
                m_InterstitialAdListener.OnComplete(false);
            }
        }
    }

    private void onAdLoaded_Waterfalll(MaxAd ad) {
        // Logs the waterfall of a successful load: its name, test name and latency, then each
        // network's load state, latency, credentials and any error; nothing is logged without
        // waterfall info.
        MaxAdWaterfallInfo waterfall = ad.getWaterfall();
        if (waterfall == null) {
            return;
        }
        LogUtils.getInstance().Log_ADS("Waterfall Name: " + waterfall.getName() + " and Test Name: " + waterfall.getTestName());
        LogUtils.getInstance().Log_ADS("Waterfall latency was: " + waterfall.getLatencyMillis() + " milliseconds");

        List<MaxNetworkResponseInfo> waterfallNetworkResponses = waterfall.getNetworkResponses();
        for (MaxNetworkResponseInfo response : waterfallNetworkResponses) {
            String log = "Network -> "
                    + response.getMediatedNetwork()
                    + "\n...adLoadState: "
                    + response.getAdLoadState()
                    + "\n...latency: "
                    + response.getLatencyMillis() + " milliseconds"
                    + "\n...credentials: " + response.getCredentials();

            if (response.getError() != null) {
                log = log + "\n...error: " + response.getError();
            }

            LogUtils.getInstance().Log_ADS(log);
        }
    }

    private void onAdLoadFailed_Waterfalll(MaxError error) {
        // Failure variant of the waterfall log; each network line always includes its error.
        MaxAdWaterfallInfo waterfall = error.getWaterfall();
        if (waterfall == null) {
            return;
        }
        LogUtils.getInstance().Log_ADS("Waterfall Name: " + waterfall.getName() + " and Test Name: " + waterfall.getTestName());
        LogUtils.getInstance().Log_ADS("Waterfall latency was: " + waterfall.getLatencyMillis() + " milliseconds");

        List<MaxNetworkResponseInfo> waterfallNetworkResponses = waterfall.getNetworkResponses();
        for (MaxNetworkResponseInfo response : waterfallNetworkResponses) {
            String log = "Network -> "
                    + response.getMediatedNetwork()
                    + "..."
                    + "latency: "
                    + response.getLatencyMillis()
                    + "..."
                    + "credentials: " + response.getCredentials()
                    + " milliseconds"
                    + "..."
                    + "error: " + response.getError();
            LogUtils.getInstance().Log_ADS(log);
        }
    }



    /**
     * Called from the revenue listeners; returns early on a null ad.
     */
    public void postEvnetByRevenuePard(MaxAd ad) {
        if (ad == null) {
            return;
        }
        try {

            String revenuePrecision = ad.getRevenuePrecision();
            double revenue = ad.getRevenue();
            // Revenue is forwarded only when the SDK reports a defined precision; an empty or
            // "undefined" precision skips both reports.
            if (TextUtils.isEmpty(revenuePrecision) || revenuePrecision.equals("undefined")) {
                return;
            }

            String medName = ad.getNetworkName();
            String adUnitId = ad.getAdUnitId();
            MaxAdFormat adFormat = ad.getFormat();
            String adFormatName = adFormat.getLabel();
            String placeName = ad.getPlacement();

            String adName = "Banner";
            if (adFormat == MaxAdFormat.BANNER) {
                adName = "Banner";
            } else if (adFormat == MaxAdFormat.INTERSTITIAL) {
                adName = "Interstitial";
            } else if (adFormat == MaxAdFormat.REWARDED) {
                adName = "Rewarded";
            }
            LogUtils.getInstance().Log_Strategy("-ADRevenue ", " 广告格式 = " + adFormatName + ", 广告平台 = " + medName + ", 价值 = " + revenue + " = " + placeName);
            // Each paid impression goes to AdjustMgr and to FirebaseMgr, tagged with platform
            // "max" and currency "USD".
            AdjustMgr.getInstance().postEvnetByRevenuePard_ApplovinMax(revenue, medName, adUnitId, placeName);
            FirebaseMgr.getInstance().postEvnetByRevenuePard("max", medName, adFormatName, adUnitId, revenue, "USD");

            // Paid revenue also ends the price-parity state set by showVideo.
            m_IsPriceParity = false;
        } catch (Exception e) {

        }
    }

    private void ngsShow() {
        // Lifetime count of interstitial displays kept in AppActivity.shareData under
        // "MaxNgsCount", so it persists across launches; each milestone event fires only when the
        // count equals exactly 3, 5, 7, 10 or 15.
        int ngsTimes = AppActivity.shareData.getInt("MaxNgsCount", 0) + 1;
        AppActivity.shareData.edit().putInt("MaxNgsCount", ngsTimes).apply();
        if (ngsTimes == 3) {
            AdjustMgr.getInstance().trackEvent("apuvzu");
        } else if (ngsTimes == 5) {
            AdjustMgr.getInstance().trackEvent("wu6j20");
        } else if (ngsTimes == 7) {
            AdjustMgr.getInstance().trackEvent("eads52");
        } else if (ngsTimes == 10) {
            AdjustMgr.getInstance().trackEvent("fe84qo");
        } else if (ngsTimes == 15) {
            AdjustMgr.getInstance().trackEvent("232v8p");
        }
    }



    /**
     * Per-format load state: unloaded, then load while a request runs, then complete or fail from
     * the listeners; hide callbacks return some formats to unloaded.
     */
    public enum EnumAdsState {
        unloaded, load, complete, fail
    }

    ArrayList<String> deviceList = new ArrayList<>(Arrays.asList("Infinix-X6512", "Infinix-X665", "Infinix-X665B", "Infinix-X657B"));

    /**
     * Always returns true, so every device check in this class passes.
     */
    public boolean isLoadAdsByDevice() {
        return true;
    }

    /**
     * Receives process ON_START events once createSplashAd has registered this observer; the body
     * is empty, so they change nothing.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart(){
    }
}
