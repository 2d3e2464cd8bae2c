/*
 * Lazily created singleton holding a public static m_IsOpenAmazon flag, false by default, plus
 * onCreate and load hooks for MAX interstitial, banner and rewarded ads; as shown, all four bodies
 * are empty.
 */
package org.cocos2dx.javascript.fineAds;

import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;

public class AmazonMgr {
    private static AmazonMgr instance = null;

    public static AmazonMgr getInstance() {
        if (instance == null) {
            instance = new AmazonMgr();
        }
        return instance;
    }

    public static boolean m_IsOpenAmazon = false;

    public void onCreate() {
    }

    public void loadInterstitialAd(MaxInterstitialAd interstitialAd) {
   }
    public void loadBannerAd(MaxAdView adview){
    }

    public void loadRewardedAd(MaxRewardedAd maxAd){
    }
}
