/*
 * Checks the offline upload that AlarmReceiver.onReceive starts in the background. In these tests
 * one alarm sends an invoice's pending images, and a later alarm sends the invoice once no image
 * rows remain for its GUID. The service writes what it receives under STANDIN_STORE, as
 * images/<name>.png and invoices/<guid>.json, so the tests compare those files with what was
 * stored. GUIDs take System.nanoTime so that rows left by other runs never match.
 */
package com.i2i.iTs_i2i.database;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.util.Base64;

import com.i2i.iTs_i2i.AppTestSupport;

import org.json.JSONObject;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.ThreadPoolExecutor;

public class AlarmReceiverTest extends AppTestSupport {

    @Test
    public void firstAlarmUploadsTheImageTheNextTheInvoice() throws Exception {
        sync();
        final DatabaseHandler db = new DatabaseHandler(app);
        byte[] photo = "a photo of the invoice, long enough to be sent".getBytes();
        String guid = "guid-alarm-" + System.nanoTime();
        // The invoice and its image share the GUID, company 1 and location 11. The image row is
        // found through that key.
        db.InsertInvoices("1", "11", "questionid=\"501\"", "7", "17:12:2026 10:00:00:00", "client-sign", "Ravi Shankar", "",
                "so-sign", "Arun", "", "5", "1", guid, "test-device-1", "CB-11002", "9002");
        // The photo is stored as Base64 text. The service decodes it back to exactly these bytes.
        db.InsertImages("Harbour-Central-1_CB-11002", Base64.encodeToString(photo, Base64.DEFAULT), "image-1", guid, "1", "11");

        new AlarmReceiver().onReceive(app, new Intent());
        waitFor("the image upload", () -> db.GetOfflineImageCount(guid, "1", "11") == 0);
        // After the first alarm the invoice is still pending, because images go first.
        assertEquals(1, db.OfflineInvoiceCount("7"));
        assertArrayEquals(photo, Files.readAllBytes(new File(STANDIN_STORE, "images/Harbour-Central-1_CB-11002.png").toPath()));

        new AlarmReceiver().onReceive(app, new Intent());
        waitFor("the invoice upload", () -> db.OfflineInvoiceCount("7") == 0);
        // The service saves the invoice as JSON under its GUID, and its keys mirror the
        // InsertInvoices arguments.
        JSONObject sent = new JSONObject(new String(Files.readAllBytes(new File(STANDIN_STORE, "invoices/" + guid + ".json").toPath())));
        assertEquals("9002", sent.getString("copiID"));
        assertEquals("CB-11002", sent.getString("copiInvoiceNO"));
        assertEquals("5", sent.getString("InspectionID"));
        assertEquals("test-device-1", sent.getString("DeviceID"));
        assertTrue(sent.getString("Data").contains("questionid=\"501\""));
    }

    @Test
    public void rowTooShortToBeAnImageIsDroppedSoItsInvoiceGoesOut() {
        sync();
        final DatabaseHandler db = new DatabaseHandler(app);
        String guid = "guid-short-" + System.nanoTime();
        db.InsertInvoices("1", "11", "data", "7", "date", "client-sign", "Ravi", "", "so-sign", "Arun", "", "5", "1",
                guid, "test-device-1", "CB-11001", "9001");
        // An empty image is dropped without being uploaded, which frees the invoice for the next
        // alarm.
        db.InsertImages("Harbour-Central-3_CB-11001", "", "image-3", guid, "1", "11");

        new AlarmReceiver().onReceive(app, new Intent());
        waitFor("the empty image row to go", () -> db.GetOfflineImageCount(guid, "1", "11") == 0);
        new AlarmReceiver().onReceive(app, new Intent());
        waitFor("the invoice upload", () -> db.OfflineInvoiceCount("7") == 0);
        assertTrue(new File(STANDIN_STORE, "invoices/" + guid + ".json").exists());
    }

    @Test
    public void refusedImageStaysForALaterAlarm() {
        sync();
        DatabaseHandler db = new DatabaseHandler(app);
        String guid = "guid-refused-" + System.nanoTime();
        db.InsertInvoices("1", "11", "data", "7", "date", "client-sign", "Ravi", "", "so-sign", "Arun", "", "5", "1",
                guid, "test-device-1", "CB-11001", "9001");
        // Text that is not Base64 is refused, and its row is kept.
        db.InsertImages("Harbour-Central-2_CB-11001", "%%%% not an image in Base64 at all %%%%", "image-2", guid, "1", "11");
        ThreadPoolExecutor executor = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // No row changes on a refusal, so the end of the attempt is detected by the AsyncTask
        // pool's completed-task count.
        final long before = executor.getCompletedTaskCount();

        new AlarmReceiver().onReceive(app, new Intent());
        waitFor("the refused upload", () -> executor.getCompletedTaskCount() > before);
        // Idling the main looper runs any completion code on it before the rows are counted.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, db.GetOfflineImageCount(guid, "1", "11"));
        assertEquals(1, db.OfflineInvoiceCount("7"));
    }
}
