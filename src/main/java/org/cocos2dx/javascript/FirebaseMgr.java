/*
 * Lazily created singleton with analytics, remote-config and messaging entry points. postEvent
 * forwards to the private logEvent, getRemoteConfig returns an empty string for every key, and
 * every other method body is empty.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.os.Bundle;

public class FirebaseMgr {
    private static FirebaseMgr instance;

    public static FirebaseMgr getInstance() {
        if (instance == null) {
            instance = new FirebaseMgr();
        }
        return instance;
    }

    public void getUserToken(){

    }

    public void postEvnetByRevenuePard(String s,String value,String unit,String mediationPlatform,double adValue,String adUnit){
    }

    private void logEvent(String str, Bundle bundle) {

    }

    public void postEvent(String str, Bundle bundle) {
        logEvent(str, bundle);
    }

    private void  testCrash(){

    }

    /**
     * Every key yields "", so callers must treat an empty string as "not configured".
     */
    public String getRemoteConfig(String key){
        return "";
    }

    public void registerForRemoteNotifications(){

    }

    public void setMessagainEnabled(boolean enabled){

    }

    public void eventLevelUp(String level){

    }

    public void eventEarnVirtualCurrency(String name,String value){

    }

    public void eventSpendVirtualCurrency(String name, String value){

    }



    public void onMaxCreate(Context context){

    }

    public void initRemoteConfig(){
    }
}
