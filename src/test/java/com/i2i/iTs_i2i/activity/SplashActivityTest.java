package com.i2i.iTs_i2i.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import java.util.HashSet;
import java.util.Set;

public class SplashActivityTest extends AppTestSupport {

    @After
    public void restoreVersionFile() {
        System.clearProperty(FirebaseDatabase.DATA_PROPERTY);
    }

    /** Starts the app with that remote Version and returns what it opened, as "class or data". */
    private Set<String> startWithVersion(int version) throws Exception {
        File data = File.createTempFile("firebase", ".json");
        Files.write(data.toPath(), ("{\"Version\": " + version + "}").getBytes());
        System.setProperty(FirebaseDatabase.DATA_PROPERTY, data.getPath());
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Set<String> opened = new HashSet<>();
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            opened.add(next.getComponent() != null ? next.getComponent().getShortClassName() : String.valueOf(next.getData()));
        }
        return opened;
    }

    @Test
    public void currentVersionOpensLoginOrSyncWhenRemembered() throws Exception {
        assertEquals(Set.of(".activity.Login"), startWithVersion(3));

        prefs.setString("RememberMe_SP", "true");
        assertEquals(Set.of(".activity.SyncData"), startWithVersion(3));
    }

    @Test
    public void otherVersionAsksForTheLatestAppAndStops() throws Exception {
        assertEquals(Set.of("market://details?id=com.i2i.iTs_i2i"), startWithVersion(2));
        assertEquals("Please Install Latest App", latestToast());
    }

    @Test
    public void oldPackageInstalledAsksToUninstallIt() throws Exception {
        PackageInfo old = new PackageInfo();
        old.packageName = "com.i2i.its";
        old.applicationInfo = new ApplicationInfo();
        old.applicationInfo.packageName = old.packageName;
        shadowOf(app.getPackageManager()).installPackage(old);
        assertTrue(startWithVersion(3).contains("market://details?id=com.i2i.its"));
        assertEquals("Please Uninstall Old iTS App", latestToast());
    }
}
