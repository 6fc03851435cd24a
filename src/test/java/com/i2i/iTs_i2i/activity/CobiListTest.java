/*
 * Exercises CobiList one location at a time. It covers listing the location's COBI rows, ticking
 * and unticking them, and storing the ticked ones as JSON before opening SelectChecklist. It also
 * covers refusing a COBI that already has an invoice, and warning when offline. Each test sets
 * Current_LocationID before the screen opens. Invoices are inserted through DatabaseHandler first,
 * so the screen finds them already submitted.
 */
package com.i2i.iTs_i2i.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.i2i.iTs_i2i.AppTestSupport;
import com.i2i.iTs_i2i.R;
import com.i2i.iTs_i2i.database.DatabaseHandler;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class CobiListTest extends AppTestSupport {

    /**
     * The list arrives from background work. Waiting for the adapter and then idling once more
     * lets the rows be laid out before the test reads child views.
     */
    private CobiList openFor(String locationId) {
        prefs.setString("Current_LocationID", locationId);
        CobiList cobiList = Robolectric.buildActivity(CobiList.class).setup().get();
        final RecyclerView list = cobiList.findViewById(R.id.recycler_view);
        waitFor("the COBI list", () -> list.getAdapter() != null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return cobiList;
    }

    private static String rowText(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void tickedCobiIsStoredAndChecklistsOpen() throws Exception {
        CobiList cobiList = openFor("11");
        RecyclerView list = cobiList.findViewById(R.id.recycler_view);
        // Location 11 is expected to have exactly two COBI rows.
        assertEquals(2, list.getChildCount());
        assertEquals("CB-11001", rowText(list, 0, R.id.text_cobino));
        assertEquals("12/10/2026", rowText(list, 1, R.id.text_cobidate));

        // Only the second row is ticked, so Next should store a one-element array for that COBI.
        list.getChildAt(1).performClick();
        cobiList.findViewById(R.id.btn_next).performClick();

        JSONArray chosen = new JSONArray(prefs.getString("INVOICE_COBI_JSON"));
        assertEquals(1, chosen.length());
        assertEquals("9002", chosen.getJSONObject(0).getString("COBI_ID"));
        assertEquals("CB-11002", chosen.getJSONObject(0).getString("COBI_NO"));
        // The value is compared as a string, so its exact formatting, two decimals here, must be
        // kept.
        assertEquals("830.50", chosen.getJSONObject(0).getString("COBI_Value"));
        assertEquals(SelectChecklist.class.getName(), shadowOf(cobiList).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noneTickedWarnsAndATapAgainUnticks() {
        CobiList cobiList = openFor("11");
        RecyclerView list = cobiList.findViewById(R.id.recycler_view);
        // Two taps on the same row tick it and then untick it, leaving nothing chosen.
        list.getChildAt(0).performClick();
        list.getChildAt(0).performClick();
        cobiList.findViewById(R.id.btn_next).performClick();

        // The trailing space is part of the expected toast text.
        assertEquals("No COBI Selected ", latestToast());
        // Nothing is written when no row is ticked, and an unset preference reads as "".
        assertEquals("", prefs.getString("INVOICE_COBI_JSON"));
        assertNull(shadowOf(cobiList).getNextStartedActivity());
    }

    @Test
    public void submittedCobiShowsSorry() {
        // This invoice's COBI number and id match row 0 of location 12, marking that row as
        // submitted before the screen opens.
        new DatabaseHandler(app).InsertInvoices("1", "12", "data", "7", "date", "sign", "client", "", "sign", "so", "",
                "5", "1", "guid-1", "device", "CB-12001", "9003");
        CobiList cobiList = openFor("12");
        RecyclerView list = cobiList.findViewById(R.id.recycler_view);
        list.getChildAt(0).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's content holds one layout whose first two children are the title and message
        // text views.
        ViewGroup content = (ViewGroup) dialog.findViewById(android.R.id.content);
        ViewGroup layout = (ViewGroup) content.getChildAt(0);
        assertEquals("Sorry!", ((TextView) layout.getChildAt(0)).getText().toString());
        assertEquals("The Invoice Already Submitted for this COBI.No:CB-12001", ((TextView) layout.getChildAt(1)).getText().toString());
        // The submitted row refuses the tap: its selected flag stays the text "false".
        assertEquals("false", rowText(list, 0, R.id.text_cobiselected));
    }

    @Test
    public void aReusedRowShowsItsOwnMark() {
        // COBI 9001 of location 11 is already invoiced, so row 0 starts with the submitted mark.
        new DatabaseHandler(app).InsertInvoices("1", "11", "data", "7", "date", "sign", "client", "", "sign", "so", "",
                "5", "1", "guid-1", "device", "CB-11001", "9001");
        RecyclerView list = openFor("11").findViewById(R.id.recycler_view);
        RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(0));
        ImageView tick = holder.itemView.findViewById(R.id.imageview_tick);
        assertEquals(R.drawable.image_submittedalread, shadowOf(tick.getDrawable()).getCreatedFromResId());

        // Row 1 is ticked, then row 0's holder is bound to position 1, as RecyclerView does when
        // it reuses a view. The image must switch to the selected mark rather than keep the
        // submitted one.
        list.getChildAt(1).performClick();
        // getAdapter returns a wildcard type, hence the unchecked cast.
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        adapter.onBindViewHolder(holder, 1);
        assertEquals(R.drawable.image_selected, shadowOf(tick.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void offlineAsksForTheNetwork() {
        // With no active network the device reads as offline, so the screen warns at once.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        prefs.setString("Current_LocationID", "11");
        CobiList cobiList = Robolectric.buildActivity(CobiList.class).setup().get();
        assertEquals("No Internet Connection\n Please Check Network Settings", latestToast());
        // With no list loaded, Next still answers with the no-selection warning.
        cobiList.findViewById(R.id.btn_next).performClick();
        assertEquals("No COBI Selected ", latestToast());
    }
}
