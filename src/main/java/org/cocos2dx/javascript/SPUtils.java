/*
 * Lazily created singleton over a private SharedPreferences file named "SHARE_DATA", opened from
 * GameApplication.instance on first use. While that instance is null, typed getters return the
 * caller's default and putters drop the write, so values stored too early are lost. The ad-flag
 * methods wrap two boolean keys, each with its own default.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SP工具类::Shared Preferences::
 */
public class SPUtils {
    private static SPUtils instance;
    private SharedPreferences shareData = null;

    public static final String IS_REMOVE_ADS = "IS_REMOVE_ADS";
    public static final String IS_LOAD_ADS = "IS_LOAD_ADS";
    public static final String CS_STATUS = "CLOUD_STORAGE_STATUS";

    public SPUtils(){
    }

    public static SPUtils getInstance(){
        if(instance == null)
            instance = new SPUtils();
        return instance;
    }

    /**
     * A null result is not cached, so each call retries until the application instance exists.
     * Once opened, the same SharedPreferences is reused.
     */
    private SharedPreferences getSharedPreferences(){
        if(shareData == null) {
            if(GameApplication.instance != null)
                shareData = GameApplication.instance.getSharedPreferences("SHARE_DATA", Context.MODE_PRIVATE);
            else{
                return null;
            }
        }
        return shareData;
    }

    // -----------------------------------------------接口封装-------------------------------------------------------------
    public long getLong(String key,long def){
        SharedPreferences sp = getSharedPreferences();
        if(sp == null)
            return def;
        return sp.getLong(key,def);
    }
    /**
     * apply() updates memory at once and writes to disk in the background, so an immediate getLong
     * already sees the new value.
     */
    public void putLong(String key,long value){
        SharedPreferences sp = getSharedPreferences();
        if(sp != null)
            sp.edit().putLong(key,value).apply();
    }

    public String getString(String key,String def){
        SharedPreferences sp = getSharedPreferences();
        if(sp == null)
            return def;
        return sp.getString(key,def);
    }
    public void putString(String key,String value){
        SharedPreferences sp = getSharedPreferences();
        if(sp != null)
            sp.edit().putString(key,value).apply();
    }

    public boolean getBoolean(String key,boolean def){
        SharedPreferences sp = getSharedPreferences();
        if(sp == null)
            return def;
        return sp.getBoolean(key,def);
    }
    public void putBoolean(String key,boolean value){
        SharedPreferences sp = getSharedPreferences();
        if(sp != null)
            sp.edit().putBoolean(key,value).apply();
    }


    public float getFloat(String key,float def){
        SharedPreferences sp = getSharedPreferences();
        if(sp == null)
            return def;
        return sp.getFloat(key,def);
    }
    public void putFloat(String key,float value){
        SharedPreferences sp = getSharedPreferences();
        if(sp != null)
            sp.edit().putFloat(key,value).apply();
    }
    // -----------------------------------------------接口封装-------------------------------------------------------------
    // Setter && Getter
    public void setRemoveAds(boolean isRemove){
        // Goes through the singleton rather than this object, so every SPUtils object reads and
        // writes the same store.
        SPUtils.getInstance().putBoolean(SPUtils.IS_REMOVE_ADS,isRemove);
    }

    public boolean isRemoveAds(){
        // Defaults to false, so ads stay on until a removal has been stored.
        return SPUtils.getInstance().getBoolean(SPUtils.IS_REMOVE_ADS,false);
    }

    public void setLoadAds(boolean isLoaded){
        SPUtils.getInstance().putBoolean(SPUtils.IS_LOAD_ADS,isLoaded);
    }

    public boolean isLoadAds(){
        // Defaults to true when the key was never written or preferences are not yet available.
        return SPUtils.getInstance().getBoolean(SPUtils.IS_LOAD_ADS,true);
    }
}
