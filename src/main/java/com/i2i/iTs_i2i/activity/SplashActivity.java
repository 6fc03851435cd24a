/*
 * Shows the splash layout, starts crash reporting, and after a short delay opens either the sync
 * screen or the login screen. The decision depends on a version number: the last stored value is
 * compared with the version this build expects, and a Firebase listener on the "Version" node
 * replaces and saves that value whenever it arrives or changes. A version that does not match
 * sends the user to the store listing instead. While the old package is installed, onCreate and
 * onResume prompt the user to uninstall it. The flag boolean_success is shared by onCreate,
 * onResume and the listener, so at most one delayed navigation is posted per activity instance.
 */
package com.i2i.iTs_i2i.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.i2i.iTs_i2i.R;
import com.i2i.iTs_i2i.preferences.Preferences;
import com.sdsmdg.tastytoast.TastyToast;

import io.fabric.sdk.android.Fabric;

public class SplashActivity extends AppCompatActivity {
    /**
     * Version last known to this screen: the stored value at start, replaced by each value read
     * from Firebase.
     */
    int int_version = 0;
    FirebaseDatabase mRootRef;
    /**
     * Delay in milliseconds between deciding to navigate and opening the next screen.
     */
    private static int int_SplashTimeOut = 1000;
    /**
     * Default of "0" is parsed when no version is stored; rememberme_sp holds the stored
     * remember-me flag as text.
     */
    String string_temp_version = "0",rememberme_sp;
    /**
     * Version this build expects; navigation is posted only when int_version equals it, otherwise
     * the store prompt is shown.
     */
    int int_currentversion = 3;
    public Preferences prefs;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        prefs = new Preferences(getApplicationContext());
        // Concatenating with "" turns a null from the preferences into the text "null", so the
        // later equals("true") check cannot throw and simply routes to Login.
        rememberme_sp = "" + prefs.getString("RememberMe_SP");
        Fabric fabric = new Fabric.Builder(this)
                .kits(new Crashlytics())
                .debuggable(true)  // Enables Crashlytics debugger
                .build();
        Fabric.with(fabric);
       // With nothing stored, the version stays "0", so on first launch int_version is 0, not 3:
       // onCreate and onResume post nothing and the listener decides once the server value
       // arrives.
       if(prefs.getString("Version_SP").length()>0){
           string_temp_version = prefs.getString("Version_SP");
        }
        int_version = Integer.parseInt(string_temp_version);
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        DatabaseReference myRef = database.getReference("Version");
        // Read from the database
        myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                String string_version = ""+dataSnapshot.getValue();
                int_version = Integer.parseInt(string_version);
                // Saved so the next launch can compare against this value without waiting for the
                // network.
                prefs.setString("Version_SP","" + string_version);
                // Skips when this listener or a timer from onCreate or onResume has already been
                // posted.
                if (!boolean_success) {
                    if (int_version == int_currentversion) {
                        // While the old package is installed, no screen of this app opens.
                        if (isPackageInstalled("com.i2i.its", getApplicationContext().getPackageManager())) {
                            return;
                        }
                        boolean_success = true;
                        // Runs on the main thread after int_SplashTimeOut; CLEAR_TOP removes any
                        // instance of the target screen above it, and finish drops the splash from
                        // the back stack.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (rememberme_sp.equals("true")) {
                                    Intent objIntent = new Intent(SplashActivity.this, SyncData.class);
                                    objIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(objIntent);
                                    finish();
                                } else {
                                    Intent objIntent = new Intent(SplashActivity.this, Login.class);
                                    objIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(objIntent);
                                    finish();
                                }
                            }
                        }, int_SplashTimeOut);
                    } else {
                        // Reached each time a non-matching value arrives before any navigation was
                        // posted. The market: scheme opens the store app; if no activity handles
                        // it, the web listing is opened instead.
                        TastyToast.makeText(SplashActivity.this.getApplicationContext(), "Please Install Latest App", TastyToast.LENGTH_LONG, TastyToast.WARNING);
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.i2i.iTs_i2i")));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.i2i.iTs_i2i")));

                        }

                    }
                }
            }
            @Override
            public void onCancelled(DatabaseError error) {
                // Failed to read value
                Log.w("", "Failed to read value.", error.toException());
            }
        });
        // Runs independently of the listener, so the uninstall prompt appears even before the
        // server answers.
        PackageManager pm = getApplicationContext().getPackageManager();
        boolean isInstalled = isPackageInstalled("com.i2i.its", pm);
        if(isInstalled)
        {
            TastyToast.makeText(getApplicationContext(), "Please Uninstall Old iTS App", TastyToast.LENGTH_LONG, TastyToast.WARNING);
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.i2i.its")));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.i2i.its")));

            }
        }else {
            // Uses the stored version, so a matching cached value lets navigation start without
            // waiting for Firebase.
            if (int_version == int_currentversion) {
                if (!boolean_success) {
                    boolean_success = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (rememberme_sp.equals("true")) {
                                Intent objIntent = new Intent(SplashActivity.this, SyncData.class);
                                startActivity(objIntent);
                                finish();
                            } else {
                                Intent objIntent = new Intent(SplashActivity.this, Login.class);
                                startActivity(objIntent);
                                finish();
                            }
                        }
                    }, int_SplashTimeOut);
                }
            }
        }
    }
    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, which maps to false;
     * the GET_ACTIVITIES flag only affects what the returned info contains.
     */
    private boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            packageManager.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    /**
     * Set to true right before any navigation is posted and checked first by all three posting
     * paths. Because these run on the main thread, a second post is skipped.
     */
    boolean boolean_success = false;
    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on every return to this screen, for example coming back from the store
        // page, so the uninstall check and the version-based navigation are repeated there. The
        // flag keeps a second delayed navigation from being posted.
        PackageManager pm = getApplicationContext().getPackageManager();
        boolean isInstalled = isPackageInstalled("com.i2i.its", pm);
        if(isInstalled)
        {
            TastyToast.makeText(getApplicationContext(), "Please Uninstall Old iTS App", TastyToast.LENGTH_LONG, TastyToast.WARNING);
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.i2i.its")));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.i2i.its")));

            }
        }else {
            if (int_version == int_currentversion) {
                if (!boolean_success) {
                    boolean_success = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (rememberme_sp.equals("true")) {
                                Intent objIntent = new Intent(SplashActivity.this, SyncData.class);
                                objIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(objIntent);
                                finish();
                            } else {
                                Intent objIntent = new Intent(SplashActivity.this, Login.class);
                                objIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(objIntent);
                                finish();
                            }
                        }
                    }, int_SplashTimeOut);
                }
            }
        }

    }
}
