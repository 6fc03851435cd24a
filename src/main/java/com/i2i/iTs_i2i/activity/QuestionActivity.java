package com.i2i.iTs_i2i.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.i2i.iTs_i2i.GetSet.GetSet;
import com.i2i.iTs_i2i.R;
import com.i2i.iTs_i2i.adapters.ListViewAdapter_Questions;
import com.i2i.iTs_i2i.database.DatabaseHandler;
import com.i2i.iTs_i2i.preferences.Preferences;
import com.i2i.iTs_i2i.scan.ScanCOBI;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;

public class QuestionActivity extends AppCompatActivity
{
	public static String QuestionID = "questionid";
	public static String QuestionName = "questionname";
	
	public static String Scores = "scores";
	public static String DefaultScore = "defaultscoreid";
	public static String ScoreID = "scoreid";
	public static String ScoreName = "scorename";
	
	Button button_submit;
	
	DatabaseHandler db = new DatabaseHandler(this);
	public Preferences prefs;
	
	EditText edittext_clientname, edittext_soname, edittext_datetime;
	ImageButton imagebutton_clientsign, imagebutton_sosign;
	TextView textView_categoryname, textView_title;
	String string_companyid = "", string_companyname = "", string_locationid = "";
	String string_locationname = "", string_categoryname = "";
	String string_categoryid = "", string_inspectionid = "";

	ListView listview_question;
	ListViewAdapter_Questions adapter_list;

	TableLayout question_table, cobi_table;
	TableRow question_row, cobi_row;
	int image_question_position = 0, question_position = 0;

	List<GetSet> getset_questions;
	/**
	 * strImagePath is the absolute path of the temp.jpg that the camera writes. selectImage sets
	 * it and the REQUEST_CAMERA branch reads it back. string_image_position_temp is the index,
	 * kept as text, of the COBI row waiting for an image; it is parsed with Integer.parseInt
	 * wherever it is used, so it must always hold a plain number.
	 */
	String strImagePath = "", string_image_position_temp = "0";

	TextView list_temp_tv_imagebase64;

	/**
	 * These request codes tell onActivityResult which of the started activities is returning a
	 * result.
	 */
	public static final int REQUEST_CAMERA = 5555, SELECT_FILE = 2222;
	public static final int SIGNATURE_ACTIVITY = 1;

	private ProgressDialog pDialog;
	
