/*
 * After sync(), with location 11 chosen in prefs, SelectChecklist lists the two inspections for
 * that location. Tapping the first stores the checklist ID, checklist name and inspection ID in
 * prefs and opens QuestionActivity. These are the same keys QuestionActivityTest.openForm writes
 * by hand.
 */
package com.i2i.iTs_i2i.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.i2i.iTs_i2i.AppTestSupport;
import com.i2i.iTs_i2i.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SelectChecklistTest extends AppTestSupport {

    @Test
    public void locationsInspectionsListedAndATapOpensTheForm() {
        sync();
        prefs.setString("SP_LocationID", "11");
        SelectChecklist selectChecklist = Robolectric.buildActivity(SelectChecklist.class).setup().get();
        ListView list = selectChecklist.findViewById(R.id.listview_checklist);

        assertEquals(2, list.getAdapter().getCount());
        // Row 1 is the second inspection, which shows that the list follows the stored order.
        assertEquals("Work Surfaces", ((TextView) list.getChildAt(1).findViewById(R.id.txt_inspection_title)).getText().toString());

        // Position 0 is "Food Storage", which is checklist 51 under inspection 5.
        shadowOf(list).performItemClick(0);
        assertEquals("51", prefs.getString("SP_ChecklistId"));
        assertEquals("Food Storage", prefs.getString("SP_ChecklistName"));
        assertEquals("5", prefs.getString("SP_InspectionID"));
        assertEquals(QuestionActivity.class.getName(), shadowOf(selectChecklist).getNextStartedActivity().getComponent().getClassName());
    }
}
