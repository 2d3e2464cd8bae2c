/*
 * Publishes the application as a static first, then starts AdjustMgr, FBEventMgr and FineAdsMgr
 * with it. Moving the assignment later would leave instance null for any of them that read it.
 */
package org.cocos2dx.javascript;

import android.app.Application;

import org.cocos2dx.javascript.fineAds.AdjustMgr;
import org.cocos2dx.javascript.fineAds.FineAdsMgr;

/**
 * The application class named in the manifest. instance is set before anything else runs, because
 * AdjustMgr and SPUtils read it.
 */
public class GameApplication extends Application {
    public static GameApplication instance = null;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AdjustMgr.getInstance().ApplicationonCreate(this);
        FBEventMgr.getInstance().ApplicationonCreate(this);
        FineAdsMgr.getInstance().ApplicationInit(this);
    }
}
