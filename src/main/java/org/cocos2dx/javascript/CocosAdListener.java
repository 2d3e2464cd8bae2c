/*
 * Static slot for the name of the pending rewarded ad: setAdName writes it, and completion of a
 * video reads it.
 */
package org.cocos2dx.javascript;

public class CocosAdListener {
    public static String adName;

    public CocosAdListener(){
        ClientAndroid.showDebugInfo("CocosAdListener:" + "CocosAdListener");
    }

    public static void setAdName(String aName) {
        adName = aName;
    }
}
