/*
 * Routes all app logging through android.util.Log.i under tags beginning with "Focus-", with one
 * public method per subsystem. Log_Tag and Log_Strategy build the tag from an argument, the RATE,
 * IAP and Promotion variants go through Log_Strategy, and every other method uses a fixed tag.
 */
package org.cocos2dx.javascript.fineAds;

public class LogUtils {
    private static LogUtils instance = null;

    /**
     * Lazily created on first call; the instance holds no state, so any instance behaves the same.
     */
    public static LogUtils getInstance(){
        if (instance==null){
            instance = new LogUtils();
        }
        return instance;
    }

    /**
     * Every public method funnels here, so all output is at info level and changing the level here
     * changes it everywhere.
     */
    private void Log(String tag,String msg){
        android.util.Log.i(tag, msg);
    }

    /**
     * The tag is built from the argument; for example, tag "Pay" logs under "Focus-Pay".
     */
    public void Log_Tag(String tag,String msg){
        Log("Focus-"+tag,msg);
    }

    public void Log_Auth(String msg){
        Log("Focus-Auth",msg);
    }

    public void Log_Test(String msg){
        Log("Focus-Test",msg);
    }

    /**
     * tagSuffix is appended to the tag and msg is the message text. For example, Log_RATE logs
     * under "Focus-Strategy-RATE ", trailing space included.
     */
    public void Log_Strategy(String tagSuffix,String msg){
        Log("Focus-Strategy"+tagSuffix,msg);
    }

    public void Log_RATE(String str){
        Log_Strategy("-RATE ",str);
    }

    public void Log_IAP(String str){
        Log_Strategy("-IAP ",str);
    }

    /**
     * Here the suffix repeats the method name, giving the tag "Focus-Strategy-Log_Promotion " with
     * its trailing space.
     */
    public void Log_Promotion(String str){ Log_Strategy("-Log_Promotion ",str); }

    public void Log_Event(String msg){
        Log("Focus-EVENT",msg);
    }

    public void Log_Time(String msg){
        Log("Focus-Time",msg);
    }

    public void Log_Firebase(String msg) {
        Log("Focus-Firebase",msg);
    }
    public void Log_DeepLink(String msg){
        Log("Focus-DeepLink",msg);
    }
    public void Log_Antiaddiction(String msg){
        Log("Focus-Antiaddiction",msg);
    }

    public void Log_EASPro(String msg){
        Log("Focus-EASPro",msg);
    }
    public void Log_Push(String msg){
        Log("Focus-Push",msg);
    }

    public void Log_TopOn(String msg){
        Log("Focus-TopOn",msg);
    }

    public void Log_GameCode(String msg){
        Log("Focus-GameCode",msg);
    }

    public void Log_Max(String msg){
        Log("Focus-Max",msg);
    }
    public void Log_AIHelp(String msg){
        Log("Focus-AIHelp",msg);
    }

    public void Log_CloudStorage(String msg){Log("Focus-CloudStorage",msg);}
    public void Log_Rank(String msg){Log("Focus-Rank",msg);}

    public void Log_UMP(String msg){Log("Focus-UMP",msg);}

    public void Log_ADS(String msg){Log("Focus-Ads",msg);}

    /**
     * These tags share the "Focus-Ads" prefix with Log_ADS, so a filter on that prefix catches all
     * five ad kinds together.
     */
    public void Log_SPLASH(String msg){Log("Focus-Ads-SPLASH",msg);}
    public void Log_NGS(String msg){Log("Focus-Ads-NGS",msg);}
    public void Log_VIDEO(String msg){Log("Focus-Ads-VIDEO",msg);}
    public void Log_NATIVE(String msg){Log("Focus-Ads-NATIVE",msg);}
    public void Log_Banner(String msg){Log("Focus-Ads-BANNER",msg);}
}
