/*
 * Base for the app's Robolectric tests. launch builds the activity, and resetProcess runs after
 * every test so the next launch starts from empty statics. The static helpers read and write
 * private fields by reflection, pump the main looper in real time until a condition holds, and
 * read back what reached the log.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.adjust.sdk.Adjust;
import com.applovin.mediation.ads.AdUnit;

import org.cocos2dx.javascript.UUID.UUIDManager;
import org.cocos2dx.javascript.fineAds.AdjustMgr;
import org.cocos2dx.javascript.fineAds.MaxMgr;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.BooleanSupplier;

import store.billing.StoreBilling;

/**
 * Starts the app as the manifest does (Robolectric creates GameApplication, then AppActivity is
 * created, started and resumed) and puts the process-wide singletons back after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;

    protected AppActivity launch() {
        // setup runs create, start and resume on one activity. The controller is kept so tests can
        // drive later lifecycle steps such as pause.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        return activity;
    }

    @After
    public void resetProcess() throws Exception {
        MaxMgr maxMgr = (MaxMgr) getField(MaxMgr.class, null, "instance");
        // The timer is cancelled before the singleton is dropped, because otherwise its thread
        // would keep ticking the old queue into the next test.
        if (maxMgr != null) {
            ((java.util.Timer) getField(MaxMgr.class, maxMgr, "m_Timer")).cancel();
        }
        // Nulling these statics is what lets the next launch start from a fresh state.
        setStatic(MaxMgr.class, "instance", null);
        setStatic(SPUtils.class, "instance", null);
        setStatic(AdjustMgr.class, "instance", null);
        setStatic(UUIDManager.class, "uuid", null);
        ((Collection<?>) getField(StoreBilling.class, null, "owned")).clear();
        ((Collection<?>) getField(StoreBilling.class, null, "unfinished")).clear();
        // The store's owned and unfinished sets are emptied above, and AdUnit's programmed
        // failures and revenues are cleared here, since all of them are static.
        AdUnit.reset();
        // A leftover ad name would pick a reward script in the next test.
        CocosAdListener.adName = null;
    }

    protected static Object getField(Class<?> type, Object target, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // A null target reads a static field.
        return field.get(target);
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * Runs the main looper, where the SDK stand-ins report, until the condition holds; MaxMgr's
     * load queue ticks once a second on its own timer thread meanwhile.
     */
    protected static void waitFor(String what, long timeoutMillis, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        // The timeout uses wall-clock time, because the condition depends on the timer thread and
        // not only on the looper's clock.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(50);
        }
        // One more idle lets callbacks posted during the last sleep run before the final check.
        idle();
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns only the messages for this one tag, in logging order.
     */
    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * The Adjust stand-in's logged calls that start with prefix.
     */
    protected static List<String> adjustCalls(String prefix) {
        List<String> calls = new ArrayList<>();
        for (String line : logs(Adjust.TAG)) {
            if (line.startsWith(prefix)) {
                calls.add(line);
            }
        }
        return calls;
    }

    /**
     * The scripts that reached the engine's evalString.
     */
    protected static List<String> scripts() {
        return logs(Cocos2dxJavascriptJavaBridge.TAG);
    }
}
