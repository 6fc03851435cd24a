/*
 * Builds one question map with the keys QuestionActivity uses and asks ListViewAdapter_Questions
 * for its row. Scores is a JSON array of score ID and description pairs. The row shows the
 * question ID and one RadioButton per score whose view ID is the score ID, so a RadioGroup's
 * checked ID is the score ID itself.
 */
package com.i2i.iTs_i2i.adapters;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.i2i.iTs_i2i.AppTestSupport;
import com.i2i.iTs_i2i.R;
import com.i2i.iTs_i2i.activity.QuestionActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.HashMap;

public class ListViewAdapter_QuestionsTest extends AppTestSupport {

    @Test
    public void oneRadioButtonPerScoreWithTheScoreIdAsItsId() {
        HashMap<String, String> question = new HashMap<>();
        question.put(QuestionActivity.QuestionName, "Are fridge temperatures logged twice a day?");
        question.put(QuestionActivity.QuestionID, "502");
        question.put(QuestionActivity.DefaultScore, "1");
        question.put(QuestionActivity.Scores, "[{\"JS_ScoreId\":\"1\",\"JS_ScoreDesc\":\"Good\"},{\"JS_ScoreId\":\"3\",\"JS_ScoreDesc\":\"Poor\"}]");
        ArrayList<HashMap<String, String>> questions = new ArrayList<>();
        questions.add(question);

        // A null convertView makes the adapter inflate a new row. The LinearLayout serves only as
        // the parent for layout parameters.
        View row = new ListViewAdapter_Questions(app, questions).getView(0, null, new LinearLayout(app));

        assertEquals("502", ((TextView) row.findViewById(R.id.questionid)).getText().toString());
        RadioGroup scores = row.findViewById(R.id.radiogroup_scores);
        assertEquals(2, scores.getChildCount());
        // The IDs are 1 and 3, not positions 0 and 1, so gaps in score IDs carry through to the
        // buttons.
        assertEquals(1, scores.getChildAt(0).getId());
        assertEquals(3, scores.getChildAt(1).getId());
        assertEquals("Poor", ((RadioButton) scores.getChildAt(1)).getText().toString());
    }
}
