/*
 * Drives the ClientAndroid bridge and AdjustMgr through a launched activity and checks what the
 * process can observe: logged Adjust calls, started intents, toasts, stored preferences and
 * private fields. The device-id tests walk UUIDManager's sources one at a time and clear its
 * cached static between steps.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;

import org.cocos2dx.javascript.UUID.UUIDManager;
import org.cocos2dx.javascript.fineAds.AdjustMgr;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.UUID;

public class AdjustAndBridgeTest extends AppTestBase {

    /**
     * One of the device-id sources. It is deleted after every test so a saved id does not leak
     * into the next one.
     */
    private static File uuidFile() {
        return new File(Environment.getExternalStorageDirectory(), ".dev_id.txt");
    }

    @After
    public void removeUuidFile() {
        uuidFile().delete();
    }

    @Test
    public void adjustIsSetUpAndHearsResumeAndPause() {
        launch();
        // Launching alone registers the attribution listener on the Adjust config.
        assertNotNull(Adjust.getConfig().getOnAttributionChangedListener());
        controller.pause();
        // setup resumes the activity and controller.pause pauses it, so the logged calls are
        // exactly create, resume and pause, in that order.
        assertEquals(Arrays.asList("onCreate appToken=YOUR_ADJUST_APP_TOKEN environment=production",
                "onResume", "onPause"), adjustCalls("on"));
    }

    @Test
    public void eventsCarryTokenRevenueAndPartnerParameters() throws Exception {
        launch();
        ClientAndroid.adjustEvent("abc123");
        AdjustMgr.getInstance().trackEvent("rev1", 1.5);
        // Four tracking calls produce only three logged events, because the blank token is
        // dropped.
        AdjustMgr.getInstance().trackEvent("", 2.5);
        AdjustMgr.getInstance().trackEvent("json1", new JSONObject("{\"lv\":3,\"name\":\"x\",\"ok\":true}"));
        // Revenue events carry USD, while plain events log null for both revenue and currency. The
        // JSON fields become partner parameters.
        assertEquals(Arrays.asList(
                "trackEvent token=abc123 revenue=null currency=null partnerParameters={}",
                "trackEvent token=rev1 revenue=1.5 currency=USD partnerParameters={}",
                "trackEvent token=json1 revenue=null currency=null partnerParameters={lv=3, name=x, ok=true}"),
                adjustCalls("trackEvent"));
    }

    @Test
    public void facebookReferrerFillsFieldsAndBadReferrerChangesNothing() throws Exception {
        launch();
        AdjustAttribution attribution = new AdjustAttribution();
        // A referrer that is not JSON leaves every Facebook field untouched, so network stays
        // null.
        attribution.fbInstallReferrer = "utm_source=google";
        Adjust.getConfig().getOnAttributionChangedListener().onAttributionChanged(attribution);
        AdjustMgr adjustMgr = AdjustMgr.getInstance();
        assertNull(getField(AdjustMgr.class, adjustMgr, "m_fb_user_network"));

        JSONObject nested = new JSONObject().put("publisher_platform", "instagram")
                .put("ad_objective_name", "APP_INSTALLS").put("campaign_group_name", "spring");
        // The inner object is stored as a string value, so it is parsed twice. Its platform,
        // objective and campaign-group names fill network, creative and campaign.
        attribution.fbInstallReferrer = new JSONObject().put("fb_install_referrer", nested.toString()).toString();
        Adjust.getConfig().getOnAttributionChangedListener().onAttributionChanged(attribution);
        assertEquals("instagram", getField(AdjustMgr.class, adjustMgr, "m_fb_user_network"));
        assertEquals("APP_INSTALLS", getField(AdjustMgr.class, adjustMgr, "m_fb_user_creative"));
        assertEquals("spring", getField(AdjustMgr.class, adjustMgr, "m_fb_user_campaign"));
        // Ad group is absent from the inner object and comes out as an empty string, not null.
        assertEquals("", getField(AdjustMgr.class, adjustMgr, "m_fb_user_adgroup"));
    }

    @Test
    public void urlViewStartsViewIntentAndSurvivesNoHandler() {
        launch();
        ClientAndroid.urlView("https://example.com/more");
        // getNextStartedActivity pops the recorded intent, so a later call sees only newer starts.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("https://example.com/more"), started.getData());
        assertTrue(logs("SafeDK").get(1).startsWith("detectAdClick org.coco2dx"));

        // With checkActivities on, Robolectric refuses intents that no activity resolves. urlView
        // must then start nothing and must not throw.
        shadowOf(activity.getApplication()).checkActivities(true);
        ClientAndroid.urlView("nothing://handles/this");
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void mailToOpensChooserWithFeedbackSubject() {
        launch();
        ClientAndroid.mailTo("mailto:support@example.com");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals(Uri.parse("mailto:support@example.com"), mail.getData());
        // The subject fields, in order, are the device model, the OS release, the version name, an
        // empty field and the device id.
        assertEquals("Mahjong Classic feedback(" + Build.MODEL + "," + Build.VERSION.RELEASE + ",1.0.0,,"
                + ClientAndroid.getDeviceID() + ")", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void deviceIdIsSavedAndKeptAcrossCalls() throws Exception {
        launch();
        String id = ClientAndroid.getDeviceID();
        // This throws, and fails the test, unless the id is a well-formed UUID.
        UUID.fromString(id);
        assertEquals(id, ClientAndroid.getDeviceID());
        // Clearing the cached static and deleting the file still return the same id, so the id
        // also survives in the preference.
        setStatic(UUIDManager.class, "uuid", null);
        uuidFile().delete();
        assertEquals(id, ClientAndroid.getDeviceID());
    }

    @Test
    public void deviceIdComesFromPreferenceThenFileThenAndroidId() throws Exception {
        launch();
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "android-id-1");
        try (FileWriter writer = new FileWriter(uuidFile())) {
            writer.write("file-id-1");
        }
        // Each of the three sources holds a different id, so each assertion shows which source
        // won.
        activity.getSharedPreferences("dev_id.xml", 0).edit().putString("dev_id", "pref-id-1").commit();
        assertEquals("pref-id-1", ClientAndroid.getDeviceID());

        // Without clearing the cached uuid, every call would return the first answer.
        setStatic(UUIDManager.class, "uuid", null);
        activity.getSharedPreferences("dev_id.xml", 0).edit().clear().commit();
        assertEquals("file-id-1", ClientAndroid.getDeviceID());

        setStatic(UUIDManager.class, "uuid", null);
        activity.getSharedPreferences("dev_id.xml", 0).edit().clear().commit();
        uuidFile().delete();
        assertEquals("android-id-1", ClientAndroid.getDeviceID());
        // The Android id, found last, is written back to the preference, so the next lookup stops
        // at the first source.
        assertEquals("android-id-1", activity.getSharedPreferences("dev_id.xml", 0).getString("dev_id", null));
    }

    @Test
    public void versionsComeFromManifestAndOs() {
        launch();
        assertEquals("1.0.0", ClientAndroid.getAppVersionName(activity));
        assertEquals(1, ClientAndroid.packageCode());
        assertEquals(Build.VERSION.RELEASE, ClientAndroid.getOSVersion());
    }

    @Test
    public void toastAndDebugInfoReachTheUser() {
        launch();
        ClientAndroid.showToast("Saved!");
        assertEquals("Saved!", ShadowToast.getTextOfLatestToast());
        // The toast is shown with the long duration.
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        ClientAndroid.showDebugInfo("level 3");
        // showDebugInfo prefixes its text with an arrow and logs it through STComm.
        assertTrue(logs("STComm").contains("=====>level 3"));
    }

    @Test
    public void notchIsMinusOneWithoutCutout() {
        launch();
        // With no display cutout, the height comes back as the string "-1", not as a number.
        assertEquals("-1", NotchUtil.getNotchHeight(activity));
    }

    @Test
    public void preferencesNeedTheApplication() throws Exception {
        launch();
        SPUtils.getInstance().putString("name", "ann");
        SPUtils.getInstance().putLong("best", 42L);
        assertEquals("ann", SPUtils.getInstance().getString("name", null));
        assertEquals(42L, SPUtils.getInstance().getLong("best", 0L));

        GameApplication app = GameApplication.instance;
        // Dropping both singletons makes the next getInstance run without an application.
        setStatic(SPUtils.class, "instance", null);
        GameApplication.instance = null;
        SPUtils.getInstance().putFloat("speed", 2f);
        // With no application, the write is lost and reads return their defaults. isLoadAds
        // likewise falls back to true.
        assertEquals(1f, SPUtils.getInstance().getFloat("speed", 1f), 0f);
        assertFalse(app.getSharedPreferences("SHARE_DATA", 0).contains("speed"));
        assertTrue(SPUtils.getInstance().isLoadAds());
        GameApplication.instance = app;
        // Restoring the application does not recover the lost write, so the default is still
        // returned.
        assertEquals(1f, SPUtils.getInstance().getFloat("speed", 1f), 0f);
    }
}
