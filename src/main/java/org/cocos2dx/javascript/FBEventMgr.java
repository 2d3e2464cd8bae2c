/*
 * Lazily created singleton exposing application-setup and event-logging entry points. Each method
 * body is empty, so calls have no effect.
 */
package org.cocos2dx.javascript;

import android.app.Application;
import android.os.Bundle;

public class FBEventMgr {
    private static FBEventMgr instance;

    public static FBEventMgr getInstance() {
        if (instance == null) {
            instance = new FBEventMgr();
        }
        return instance;
    }

    public void ApplicationonCreate(Application application){

    }

    public void setIsDebugEnabled(){

    }

    public void logEvent(String s, Bundle bundle){
    }
}