	ArrayList<HashMap<String, String>> arraylist_checklist = new ArrayList<HashMap<String, String>>();
	ArrayList<HashMap<String, String>> arraylist_scores = new ArrayList<HashMap<String, String>>();
	TextView textview_totalcobino;
	String string_feedbackdate = "",string_displaycobino = "";
	String final_str_image_name = "";
	String string_year = "", string_month = "", string_day = "";
	String string_minutes = "", string_hour = "", string_sec = "",string_millisec = "";
	int int_year = 0, int_month = 0, int_day = 0, int_hour = 0, int_min = 0, int_sec = 0,int_millisec = 0;
	String string_cobino = "", string_userid = "", string_final_feedbackdate = "";
	String string_clientname = "", string_clientsign = "", string_soname = "", string_sosign = "", string_frombarcode = "", string_deviceid = "";
	Boolean boolean_isImageCaptured = false ;
	String string_temp_imagename = "";
	String string_invoicecobino = "", string_invoicecobiid = "";
	String string_firstname = "";
	/**
	 * Parsed in onCreate from the INVOICE_COBI_JSON preference. Its length gives the number of
	 * COBI rows and is the loop bound for validation, submission and image placement.
	 */
	JSONArray json_cobi_list;
	String string_cobi_json = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question);

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// Relaxing the thread policy lets this activity read files and run database work on the UI
		// thread without StrictMode flagging it, since submitquestions and onActivityResult do
		// that work inline.
		if (android.os.Build.VERSION.SDK_INT > 9)
		{
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}
		
		string_image_position_temp = "0";
		prefs = new Preferences(getApplicationContext());
		// Clears any COBI code left over from an earlier screen, so onResume starts with an empty
		// code.
		prefs.setString("id_cobicode", "");
		string_userid = prefs.getString("id_user");
		string_companyid = prefs.getString("SP_CompanyID");
		string_companyname = prefs.getString("SP_CompanyName");
		
		string_locationid = prefs.getString("SP_LocationID");
		string_locationname = prefs.getString("SP_LocationName");
		string_categoryname = prefs.getString("SP_ChecklistName");
		string_categoryid = prefs.getString("SP_ChecklistId");
		string_inspectionid = prefs.getString("SP_InspectionID");
		string_firstname = prefs.getString("userf_name");
		// Fixed at "1" and passed unchanged to InsertInvoices as the barcode flag.
		string_frombarcode = "1";
		string_invoicecobino = prefs.getString("INVOICE_COBINO");
		string_invoicecobiid = prefs.getString("INVOICE_COBIID");
		string_cobi_json = prefs.getString("INVOICE_COBI_JSON");

		// If the preference is empty or is not a JSON array, a JSONException is printed and
		// json_cobi_list keeps its null default.
		try {
			json_cobi_list = new JSONArray(string_cobi_json);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		question_table = (TableLayout) findViewById(R.id.my_table);
		cobi_table = (TableLayout) findViewById(R.id.cobi_table);
		
		textView_categoryname = (TextView) findViewById(R.id.textview_listviewheader);
		textView_title = (TextView) findViewById(R.id.tv_title);
		textView_title.setText("iTs-" + string_locationname);
		Log.i("Query", "company:" + string_companyid + " categoryid:" + string_categoryid + " inspectionid:" + string_inspectionid);
		textView_categoryname.setText(string_categoryname);
		arraylist_checklist.clear();
		string_feedbackdate = "";
		
		imagebutton_clientsign = (ImageButton) findViewById(R.id.imgcleintsign);
		edittext_clientname = (EditText) findViewById(R.id.edtclientname);
		imagebutton_sosign = (ImageButton) findViewById(R.id.imgsosign);
		edittext_soname = (EditText) findViewById(R.id.edtsoname);
		edittext_datetime = (EditText) findViewById(R.id.edtdatetime);
		textview_totalcobino = (TextView) findViewById(R.id.textview_cobino);
		button_submit = (Button) findViewById(R.id.btn_next);
		
		edittext_soname.setText(""+string_firstname);
		// Submit Button
		button_submit.setOnClickListener(new View.OnClickListener()
		{
			// Runs the whole check on the UI thread. An image counts as captured when its row's
			// Base64 text is longer than 20 characters, a name counts when it is longer than 2
			// characters, and a signature counts when its Base64 text is longer than 20
			// characters.
			public void onClick(View v)
			{
				// Get data from EditText into a string.
				boolean boolean_invoicecaptured = false;
				//****************** Check the Invoice is Captured or not ***********************//
				for (int j = 0; j < json_cobi_list.length(); j++) {
					
					// The loop stops at the first COBI row with no image. With an empty
					// json_cobi_list the flag stays false, so an empty list is reported as a
					// missing invoice image.
					TableRow t = (TableRow) cobi_table.getChildAt(j);
					TextView temp_tv_imagebase64 = (TextView) t.findViewById(R.id.textview_imagebase64);
					String string_temp_imagedata = temp_tv_imagebase64.getText().toString();
					
					if(string_temp_imagedata.length() > 20 ) {
						boolean_invoicecaptured = true;
					}
					else {
						boolean_invoicecaptured = false;
						break;
					}
				}
				String string_temp_clientname = edittext_clientname.getText().toString();
				String string_temp_soname = edittext_soname.getText().toString();

				// All five conditions must hold before submitting. For example, a 3-letter client
				// name passes the length check but a 2-letter one does not.
				if (boolean_invoicecaptured && string_temp_clientname.length() > 2 && string_temp_soname.length() > 2
						&& string_clientsign.length() > 20 && string_sosign.length() > 20) {
					// The button stays disabled for the rest of the submit. Only the catch in
					// submitquestions turns it back on, so a second tap cannot start a duplicate
					// submit while one is running.
					button_submit.setEnabled(false);
					pDialog = new ProgressDialog(QuestionActivity.this);
					pDialog.setMessage("Please wait...");
					pDialog.setCancelable(false);
					pDialog.show();
					submitquestions();
				}
				else if (!boolean_invoicecaptured) {
					Toast toast = Toast.makeText(getApplicationContext(), "Please Capture the Invoice for Each COBI", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
				else if (string_temp_clientname.length() > 2 && string_clientsign.length() > 20) {
					// This branch is reached only when the images are present and the client data
					// is complete, so the failing part must be the SO name or signature.
					if (string_temp_soname.length() <= 2 || string_sosign.length() <= 20) {
						Toast toast = Toast.makeText(getApplicationContext(), "Please Confirm SO Name and Signature has Data", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				}
				else {
					Toast toast = Toast.makeText(getApplicationContext(), "Please Confirm Client Name and Signature has Data", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}

			}
		});
		
		// Client signature
		imagebutton_clientsign.setOnClickListener(new View.OnClickListener() {

			// Resetting flag_cobi to 0 makes onResume skip its COBI handling when the signature
			// screen returns. The "Key" extra tells GetSignatureActivity which signature is being
			// taken.
			public void onClick(View v) {
				flag_cobi = 0;
				Intent objIntent = new Intent(QuestionActivity.this, GetSignatureActivity.class);
				objIntent.putExtra("Key", "Audit");
				startActivityForResult(objIntent, SIGNATURE_ACTIVITY);
				
			}
		});
		
		// SO signature
		imagebutton_sosign.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				flag_cobi = 0;
				Intent objIntent = new Intent(QuestionActivity.this, GetSignatureActivity.class);
				objIntent.putExtra("Key", "Client");
				startActivityForResult(objIntent, SIGNATURE_ACTIVITY);
			}
		});

		// Feedback date and time stamp
		Calendar now = Calendar.getInstance();
		int_year = now.get(Calendar.YEAR);
		int_month = now.get(Calendar.MONTH) + 1; // Note: zero based!
		int_day = now.get(Calendar.DAY_OF_MONTH);
		int_hour = now.get(Calendar.HOUR_OF_DAY);
		int_min = now.get(Calendar.MINUTE);
		int_sec = now.get(Calendar.SECOND);
		int_millisec = now.get(Calendar.MILLISECOND);

		string_year = "" + int_year;
		string_month = "" + int_month;
		string_day = "" + int_day;
		string_hour = "" + int_hour;
		string_minutes = "" + int_min;
		string_sec = "" + int_sec;
		string_millisec = "" + int_millisec;

		// Each part shorter than two digits gets a leading zero. For example, month 3 becomes "03"
		// and hour 9 becomes "09". Milliseconds are padded only to two digits, so 5 becomes "05"
		// while 45 and 345 stay as they are.
		if (int_month < 10) {
			string_month = "0" + int_month;
		}
		if (int_day < 10) {
			string_day = "0" + int_day;
		}
		if (int_hour < 10) {
			string_hour = "0" + int_hour;
		}
		if (int_min < 10) {
			string_minutes = "0" + int_min;
		}
		if (int_sec < 10) {
			string_sec = "0" + int_sec;
		}
		if (int_millisec < 10) {
			string_millisec = "0" + int_millisec;
		}
		// string_feedbackdate is month/day/year and goes into every question record.
		// string_final_feedbackdate is day:month:year hour:minute:second:millisecond; it is shown
		// in the date field and stored with each invoice.
		string_feedbackdate = string_month + "/" + string_day + "/" + string_year;
		string_final_feedbackdate = string_day + ":" + string_month + ":" + string_year + " " + string_hour+":"+ string_minutes+":" + string_sec+":"+string_millisec;
		
		edittext_datetime.setText(string_final_feedbackdate);

		try {
			// All rows are built inside one try block, so an exception while reading any question
			// or score stops the table at that point. Rows added before the failure stay on
			// screen.
			getset_questions = db.GetQuestionDetails(string_companyid, string_categoryid, string_inspectionid);
			for (question_position = 0; question_position < getset_questions.size(); question_position++) {
				GetSet gl = getset_questions.get(question_position);
				String question_name = gl.getQuestionName();
				String questionid_id = "" + gl.getQuestionID();

				Log.i("Question", "" + question_name + " QuestionId:" + questionid_id);

				// Each question gets its own inflated row. The question ID is written into a
				// TextView of that row, and submitquestions later reads it back from there.
				question_row = (TableRow) LayoutInflater.from(this).inflate(R.layout.question_table, null);
				TextView tv_question = (TextView) question_row.findViewById(R.id.question);
				TextView tv_questionid = (TextView) question_row.findViewById(R.id.questionid);
				RadioGroup rg_answers = (RadioGroup) question_row.findViewById(R.id.radiogroup_scores);

				tv_question.setText(question_name);
				tv_questionid.setText(questionid_id);

				List<GetSet> getset_scores = db.GetScores(questionid_id);

				RadioButton rb[];
				arraylist_scores.clear();
				rb = new RadioButton[getset_scores.size()];

				for (int k = 0; k < getset_scores.size(); k++) {
					GetSet gl_score = getset_scores.get(k);
					String str_temp_score_name = gl_score.getScoreDesc();
					String str_temp_score_id = "" + gl_score.getScoreID();

					rb[k] = new RadioButton(this);
					rb[k].setBackgroundResource(R.drawable.radiobuttonbg);
					rb[k].setTextColor(Color.WHITE);
					rb[k].setText(str_temp_score_name);
					rb[k].setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
					rb[k].setButtonDrawable(android.R.color.transparent);

					// The score ID becomes the radio button's view ID. getCheckedRadioButtonId
					// therefore returns the score ID directly at submit time. A score ID that is
					// not numeric throws here and ends table building.
					int int_scoreid = Integer.parseInt(str_temp_score_id);
					rb[k].setId(int_scoreid);
					
					// Checking the first button makes the first score the default answer, so every
					// question has a selection unless the group has no scores.
					rb[0].setChecked(true);
					if (k == 2)
					{
						rg_answers.setOrientation(LinearLayout.VERTICAL);
					}
					rg_answers.setOrientation(LinearLayout.HORIZONTAL);
					// A width of 0 with weight 1 makes the score buttons share the row width
					// equally. For example, three scores each take a third of the width, at a
					// fixed height of 82 pixels.
					RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(0, 82);
					params.weight = 1.0f;
					params.gravity = Gravity.CENTER_VERTICAL;
					params.setMargins(2, 2, 2, 2);

					rg_answers.addView(rb[k], params);
				}

				question_table.addView(question_row);
				
					question_table.getChildAt(question_position);
					// The listener only logs the chosen score. The answer itself is read from the
					// RadioGroup at submit time.
					rg_answers.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
					{
					    @Override
					    public void onCheckedChanged(RadioGroup group, int checkedId)
					    {
					        int childCount = group.getChildCount();
					        for (int x = 0; x < childCount; x++)
					        {
					            RadioButton btn = (RadioButton) group.getChildAt(x);
					            if (btn.getId() == checkedId)
					            {
					                System.out.println(btn.getText().toString());
					                Log.i("", btn.getText().toString() + " ID:" + btn.getId());
					            }
					        }
					    }
					});
			}
		}

		catch (Exception e) {
			e.printStackTrace();
		}
		
		
		try{
			// Every JSON object must contain COBI_NO, COBI_ID, COBI_Value and COBI_Selected.
			// getString throws a JSONException for a missing key, which ends row building at that
			// entry.
			for (int j = 0; j < json_cobi_list.length(); j++) {
				String string_temp_cobino = json_cobi_list.getJSONObject(j).getString("COBI_NO");
				String string_temp_cobiid = json_cobi_list.getJSONObject(j).getString("COBI_ID");
				String string_temp_cobivalue = json_cobi_list.getJSONObject(j).getString("COBI_Value");
				// The value is discarded. Reading it only makes a missing COBI_Selected key fail
				// here.
				json_cobi_list.getJSONObject(j).getString("COBI_Selected");
				
				cobi_row = (TableRow) LayoutInflater.from(this).inflate(R.layout.cobi_table, null);
				TextView tv_cobino = (TextView) cobi_row.findViewById(R.id.tv_cobi_no);
				tv_cobino.setText(string_temp_cobino);
				
				TextView tv_cobiid = (TextView) cobi_row.findViewById(R.id.tv_cobi_id);
				tv_cobiid.setText(string_temp_cobiid);
				
				TextView tv_cobivalue = (TextView) cobi_row.findViewById(R.id.tv_cobi_value);
				tv_cobivalue.setText(string_temp_cobivalue);
				
				TextView textview_image_position = (TextView) cobi_row.findViewById(R.id.textview_imageposition);
				TextView tv_image_base64 = (TextView) cobi_row.findViewById(R.id.textview_imagebase64);
				EditText edt_notes = (EditText) cobi_row.findViewById(R.id.edtNotes);
				
				ImageView imageView_camera = (ImageView) cobi_row.findViewById(R.id.btnPhoto);
				
				cobi_table.addView(cobi_row);
				// Rows are added in array order, so child j is the row just inflated. The final
				// reference lets the click handler find the row's current index.
				final View cobi_row_add = cobi_table.getChildAt(j);
				
				imageView_camera.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						
						image_question_position = question_position;
						// The row's position in cobi_table is saved as text so that the camera
						// result can be attached to this row.
						int pos = cobi_table.indexOfChild(cobi_row_add);
						string_image_position_temp = ""+pos;
						
						Log.i("Current Image Position", ""+string_image_position_temp);
						selectImage();

					}
				});
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		
		
	}
	
	// Launch the camera to capture an invoice image
	public void selectImage() {
		// Both branches have the camera write to the same temp.jpg under the external storage
		// directory and record its path in strImagePath. Each capture overwrites the previous
		// file, so REQUEST_CAMERA reads the image before the next capture.
		if(Build.VERSION.SDK_INT >= 24){
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			// REQUEST_CAMERA is a integer constant
			String dir = android.os.Environment.getExternalStorageDirectory() + "/iTs_Tenon/Images/";
			File file = new File(dir, "temp.jpg");
			strImagePath = file.getAbsolutePath();
			Log.e("StrImagePath", ""+strImagePath);
			Uri picUri = FileProvider.getUriForFile(this, "com.i2i.iTs_i2i.fileprovider", file);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
			startActivityForResult(intent, REQUEST_CAMERA);
			Bitmap captruedimage = BitmapFactory.decodeFile(strImagePath);
			new BitmapDrawable(captruedimage);
				
		}
		else{
			strImagePath = android.os.Environment.getExternalStorageDirectory()+ "/iTs_Tenon/Images/";
			Log.e("StrImagePath", ""+strImagePath);
			// Open Camera to import Image Using "MediaStore" intent
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			// Before API 24 a plain file URI can be handed to the camera app.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(strImagePath, "temp.jpg")));
			// The camera result is read back from this file
			strImagePath = new File(strImagePath, "temp.jpg").getAbsolutePath();
			startActivityForResult(intent, REQUEST_CAMERA);
			Bitmap captruedimage = BitmapFactory.decodeFile(strImagePath);
			new BitmapDrawable(captruedimage);
				
		}
	}
	
	// **********************************************************************//
			// ****************** SAVE DATA TO LOCAL DB *********************************   //
			// **********************************************************************//

	// *************** Submit questionaire and answers ******************//
		public void submitquestions() {

			// Get data from EditText into a string.
			int categorycheck = 0;
			int check_questionsanswerd = 0;
			try {

				string_soname = edittext_soname.getText().toString();
				string_clientname = edittext_clientname.getText().toString();
				if (categorycheck == 0) {
					if (check_questionsanswerd == 0) {
						
						// One pass per COBI row produces that row's images and one invoice record.
						// Row j of cobi_table is read in step with entry j of json_cobi_list.
						for(int j = 0 ; j < json_cobi_list.length();j++){
							String strFinalData = "";
							// A new GUID for each row links the images inserted below to the
							// invoice inserted at the end of the same pass.
							String string_fbguid = UUID.randomUUID().toString();
							TableRow t = (TableRow) cobi_table.getChildAt(j);
							TextView temp_tv_cobino = (TextView) t.findViewById(R.id.tv_cobi_no);
							string_invoicecobino = temp_tv_cobino.getText().toString().trim();
							
							TextView temp_tv_cobiid = (TextView) t.findViewById(R.id.tv_cobi_id);
							string_invoicecobiid = temp_tv_cobiid.getText().toString().trim();
							
							TextView temp_tv_imagebase64 = (TextView) t.findViewById(R.id.textview_imagebase64);
							EditText et_edittext = (EditText) t.findViewById(R.id.edtNotes);

							String string_imageguid = UUID.randomUUID().toString();
							String string_temp_imagename = "";
							String string_temp_final_imagename = "";
							String string_final_imagebase64 = temp_tv_imagebase64.getText().toString();
							
							String string_remarks = et_edittext.getText().toString();
							// The ampersand is escaped first so the entities added afterwards are
							// not escaped again. For example, "a<b" becomes "a&lt;b"; escaping &
							// after < would turn it into "a&amp;lt;b". The result is safe to place
							// inside the double-quoted feedback attribute below.
							string_remarks = string_remarks.replaceAll("&", "&amp;");
							string_remarks = string_remarks.replaceAll("<", "&lt;");
							string_remarks = string_remarks.replaceAll(">", "&gt;");
							string_remarks = string_remarks.replaceAll("\"", "&quot;");
							string_remarks = string_remarks.replaceAll("'", "&apos;");
						
							// onActivityResult joins several images of one row with '#'. Base64
							// output never contains '#', so splitting recovers each image.
							String[] image_items = string_final_imagebase64.split("#");
							int i = 0;
							for (String image_item : image_items) {
								
								Log.i("ImageItem", "EachImage:" + image_item);
								
								// The timestamp is read again for each image, so images of the
								// same row usually get different names.
								Calendar invoicetime_now = Calendar.getInstance();
								int int_int_year = invoicetime_now.get(Calendar.YEAR);
								int int_int_month = invoicetime_now.get(Calendar.MONTH) + 1; // Note: zero based!
								int int_int_day = invoicetime_now.get(Calendar.DAY_OF_MONTH);
								int int_int_hour = invoicetime_now.get(Calendar.HOUR_OF_DAY);
								int int_int_min = invoicetime_now.get(Calendar.MINUTE);
								int int_int_sec = invoicetime_now.get(Calendar.SECOND);
								int int_int_millisec = invoicetime_now.get(Calendar.MILLISECOND);


								String string_string_year = "" + int_int_year;
								String string_string_month = "" + int_int_month;
								String string_string_day = "" + int_int_day;
								String string_string_hour = "" + int_int_hour;
								String string_string_minutes = "" + int_int_min;
								String string_string_sec = "" + int_int_sec;
								String string_string_millisec = "" + int_int_millisec;

								if (int_int_month < 10) {
									string_string_month = "0" + int_int_month;
								}
								if (int_int_day < 10) {
									string_string_day = "0" + int_int_day;
								}
								if (int_int_hour < 10) {
									string_string_hour = "0" + int_int_hour;
								}
								if (int_int_min < 10) {
									string_string_minutes = "0" + int_int_min;
								}
								if (int_int_sec < 10) {
									string_string_sec = "0" + int_int_sec;
								}
								if (int_int_millisec < 10) {
									string_string_millisec = "0" + int_int_millisec;
								}
								// The name is company, location and a compact timestamp. For
								// example, company "A&B" and location "Main/2" give "AB-Main2-"
								// followed by the digits. removerspclcharacters keeps '-' and
								// strips '.', '#' and '@', which are used as separators below.
								final_str_image_name = string_companyname + "-" + string_locationname + "-" + string_string_year + string_string_month + string_string_day + string_string_hour + string_string_minutes + string_string_sec + string_string_millisec;
						
								final_str_image_name = removerspclcharacters(final_str_image_name);
								// Pieces of 20 characters or fewer, such as an empty row text, are
								// skipped and neither stored nor named.
								if (image_item.length() > 20)
								{
									string_imageguid = UUID.randomUUID().toString();
									string_temp_imagename = final_str_image_name + "_" + string_invoicecobino;
									
									string_temp_imagename = removerspclcharacters(string_temp_imagename);
									// Each stored image adds "name.png@basename#" to the list. The
									// same list goes into the Image attribute of every question
									// record of this row.
									string_temp_final_imagename = string_temp_final_imagename + string_temp_imagename + ".png" + "@" + final_str_image_name + "#";
									db.InsertImages(string_temp_imagename, image_item, string_imageguid, string_fbguid, string_companyid, string_locationid);
								}
								i++;
							}
							
							// question_table child k is assumed to be question k. That holds when
							// every question row was built in onCreate.
							for(int k = 0 ; k < getset_questions.size();k++){
								TableRow t_question = (TableRow) question_table.getChildAt(k);
								TextView tv_question = (TextView) t_question.findViewById(R.id.question);
								TextView temp_tv_questionid = (TextView) t_question.findViewById(R.id.questionid);
								RadioGroup temp_tv_scoreid = (RadioGroup) t_question.findViewById(R.id.radiogroup_scores);
								String string_final_questionid = temp_tv_questionid.getText().toString().trim();
								
								// Because view IDs are score IDs, this is the chosen score. It is
								// -1 if no button in the group is checked.
								int selectedId = temp_tv_scoreid.getCheckedRadioButtonId();
								
								// Every question record of this COBI row carries the same remarks,
								// date and image list; only questionid and scoreid differ. Records
								// are joined with ',' before the trailing comma is removed below.
								String strData = "questionid=\"" + string_final_questionid + "\" locationid=\"" + string_locationid + "\" companyid=\"" + string_companyid + "\" scoreid=\"" + selectedId + "\" feedback=\"" + string_remarks + "\" feedbackdate=\"" + string_feedbackdate + "\" inspectionid=\"" + string_inspectionid + "\" categoryid=\"" + string_categoryid + "\" uploadfilename=\"\" groupid=\"\" duedate=\"\" Image=\""+string_temp_final_imagename+"\" ";
								strFinalData = strFinalData + strData + ",";
							}
							// This drops the trailing comma. There must be at least one question:
							// with none, the string is empty and substring(0, -1) throws, and the
							// catch below leaves the form open with a message.
							strFinalData = strFinalData.substring(0, strFinalData.length() - 1);
							
							// The device's ANDROID_ID is stored with each invoice.
							string_deviceid = Settings.Secure.getString(getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
							// One invoice is inserted for each COBI row. Every invoice carries the
							// same names, signatures and feedback date, and the row's own COBI
							// number and ID from the hidden columns.
							db.InsertInvoices(string_companyid, string_locationid, strFinalData, string_userid, string_final_feedbackdate, string_clientsign, string_clientname, "", string_sosign, string_soname, "", string_inspectionid, string_frombarcode, string_fbguid, string_deviceid , string_invoicecobino, string_invoicecobiid);
						}
						
						
					}
					
					// This part is reached only after all COBI rows were inserted without an
					// exception.
					pDialog.dismiss();
					
					Toast toast = Toast.makeText(getApplicationContext(), "Invoice Submitted Successfully", Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					
					// Clearing the saved company, location, checklist and COBI list means the next
					// form has to be chosen again from the start.
					prefs.setString("SP_CompanyID", "");
					prefs.setString("SP_CompanyName", "");
					prefs.setString("SP_LocationID", "");
					prefs.setString("SP_LocationName", "");
					prefs.setString("SP_ChecklistName", "");
					prefs.setString("SP_ChecklistId", "");
					prefs.setString("SP_InspectionID", "");
					prefs.setString("FromBarcode", "");
					prefs.setString("INVOICE_COBI_JSON", "");
					
					Intent act_reg = new Intent(QuestionActivity.this, CheckLocation.class);
					// FLAG_ACTIVITY_CLEAR_TOP returns to an existing CheckLocation if one is on
					// the back stack and removes the activities above it, including this form.
					act_reg.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(act_reg);
					
			}
	
		}
		catch (Exception e) {
		e.printStackTrace();
		// The form stays open and can be submitted again
		pDialog.dismiss();
		button_submit.setEnabled(true);
		Toast.makeText(getApplicationContext(), "Invoice Not Submitted", Toast.LENGTH_SHORT).show();
		}
		}
		
		/**
		 * Offers a choice between scanning a COBI barcode and going on without one. "Yes" opens
		 * ScanCOBI. "No" stores the marker "NOCOBI" as the COBI code. Both choices set flag_cobi
		 * to 1 so that onResume acts on the code.
		 */
		private void AddCobiNo() {
			AlertDialog.Builder quitDialog = new AlertDialog.Builder(QuestionActivity.this);
			quitDialog.setCancelable(false);
			quitDialog.setTitle("Add COBI NO To Invoice");
			quitDialog.setMessage("Do You Have the COBI Bar Code");
			quitDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					
					flag_cobi = 1;
					Intent scan_intent = new Intent(QuestionActivity.this, ScanCOBI.class);
					startActivity(scan_intent);
				}
			});
	
			quitDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					String str_nocobi = "NOCOBI";
					prefs.setString("id_cobicode", str_nocobi);
					prefs.setString("scan", "YES");
					flag_cobi = 1;
					
					// onResume is called directly so the "NOCOBI" code is handled at once, because
					// no other activity is opened in this branch.
					onResume();
				}
	
			});
	
			quitDialog.show();
	
		}

		/**
		 * Characters are removed with literal String.replace, not regular expressions. For
		 * example, "A&B (Pty).Ltd/East" becomes "ABPtyLtdEast". Stripping '.', '#', '@' and quotes
		 * keeps the name from clashing with the "name.png@basename#" list format and the quoted
		 * attributes in submitquestions.
		 */
		public String removerspclcharacters(String imagename) {
			String string_imagename = imagename;
			string_imagename = string_imagename.replace("&", "");
			string_imagename = string_imagename.replace("<", "");
			string_imagename = string_imagename.replace(">", "");
			string_imagename = string_imagename.replace("\"", "");
			string_imagename = string_imagename.replace("'", "");
			string_imagename = string_imagename.replace(",", "");
			string_imagename = string_imagename.replace("(", "");
			string_imagename = string_imagename.replace(")", "");
			string_imagename = string_imagename.replace("/", "");
			string_imagename = string_imagename.replace(".", "");
			string_imagename = string_imagename.replace("#", "");
			string_imagename = string_imagename.replace("@", "");
			string_imagename = string_imagename.replace("%", "");
			string_imagename = string_imagename.replace("`", "");
			string_imagename = string_imagename.replace("[", "");
			string_imagename = string_imagename.replace("]", "");
			string_imagename = string_imagename.replace("\\)", "");
			string_imagename = string_imagename.replace("\\(", "");
			string_imagename = string_imagename.replace("\\[", "");
			string_imagename = string_imagename.replace("\\]", "");
			return string_imagename;
		}
	/* ***** Scale Down ************** */
		public static Bitmap scaleDown(Bitmap realImage, float maxImageSize, boolean filter)
		{
			// The ratio fits the longer side to maxImageSize and keeps the aspect ratio, and it
			// also enlarges small images. For example, 600x300 with 145 gives 145x73 (72.5 rounded
			// up), and 4000x3000 with 1024 gives 1024x768. A null bitmap throws a
			// NullPointerException on getWidth.
			float floatRatio = Math.min(maxImageSize / realImage.getWidth(), maxImageSize / realImage.getHeight());
			int intWidth = Math.round(floatRatio * realImage.getWidth());
			int intHeight = Math.round(floatRatio * realImage.getHeight());
			float maxHeight = 1024.0f;
			float maxWidth = 1024.0f;
			int intmaxheight = Math.round(maxHeight);
			int intmaxwidth = Math.round(maxWidth);
			Bitmap newBitmap;
			// If the computed size is larger than 1024 on either side, the image is forced to
			// exactly 1024x1024 whatever its aspect ratio.
			if (intWidth > maxHeight || intHeight > maxWidth)
			{
				newBitmap = Bitmap.createScaledBitmap(realImage, intmaxwidth, intmaxheight, filter);
			}
			else
			{
				newBitmap = Bitmap.createScaledBitmap(realImage, intWidth, intHeight, filter);
			}

			return newBitmap;
		}
		
		// ***** onActivity Result ************** //
		@Override
		protected void onActivityResult(int intRequestCode, int intResultCode, Intent intentData)
		{

			switch (intRequestCode)
			{
				// Process the Result from Signature Activity
				case SIGNATURE_ACTIVITY:
					// The signature screen reports "status", the saved image "Path", and "Result",
					// which picks the target signature.
					if (intResultCode == RESULT_OK)
					{
						// Get the status and the signature image path
						Bundle objBundle = intentData.getExtras();
						String strStatus = objBundle.getString("status");
						String strPath = objBundle.getString("Path");

						String strCheckResult = objBundle.getString("Result");

						if (strStatus.equalsIgnoreCase("done"))
						{
							Bitmap photo = BitmapFactory.decodeFile(strPath);
							Bitmap scaledBitmap = scaleDown(photo, 145, true);
							// Result "2" stores the SO signature; any other value stores the
							// client signature. Each signature is scaled to at most 145 pixels,
							// saved as JPEG at quality 80, and kept as Base64 text for the
							// >20-character check at submit.
							if (strCheckResult.equals("2")) {
								imagebutton_sosign.setImageBitmap(scaledBitmap);
								ByteArrayOutputStream baos = new ByteArrayOutputStream();
								scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos); // bmp
																				// is
																				// bitmap
																				// from
																				// user
								byte[] b = baos.toByteArray();
								string_sosign = Base64.encodeToString(b, Base64.DEFAULT);
							} else {
								imagebutton_clientsign.setImageBitmap(scaledBitmap);
								ByteArrayOutputStream baos = new ByteArrayOutputStream();
								scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos); // bmp
																				// is
																				// bitmap
																				// from
																				// user
								byte[] b = baos.toByteArray();
								string_clientsign = Base64.encodeToString(b, Base64.DEFAULT);
							}
						}

					}
				break;

				case SELECT_FILE:
					// A gallery image is read from its content URI, scaled so its longer side is
					// 1024, JPEG-encoded at quality 90 and turned into Base64 text.
					if (intResultCode == RESULT_OK && null != intentData)
					{
						Uri uri = intentData.getData();
						try {
							Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);

							Bitmap scaledBitmap = scaleDown(bitmap, 1024.0f, true);
							ByteArrayOutputStream baos = new ByteArrayOutputStream();
							
							scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
							byte[] b = baos.toByteArray();
							String temp = Base64.encodeToString(b, Base64.DEFAULT);
							
							for (int j = 0; j < json_cobi_list.length(); j++) {
								// Only the row whose index equals the saved position is changed. A
								// position outside the list changes no row.
								int img_pos = Integer.parseInt(string_image_position_temp);
								if(j == img_pos){
									Log.i("Image Position", ""+string_image_position_temp);
									TableRow cobi_row = (TableRow) cobi_table.getChildAt(j);
									TextView temp_tv_imagebase64 = (TextView) cobi_row.findViewById(R.id.textview_imagebase64);
									ImageView temp_tv_imageview = (ImageView) cobi_row.findViewById(R.id.btnPhoto);
									String multipleimage = "";
									String oldimage = temp_tv_imagebase64.getText().toString();
									// Existing text longer than 20 characters is treated as
									// earlier images, and the new one is appended after '#'.
									// Otherwise the new image replaces the text. The row's photo
									// button then shows only the newest image.
									if (oldimage.length() > 20) {
										multipleimage = oldimage + "#" + temp;
									}
									else {
										multipleimage = temp;

									}
									temp_tv_imagebase64.setText(multipleimage);
									if (temp.length() > 20) {
										try {
											Bitmap bitmapimage = StringToBitMap(temp);
											temp_tv_imageview.setImageBitmap(bitmapimage);
											boolean_isImageCaptured = true;
										} catch (Exception e) {
											e.getMessage();
											e.printStackTrace();
										}
									}
								}
							}
							
							boolean_isImageCaptured = true;
							
							// Storing "NOCOBI" with flag_cobi 1 and then calling onResume directly
							// runs the COBI display update without a scan.
							String str_nocobi = "NOCOBI";
							prefs.setString("id_cobicode", str_nocobi);
							prefs.setString("scan", "YES");
							flag_cobi = 1;
							
							onResume();
							
						} catch (IOException e) {
							e.printStackTrace();
						}

					}
				break;

			case REQUEST_CAMERA:
				// The camera writes to strImagePath, not to the result intent, so the image is
				// read from that file.
				if (intResultCode == RESULT_OK && intRequestCode == REQUEST_CAMERA)
				{
					// Decode Bitmap from the path (Image captured and stored in
					// the folder )
					// then encode it into a Base64 string and attach it
					// to the selected COBI row
					File objFile = new File(strImagePath);
					try
					{
						Bitmap objBitmap = null;
						try
						{
							BitmapFactory.Options btmapOptions = new BitmapFactory.Options();
							// BitmapFactory rounds inSampleSize down to a power of two, so 5 acts
							// as 4. For example, a 4000x3000 photo decodes at 1000x750, and
							// scaleDown then enlarges it to 1024x768.
							btmapOptions.inSampleSize = 5;
							objBitmap = BitmapFactory.decodeFile(objFile.getAbsolutePath(), btmapOptions);

						}
						catch (OutOfMemoryError e)
						{
							e.printStackTrace();
							// After an OutOfMemoryError a full-size decode is tried. If that also
							// fails, objBitmap stays null, scaleDown throws, and the outer catch
							// leaves the row unchanged.
							System.gc();
							try
							{
								objBitmap = BitmapFactory.decodeFile(objFile.getAbsolutePath());
							}
							catch (OutOfMemoryError outOfMemoryError)
							{
								outOfMemoryError.printStackTrace();
							}
						}

						Bitmap scaledBitmap = scaleDown(objBitmap, 1024.0f, true);
						ByteArrayOutputStream baos = new ByteArrayOutputStream();
						scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
						byte[] b = baos.toByteArray();
						String temp = Base64.encodeToString(b, Base64.DEFAULT);

						for (int j = 0; j < json_cobi_list.length(); j++) {
							int img_pos = Integer.parseInt(string_image_position_temp);
							if(j == img_pos){
								Log.i("Image Position", ""+string_image_position_temp);
								TableRow cobi_row = (TableRow) cobi_table.getChildAt(j);
								TextView temp_tv_imagebase64 = (TextView) cobi_row.findViewById(R.id.textview_imagebase64);
								ImageView temp_tv_imageview = (ImageView) cobi_row.findViewById(R.id.btnPhoto);
								String multipleimage = "";
								String oldimage = temp_tv_imagebase64.getText().toString();
								if (oldimage.length() > 20) {
									multipleimage = oldimage + "#" + temp;
								}
								else {
									multipleimage = temp;

								}
								temp_tv_imagebase64.setText(multipleimage);

								if (temp.length() > 20) {
									try {
										Bitmap bitmapimage = StringToBitMap(temp);
										temp_tv_imageview.setImageBitmap(bitmapimage);
										boolean_isImageCaptured = true;
									} catch (Exception e) {
										e.getMessage();
										e.printStackTrace();
									}
								}
							}
						}

						// The steps below match the gallery branch: the image goes into the same
						// row format and triggers the same onResume handling.
						boolean_isImageCaptured = true;
						
						String str_nocobi = "NOCOBI";
						prefs.setString("id_cobicode", str_nocobi);
						prefs.setString("scan", "YES");
						flag_cobi = 1;
						
						onResume();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}

				}
				break;
			default:
				break;
			}
		}
		
		
		/**
		 * Returns null instead of throwing when the Base64 text cannot be decoded. BitmapFactory
		 * also returns null when the bytes are not an image, so setImageBitmap may get null.
		 */
		public Bitmap StringToBitMap(String base64string) {
			
			try {
				Bitmap bitmap;
				Log.i("logobase64", "converting string to logo");
				byte[] encodeByte = Base64.decode(base64string, Base64.DEFAULT);
				bitmap = BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
				return bitmap;
			} catch (Exception e) {
				e.getMessage();
				return null;
			}
		}
		
		/**
		 * Runs on every resume and again when called directly from the result handlers. It does
		 * work only when flag_cobi is 1 and the stored COBI code is longer than 2 characters, as
		 * "NOCOBI" is.
		 */
		@Override
		public void onResume()
		{
			super.onResume();
			
			string_cobino = prefs.getString("id_cobicode");
			
			if (flag_cobi == 1 ) {
				if (string_cobino.length() > 2) {

					 // The loop runs over question indices and stops at the one equal to the saved
					 // image position. Only then is the COBI number display updated.
					 for (int k = 0; k < getset_questions.size(); k++) {
						int img_pos = Integer.parseInt(string_image_position_temp);
						if (k == img_pos) {
							Log.i("Image Position", "" + string_image_position_temp);
							TableRow cobi_row = (TableRow) question_table.getChildAt(k);
							
							textview_totalcobino.setText(string_displaycobino);
							break;
						}
					}
					 
					 // Setting "scan" back to "NO" marks the stored code as handled.
					 prefs.setString("scan", "NO");
				} 
			}
			
		}
		/**
		 * Set to 0 before a signature capture and to 1 after an image result or either AddCobiNo
		 * choice. onResume reads it to decide whether to handle the COBI code.
		 */
		int flag_cobi = 0;
	}
