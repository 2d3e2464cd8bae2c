/*
 * Front door the game layer calls for ads and related switches: ad work is forwarded to the MaxMgr
 * singleton, and the rest returns fixed answers. onCreate is the only place that creates the
 * OkHttp client and hands MaxMgr the activity. The key arguments of showSplash, showVideo,
 * hasVideo, showInterstitial and hasInterstitial are not used, so every placement reaches the same
 * MaxMgr call.
 */
package org.cocos2dx.javascript.fineAds;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.MotionEvent;

import okhttp3.OkHttpClient;

public class FineAdsMgr {

    private static FineAdsMgr instance = null;
    public static FineAdsMgr getInstance(){
        if (instance==null){
            instance = new FineAdsMgr();
        }
        return instance;
    }

    /**
     * Callback shape for key and value results; no method shown here invokes it.
     */
    public interface OnTimeListener{
        void OnTime(String key , String value);
    }

    /**
     * Result callback passed through to MaxMgr for splash, video and interstitial; showBanner and
     * showNative accept one but do not pass it on.
     */
    public interface OnAdListener{
        void OnComplete(Boolean result);
    }

    private OkHttpClient okHttpClient;


    private OnAdListener splashListener = null;
    private OnAdListener ngsListener = null;
    private OnAdListener videoListener = null;
    private OnAdListener nativeListener = null;
    private OnAdListener bannerListener = null;

    public void ApplicationInit(Application application){};

    public void onCreate(Activity activity) {
        okHttpClient = new OkHttpClient();
        MaxMgr.getInstance().onCreate(activity);
    }

    public void onStart() {

    }

    public void onRestart() {

    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop() {
    }
    public boolean getCheckCtrl()
    {
        return false;
    }

    public void onDestroy(Activity activity) {
    }



    /**
     * Only the fact of a change reaches MaxMgr; newConfig is not passed along.
     */
    public void onConfigurationChanged(Configuration newConfig){ MaxMgr.getInstance().onConfigurationChanged();}
    public void dispatchTouchEvent(MotionEvent ev){};

    // ---- ops--------------------

    public String getOnlineParam(String key){
        // Every key yields an empty string, so callers cannot tell a missing parameter from an
        // empty one.
        return  "";
    }

    /**
     * Returned as the text "false" rather than a boolean, as getSwitchState also does for any key.
     */
    public String getCustomerServiceState() {
        return "false";
    }


    public  void showNative(Activity activity,
                           int playerIAdId, int showMask, int height, int width,
                           String key, OnAdListener onADListener){}


    // ---- Ads --------------------

    public String getSwitchState(String key){ return "false";}


    public void startLoadAds(){

    }

    public void onNewIntent(Intent intent){}
    public void setHomeShowInterstitial(){}

    public void showSplash(String key, OnAdListener onADListener){ MaxMgr.getInstance().showSplashIfReady(onADListener); }





    //视频

    public void showVideo( String key, OnAdListener onADListener) {
        MaxMgr.getInstance().showVideo(onADListener);
    }

    public boolean hasVideo(String key) {
        return MaxMgr.getInstance().hasVideo();
    }

    public void showInterstitial( String key, OnAdListener onADListener) {
        MaxMgr.getInstance().showInterstitial(onADListener);
    }

    public boolean hasInterstitial(String key) {
        return MaxMgr.getInstance().hasInterstitial();
    }

    //横幅
    public void showBanner(Activity activity,boolean isBottom, OnAdListener onADListener) {
        // isBottom is forwarded to MaxMgr, but onADListener is not, so it is never called from
        // here.
        MaxMgr.getInstance().showBanner(activity, isBottom);
    }

    //获取 bannerheight
    public int getBannerHeight(){
        return MaxMgr.getInstance().getBannerHeight();
    }

    public void hideBanner(Activity activity) {
        MaxMgr.getInstance().hideBanner(activity);
    }

    public boolean hasBanner() {
        return MaxMgr.getInstance().hasBanner();
    }

    public void hideNative(Activity activity){
    }

    public boolean hasNative(String str) {
        return false;
    }


    public void gotoMarket(){
    }

    public void  leisureGameSubject(){
    }


    public String getVideoEcpm(){
        // Appending "" turns MaxMgr's value into text, so a value of 12.5 is returned as "12.5".
        return MaxMgr.getInstance().getVideoEcpm()+"";
    }

    //获取ngs ECPM
    public String getNgsEcpm(){
        return MaxMgr.getInstance().getNgsEcpm()+"";
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public String getRemoveAdPrice() {
        return "";
    }

    public void showExit(Activity activity) {
    }

    public void pay(Activity activity, String key, String value,String id,int success){};
}
