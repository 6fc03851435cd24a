/*
 * Checks the pending-invoices list. The tests insert invoices and images straight through
 * DatabaseHandler, after sync() has stored the company and location names that the rows resolve,
 * and then read the RecyclerView rows back. The screen replaces its adapter on a timer, and the
 * tests detect this by a new adapter instance. They also check that a refresh keeps the scrolled
 * position and that the refreshes stop once the activity is destroyed.
 */
package com.i2i.iTs_i2i.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.i2i.iTs_i2i.AppTestSupport;
import com.i2i.iTs_i2i.R;
import com.i2i.iTs_i2i.database.DatabaseHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class PendingActivityTest extends AppTestSupport {

    /**
     * getChildAt indexes rows that are laid out now, so only visible rows can be read this way.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void storedInvoicesShowWithTheirImageCountsAndRefresh() {
        // Without sync() the IDs 1 and 11 would have no company or location names to show.
        sync();
        DatabaseHandler db = new DatabaseHandler(app);
        // The invoice GUID, company and location passed here are the same ones the two image rows
        // below carry. That match is how the row's image count comes to "2".
        db.InsertInvoices("1", "11", "data", "7", "date", "sign", "client", "", "sign", "so", "", "5", "1",
                "guid-p1", "device", "CB-11002", "9002");
        db.InsertImages("photo-1", "base64-of-the-first-photo", "image-1", "guid-p1", "1", "11");
        db.InsertImages("photo-2", "base64-of-the-second-photo", "image-2", "guid-p1", "1", "11");

        PendingActivity pending = Robolectric.buildActivity(PendingActivity.class).setup().get();
        final RecyclerView list = pending.findViewById(R.id.recycler_view);
        assertEquals("Harbour Foods", text(list, 0, R.id.textview_companyname));
        assertEquals("Central Kitchen", text(list, 0, R.id.textview_locationname));
        assertEquals("CB-11002", text(list, 0, R.id.textview_cobino));
        assertEquals("2", text(list, 0, R.id.textview_imagecount));

        // This invoice is inserted after the screen is built, so it can appear only through a
        // refresh. It has no images, so its count shows "0".
        db.InsertInvoices("2", "21", "data", "7", "date", "sign", "client", "", "sign", "so", "", "6", "1",
                "guid-p2", "device", "CB-21001", "9004");
        waitFor("the 2 s refresh", () -> list.getChildCount() == 2);
        assertEquals("Mall East Wing", text(list, 1, R.id.textview_locationname));
        assertEquals("0", text(list, 1, R.id.textview_imagecount));
    }

    @Test
    public void refreshKeepsTheScrolledPlaceAndStopsWithTheScreen() throws Exception {
        sync();
        DatabaseHandler db = new DatabaseHandler(app);
        // Thirty rows give the list room to scroll past its first screen.
        for (int i = 0; i < 30; i++) {
            db.InsertInvoices("1", "11", "data", "7", "date", "sign", "client", "", "sign", "so", "", "5", "1",
                    "guid-s" + i, "device", "CB-" + i, "" + i);
        }
        ActivityController<PendingActivity> controller = Robolectric.buildActivity(PendingActivity.class).setup();
        final RecyclerView list = controller.get().findViewById(R.id.recycler_view);
        list.scrollToPosition(20);
        // Idling the main looper applies the scroll and the layout before the position is read.
        shadowOf(Looper.getMainLooper()).idle();
        final int first = ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
        assertTrue(first > 0);
        final RecyclerView.Adapter<?> before = list.getAdapter();
        // Each refresh installs a new adapter, so a changed instance means a refresh has happened.
        waitFor("the 2 s refresh", () -> list.getAdapter() != before);
        shadowOf(Looper.getMainLooper()).idle();
        // The first visible row after the swap must match the one before it, so the refresh
        // restores the scroll position.
        assertEquals(first, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());

        // After destroy, the 100 ms sleep and the idle let any refresh already under way land
        // before the baseline adapter is taken.
        controller.pause().stop().destroy();
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.Adapter<?> last = list.getAdapter();
        // The sleep outlasts the 2 s period. An unchanged adapter instance therefore shows the
        // timer stopped with the screen.
        Thread.sleep(2500);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(last, list.getAdapter());
    }
}
