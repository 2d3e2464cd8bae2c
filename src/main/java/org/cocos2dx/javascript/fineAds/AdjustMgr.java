/*
 * Wraps the Adjust attribution SDK behind a lazily created singleton. MaxCreate builds an
 * AdjustConfig and attaches listeners. These log event, session and deep-link results and pull
 * Facebook install-referrer fields out of attribution changes. It then starts the SDK and
 * registers lifecycle callbacks that forward activity resume and pause to Adjust. The tracking
 * methods for events, ad revenue, push token and third-party sharing only build SDK objects and
 * pass them to Adjust, so they depend on MaxCreate having started it.
 */
package org.cocos2dx.javascript.fineAds;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.AdjustSessionFailure;
import com.adjust.sdk.AdjustSessionSuccess;
import com.adjust.sdk.AdjustThirdPartySharing;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.OnDeeplinkResponseListener;
import com.adjust.sdk.OnEventTrackingFailedListener;
import com.adjust.sdk.OnEventTrackingSucceededListener;
import com.adjust.sdk.OnSessionTrackingFailedListener;
import com.adjust.sdk.OnSessionTrackingSucceededListener;

import java.util.Iterator;

import org.cocos2dx.javascript.GameApplication;
import org.json.JSONException;
import org.json.JSONObject;

public class AdjustMgr {
    private static AdjustMgr instance = null;
    /**
     * Creates the instance on first call; later calls return the same object, which holds the
     * attribution fields below.
     */
    public static AdjustMgr getInstance(){
        if (instance==null){
            instance = new AdjustMgr();
        }
        return instance;
    }

    private AdjustAttribution info = null;
    /**
     * Set to true by every attribution callback, whether or not its payload parsed; nothing in
     * this class resets it.
     */
    private boolean m_IsAttributionChanged = false;

    /**
     * These four are filled from the Facebook install referrer on an attribution change; each
     * becomes an empty string when its key is absent and stays null until a referrer is parsed.
     */
    private String m_fb_user_network;
    private String m_fb_user_creative;
    private String m_fb_user_campaign;
    private String m_fb_user_adgroup;

    /**
     * Application-level entry point that only delegates to MaxCreate.
     */
    public void ApplicationonCreate(Context context) {
        MaxCreate(context);
    }

    public void GetGPID() {
    }

