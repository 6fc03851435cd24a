/*
 * Builds one list row per question map. It fills the question text, id and default score, then
 * adds one radio button for each entry of the row's JSON scores array. Each call to getView
 * inflates a new row, so radio buttons from one question never appear in another row. getItem
 * returns null and getItemId returns 0, so positions are the only handle on rows.
 */
package com.i2i.iTs_i2i.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.i2i.iTs_i2i.R;
import com.i2i.iTs_i2i.activity.QuestionActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class ListViewAdapter_Questions extends BaseAdapter {


	// Declare Variables

	Context context;
	LayoutInflater inflater;
	ArrayList<HashMap<String,String>> data;
	/**
	 * Map of the row currently being built; replaced on every getView call.
	 */
	HashMap<String, String> resultp = new HashMap<>();

	public ListViewAdapter_Questions(Context context,
								  ArrayList<HashMap<String,String>> arraylist) {
		this.context = context;
		data = arraylist;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// Declare Variables
		TextView tv_question;
		TextView tv_questionid;
		TextView tv_defaultid;
		// convertView is ignored: a fresh row is inflated each time, so its RadioGroup starts
		// empty before buttons are added.
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View itemView = inflater.inflate(
				R.layout.question_table, parent, false);

		resultp = data.get(position);

		tv_question = (TextView) itemView
				.findViewById(R.id.question);
		tv_questionid = (TextView) itemView
				.findViewById(R.id.questionid);
		tv_defaultid = (TextView) itemView
				.findViewById(R.id.defaultscore);
		RadioGroup radioGroup_scores = (RadioGroup) itemView
				.findViewById(R.id.radiogroup_scores);
		tv_question.setText(resultp.get(QuestionActivity.QuestionName));
		tv_questionid.setText(resultp.get(QuestionActivity.QuestionID));
		tv_defaultid.setText(resultp.get(QuestionActivity.DefaultScore));
		// Expected to be a JSON array of objects, each holding JS_ScoreId and JS_ScoreDesc.
		String string_scores = resultp.get(QuestionActivity.Scores);
		try {
			JSONArray jsonArray_scores = new JSONArray(string_scores);
			RadioButton[] rb  = new RadioButton[jsonArray_scores.length()];
			for(int k=0;k<jsonArray_scores.length();k++)
			{
				String scoreid = jsonArray_scores.getJSONObject(k).getString("JS_ScoreId");

				String ScoreDesc = jsonArray_scores.getJSONObject(k).getString("JS_ScoreDesc");
				rb[k]  = new RadioButton(context);
				rb[k].setBackgroundResource(R.drawable.radiobuttonbg);
				rb[k].setTextColor(Color.BLACK);
				rb[k].setText(ScoreDesc);
				rb[k].setGravity(Gravity.CENTER);
				// A transparent button drawable hides the radio circle, leaving the background
				// drawable to show the checked state.
				rb[k].setButtonDrawable(android.R.color.transparent);
				int int_scoreid =Integer.parseInt(scoreid);
				// The button id is the score id, so the group's checked id equals the chosen
				// score; for example, {"JS_ScoreId":"4"} gives a button with id 4. A non-numeric
				// id throws NumberFormatException, which the JSON catch does not handle.
				rb[k].setId(int_scoreid);
				// Zero width with weight 1 shares the group's width equally; three scores each get
				// a third.
				RadioGroup.LayoutParams params = new RadioGroup.LayoutParams( 0, LinearLayout.LayoutParams.WRAP_CONTENT );
				params.weight = 1.0f;
				params.gravity = Gravity.CENTER_VERTICAL;
				params.setMargins(5,5,5,5);
				radioGroup_scores.addView(rb[k],params);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return itemView;
	}
}
