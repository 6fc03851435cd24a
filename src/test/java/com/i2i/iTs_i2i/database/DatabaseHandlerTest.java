/*
 * Checks DatabaseHandler queries against the tables that sync() fills. Inserts into the device
 * location, feedback and remarks tables must succeed, and the Check and Get lookups filter by
 * company, location and checklist. Calling onUpgrade from 3 to 4 must keep existing rows. A second
 * test updates one score and reads back the scores of question 501.
 */
package com.i2i.iTs_i2i.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.i2i.iTs_i2i.AppTestSupport;
import com.i2i.iTs_i2i.GetSet.GetSet;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class DatabaseHandlerTest extends AppTestSupport {

    @Test
    public void everyTableTheQueriesNameIsThereAndAnUpgradeKeepsTheRows() {
        sync();
        DatabaseHandler db = new DatabaseHandler(app);

        // A result other than -1 shows the row went in, which means its table exists.
        assertNotEquals(-1, db.InsertDeviceLocation("51", "D1", "Cold room", "11"));
        assertEquals(1, db.CheckDeviceLocation());
        assertNotEquals(-1, db.InsertFeedback("7", "1", "11", "51", "D1", "data", "guid-f1", "17:12:2026"));
        assertEquals(1, db.CheckFeedbackdata());
        assertEquals(1, db.CheckCategory("1", "11", "51"));
        // Location 12 has no category for checklist 51, so the same query gives 0.
        assertEquals(0, db.CheckCategory("1", "12", "51"));
        assertNotEquals(-1, db.InsertRemarks("501", "R1", "Lid missing", "", ""));
        assertEquals(1, db.CheckRemarks("501"));
        // Central Kitchen has questions 501 and 502 in Food Storage; Dock Store only 501.
        assertEquals(2, db.CheckQuestion("1", "11", "51"));
        assertEquals(1, db.CheckQuestion("1", "12", "51"));
        assertEquals("Food Storage", db.GetCategoryName("1", "51", "5"));
        // An unknown checklist gives "" and not null.
        assertEquals("", db.GetCategoryName("1", "99", "5"));

        // onUpgrade runs on the live database, and the company and remark counts must survive it.
        db.onUpgrade(db.getWritableDatabase(), 3, 4);
        assertEquals(2, db.GetCompanyCount());
        assertEquals(1, db.CheckRemarks("501"));
    }

    @Test
    public void updatingOneScoreLeavesTheOthersOfItsChecklist() {
        sync();
        DatabaseHandler db = new DatabaseHandler(app);
        // Only score 2's description changes. Scores 1 and 3 of the same checklist must be left as
        // they were.
        db.UpdateScores("1", "2", "Fair", "Fair, logged", "5", "2026-01-05 10:01:00.000", "2026-03-01 11:01:00.000");

        List<String> scores = new ArrayList<>();
        for (GetSet score : db.GetScores("501")) {
            scores.add(score.getScoreID() + " " + score.getScoreDesc());
        }
        // The list comes back in score ID order with only the second entry changed.
        assertEquals(List.of("1 Good", "2 Fair, logged", "3 Poor"), scores);
    }
}
