/*
 * Drives the app screen by screen inside one Robolectric test. It launches SplashActivity, lets
 * three seconds of main-looper time pass after each screen, then builds whatever activity was
 * started next. show answers any pending permission request and saves a screenshot; open turns the
 * started intent back into an activity class. The loop ends when a screen starts nothing, or
 * starts an intent with no component.
 */
package com.i2i.iTs_i2i;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import com.i2i.iTs_i2i.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

import standin.InspectionService;

/**
 * The app's host here (mvn -Pstart test): starts SplashActivity as the launcher does, with the
 * service stand-in on localhost and the Firebase stand-in reading stubs/firebase-data.json. It
 * lets the main looper run, opens each screen the app starts, answers its permission requests
 * as a user tapping Allow, and writes target/screens/NN-Activity.png for each screen shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Screenshot counter, incremented before use, so the first file is numbered 01.
     */
    private int shown = 0;

    @Test
    public void start() throws Exception {
        // Port 0 lets the service pick a free port. Its URL goes into the system property before
        // any app code reads it.
        InspectionService service = InspectionService.start(0, new File("stubs/service-data.json"), new File("target/standin-store"));
        System.setProperty("its.service.url", service.url());
        System.out.println("Service stand-in at " + service.url());
        // A fixed ANDROID_ID gives the app a stable device id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "host-device");

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        Activity activity = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        while (activity != null) {
            show(activity);
            // idleFor advances the clock as well as running queued tasks, so work posted with
            // delays of up to three seconds runs.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            // getNextStartedActivity removes the intent it returns, so each started screen is
            // opened once; only one intent is taken per pass.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            activity = next == null || next.getComponent() == null ? null : open(next);
        }
        service.stop();
    }

    private Activity open(Intent intent) throws Exception {
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Grants what the screen asked for, then writes its picture and prints its name. */
    private void show(Activity activity) throws Exception {
        // Only the most recent request is answered, with PERMISSION_GRANTED for every permission
        // it named.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            int[] granted = new int[request.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            // Calls the callback directly with the results the system would deliver after the user
            // allows.
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        }
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        // The decor view must be laid out; a zero width or height makes createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File folder = new File("target/screens");
        folder.mkdirs();
        // %02d pads the counter, e.g. the third screen, a SplashActivity, becomes
        // 03-SplashActivity.png.
        File file = new File(folder, String.format("%02d-%s.png", ++shown, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + shown + ": " + activity.getClass().getName() + " -> " + file);
    }
}
