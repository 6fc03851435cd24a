/*
 * Checks CheckLocation: the order and grouping of rows after a sync, what a tap on a row stores
 * and opens, the alarm it schedules, and where its two buttons lead.
 */
package com.i2i.iTs_i2i.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.i2i.iTs_i2i.AppTestSupport;
import com.i2i.iTs_i2i.R;
import com.i2i.iTs_i2i.database.AlarmReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;

public class CheckLocationTest extends AppTestSupport {

    /**
     * Reads and removes the next intent the activity started; it fails with a NullPointerException
     * if nothing was started.
     */
    private static String startedClass(CheckLocation activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void companiesShowOnceAboveTheirLocationsAndATapOpensCobiList() {
        // sync fills the database; without it the list would be empty.
        sync();
        CheckLocation checkLocation = Robolectric.buildActivity(CheckLocation.class).setup().get();
        RecyclerView list = checkLocation.findViewById(R.id.recyclerview_location);

        List<String> shown = new ArrayList<>();
        // Only child views currently laid out are visited, so the expected list assumes every row
        // fits on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView company = list.getChildAt(i).findViewById(R.id.text_company);
            // A company label is recorded only where it is visible, i.e. on the first row of each
            // company.
            if (company.getVisibility() == View.VISIBLE) {
                shown.add(company.getText().toString());
            }
            shown.add("  " + ((TextView) list.getChildAt(i).findViewById(R.id.text_location)).getText());
        }
        assertEquals(List.of("Harbour Foods", "  Central Kitchen", "  Dock Store", "Metro Malls", "  Mall East Wing"), shown);

        // Row 1 is the second location of the first company, so the tap is expected to store
        // company 1 and location 12.
        list.getChildAt(1).performClick();
        assertEquals("1", prefs.getString("SP_CompanyID"));
        assertEquals("12", prefs.getString("SP_LocationID"));
        assertEquals("12", prefs.getString("Current_LocationID"));
        assertEquals(CobiList.class.getName(), startedClass(checkLocation));
    }

    @Test
    public void schedulesTheUploadAndLeadsOn() {
        // No sync is needed here, since the alarm and the buttons do not depend on the list data.
        CheckLocation checkLocation = Robolectric.buildActivity(CheckLocation.class).setup().get();

        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // alarm.operation is the scheduled PendingIntent; its saved intent shows which receiver it
        // targets.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(CheckLocation.UPLOAD_INTERVAL, alarm.getIntervalMs());
        assertEquals(AlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        checkLocation.findViewById(R.id.button_pending).performClick();
        assertEquals(PendingActivity.class.getName(), startedClass(checkLocation));
        // startedClass removes each intent, so this check sees only the start from the second
        // button.
        checkLocation.findViewById(R.id.button_clientlist).performClick();
        assertEquals(LocationList.class.getName(), startedClass(checkLocation));
    }
}
