/*
 * Static bridge between the game's JavaScript layer and Android: ad display and readiness queries
 * delegate to the MaxMgr singleton, purchase calls forward to the stored activity, and results go
 * back to script through JavaCallJs on the GL thread. init must run first, because most methods
 * use sActivity; showBanner and hideBanner use AppActivity.sActivity instead. Rewarded-video
 * payouts depend on CocosAdListener.adName having been set before showVedioAd is called.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;

import org.cocos2dx.javascript.UUID.UUIDManager;
import org.cocos2dx.javascript.fineAds.FineAdsMgr;
import org.cocos2dx.javascript.fineAds.MaxMgr;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class ClientAndroid {

    private static UUIDManager uuidManager;
    /**
     * Set by init. Methods that call through it directly, such as packageCode, JavaCallJs and the
     * purchase forwards, throw NullPointerException before init. urlView and mailTo catch that and
     * only print the stack trace.
     */
    public static AppActivity sActivity = null;
    static boolean isShowBanner = true;


    public static void init(AppActivity activity) {
        sActivity = activity;

    }

    /**
     * Opens url with whatever handler accepts ACTION_VIEW. Any failure, including no matching
     * activity, is caught and only printed.
     */
    public static void urlView(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivityWithAdClickCheck(sActivity,intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void mailTo(String url) {
        Uri uri = Uri.parse(url);
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, uri);
        final String phoneVersion = Build.MODEL;
        final String osVersion = Build.VERSION.RELEASE;
        // The subject appends device model, OS release, app version name, an empty field and the
        // device ID. For example, model X, release 12, version 1.2 and ID abc give the fixed
        // prefix followed by "(X,12,1.2,,abc)".
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Mahjong Classic feedback(" + phoneVersion + "," + osVersion + "," + getAppVersionName(sActivity) + ",," + getDeviceID() + ")");
        try {
            // The chooser lets the user pick the mail app, and the chooser intent, not the raw
            // one, is what goes through the ad-click check.
            startActivityWithAdClickCheck(sActivity,Intent.createChooser(emailIntent, "Send Email"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns "" when the version name is null or empty, or when the package lookup throws. The
     * exception is logged, not rethrown.
     */
    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            versionName = pi.versionName;
            if (TextUtils.isEmpty(versionName)) {
                return "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }

    /**
     * Integer form of isVideoReady: 1 when a rewarded video is ready, otherwise 0.
     */
    public static int hasVideoOrTask() {
        int flag=0;
        if(MaxMgr.getInstance().hasVideo()) {
            flag=1;
        }
        return flag;
    }

    public static void showGameAdsPrepare(){

    }

    public static void showGameAds() {
        MaxMgr.getInstance().showInterstitial(new FineAdsMgr.OnAdListener() {
            @Override
            public void OnComplete(Boolean isSuccess) {

            }
        });
    }

    public static void showTaskFollow(){

    }

    public static void showExitGameBoard(){

    }

    public static void showVedioAd() {
        MaxMgr.getInstance().showVideo(new FineAdsMgr.OnAdListener() {
            @Override
            public void OnComplete(Boolean isSuccess) {
                // A reward is granted only on success. adName is read at completion time, so it
                // must still hold the value set before the show. For example, "notips" evaluates
                // add_hint("1"), and both shuffle names call addShuffle. Failure or an unknown
                // name grants nothing.
                if (isSuccess) {
                    String adName = CocosAdListener.adName;
                    if ("notips".equals(adName)) {
                        JavaCallJs("add_hint", "1");
                    } else if ("addcoins".equals(adName)) {
                        JavaCallJs("addCoins");
                    } else if ("addshuffle".equals(adName)) {
                        JavaCallJs("addShuffle");
                    } else if ("loseshuffle".equals(adName)) {
                        JavaCallJs("addShuffle");
                    } else if ("logindoublereward".equals(adName)) {
                        JavaCallJs("loginDoubleReward");
                    } else if ("challengemode".equals(adName)) {
                        JavaCallJs("challengeModeReward");
                    }
                }
            }
        });
    }

    /**
     * Returns this package's integer versionCode, or 0 if the package lookup fails.
     */
    public static int packageCode() {
        PackageManager manager = sActivity.getPackageManager();
        int code = 0;
        try {
            PackageInfo info = manager.getPackageInfo(
                    sActivity.getPackageName(), 0);
            code = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }

    public static void showChildPolicy(){

    }

    public static void statisticalWindowEvent(int fromType) {


    }

    public static void showBanner() {
        MaxMgr.getInstance().showBanner(AppActivity.sActivity, true);
    }

    public static boolean isVideoReady(){
        return MaxMgr.getInstance().hasVideo();
    }

    public static boolean isInterstitialReady(){
        return MaxMgr.getInstance().hasInterstitial();
    }

    public static boolean getNativeLoaded(){
        return MaxMgr.getInstance().hasInterstitial();
    }

    public static boolean getCheckCtrl(){
        return false;
    }

	public static void showNativeAd(int posX, int posY, int width, int height) {
		MaxMgr.getInstance().showInterstitial(new FineAdsMgr.OnAdListener() {
			@Override
			public void OnComplete(Boolean isSuccess) {
			}
		});
    }
    public static void hideNativeAd() {

    }

    /**
     * 隐藏Banner广告
     */
    public static void hideBanner() {
        MaxMgr.getInstance().hideBanner(AppActivity.sActivity);
        isShowBanner = !isShowBanner;
    }

    /**
     * Passes str to Adjust as the token of a new event, tracks it, then logs the token through
     * STComm.debugLog.
     */
    public static void adjustEvent(String str) {
        AdjustEvent adjustEvent = new AdjustEvent(str);
        Adjust.trackEvent(adjustEvent);
        STComm.debugLog("adjustEvent, str=" + str);
    }

    public static void GA_ProgressionEvent(String levelName,String desc) {

    }

    public static void GA_BusinessEvent(int num,String items,String types,String currency) {

    }

    public static void GA_ResourceEvent(int resourceFlow, String currency, float amount, String itemType, String itemId) {


    }

    public static void GA_DesignEvent(String eventName) {

    }

    public static void showDebugInfo(String info) {
        STComm.debugLog("=====>" + info);
    }

    public static String getDeviceID() {

        // Builds a new UUIDManager from sActivity on every call before reading the static getUuid.
        uuidManager = new UUIDManager(sActivity);
        return UUIDManager.getUuid();
    }

    public static void purchaseNoAds() {
        sActivity.purchaseNoAds();
    }

    public static void queryNoAds() {
        sActivity.queryNoAds();
    }

    public static void queryUnConsumeOrders() {
        sActivity.queryUnConsumeOrders();
    }


    /**
     * Posts the call to the GL thread so the script runs on the engine thread, not the caller's.
     * For example, "addCoins" is evaluated as addCoins();.
     */
    public static void JavaCallJs(final String funcname) {
        sActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                final String js = funcname + "();";
                STComm.debugLog("=====>" + js);
                Cocos2dxJavascriptJavaBridge.evalString(js);
            }
        });
    }

    /**
     * Passes var as a single double-quoted string argument, so ("add_hint", "1") is evaluated as
     * add_hint("1");.
     */
    public static void JavaCallJs(final String funcname, final String var) {
        sActivity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                final String js = funcname + "(\"" + var + "\");";
                STComm.debugLog("=====>" + js);
                Cocos2dxJavascriptJavaBridge.evalString(js);
            }
        });
    }


    public static void showToast(String info) {
        Toast.makeText(sActivity, info, Toast.LENGTH_LONG).show();
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Logs the call, returns silently on a null intent, passes the intent to
     * BrandSafetyUtils.detectAdClick, then starts it from appActivity. Exceptions from starting
     * the activity propagate to the caller.
     */
    public static void startActivityWithAdClickCheck(AppActivity appActivity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lorg/cocos2dx/javascript/AppActivity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) return;
        
        BrandSafetyUtils.detectAdClick(intent, "org.coco2dx");
        appActivity.startActivity(intent);

    }
}
