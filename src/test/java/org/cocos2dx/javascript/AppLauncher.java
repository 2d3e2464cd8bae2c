/*
 * Runs the whole app once under Robolectric so its log output can be read by hand. It makes no
 * assertions, so it fails only if startup or the queue throws.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app from its manifest (GameApplication, then AppActivity created, started and
 * resumed) and lets the main looper and MaxMgr's load queue run for about ten seconds. Not part of
 * the default test run: mvn -q test -Dtest=AppLauncher -Drobolectric.logging=stdout
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void run() throws InterruptedException {
        Robolectric.buildActivity(AppActivity.class).setup();
        long end = System.currentTimeMillis() + 10_000;
        // The loop runs on wall-clock time and idles the paused main looper every 50 ms, so work
        // posted from the timer thread gets run.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}
