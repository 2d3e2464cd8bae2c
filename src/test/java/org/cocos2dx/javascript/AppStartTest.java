/*
 * Checks that a launch driven by the manifest wires the statics: the application instance, and the
 * activity held by both ClientAndroid and AppActivity.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AppStartTest extends AppTestBase {

    @Test
    public void appStartsFromManifest() {
        launch();
        assertSame(RuntimeEnvironment.getApplication(), GameApplication.instance);
        assertSame(activity, ClientAndroid.sActivity);
        assertSame(activity, AppActivity.sActivity);
        // setup drives the activity through to resume, which the lifecycle monitor reports.
        assertEquals(Stage.RESUMED, ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(activity));
    }
}
