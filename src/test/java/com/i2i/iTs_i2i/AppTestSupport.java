package com.i2i.iTs_i2i;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.i2i.iTs_i2i.activity.SyncData;
import com.i2i.iTs_i2i.preferences.Preferences;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.function.BooleanSupplier;

import standin.InspectionService;

/**
 * Runs each test against one stand-in of the service per JVM (its address goes to the
 * its.service.url setting before WebService reads it), on a fresh database, with the
 * permissions granted and the device online.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestSupport {

    public static final File STANDIN_STORE = new File("target/standin-store");
    public static final File EXTERNAL_STORAGE = new File("target/external-storage");

    /** The stand-in every test talks to; a test that stops it starts it again on the same port. */
    protected static InspectionService service;

    protected Application app;
    protected Preferences prefs;

    @Before
    public void setUpApp() throws Exception {
        if (System.getProperty("its.service.url") == null) {
            service = InspectionService.start(0, new File("stubs/service-data.json"), STANDIN_STORE);
            System.setProperty("its.service.url", service.url());
        }
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "test-device-1");
        // One external storage for the whole run, as on a device: FileProvider keeps the path it
        // first sees. The folders are the ones Login makes. The database is in the app's own
        // storage, new for each test.
        ShadowEnvironment.setExternalStorageDirectory(EXTERNAL_STORAGE.toPath().toAbsolutePath());
        new File(EXTERNAL_STORAGE, "iTs_Tenon/DB").mkdirs();
        new File(EXTERNAL_STORAGE, "iTs_Tenon/Images").mkdirs();
        prefs = new Preferences(app);
    }

    /** Runs the main looper until the condition holds, while background work goes on. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("Timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Signs in the stand-in's user 7 and runs SyncData through both passes. */
    protected SyncData sync() {
        prefs.setString("id_user", "7");
        prefs.setString("userf_name", "Arun");
        prefs.setString("User", "NEWUSER");
        final SyncData syncData = Robolectric.buildActivity(SyncData.class).setup().get();
        waitFor("the sync to finish", () -> syncData.findViewById(R.id.button_next).getVisibility() == View.VISIBLE);
        return syncData;
    }

    /** The text of the latest toast. */
    public static String latestToast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }
}
