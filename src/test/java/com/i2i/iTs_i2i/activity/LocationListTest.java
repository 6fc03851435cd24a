/*
 * Checks LocationList after a sync: the Mapped count, each row's company label, location name and
 * geofence marker, and that the floating button opens CheckLocation.
 */
package com.i2i.iTs_i2i.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.i2i.iTs_i2i.AppTestSupport;
import com.i2i.iTs_i2i.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

public class LocationListTest extends AppTestSupport {

    @Test
    public void clientsListedUnderTheirCompaniesWithTheMappedCount() {
        sync();
        final LocationList locationList = Robolectric.buildActivity(LocationList.class).setup().get();
        final TextView count = locationList.findViewById(R.id.textview_count);
        // The count text is filled once the client list loads in the background; an empty text
        // means it has not arrived yet.
        waitFor("the client list", () -> count.getText().length() > 0);

        // Two of the three locations of user 7 have a geofence id.
        assertEquals("Mapped\n2/3", count.getText().toString());
        RecyclerView list = locationList.findViewById(R.id.recyclerview_client);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView company = row.findViewById(R.id.text_company);
            // Each row is rendered as "company / location" when the label is visible, plus "
            // (mapped)" when its geofence icon shows. One string therefore checks grouping and
            // marker together.
            shown.add((company.getVisibility() == View.VISIBLE ? company.getText() + " / " : "")
                    + ((TextView) row.findViewById(R.id.text_location)).getText()
                    + (row.findViewById(R.id.imageview_geofence).getVisibility() == View.VISIBLE ? " (mapped)" : ""));
        }
        assertEquals(List.of("Harbour Foods / Central Kitchen (mapped)", "Dock Store", "Metro Malls / Mall East Wing (mapped)"), shown);

        // The floating button leads back to CheckLocation.
        locationList.findViewById(R.id.fab).performClick();
        assertEquals(CheckLocation.class.getName(), shadowOf(locationList).getNextStartedActivity().getComponent().getClassName());
    }
}
