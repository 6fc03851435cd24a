package com.i2i.iTs_i2i.activity;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.i2i.iTs_i2i.AppTestSupport;
import com.i2i.iTs_i2i.R;
import com.i2i.iTs_i2i.database.DatabaseHandler;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PendingActivityTest extends AppTestSupport {

    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void storedInvoicesShowWithTheirImageCountsAndRefresh() {
        sync();
        DatabaseHandler db = new DatabaseHandler(app);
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

        db.InsertInvoices("2", "21", "data", "7", "date", "sign", "client", "", "sign", "so", "", "6", "1",
                "guid-p2", "device", "CB-21001", "9004");
        waitFor("the 2 s refresh", () -> list.getChildCount() == 2);
        assertEquals("Mall East Wing", text(list, 1, R.id.textview_locationname));
        assertEquals("0", text(list, 1, R.id.textview_imagecount));
    }
}
