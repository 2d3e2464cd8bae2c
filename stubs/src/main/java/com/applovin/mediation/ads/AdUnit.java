package com.applovin.mediation.ads;

import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Part of the stand-in for the AppLovin MAX SDK, an ad service that is not rebuilt: the load and
 * show cycle that every ad object of the stand-in shares. Callbacks come on the main thread.
 * A load fills at once, with revenue 0 of precision "undefined", and a show runs to the reward,
 * unless a test's own call said otherwise through failNextLoads, setRevenue, failNextShows or
 * closeNextShowsEarly.
 */
public final class AdUnit {
    private static final Map<String, Integer> failuresToCome = new HashMap<>();
    private static final Map<String, Integer> showFailuresToCome = new HashMap<>();
    private static final Map<String, Integer> earlyClosesToCome = new HashMap<>();
    private static final Map<String, Double> revenues = new HashMap<>();
    private static final Map<String, String> revenuePrecisions = new HashMap<>();

    final String adUnitId;
    final MaxAdFormat format;
    MaxAdListener listener;
    MaxAdRevenueListener revenueListener;
    private volatile MaxAd loadedAd = null;

    AdUnit(String adUnitId, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.format = format;
    }

    /**
     * For tests only: the next count loads of adUnitId fail.
     */
    public static synchronized void failNextLoads(String adUnitId, int count) {
        failuresToCome.put(adUnitId, count);
    }

    /**
     * For tests only: the next count shows of adUnitId fail to display.
     */
    public static synchronized void failNextShows(String adUnitId, int count) {
        showFailuresToCome.put(adUnitId, count);
    }

    /**
     * For tests only: in the next count shows of adUnitId the user closes the ad before its reward.
     */
    public static synchronized void closeNextShowsEarly(String adUnitId, int count) {
        earlyClosesToCome.put(adUnitId, count);
    }

    /**
     * For tests only: ads of adUnitId loaded from now on pay this revenue.
     */
    public static synchronized void setRevenue(String adUnitId, double revenue, String precision) {
        revenues.put(adUnitId, revenue);
        revenuePrecisions.put(adUnitId, precision);
    }

    /**
     * For tests only: forgets what failNextLoads and setRevenue said, and the cached rewarded ads.
     */
    public static synchronized void reset() {
        failuresToCome.clear();
        showFailuresToCome.clear();
        earlyClosesToCome.clear();
        revenues.clear();
        revenuePrecisions.clear();
        MaxRewardedAd.instances.clear();
    }

    private static synchronized boolean take(Map<String, Integer> toCome, String adUnitId) {
        Integer count = toCome.get(adUnitId);
        if (count == null || count <= 0) {
            return false;
        }
        toCome.put(adUnitId, count - 1);
        return true;
    }

    private static synchronized MaxAd newAd(String adUnitId, MaxAdFormat format) {
        Double revenue = revenues.get(adUnitId);
        return revenue == null
                ? new MaxAd(adUnitId, format, 0, "undefined", null)
                : new MaxAd(adUnitId, format, revenue, revenuePrecisions.get(adUnitId), null);
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    boolean isReady() {
        return loadedAd != null;
    }

    void load() {
        final boolean fails = take(failuresToCome, adUnitId);
        final MaxAd ad = newAd(adUnitId, format);
        post(() -> {
            if (fails) {
                listener.onAdLoadFailed(adUnitId, new MaxError(204, "No fill"));
                return;
            }
            loadedAd = ad;
            listener.onAdLoaded(ad);
            // A banner is on screen once loaded, so its impression pays at once.
            if (format == MaxAdFormat.BANNER && revenueListener != null) {
                revenueListener.onAdRevenuePaid(ad);
            }
        });
    }

    void show(String placement) {
        final MaxAd loaded = loadedAd;
        loadedAd = null;
        if (loaded == null || take(showFailuresToCome, adUnitId)) {
            post(() -> listener.onAdDisplayFailed(newAd(adUnitId, format), new MaxError(-24, "Ad not ready")));
            return;
        }
        final MaxAd ad = new MaxAd(adUnitId, format, loaded.getRevenue(), loaded.getRevenuePrecision(), placement);
        final boolean closedEarly = take(earlyClosesToCome, adUnitId);
        // Displayed, revenue, reward and hidden all come in one main-thread task with no time on
        // screen, whereas the real SDK reports hidden only once the user closes the ad.
        post(() -> {
            listener.onAdDisplayed(ad);
            if (revenueListener != null) {
                revenueListener.onAdRevenuePaid(ad);
            }
            if (listener instanceof MaxRewardedAdListener && !closedEarly) {
                ((MaxRewardedAdListener) listener).onUserRewarded(ad, new MaxReward());
            }
            listener.onAdHidden(ad);
        });
    }
}
