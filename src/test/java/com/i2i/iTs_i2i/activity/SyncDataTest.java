/*
 * Exercises the download screen against InspectionService at its.service.url. sync() from
 * AppTestSupport runs the download for the signed-in user. The tests then count the rows in each
 * reference table, go offline through ShadowConnectivityManager, and stop the service to see the
 * failure path.
 */
package com.i2i.iTs_i2i.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.i2i.iTs_i2i.AppTestSupport;
import com.i2i.iTs_i2i.R;
import com.i2i.iTs_i2i.database.DatabaseHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.io.File;
import java.net.URI;

import standin.InspectionService;

import android.content.Context;
import android.net.ConnectivityManager;

public class SyncDataTest extends AppTestSupport {

    @Test
    public void bothPassesFillAllEightTables() {
        // sync() returns the SyncData activity once both passes have finished.
        SyncData syncData = sync();

        DatabaseHandler db = new DatabaseHandler(app);
        // The stand-in's user 7 inspects companies 1 and 2.
        assertEquals(2, db.GetCompanyCount());
        // User 7's two companies yield these counts: for example three locations, four questions
        // and nine score mappings.
        assertEquals(3, db.GetLocationCount());
        assertEquals(2, db.GetInspectionCount());
        assertEquals(3, db.GetCategoryCount());
        assertEquals(4, db.GetQuestionCount());
        assertEquals(5, db.GetScoreCount());
        assertEquals(5, db.GetLocationMapperCount());
        assertEquals(9, db.GetScoreMapperCount());
        // The update pass asks for changes after the newest stored mdate.
        assertEquals("2026-02-02 10:10:00.000", db.GetMaxDate_Location_Update());
        assertEquals("Download Complete", ((TextView) syncData.findViewById(R.id.textview_downloadstatus)).getText().toString());

        // The next button leads to CheckLocation once the download is complete.
        syncData.findViewById(R.id.button_next).performClick();
        assertEquals(CheckLocation.class.getName(), shadowOf(syncData).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineDownloadsNothing() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager shadow = shadowOf(connectivity);
        // A null active network makes the screen report no connection before any request is sent.
        shadow.setActiveNetworkInfo(null);
        prefs.setString("id_user", "7");
        SyncData syncData = Robolectric.buildActivity(SyncData.class).setup().get();
        assertEquals("Please Connect to the Internet", latestToast());
        // The next button stays hidden, so the user cannot move on without data.
        assertEquals(View.INVISIBLE, syncData.findViewById(R.id.button_next).getVisibility());
        assertEquals(0, new DatabaseHandler(app).GetCompanyCount());
    }

    @Test
    public void reopeningOfflineKeepsWhatTheLastSyncStored() {
        sync();
        // Even with a different User stored, opening offline leaves the synced tables as they
        // were.
        prefs.setString("User", "OLDUSER");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(SyncData.class).setup();
        assertEquals("Please Connect to the Internet", latestToast());
        assertEquals(2, new DatabaseHandler(app).GetCompanyCount());
        assertEquals(4, new DatabaseHandler(app).GetQuestionCount());
    }

    @Test
    public void serviceDownShowsTheDownloadFailed() throws Exception {
        // The port is read before stopping so that the restart in finally binds the same address
        // for later tests.
        int port = URI.create(System.getProperty("its.service.url")).getPort();
        service.stop();
        try {
            SyncData syncData = sync();
            assertEquals("Download Failed", ((TextView) syncData.findViewById(R.id.textview_downloadstatus)).getText().toString());
            assertEquals("Download Failed", latestToast());
        } finally {
            // The service restarts even if the assertions fail, so the tests that follow still
            // have it.
            service = InspectionService.start(port, new File("stubs/service-data.json"), STANDIN_STORE);
        }
    }
}
