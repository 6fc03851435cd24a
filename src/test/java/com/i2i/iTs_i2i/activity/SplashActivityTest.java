/*
 * Checks the splash screen's version gate. FirebaseDatabase.DATA_PROPERTY points the database at a
 * JSON file written for each run that holds the remote Version. startWithVersion launches the
 * activity, runs the main looper 1.5 s ahead and drains every started intent in order. Each intent
 * is named by its short class name, or by its data URI when it has no component. With Version 3
 * the app opens Login, or SyncData when remembered. Version 2 opens only the store page. An
 * installed old package triggers the uninstall prompt whichever screen would follow.
 */
package com.i2i.iTs_i2i.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.google.firebase.database.FirebaseDatabase;
import com.i2i.iTs_i2i.AppTestSupport;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class SplashActivityTest extends AppTestSupport {

    @After
    public void restoreVersionFile() {
        // Clearing the property after each test keeps one test's data file from reaching the next.
        System.clearProperty(FirebaseDatabase.DATA_PROPERTY);
    }

    /** Starts the app with that remote Version and returns what it opened, in order, as "class or data". */
    private List<String> startWithVersion(int version) throws Exception {
        File data = File.createTempFile("firebase", ".json");
        Files.write(data.toPath(), ("{\"Version\": " + version + "}").getBytes());
        System.setProperty(FirebaseDatabase.DATA_PROPERTY, data.getPath());
        Robolectric.buildActivity(SplashActivity.class).setup();
        // idleFor runs the main-looper tasks due within 1.5 s, so delayed hand-offs fire before
        // the intents are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        List<String> opened = new ArrayList<>();
        // The loop ends when getNextStartedActivity returns null, so the list holds every start,
        // duplicates included.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            opened.add(next.getComponent() != null ? next.getComponent().getShortClassName() : String.valueOf(next.getData()));
        }
        return opened;
    }

    @Test
    public void currentVersionOpensLoginOnceOrSyncOnceOnARememberedRelaunch() throws Exception {
        // Exactly one entry, so the activity moves on only once even though more than one callback
        // could try.
        assertEquals(List.of(".activity.Login"), startWithVersion(3));

        // The relaunch finds Version 3 cached: onCreate, onResume and the listener may each move on.
        prefs.setString("RememberMe_SP", "true");
        assertEquals(List.of(".activity.SyncData"), startWithVersion(3));
    }

    @Test
    public void otherVersionAsksForTheLatestAppAndStops() throws Exception {
        // Version 2 opens only the store page and never reaches Login.
        assertEquals(List.of("market://details?id=com.i2i.iTs_i2i"), startWithVersion(2));
        assertEquals("Please Install Latest App", latestToast());
    }

    @Test
    public void oldPackageInstalledAsksToUninstallItAndOpensNoScreen() throws Exception {
        PackageInfo old = new PackageInfo();
        old.packageName = "com.i2i.its";
        old.applicationInfo = new ApplicationInfo();
        old.applicationInfo.packageName = old.packageName;
        // Registering the package with the shadow package manager lets the splash screen's lookup
        // find it as installed.
        shadowOf(app.getPackageManager()).installPackage(old);
        // onCreate and onResume each open the old app's store page; the listener opens nothing.
        String oldAppPage = "market://details?id=com.i2i.its";
        assertEquals(List.of(oldAppPage, oldAppPage), startWithVersion(3));
        assertEquals("Please Uninstall Old iTS App", latestToast());
    }
}
