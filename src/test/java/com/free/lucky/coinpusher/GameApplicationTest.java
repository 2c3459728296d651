/*
 * Checks under Robolectric that the manifest's application class is the one that boots, that it
 * exposes itself through a static field and two static getters, and that the app name resource
 * matches both the SDK module's generated id and the label the package manager reports.
 */
package com.free.lucky.coinpusher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameApplicationTest {

    @Test
    public void bootsFromTheManifestAndPublishesItsContext() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(GameApplication.class, app.getClass());
        assertSame(app, GameApplication.app);
        assertSame(app, GameApplication.getContext());
        assertSame(app, GameApplication.getAppContext());
        assertEquals("com.free.lucky.coinpusher", app.getPackageName());
    }

    @Test
    public void generatedIdsKeepTheTablesValues() {
        // The SDK's generated class is named by its binary name R$string; equal ids show both R
        // classes point at the same app_name entry.
        assertEquals(com.cs.bd.dalnetro.sdk.R$string.app_name, R.string.app_name);
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(app.getString(R.string.app_name), app.getApplicationInfo().loadLabel(app.getPackageManager()));
    }
}