    /**
     * Adjust.onCreate at the end is what starts the SDK with this config. Each call also registers
     * one more set of lifecycle callbacks, so it belongs at application start.
     */
    public void MaxCreate(Context context) {
        String appToken;
        String environment;
        // The environment is fixed to production; no build condition switches it.
        environment =AdjustConfig.ENVIRONMENT_PRODUCTION;
        appToken = "YOUR_ADJUST_APP_TOKEN";

                    LogUtils.getInstance().Log_EASPro("appToken = "+appToken);

                    AdjustConfig config = new AdjustConfig(context, appToken, environment);
                    config.setLogLevel(LogLevel.VERBOSE);         // enable all logging
                    config.setDefaultTracker("YOUR_ADJUST_APP_TOKEN");             // optional - set a new default tracker instead of obtaining from Dashboard
                    config.needsCost = true;
                    // Attribution flow: extractFBInstallReferrerJSON parses fbInstallReferrer, the
                    // nested fb_install_referrer string is parsed again as JSON, and four fields
                    // are read from that.
                    config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
                        @Override
                        public void onAttributionChanged(AdjustAttribution attribution) {
                            //当广告链接的归因数据变化触发此回调
                            if (attribution != null) {
                                //解析 Facebook 安装来源数据
                                JSONObject jsonObject = extractFBInstallReferrerJSON(attribution);
                                // A null result means fbInstallReferrer did not parse. The fields
                                // keep their previous values and nothing is logged, but the flag
                                // below is still set.
                                if(jsonObject!=null)
                                {
                                    try {
                                        // The referrer is double-encoded: the value under
                                        // fb_install_referrer is itself JSON text. For example,
                                        // inner text holding only adgroup_name "A" sets the
                                        // adgroup to "A" and the other three to "".
                                        if(jsonObject.has("fb_install_referrer"))
                                        {
                                            String fb_install_referrer = jsonObject.getString("fb_install_referrer");
                                            JSONObject fbInstallReferrerJson = new JSONObject(fb_install_referrer);

                                            m_fb_user_network = fbInstallReferrerJson.has("publisher_platform") ? fbInstallReferrerJson.getString("publisher_platform") : "";
                                            m_fb_user_creative = fbInstallReferrerJson.has("ad_objective_name") ? fbInstallReferrerJson.getString("ad_objective_name") : "";
                                            m_fb_user_campaign = fbInstallReferrerJson.has("campaign_group_name") ? fbInstallReferrerJson.getString("campaign_group_name") : "";
                                            m_fb_user_adgroup = fbInstallReferrerJson.has("adgroup_name") ? fbInstallReferrerJson.getString("adgroup_name") : "";
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    LogUtils.getInstance().Log_EASPro(" adjust onAttributionChanged  ==== " + attribution.toString());
                                }
                            }
                            m_IsAttributionChanged = true;
                        }
                    });
                    // The event and session success and failure listeners only log their payloads
                    // and change no state here.
                    config.setOnEventTrackingSucceededListener(new OnEventTrackingSucceededListener() {
                        @Override
                        public void onFinishedEventTrackingSucceeded(AdjustEventSuccess eventSuccessResponseData) {
                            //当有事件打点成功时回调
                            if (eventSuccessResponseData != null) {
                                LogUtils.getInstance().Log_EASPro(" adjust onFinishedEventTrackingSucceeded  ==== " + eventSuccessResponseData.toString());
                            }
                        }
                    });
                    config.setOnEventTrackingFailedListener(new OnEventTrackingFailedListener() {
                        @Override
                        public void onFinishedEventTrackingFailed(AdjustEventFailure eventFailureResponseData) {
                            //当有事件打点失败时回调
                            if (eventFailureResponseData != null) {
                                LogUtils.getInstance().Log_EASPro(" adjust onFinishedEventTrackingFailed  ==== " + eventFailureResponseData.toString());
                            }
                        }
                    });
                    config.setOnSessionTrackingSucceededListener(new OnSessionTrackingSucceededListener() {
                        @Override
                        public void onFinishedSessionTrackingSucceeded(AdjustSessionSuccess sessionSuccessResponseData) {
                            //当session成功时
                            if (sessionSuccessResponseData != null) {
                                LogUtils.getInstance().Log_EASPro(" adjust onFinishedSessionTrackingSucceeded  ==== " + sessionSuccessResponseData.toString());
                            }
                        }
                    });
                    config.setOnSessionTrackingFailedListener(new OnSessionTrackingFailedListener() {
                        @Override
                        public void onFinishedSessionTrackingFailed(AdjustSessionFailure sessionFailureResponseData) {
                            //当session失败时
                            if (sessionFailureResponseData != null) {
                                LogUtils.getInstance().Log_EASPro(" adjust onFinishedSessionTrackingFailed  ==== " + sessionFailureResponseData.toString());
                            }
                        }
                    });
        // The deep link is only logged; this class does not route it anywhere.
        config.setOnDeeplinkResponseListener(new OnDeeplinkResponseListener() {
            @Override
            public boolean launchReceivedDeeplink(Uri deeplink) {
                if(deeplink!=null){
                    LogUtils.getInstance().Log_EASPro(" adjust launchReceivedDeeplink  ==== " + deeplink);
                }
                return true; // true - open deep link if the system can handle it, false - don't open
            }
        });


                    config.setSendInBackground(true);             // enable SDK while app is in the background

                    // Every config setter must come before this call, since this is where the
                    // config is handed to the SDK.
                    Adjust.onCreate(config);

        // Uses the application singleton rather than the passed Context, so
        // GameApplication.instance must already be set at this point.
        GameApplication.instance.registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());


    }

    /**
     * Returns null instead of throwing when parsing raises JSONException, and the attribution
     * listener treats null as no referrer.
     */
    public JSONObject extractFBInstallReferrerJSON(AdjustAttribution adjustAttribution)
    {
        try {
            return new JSONObject(adjustAttribution.fbInstallReferrer);
        } catch (JSONException e) {
            Log.d("example", e.getMessage());
            return null;
        }

    }

    /**
     * Only resume and pause do work, so the SDK learns each time an activity enters or leaves the
     * foreground.
     */
    public static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
        }
        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            Adjust.onResume();
        }
        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }
        @Override
        public void onActivityStopped(Activity activity) {
        }
        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }
        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }


    /**
     * Unlike the revenue overload, this one does not check the token for emptiness.
     */
    public void trackEvent(String token) {
        AdjustEvent event = new AdjustEvent(token);
        Adjust.trackEvent(event);
    }

    /**
     * An empty or null token is dropped silently. Revenue is always tagged USD, so 0.99 is sent as
     * 0.99 USD.
     */
    public void trackEvent(String token, double revenue) {
        if (TextUtils.isEmpty(token)) {
            return;
        }
        AdjustEvent event = new AdjustEvent(token);
        event.setRevenue(revenue, "USD");
        Adjust.trackEvent(event);
    }

    /**
     * Each key of json becomes a partner parameter with its value read by getString, so
     * {"level":3} adds level "3". If getString throws, parameters added before it are kept and the
     * event is still sent.
     */
    public void trackEvent(String token, JSONObject json){
        AdjustEvent event = new AdjustEvent(token);
        try {
            Iterator<String> iter = json.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                String val = json.getString(key);
                Log.i("_GaAdjsutCustom", " token = "+token+" key = "+key+" val = "+val);
                event.addPartnerParameter(key, val);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Adjust.trackEvent(event);
    }


    /**
     * AppLovin MAX 广告收益上报, 货币固定为 USD
     */
    public void postEvnetByRevenuePard_ApplovinMax(Double _customAdRevenue,
                          String _adRevenueNetwork,
                          String _adRevenueUnit,
                          String _adRevenuePlacement) {
        postEvnetByRevenuePard(AdjustConfig.AD_REVENUE_APPLOVIN_MAX,_customAdRevenue,"USD",_adRevenueNetwork,_adRevenueUnit,_adRevenuePlacement);
    }

    /**
     * The three wrappers differ only in the source constant passed to postEvnetByRevenuePard and
     * in whether the caller supplies the currency.
     */
    public void postEvnetByRevenuePard_HeliumChartboost(Double _customAdRevenue,
                                                        String _currencyType,
                                                        String _adRevenueNetwork,
                                                        String _adRevenueUnit,
                                                        String _adRevenuePlacement) {
        postEvnetByRevenuePard(AdjustConfig.AD_REVENUE_HELIUM_CHARTBOOST,_customAdRevenue,_currencyType,_adRevenueNetwork,_adRevenueUnit,_adRevenuePlacement);
    }

    public void postEvnetByRevenuePard_Admob(Double _customAdRevenue,
                                             String _currencyType,
                                             String _adRevenueNetwork,
                                             String _adRevenueUnit,
                                             String _adRevenuePlacement) {
        postEvnetByRevenuePard(AdjustConfig.AD_REVENUE_ADMOB,_customAdRevenue,_currencyType,_adRevenueNetwork,_adRevenueUnit,_adRevenuePlacement);
    }

    /**
     * Builds one AdjustAdRevenue for the given source and sends it at once, copying network, unit
     * and placement as given.
     */
    public void postEvnetByRevenuePard(
            String sdkSource,  //source  sdk收益来源平台
            Double _customAdRevenue,
            String _currencyType,
            String _adRevenueNetwork,
            String _adRevenueUnit,
            String _adRevenuePlacement) {

        LogUtils.getInstance().Log_EASPro(" adjust 上传广告变现平台  ==== " +
                sdkSource + " revenue = " + _customAdRevenue + " currencyType = " + _currencyType + " adRevenueUnit = " + _adRevenueUnit);
        AdjustAdRevenue adRevenue = new AdjustAdRevenue(sdkSource);
        adRevenue.setRevenue(_customAdRevenue, _currencyType);
        adRevenue.setAdRevenueNetwork(_adRevenueNetwork);
        adRevenue.setAdRevenueUnit(_adRevenueUnit);
        adRevenue.setAdRevenuePlacement(_adRevenuePlacement);

        Adjust.trackAdRevenue(adRevenue);
    }

    /**
     * Passes through the device identifier the SDK currently reports.
     */
    public String getAdid(){
        return  Adjust.getAdid();
    }

    public void setPushToken(String token,Context context){
        Adjust.setPushToken(token,context);
    }

    /**
     * Sends three consent values as granular options under the google_dma partner, each string
     * passed as given.
     */
    private void trackThirdPartySharing(String eea,String adPd,String adUd){
        AdjustThirdPartySharing adjustThirdPartySharing = new AdjustThirdPartySharing(null);
        adjustThirdPartySharing.addGranularOption("google_dma", "eea",eea);
        adjustThirdPartySharing.addGranularOption("google_dma", "ad_personalization", adPd);
        adjustThirdPartySharing.addGranularOption("google_dma", "ad_user_data", adUd);
        Adjust.trackThirdPartySharing(adjustThirdPartySharing);
    }




}
