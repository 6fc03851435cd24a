/*
 * Downloads the signed-in user's offline data from a SOAP web service into the local database, one
 * table at a time, then lets the user continue to CheckLocation. onCreate picks a start date for
 * each table and starts the first of eight AsyncTasks: companies, locations, inspections,
 * categories, questions, scores, location mappers and score mappers. Each task starts the next
 * from its onPostExecute, so only one request runs at a time. The last create task calls
 * checkupdates, which switches the shared method-name and date fields to update values and runs
 * the same eight steps as _Update tasks. The final task reads the shared failure flag, reports the
 * result and reveals the Next button.
 */
package com.i2i.iTs_i2i.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.i2i.iTs_i2i.R;
import com.i2i.iTs_i2i.database.DatabaseHandler;
import com.i2i.iTs_i2i.preferences.Preferences;
import com.i2i.iTs_i2i.webservice.ConnectionDetector;
import com.i2i.iTs_i2i.webservice.NetworkCall;
import com.i2i.iTs_i2i.webservice.NetworkTaskCompleteListener;
import com.sdsmdg.tastytoast.TastyToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;

public class SyncData extends AppCompatActivity implements NetworkTaskCompleteListener{
/**
 * Read once in onCreate from the id_user preference and sent as the userID parameter by every
 * request in both chains.
 */
String string_userid ="";
    Boolean boolean_checkinternet = false;
    boolean boolean_isCompanyCreate = false;
    boolean boolean_isCompanyUpdate = false;
    boolean boolean_isLocationCreate = false;
    boolean boolean_isLocationUpdate = false;
    boolean isInternetAvailable;
    /**
     * Set by any task whose network call throws, in either chain, and never cleared in this class.
     * The final score mapper update task reads it to choose between the failure and success
     * messages. Insert errors in the create tasks and JSON parse errors in the update tasks are
     * caught by inner try blocks and don't set it.
     */
    boolean boolean_downloadfailed = false;
    String responsedata_company = "";
    String responsedata_location = "";
    String responsedata_category = "";
    String responsedata_question = "";
    String responsedata_score = "";
    String responsedata_locationmapper = "";
    String responsedata_scoremapper = "";

    private Button button_next;
    private ImageView ImageView_download;
    /**
     * Each table has one label, one tick image and one spinner, and each task touches only its own
     * three.
     */
    private TextView TextView_company_status, TextView_location_status, TextView_category_status,
            TextView_question_status, TextView_score_status, TextView_locationmapper_status,
            TextView_scoremapper_status, TextView_inspection_status;
    private ImageView ImageView_company_status, ImageView_location_status, ImageView_category_status,
            ImageView_question_status, ImageView_score_status, ImageView_locationmapper_status,
            ImageView_scoremapper_status, ImageView_inspection_status;

    /**
     * Names of the SOAP methods each step calls. onCreate fills them with create methods and
     * checkupdates overwrites them with update methods. Each task reads its field only when its
     * doInBackground runs, so the same field serves both passes.
     */
    String string_webservicemethod_company="";
    String string_webservicemethod_location="";
    String string_webservicemethod_category="";
    String string_webservicemethod_inspection="";
    String string_webservicemethod_question="";
    String string_webservicemethod_score="";
    String string_webservicemethod_locationmapper="";
    String string_webservicemethod_scoremapper="";

    private ProgressBar progressBar_company,progressBar_location,progressBar_category,
            progressBar_question,progressBar_score,progressBar_locationmapper,progressBar_scoremapper,progressBar_inspection;

    /**
     * The value each step sends as the date parameter. In the create pass it comes from the
     * row-count check in onCreate. checkupdates replaces every one with the matching
     * GetMaxDate_*_Update result before the update pass starts.
     */
    String string_maxdate_company = "";
    String string_maxdate_location = "";
    String string_maxdate_category = "";
    String string_maxdate_inspection = "";
    String string_maxdate_questions = "";
    String string_maxdate_score = "";
    String string_maxdate_locationmapper = "";
    String string_maxdate_scoremapper = "";



    /**
     * Preference value compared with NEWUSER and OLDUSER in onCreate.
     */
    String isSameUser = "";

    Preferences prefs;
    ConnectionDetector connectionDetector;
    DatabaseHandler db;


    private TextView textview_downloadstatus;
    ProgressBar progress_download;
    /**
     * Created by the company update task and reused by every later update task, which changes only
     * its message; the last update task dismisses it. An update task run before the company one
     * would find it still null.
     */
    ProgressDialog pDialog;
    RelativeLayout rt_downloads,rt_downloadview;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout holds a spinner, a status label and a tick image for each table, plus the
        // overall progress bar, the status text and the Next button.
        setContentView(R.layout.layout_fragment_progressbar);

        prefs = new Preferences(getApplicationContext());
        db = new DatabaseHandler(getApplicationContext());
        connectionDetector = new ConnectionDetector(getApplicationContext());


        // Connectivity is checked twice. This result only decides whether the tables are cleared,
        // while checkinternetconnection further down decides whether the download starts.
        isInternetAvailable = connectionDetector.CheckInternet();
        string_userid = prefs.getString("id_user");
        // Online, this clear runs before the row counts below are read. Offline nothing is
        // downloaded, so the stored tables stay.
        if (isInternetAvailable) {
            db.deletealltables();
        }

        progressBar_company = (ProgressBar) findViewById(R.id.progress_company);
        progressBar_location = (ProgressBar) findViewById(R.id.progress_location);
        progressBar_category = (ProgressBar) findViewById(R.id.progress_category);
        progressBar_question = (ProgressBar) findViewById(R.id.progress_questions);
        progressBar_score = (ProgressBar) findViewById(R.id.progress_score);

        progress_download = (ProgressBar) findViewById(R.id.progress_download);

        progressBar_locationmapper = (ProgressBar) findViewById(R.id.progress_locationmapper);
        progressBar_scoremapper = (ProgressBar) findViewById(R.id.progress_scoremapper);

        progressBar_inspection = (ProgressBar) findViewById(R.id.progress_inspection);


        rt_downloads = (RelativeLayout) findViewById(R.id.rt_download);
        rt_downloadview = (RelativeLayout) findViewById(R.id.rt_downloadview);
        textview_downloadstatus = (TextView) findViewById(R.id.textview_downloadstatus);
        ImageView_download = (ImageView) findViewById(R.id.fab_download);

        // Each per-table spinner keeps turning until its create task's onPostExecute hides it and
        // shows the tick image beside it.
        progressBar_company.setIndeterminate(true);
        progressBar_location.setIndeterminate(true);
        progressBar_category.setIndeterminate(true);
        progressBar_question.setIndeterminate(true);
        progressBar_score.setIndeterminate(true);
        progressBar_locationmapper.setIndeterminate(true);
        progressBar_scoremapper.setIndeterminate(true);
        progressBar_inspection.setIndeterminate(true);

        TextView_company_status = (TextView) findViewById(R.id.textview_company_status);
        TextView_location_status = (TextView) findViewById(R.id.textview_location_status);
        TextView_category_status = (TextView) findViewById(R.id.textview_category_status);
        TextView_question_status = (TextView) findViewById(R.id.textview_question_status);
        TextView_score_status = (TextView) findViewById(R.id.textview_score_status);
        TextView_locationmapper_status = (TextView) findViewById(R.id.textview_locationmapper_status);
        TextView_scoremapper_status = (TextView) findViewById(R.id.textview_scoremapper_status);
        TextView_inspection_status = (TextView) findViewById(R.id.textview_inspection_status);

        ImageView_company_status = (ImageView) findViewById(R.id.textview_company_complete);
        ImageView_location_status = (ImageView) findViewById(R.id.textview_location_complete);
        ImageView_category_status = (ImageView) findViewById(R.id.textview_category_complete);
        ImageView_question_status = (ImageView) findViewById(R.id.textview_question_complete);
        ImageView_score_status = (ImageView) findViewById(R.id.textview_score_complete);
        ImageView_locationmapper_status = (ImageView) findViewById(R.id.textview_locationmapper_complete);
        ImageView_scoremapper_status = (ImageView) findViewById(R.id.textview_scoremapper_complete);
        ImageView_inspection_status = (ImageView) findViewById(R.id.textview_inspection_complete);

        button_next = (Button) findViewById(R.id.button_next);

        // The first pass calls these create methods, and checkupdates later swaps each one for its
        // update counterpart.
        string_webservicemethod_company = "Off_GetUserCompany_create";
        string_webservicemethod_location = "Off_GetUserLocation_create";
        string_webservicemethod_category = "Off_Get_Category_Create";
        string_webservicemethod_inspection = "Off_Get_Inspection_Create";
        string_webservicemethod_question = "Off_Get_Questions_Create";
        string_webservicemethod_score = "Off_Get_Score_Create";
        string_webservicemethod_locationmapper = "Off_Get_LocationMapper_Create";
        string_webservicemethod_scoremapper = "Off_Get_ScoreMapper_Create";

        // Stays hidden until the last update task finishes. If no download starts because there is
        // no connection, it stays hidden for the life of this screen.
        button_next.setVisibility(View.INVISIBLE);

        isSameUser = prefs.getString("User");

        // NEWUSER clears every table again, while OLDUSER and any other value leave the tables as
        // they are.
        if(isSameUser.equals("NEWUSER")) {
            db.deletealltables();
        } else if(isSameUser.equals("OLDUSER")) {

        }

        // All eight counts are taken here, before any of the branches below run, so each table's
        // start-date branch is chosen from the counts at this moment.
        int int_check_companycount = db.GetCompanyCount();
        int int_check_locationcount  = db.GetLocationCount();
        int int_check_categorycount = db.GetCategoryCount();
        int int_check_inspectioncount = db.GetInspectionCount();
        int int_check_questioncount = db.GetQuestionCount();
        int int_check_scorecount = db.GetScoreCount();
        int int_check_locationmapper = db.GetLocationMapperCount();
        int int_check_scoremapper = db.GetScoreMapperCount();

        // An empty table starts from a fixed early date so everything is fetched
        if (int_check_companycount == 0) {
            string_maxdate_company = "12/12/2010 00:00:00";
            db.deletealltables();
        } else {
            // A non-empty table sends the latest create date the database reports, so the request
            // asks only for rows from that date on.
            string_maxdate_company = db.GetMaxDate_Company_Create();
        }

        if (int_check_locationcount == 0) {
            string_maxdate_location = "12/12/2010 00:00:00";
        } else {
            string_maxdate_location = db.GetMaxDate_Location_Create();
        }

        if(int_check_categorycount == 0) {
            string_maxdate_category = "12/12/2010 00:00:00";
        } else {
            string_maxdate_category = db.GetMaxDate_Category_Create();
        }

        if(int_check_inspectioncount == 0) {
            string_maxdate_inspection = "12/12/2010 00:00:00";
        } else {
            string_maxdate_inspection = db.GetMaxDate_Inspection_Create();
        }

        if(int_check_questioncount == 0) {
            string_maxdate_questions = "12/12/2010 00:00:00";
        } else {
            string_maxdate_questions = db.GetMaxDate_Question_Create();
        }

        if(int_check_scorecount == 0) {
            string_maxdate_score = "12/12/2010 00:00:00";
        } else {
            string_maxdate_score = db.GetMaxDate_Score_Create();
        }

        if(int_check_locationmapper == 0) {
            string_maxdate_locationmapper = "12/12/2010 00:00:00";
        } else {
            string_maxdate_locationmapper = db.GetMaxDate_LocationMapper_Create();
        }

        if(int_check_scoremapper == 0) {
            string_maxdate_scoremapper = "12/12/2010 00:00:00";
        } else {
            string_maxdate_scoremapper = db.GetMaxDate_ScoreMapper_Create();
        }

        // Opens CheckLocation. FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing
        // CheckLocation in the task, so a second copy is not stacked.
        button_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent act_reg = new Intent(SyncData.this,CheckLocation.class);
                act_reg.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(act_reg);
            }
        });




        // Only a connected network starts the chain at the company step, and every later step is
        // launched from the one before it. When offline, checkinternetconnection has already shown
        // its own toast, so a second toast follows and nothing else runs.
        boolean_checkinternet = checkinternetconnection();
        if(boolean_checkinternet) {
            new WebService_Company().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            Toast.makeText(SyncData.this,"Please Connect to the Internet",Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Asks ConnectivityManager for the active network. A null result means no network, and a
     * network that exists but isn't connected also counts as offline and shows a toast. The result
     * is stored in boolean_checkinternet as well as returned, so if the lookup throws, the
     * previous value of the field is returned unchanged.
     */
    public boolean checkinternetconnection() {
        try{
            ConnectivityManager cn = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo nf = cn.getActiveNetworkInfo();
            if(nf != null && nf.isConnected()==true )
            {
                boolean_checkinternet = true;

            }
            else
            {
                boolean_checkinternet = false;
                Toast.makeText(this,"Network Not Available!\nPlease Check the Internet Settings",Toast.LENGTH_LONG).show();
            }
        }catch(Exception e){e.printStackTrace();}
        return boolean_checkinternet;
    }


    /**
     * Callback required by NetworkTaskCompleteListener. Its body is empty, so progress and
     * completion of the sync are driven entirely by the task chain below.
     */
    @Override
    public void onNetworkComplete(String msg) {


    }


    /**
     * First step of the create chain. It sends the user id and the company start date to the
     * company create method and passes the raw response string to db.InsertCompany.
     */
    public class WebService_Company extends AsyncTask<String,String,String> {

        /**
         * Request parameters, built fresh at the start of each doInBackground.
         */
        Hashtable<String,String> ht;



        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground, so the overall status label changes
            // before the request is sent.
            textview_downloadstatus.setText("Downloading Companies..");
        }

        @Override
        protected String doInBackground(String... params) {

            String string_response = "";
            ht = new Hashtable<String,String>();

            // Keys and values are paired by index, so both arrays must keep the same order and
            // length.
            String []string_key = {"userID", "date"};

            // Concatenating an empty string turns a null field into the text null. Hashtable.put
            // throws on a null value, so a missing user id still yields a valid entry.
            String []string_value = {string_userid + "", string_maxdate_company + ""};

            for (int i = 0; i < string_key.length ;i++) {
                ht.put(string_key[i], string_value[i]);
                Log.i("Data Sent", string_key[i] + " : " + string_value[i]);
            }

            // If the network call throws, the response stays "" and the failure is noted for the
            // end of the chain. onPostExecute still starts the next download, so one failed table
            // never stops the chain.
            try{
                // A new NetworkCall is made for each request. The method name is read from the
                // field here, on the worker thread, so the value at call time decides whether the
                // create or the update endpoint is hit.
                string_response = new NetworkCall(SyncData.this).postDataToSOAPService(ht, string_webservicemethod_company);

                try{
                    Log.i("Company:",""+string_response);
                    // An insert error is printed and swallowed without setting
                    // boolean_downloadfailed, so only a failed network call marks the download as
                    // failed.
                    db.InsertCompany(string_response);
                }catch(Exception e){e.printStackTrace();}



            }catch (Exception e){
                boolean_downloadfailed = true;
            }

            return string_response;
        }

        @Override
        protected void onProgressUpdate(String... values) {

            // Runs on the UI thread for each value passed to publishProgress and shows it in this
            // step's status label.
            TextView_company_status.setText(values[0]);

        }

        @Override
        protected void onPostExecute(String s) {

            Log.i("Company:",""+s);



            // Back on the UI thread, this hides the step's spinner, shows its tick, advances the
            // overall bar and starts the next step. Across the create chain the bar goes to 13,
            // 26, 39, 50, 63, 75, 85 and then 90, and it reaches 100 when the update chain ends.
            progressBar_company.setVisibility(View.INVISIBLE);
            ImageView_company_status.setVisibility(View.VISIBLE);
            boolean_isCompanyCreate = false;
            progress_download.setProgress(13);
            // Starting the next task here is what keeps the steps in sequence.
            // THREAD_POOL_EXECUTOR would run the tasks in parallel if they were all started at
            // once, so moving this call elsewhere would let steps overlap.
            new WebService_Location().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);




        }
    }

    /**
     * Second create step. It follows the company step's shape with the location start date, the
     * location create method and db.InsertLocation.
     */
    public class WebService_Location extends AsyncTask<String,String,String> {

        Hashtable<String,String> ht;

        @Override
        protected void onPreExecute() {
            TextView_location_status.setText("Fetching..");
            textview_downloadstatus.setText("Downloading Locations..");
        }

        @Override
        protected String doInBackground(String... params) {
            String string_response = "";

            ht = new Hashtable<String,String>();


            String []string_key = {"userID", "date"};

            String []string_value = {string_userid + "", string_maxdate_location + ""};

            for (int i = 0; i < string_key.length ;i++) {
                ht.put(string_key[i], string_value[i]);
            }
            boolean_isLocationCreate = true;


            try{
                string_response = new NetworkCall(SyncData.this).postDataToSOAPService(ht, string_webservicemethod_location);
                try{
                    // As in the company step, a failing insert is only printed.
                    db.InsertLocation(string_response);
                }catch(Exception e){e.printStackTrace();}
            }catch (Exception e){
                boolean_downloadfailed = true;
            }

            return string_response;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            TextView_location_status.setText(values[0]);
        }

        @Override
        protected void onPostExecute(String s) {

            progressBar_location.setVisibility(View.INVISIBLE);
            ImageView_location_status.setVisibility(View.VISIBLE);
            boolean_isLocationCreate = false;
            // 26 is two steps of 13.
            progress_download.setProgress(26);
            new WebService_Inspection().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }


    /**
     * Runs third, between locations and categories. Unlike the other create steps, its
     * onPostExecute also sets the step's status label to Updated.
     */
    public class WebService_Inspection extends AsyncTask<String,String,String> {

        Hashtable<String,String> ht;

        @Override
        protected void onPreExecute() {
            TextView_inspection_status.setText("Fetching..");
            textview_downloadstatus.setText("Downloading Invoices..");

        }

        @Override
        protected String doInBackground(String... params) {
            String string_response = "";

            ht = new Hashtable<String,String>();


            String []string_key = {"userID", "date"};

            String []string_value = {string_userid + "", string_maxdate_inspection + ""};

            for (int i = 0; i < string_key.length ;i++) {
                ht.put(string_key[i], string_value[i]);
            }

            boolean_isLocationCreate = true;


            try{
                string_response = new NetworkCall(SyncData.this).postDataToSOAPService(ht, string_webservicemethod_inspection);
                try{
                    Log.i("Inspection:",""+string_response);
                    // Inspection rows are stored through db.InsertCheckList.
                    db.InsertCheckList(string_response);
                }catch(Exception e){e.printStackTrace();}

            }catch (Exception e){
                boolean_downloadfailed = true;
            }

            return string_response;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            TextView_inspection_status.setText(values[0]);

        }

        @Override
        protected void onPostExecute(String s) {
            progressBar_inspection.setVisibility(View.INVISIBLE);
            ImageView_inspection_status.setVisibility(View.VISIBLE);
            boolean_isLocationCreate = false;

            try{
                // The response is parsed again here on the UI thread. A response that is not a
                // JSON array makes the constructor throw JSONException, which is caught below.
                JSONArray json_array = new JSONArray(s);
                for (int i = 0; i < json_array.length(); i++) {
                    String temp_companyid = json_array.getJSONObject(i).getInt("CompanyID") + "";
                    String temp_checkid = json_array.getJSONObject(i).getInt("inspectionid") + "";
                    String temp_checklist_name = json_array.getJSONObject(i).getString("inspectionname");
                    String temp_checklist_desc = json_array.getJSONObject(i).getString("inspectiondesc");
                    String temp_created_date = json_array.getJSONObject(i).getString("cdate");

                }
            }catch(JSONException e){
                e.printStackTrace();
            }
            // Set after the try block, so the label reads Updated whether or not the response
            // parsed.
            TextView_inspection_status.setText("Updated");
            // 39 is three steps of 13. The later steps use 50, 63, 75, 85 and 90, which are not
            // evenly spaced.
            progress_download.setProgress(39);
            new WebService_Category().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Fourth create step. It sends the category start date to the category create method and
     * stores the response with db.InsertCategory.
     */
    public class WebService_Category extends AsyncTask<String,String,String> {

        Hashtable<String,String> ht;

        @Override
        protected void onPreExecute() {
            TextView_category_status.setText("Fetching..");
            textview_downloadstatus.setText("Downloading Categories..");
        }

        @Override
        protected String doInBackground(String... params) {
            String string_response = "";

            ht = new Hashtable<String,String>();


            String []string_key = {"userID", "date"};

            String []string_value = {string_userid + "", string_maxdate_category + ""};

            for (int i = 0; i < string_key.length ;i++) {
                ht.put(string_key[i], string_value[i]);
            }

            boolean_isLocationCreate = true;


            try{
                string_response = new NetworkCall(SyncData.this).postDataToSOAPService(ht, string_webservicemethod_category);
                try{
                    Log.i("Category:",""+string_response);
                    db.InsertCategory(string_response);
                }catch(Exception e){e.printStackTrace();}
            }catch (Exception e){
                boolean_downloadfailed = true;
            }

            return string_response;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            TextView_category_status.setText(values[0]);

        }

        @Override
        protected void onPostExecute(String s) {
            progressBar_category.setVisibility(View.INVISIBLE);
            ImageView_category_status.setVisibility(View.VISIBLE);
            boolean_isLocationCreate = false;

            // 50 marks the halfway point, after four of the eight create steps.
            progress_download.setProgress(50);
            new WebService_Questions().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        }

    }

    /**
     * Fifth create step. It sends the question start date and hands the response to
     * db.InsertQuestions.
     */
    public class WebService_Questions extends AsyncTask<String,String,String> {

        Hashtable<String,String> ht;

        @Override
        protected void onPreExecute() {
            TextView_question_status.setText("Fetching..");
            textview_downloadstatus.setText("Downloading Questions..");

        }

        @Override
        protected String doInBackground(String... params) {

            String string_response = "";

            ht = new Hashtable<String,String>();


            String []string_key = {"userID", "date"};

            String []string_value = {string_userid + "", string_maxdate_questions + ""};

            for (int i = 0; i < string_key.length ;i++) {
                ht.put(string_key[i], string_value[i]);
            }

            boolean_isLocationCreate = true;


            try{
                string_response = new NetworkCall(SyncData.this).postDataToSOAPService(ht, string_webservicemethod_question);
                try{
                    Log.i("Question:",""+string_response);
                    db.InsertQuestions(string_response);
                }catch(Exception e){e.printStackTrace();}


            }catch (Exception e){
                boolean_downloadfailed = true;
            }

            return string_response;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            TextView_question_status.setText(values[0]);

        }

        @Override
        protected void onPostExecute(String s) {
            progressBar_question.setVisibility(View.INVISIBLE);
            ImageView_question_status.setVisibility(View.VISIBLE);
            boolean_isLocationCreate = false;

            progress_download.setProgress(63);

            new WebService_Score().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        }
    }

    /**
     * Sixth create step. It sends the score start date and hands the response to db.InsertScores.
     */
    public class WebService_Score extends AsyncTask<String,String,String> {

        Hashtable<String,String> ht;

        @Override
        protected void onPreExecute() {
            TextView_score_status.setText("Fetching..");
            textview_downloadstatus.setText("Downloading Scores..");

        }

        @Override
        protected String doInBackground(String... params) {

            String string_response = "";

            ht = new Hashtable<String,String>();


            String []string_key = {"userID", "date"};

            String []string_value = {string_userid + "", string_maxdate_score + ""};

            for (int i = 0; i < string_key.length ;i++) {
                ht.put(string_key[i], string_value[i]);
            }

            boolean_isLocationCreate = true;


            try{
                string_response = new NetworkCall(SyncData.this).postDataToSOAPService(ht, string_webservicemethod_score);
                try{
                    Log.i("Score:",""+string_response);
                    db.InsertScores(string_response);
                }catch(Exception e){e.printStackTrace();}

            }catch (Exception e){
                boolean_downloadfailed = true;
            }

            return string_response;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            TextView_score_status.setText(values[0]);

        }

        @Override
        protected void onPostExecute(String s) {
            progressBar_score.setVisibility(View.INVISIBLE);
            ImageView_score_status.setVisibility(View.VISIBLE);
            boolean_isLocationCreate = false;

            progress_download.setProgress(75);
            new WebService_LocationMapper().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Seventh create step. It sends the location mapper start date and hands the response to
     * db.InsertLocationMapper.
     */
    public class WebService_LocationMapper extends AsyncTask<String,String,String> {

        Hashtable<String,String> ht;

        @Override
        protected void onPreExecute() {
            TextView_locationmapper_status.setText("Fetching..");
            textview_downloadstatus.setText("Downloading Location Mapper..");
        }

        @Override
        protected String doInBackground(String... params) {
            String string_response = "";

            ht = new Hashtable<String,String>();


            String []string_key = {"userID", "date"};

            String []string_value = {string_userid + "", string_maxdate_locationmapper + ""};

            for (int i = 0; i < string_key.length ;i++) {
                ht.put(string_key[i], string_value[i]);
            }
            boolean_isLocationCreate = true;


            try{
                string_response = new NetworkCall(SyncData.this).postDataToSOAPService(ht, string_webservicemethod_locationmapper);
                try{
                    // Unlike most steps, this one logs the response in onPostExecute rather than
                    // before the insert.
                    db.InsertLocationMapper(string_response);
                }catch(Exception e){e.printStackTrace();}
            }catch (Exception e){
                boolean_downloadfailed = true;
            }


            return string_response;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            TextView_locationmapper_status.setText(values[0]);
        }

        @Override
        protected void onPostExecute(String s) {
            Log.i("LocationMapper:",""+s);

            progressBar_locationmapper.setVisibility(View.INVISIBLE);
            ImageView_locationmapper_status.setVisibility(View.VISIBLE);
            boolean_isLocationCreate = false;
            // The increments shrink near the end: 75 to 85 here, then 90, which leaves 10 for the
            // whole update pass.
            progress_download.setProgress(85);
            new WebService_ScoreMapper().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Last create step. It stores score mapper rows with db.InsertScoreMapper and hands over to
     * the update pass instead of starting another create task.
     */
    public class WebService_ScoreMapper extends AsyncTask<String,String,String> {

        Hashtable<String,String> ht;

        @Override
        protected void onPreExecute() {
            TextView_scoremapper_status.setText("Fetching..");
            textview_downloadstatus.setText("Downloading Score Mapper..");
        }

        @Override
        protected String doInBackground(String... params) {
            String string_response = "";

            ht = new Hashtable<String,String>();


            String []string_key = {"userID", "date"};

            String []string_value = {string_userid + "", string_maxdate_scoremapper + ""};

            for (int i = 0; i < string_key.length ;i++) {
                ht.put(string_key[i], string_value[i]);
            }
            boolean_isLocationCreate = true;


            try{
                string_response = new NetworkCall(SyncData.this).postDataToSOAPService(ht, string_webservicemethod_scoremapper);
                try{
                    Log.i("ScoreMapper:",""+string_response);
                    db.InsertScoreMapper(string_response);
                }catch(Exception e){e.printStackTrace();}
            }catch (Exception e){
                boolean_downloadfailed = true;
            }

            return string_response;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            TextView_scoremapper_status.setText(values[0]);
        }

        @Override
        protected void onPostExecute(String s) {


            progressBar_scoremapper.setVisibility(View.INVISIBLE);
            ImageView_scoremapper_status.setVisibility(View.VISIBLE);
            boolean_isLocationCreate = false;

            progress_download.setProgress(90);
            // This ends the create chain. checkupdates runs here on the UI thread after every
            // create request has returned, so swapping the method-name and date fields cannot
            // affect a request still in flight.
            checkupdates();



        }
    }

    // Switches to the update endpoints and runs the update chain starting with companies
    public void checkupdates() {

        // Every field gets its update name before any update task starts, because the update tasks
        // read these fields from the worker thread.
        string_webservicemethod_company = "Off_GetUserCompany_update";
        string_webservicemethod_location = "Off_GetUserLocation_update";
        string_webservicemethod_category = "Off_Get_Category_update";
        string_webservicemethod_inspection = "Off_Get_Inspection_update";
        string_webservicemethod_question = "Off_Get_Questions_update";
        string_webservicemethod_score = "Off_Get_Score_update";
        string_webservicemethod_locationmapper = "Off_Get_LocationMapper_update";
        string_webservicemethod_scoremapper = "Off_Get_ScoreMapper_update";


        // Update start dates are read here, after the create pass's inserts have run, rather than
        // in onCreate. There is no fallback to the fixed early date when a table is empty, so each
        // value is whatever the database method returns.
        string_maxdate_company=db.GetMaxDate_Company_Update();
        string_maxdate_location=db.GetMaxDate_Location_Update();
        string_maxdate_category=db.GetMaxDate_Category_Update();
        string_maxdate_inspection=db.GetMaxDate_Inspection_Update();
        string_maxdate_questions=db.GetMaxDate_Question_Update();
        string_maxdate_score = db.GetMaxDate_Score_Update();
        string_maxdate_locationmapper = db.GetMaxDate_LocationMapper_Update();
        string_maxdate_scoremapper = db.GetMaxDate_ScoreMapper_Update();


        // Plain execute() uses AsyncTask's default serial executor, unlike the executeOnExecutor
        // calls elsewhere. Either way this task runs alone, because each later update task is
        // started from the one before.
        new WebService_Company_Update().execute();


    }

    /**
     * First update step. Its onPreExecute creates the blocking dialog that every later update step
     * reuses, so this task has to run before the others.
     */
    public class WebService_Company_Update extends AsyncTask<String,String,String> {

        Hashtable<String,String> ht;



        @Override
        protected void onPreExecute() {
            pDialog = new ProgressDialog(SyncData.this);
            pDialog.setMessage("Please wait...Checking for Updates");
            // Not cancelable, so the user cannot dismiss it with the back button while the update
            // chain runs.
            pDialog.setCancelable(false);
            pDialog.show();
            textview_downloadstatus.setText("Checking for Company Updates..");
        }

        @Override
        protected String doInBackground(String... params) {

            String string_response = "";
            // The outer try covers building the request and making the call, and any exception
            // that reaches its catch marks the download as failed. JSON errors are caught by the
            // inner try instead and leave the flag alone.
            try{
                ht = new Hashtable<String,String>();


                String []string_key = {"userID", "date"};



                String []string_value = {string_userid + "", string_maxdate_company + ""};

                for (int i = 0; i < string_key.length ;i++) {
                    ht.put(string_key[i], string_value[i]);
                }

                string_response = new NetworkCall(SyncData.this).postDataToSOAPService(ht, string_webservicemethod_company);

                try{
                    Log.i("Company:",""+string_response);

                    JSONArray json_array = new JSONArray(string_response);

                    // count fixes the denominator of the progress text. With 3 rows the loop
                    // publishes 1/3, 2/3 and 3/3.
                    int count = json_array.length();
                    String company_count_temp = "0/"+count;

                    for (int i = 0; i < json_array.length(); i++) {
                        // Key names differ by step and by case: companyID here, CompanyID for
                        // inspections, companyid for scores. JSONObject lookups are
                        // case-sensitive, so a missing key throws JSONException and ends the loop;
                        // rows already updated stay and the rest are skipped.
                        String temp_companyid = json_array.getJSONObject(i).getInt("companyID") + "";
                        String temp_companyname = json_array.getJSONObject(i).getString("companyName");
                        String temp_created_date = json_array.getJSONObject(i).getString("cdate");
                        if (temp_created_date.length() > 4) {

                        }
                        String temp_modified_date = json_array.getJSONObject(i).getString("mdate");
                        if (temp_modified_date.length() > 4) {

                        }


                        // Makes one database update per row, with arguments in the order id, name,
                        // created date, modified date.
                        db.UpdateCompany(temp_companyid, temp_companyname, temp_created_date, temp_modified_date);

                        company_count_temp = (i+1) + "/" + count;
                        // onProgressUpdate below has an empty body, so these values reach the UI
                        // thread without changing any view.
                        publishProgress(company_count_temp);


                    }

                }catch(JSONException e){
                    e.printStackTrace();
                }

            }catch (Exception e){
                boolean_downloadfailed = true;
            }


            return string_response;
        }

        @Override
        protected void onProgressUpdate(String... values) {


        }

        @Override
        protected void onPostExecute(String s) {
            // Logs the raw update response. The label below reads Updated on both the success path
            // and the JSONException path.
            Log.i("CompanyUpdate:", "" + s);

            try{
                JSONArray json_array = new JSONArray(s);

                for (int i = 0; i < json_array.length(); i++) {
                    String temp_companyid = json_array.getJSONObject(i).getInt("companyID") + "";
                    String temp_companyname = json_array.getJSONObject(i).getString("companyName");
                    String temp_created_date = json_array.getJSONObject(i).getString("cdate");

                }
                TextView_company_status.setText("Updated");
            }catch(JSONException e){
                e.printStackTrace();
                TextView_company_status.setText("Updated");
            }



            // Continues with locations on the thread pool while the dialog stays open.
            new WebService_Location_Update().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

    }

    /**
     * Second update step. It changes the message on the dialog created by the company update step
     * and updates locations row by row.
     */
    public class WebService_Location_Update extends AsyncTask<String,String,String> {

        Hashtable<String,String> ht;


        @Override
        protected void onPreExecute() {

            // pDialog must already exist here. That holds only because this task is started from
            // the company update task's onPostExecute.
            pDialog.setMessage("Checking for Location Updates..");
            textview_downloadstatus.setText("Checking for Location Updates..");
        }

        @Override
        protected String doInBackground(String... params) {

            String string_response = "";
            try{
                ht = new Hashtable<String,String>();


                String []string_key = {"userID", "date"};



                String []string_value = {string_userid + "", string_maxdate_location + ""};

                for (int i = 0; i < string_key.length ;i++) {
                    ht.put(string_key[i], string_value[i]);
                }
                boolean_isLocationCreate = true;


                string_response = new NetworkCall(SyncData.this).postDataToSOAPService(ht, string_webservicemethod_location);

                try{
                    Log.i("Location:",""+string_response);

                    JSONArray json_array = new JSONArray(string_response);

                    int count = json_array.length();
                    String location_count_temp = "0/"+count;

                    for (int i = 0; i < json_array.length(); i++) {
                        // Only the company and location ids are read as ints. The geolocation id,
                        // latitude, longitude and radius are read as strings and passed through as
                        // text.
                        String temp_companyid = json_array.getJSONObject(i).getInt("companyID") + "";
                        String temp_locationid = json_array.getJSONObject(i).getInt("locationID") + "";
                        String temp_locationname = json_array.getJSONObject(i).getString("LocationName");
                        String temp_created_date = json_array.getJSONObject(i).getString("cdate");
                        String temp_geofenceid = json_array.getJSONObject(i).getString("GeolocationID");
                        String temp_lat = json_array.getJSONObject(i).getString("latitude");
                        String temp_long = json_array.getJSONObject(i).getString("longitude");
                        String temp_radius = json_array.getJSONObject(i).getString("radius");

                        if (temp_created_date.length() > 4) {

                        }
                        String temp_modified_date = json_array.getJSONObject(i).getString("mdate");
                        if (temp_modified_date.length() > 4) {

                        }


                        // The arguments come in a different order from the JSON reads: location
                        // id, name, company id, created, modified, latitude, longitude,
                        // geolocation id, radius.
                        db.UpdateLocation(temp_locationid, temp_locationname, temp_companyid, temp_created_date,
                                temp_modified_date, temp_lat, temp_long, temp_geofenceid, temp_radius);

                        location_count_temp = (i+1) + "/" + count;


                    }

                }catch(JSONException e){
                    e.printStackTrace();
                }

            }catch (Exception e){
                boolean_downloadfailed = true;
            }


            return string_response;
        }

        @Override
        protected void onProgressUpdate(String... values) {

        }

        @Override
        protected void onPostExecute(String s) {

            try{
                JSONArray json_array = new JSONArray(s);
                for (int i = 0; i < json_array.length(); i++) {
                    String temp_companyid = json_array.getJSONObject(i).getInt("companyID") + "";
                    String temp_locationid = json_array.getJSONObject(i).getInt("locationID") + "";
                    String temp_locationname = json_array.getJSONObject(i).getString("LocationName");
                    String temp_created_date = json_array.getJSONObject(i).getString("cdate");

                }
                TextView_location_status.setText("Updated");
            }catch(JSONException e){
                e.printStackTrace();
                TextView_location_status.setText("Updated");
            }


            // Next comes inspections, keeping the same step order as the create chain.
            new WebService_Inspection_Update().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Third update step. It reads the inspection fields and writes each row through
     * db.UpdateCheckList, the update counterpart of InsertCheckList.
     */
    public class WebService_Inspection_Update extends AsyncTask<String,String,String> {

        Hashtable<String,String> ht;


        @Override
        protected void onPreExecute() {
            pDialog.setMessage("Please wait...Checking for Inspection Updates");
            textview_downloadstatus.setText("Checking for Invoice Updates..");
        }

        @Override
        protected String doInBackground(String... params) {

            String string_response = "";
            try{
                ht = new Hashtable<String,String>();


                String []string_key = {"userID", "date"};



                String []string_value = {string_userid + "", string_maxdate_inspection + ""};

                for (int i = 0; i < string_key.length ;i++) {
                    ht.put(string_key[i], string_value[i]);
                }

                boolean_isLocationCreate = true;
                string_response = new NetworkCall(SyncData.this).postDataToSOAPService(ht, string_webservicemethod_inspection);

                try{
                    Log.i("Inspection:",""+string_response);

                    JSONArray json_array = new JSONArray(string_response);

                    int count = json_array.length();

                    String inspection_count_temp = "0/"+count;

                    for (int i = 0; i < json_array.length(); i++) {
                        // Inspections use CompanyID with a capital C, matching the key read in the
                        // create step's onPostExecute.
                        String temp_companyid = json_array.getJSONObject(i).getInt("CompanyID") + "";
                        String temp_checkid = json_array.getJSONObject(i).getInt("inspectionid") + "";
                        String temp_checklist_name = json_array.getJSONObject(i).getString("inspectionname");
                        String temp_checklist_desc = json_array.getJSONObject(i).getString("inspectiondesc");
                        String temp_created_date = json_array.getJSONObject(i).getString("cdate");
                        if (temp_created_date.length() > 4) {

                        }
                        String temp_modified_date = json_array.getJSONObject(i).getString("mdate");
                        if (temp_modified_date.length() > 4) {

                        }

                        // The arguments are company id, inspection id, name, description, created
                        // date, modified date.
                        db.UpdateCheckList(temp_companyid, temp_checkid, temp_checklist_name,
                                temp_checklist_desc, temp_created_date, temp_modified_date);

                        inspection_count_temp = (i+1) + "/" + count;


                    }

                }catch(JSONException e){
                    e.printStackTrace();
                }

            }catch (Exception e){
                boolean_downloadfailed = true;
            }


            return string_response;
        }

        @Override
        protected void onProgressUpdate(String... values) {


        }

        @Override
        protected void onPostExecute(String s) {

            try{
                JSONArray json_array = new JSONArray(s);
                for (int i = 0; i < json_array.length(); i++) {
                    String temp_companyid = json_array.getJSONObject(i).getInt("CompanyID") + "";
                    String temp_checkid = json_array.getJSONObject(i).getInt("inspectionid") + "";
                    String temp_checklist_name = json_array.getJSONObject(i).getString("inspectionname");
                    String temp_checklist_desc = json_array.getJSONObject(i).getString("inspectiondesc");
                    String temp_created_date = json_array.getJSONObject(i).getString("cdate");

                }
                TextView_inspection_status.setText("Updated");
            }catch(JSONException e){
                TextView_inspection_status.setText("Updated");
                e.printStackTrace();

            }


            new WebService_Category_Update().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Fourth update step. It updates categories row by row through db.UpdateCategory.
     */
    public class WebService_Category_Update extends AsyncTask<String,String,String> {

        Hashtable<String,String> ht;


        @Override
        protected void onPreExecute() {
            pDialog.setMessage("Please wait...Checking for Category Updates");
            textview_downloadstatus.setText("Checking for Category Updates..");
        }

        @Override
        protected String doInBackground(String... params) {

            String string_response = "";
            try{
                ht = new Hashtable<String,String>();


                String []string_key = {"userID", "date"};



                String []string_value = {string_userid + "", string_maxdate_category + ""};

                for (int i = 0; i < string_key.length ;i++) {
                    ht.put(string_key[i], string_value[i]);
                }

                boolean_isLocationCreate = true;
                string_response = new NetworkCall(SyncData.this).postDataToSOAPService(ht, string_webservicemethod_category);

                try{
                    Log.i("Category:",""+string_response);

                    JSONArray json_array = new JSONArray(string_response);

                    int count = json_array.length();

                    String category_count_temp = "0/"+count;

                    for (int i = 0; i < json_array.length(); i++) {
                        String temp_companyid = json_array.getJSONObject(i).getInt("companyID") + "";
                        // Category rows carry the inspection id as well as the company id.
                        // categoryid is read as a string here, while the questions step reads it
                        // as an int.
                        String temp_checkid = json_array.getJSONObject(i).getInt("inspectionid") + "";
                        String temp_category_id = json_array.getJSONObject(i).getString("categoryid");
                        String temp_category_name = json_array.getJSONObject(i).getString("categoryname");
                        String temp_category_shortname = json_array.getJSONObject(i).getString("categoryshortname");
                        String temp_created_date = json_array.getJSONObject(i).getString("cdate");
                        if (temp_created_date.length() > 4) {

                        }
                        String temp_modified_date = json_array.getJSONObject(i).getString("mdate");
                        if (temp_modified_date.length() > 4) {

                        }

                        // The arguments are company id, inspection id, category id, name, short
                        // name, created date, modified date.
                        db.UpdateCategory(temp_companyid, temp_checkid, temp_category_id,
                                temp_category_name, temp_category_shortname, temp_created_date, temp_modified_date);

                        category_count_temp = (i+1) + "/" + count;



                    }

                }catch(JSONException e){
                    e.printStackTrace();
                }

            }catch (Exception e){
                boolean_downloadfailed = true;
            }


            return string_response;
        }

        @Override
        protected void onProgressUpdate(String... values) {


        }

        @Override
        protected void onPostExecute(String s) {

            try{
                JSONArray json_array = new JSONArray(s);
                for (int i = 0; i < json_array.length(); i++) {
                    String temp_companyid = json_array.getJSONObject(i).getInt("companyID") + "";
                    String temp_checkid = json_array.getJSONObject(i).getInt("inspectionid") + "";
                    String temp_category_id = json_array.getJSONObject(i).getString("categoryid");
                    String temp_category_name = json_array.getJSONObject(i).getString("categoryname");
                    String temp_category_shortname = json_array.getJSONObject(i).getString("categoryshortname");
                    String temp_created_date = json_array.getJSONObject(i).getString("cdate");


                }
                TextView_category_status.setText("Updated");
            }catch(JSONException e){

                e.printStackTrace();
                TextView_category_status.setText("Updated");

            }


            new WebService_Questions_Update().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Fifth update step. It updates questions row by row through db.UpdateQuestions.
     */
    public class WebService_Questions_Update extends AsyncTask<String,String,String> {

        Hashtable<String,String> ht;


        @Override
        protected void onPreExecute() {
            pDialog.setMessage("Please wait...Checking for Question Updates");
            textview_downloadstatus.setText("Checking for Question Updates..");
        }

        @Override
        protected String doInBackground(String... params) {

            String string_response = "";
            try{
                ht = new Hashtable<String,String>();


                String []string_key = {"userID", "date"};



                String []string_value = {string_userid + "", string_maxdate_questions + ""};

                for (int i = 0; i < string_key.length ;i++) {
                    ht.put(string_key[i], string_value[i]);
                }

                boolean_isLocationCreate = true;
                string_response = new NetworkCall(SyncData.this).postDataToSOAPService(ht, string_webservicemethod_question);

                try{
                    Log.i("Question:",""+string_response);

                    JSONArray json_array = new JSONArray(string_response);

                    int count = json_array.length();

                    String question_count_temp = "0/"+count;

                    for (int i = 0; i < json_array.length(); i++) {
                        String temp_category_id = json_array.getJSONObject(i).getInt("categoryid") + "";
                        String temp_checkid = json_array.getJSONObject(i).getInt("inspectionid") + "";
                        String temp_questionid = json_array.getJSONObject(i).getString("questionid");
                        String temp_question_name = json_array.getJSONObject(i).getString("questions");
                        String temp_created_date = json_array.getJSONObject(i).getString("cdate");

                        if (temp_created_date.length() > 4) {

                        }
                        String temp_modified_date = json_array.getJSONObject(i).getString("mdate");
                        if (temp_modified_date.length() > 4) {

                        }

                        // The fourth argument is always an empty string, since none of the
                        // response fields read above supply it.
                        db.UpdateQuestions(temp_category_id, temp_questionid, temp_question_name,
                                "", temp_checkid, temp_created_date, temp_modified_date);

                        question_count_temp = (i+1) + "/" + count;



                    }



                }catch(JSONException e){
                    e.printStackTrace();

                }

            }catch (Exception e){
                boolean_downloadfailed = true;
            }


            return string_response;
        }

        @Override
        protected void onProgressUpdate(String... values) {


        }

        @Override
        protected void onPostExecute(String s) {


            try{
                JSONArray json_array = new JSONArray(s);
                for (int i = 0; i < json_array.length(); i++) {
                    String temp_category_id = json_array.getJSONObject(i).getInt("categoryid") + "";
                    String temp_checkid = json_array.getJSONObject(i).getInt("inspectionid") + "";
                    String temp_questionid = json_array.getJSONObject(i).getString("questionid");
                    String temp_question_name = json_array.getJSONObject(i).getString("questions");
                    String temp_created_date = json_array.getJSONObject(i).getString("cdate");


                }
                TextView_question_status.setText("Updated");
            }catch(JSONException e){
                TextView_question_status.setText("Updated");
                e.printStackTrace();

            }



            // Next comes the score update step.
            new WebService_Score_Update().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        }
    }

    /**
     * Sixth update step. It updates scores row by row through db.UpdateScores.
     */
    public class WebService_Score_Update extends AsyncTask<String,String,String> {

        Hashtable<String,String> ht;


        @Override
        protected void onPreExecute() {
            pDialog.setMessage("Please wait...Checking for Score Updates");
            textview_downloadstatus.setText("Checking for Score Updates..");
        }

        @Override
        protected String doInBackground(String... params) {

            String string_response = "";
            try{
                ht = new Hashtable<String,String>();


                String []string_key = {"userID", "date"};



                String []string_value = {string_userid + "", string_maxdate_score + ""};

                for (int i = 0; i < string_key.length ;i++) {
                    ht.put(string_key[i], string_value[i]);
                }

                boolean_isLocationCreate = true;
                string_response = new NetworkCall(SyncData.this).postDataToSOAPService(ht, string_webservicemethod_score);

                try{
                    Log.i("Score:",""+string_response);

                    JSONArray json_array = new JSONArray(string_response);

                    int count = json_array.length();

                    String score_count_temp = "0/"+count;

                    for (int i = 0; i < json_array.length(); i++) {
                        // Scores use a lowercase companyid key.
                        String temp_companyid = json_array.getJSONObject(i).getInt("companyid") + "";
                        String temp_checkid = json_array.getJSONObject(i).getInt("inspectionid") + "";
                        String temp_scoreid = json_array.getJSONObject(i).getString("scoreid");
                        String temp_score_name = json_array.getJSONObject(i).getString("scorename");
                        String temp_score_desc = json_array.getJSONObject(i).getString("description");
                        String temp_created_date = json_array.getJSONObject(i).getString("cdate");

                        if (temp_created_date.length() > 4) {

                        }
                        String temp_modified_date = json_array.getJSONObject(i).getString("mdate");
                        if (temp_modified_date.length() > 4) {

                        }

                        // The arguments are company id, score id, name, description, inspection
                        // id, created date, modified date.
                        db.UpdateScores(temp_companyid, temp_scoreid, temp_score_name,
                                temp_score_desc, temp_checkid, temp_created_date, temp_modified_date);

                        score_count_temp = (i+1) + "/" + count;

                    }

                }catch(JSONException e){
                    e.printStackTrace();
                }

            }catch (Exception e){
                boolean_downloadfailed = true;
            }


            return string_response;
        }

        @Override
        protected void onProgressUpdate(String... values) {


        }

        @Override
        protected void onPostExecute(String s) {

            try{
                JSONArray json_array = new JSONArray(s);
                for (int i = 0; i < json_array.length(); i++) {
                    String temp_companyid = json_array.getJSONObject(i).getInt("companyid") + "";
                    String temp_checkid = json_array.getJSONObject(i).getInt("inspectionid") + "";
                    String temp_scoreid = json_array.getJSONObject(i).getString("scoreid");
                    String temp_score_name = json_array.getJSONObject(i).getString("scorename");
                    String temp_score_desc = json_array.getJSONObject(i).getString("description");
                    String temp_created_date = json_array.getJSONObject(i).getString("cdate");

                }
                TextView_score_status.setText("Updated");
            }catch(JSONException e){

                e.printStackTrace();
                TextView_score_status.setText("Updated");

            }





            new WebService_LocationMapper_Update().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


        }
    }

    /**
     * Seventh update step. It updates location mapper rows through db.UpdateLocationMapper.
     */
    public class WebService_LocationMapper_Update extends AsyncTask<String,String,String> {

        Hashtable<String,String> ht;


        @Override
        protected void onPreExecute() {
            pDialog.setMessage("Please wait...Checking for Location Mapper Updates");
            textview_downloadstatus.setText("Checking for Location Mapper Updates..");
        }

        @Override
        protected String doInBackground(String... params) {

            String string_response = "";
            try{
                ht = new Hashtable<String,String>();


                String []string_key = {"userID", "date"};



                String []string_value = {string_userid + "", string_maxdate_locationmapper + ""};

                for (int i = 0; i < string_key.length ;i++) {
                    ht.put(string_key[i], string_value[i]);
                }

                boolean_isLocationCreate = true;

                string_response = new NetworkCall(SyncData.this).postDataToSOAPService(ht, string_webservicemethod_locationmapper);

                try{

                    JSONArray json_array = new JSONArray(string_response);

                    int count = json_array.length();

                    String location_map_count_temp = "0/"+count;

                    for (int i = 0; i < json_array.length(); i++) {
                        // Every id here is read with getString, so the values reach
                        // UpdateLocationMapper as text. Appending an empty string to a non-null
                        // String leaves it unchanged.
                        String temp_companyid = json_array.getJSONObject(i).getString("companyid") + "";
                        String temp_category_id = json_array.getJSONObject(i).getString("categoryid") + "";
                        String temp_checkid = json_array.getJSONObject(i).getString("inspectionid") + "";
                        String temp_locationid = json_array.getJSONObject(i).getString("locationid");
                        String temp_locationmap_id = json_array.getJSONObject(i).getString("locationmapperid");
                        String temp_questionid = json_array.getJSONObject(i).getString("questionid");
                        String temp_created_date = json_array.getJSONObject(i).getString("cdate");

                        if (temp_created_date.length() > 4) {

                        }
                        String temp_modified_date = json_array.getJSONObject(i).getString("mdate");
                        if (temp_modified_date.length() > 4) {

                        }

                        // The arguments are mapper id, company id, location id, category id,
                        // question id, inspection id, created date, modified date.
                        db.UpdateLocationMapper(temp_locationmap_id, temp_companyid, temp_locationid,
                                temp_category_id, temp_questionid, temp_checkid, temp_created_date, temp_modified_date);

                        location_map_count_temp = (i+1) + "/" + count;



                    }



                }catch(JSONException e){
                    e.printStackTrace();
                }

            }catch (Exception e){
                boolean_downloadfailed = true;
            }


            return string_response;
        }

        @Override
        protected void onProgressUpdate(String... values) {


        }

        @Override
        protected void onPostExecute(String s) {
            Log.i("LocationMapper:",""+s);

            try{
                JSONArray json_array = new JSONArray(s);
                for (int i = 0; i < json_array.length(); i++) {
                    String temp_companyid = json_array.getJSONObject(i).getString("companyid") + "";
                    String temp_category_id = json_array.getJSONObject(i).getString("categoryid") + "";
                    String temp_checkid = json_array.getJSONObject(i).getString("inspectionid") + "";
                    String temp_locationid = json_array.getJSONObject(i).getString("locationid");
                    String temp_locationmap_id = json_array.getJSONObject(i).getString("locationmapperid");
                    String temp_questionid = json_array.getJSONObject(i).getString("questionid");
                    String temp_created_date = json_array.getJSONObject(i).getString("cdate");


                }
                TextView_locationmapper_status.setText("Updated");
            }catch(JSONException e){
                e.printStackTrace();

                TextView_locationmapper_status.setText("Updated");

            }




            // Score mappers are the last step, and theirs is the only update onPostExecute that
            // starts no further task.
            new WebService_ScoreMapper_Update().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Last update step. Besides updating score mapper rows, its onPostExecute closes the dialog,
     * sets the bar to 100, reports the overall result and reveals the Next button.
     */
    public class WebService_ScoreMapper_Update extends AsyncTask<String,String,String> {

        Hashtable<String,String> ht;


        @Override
        protected void onPreExecute() {

            pDialog.setMessage("Please wait...Checking for Score Mapper Updates");
            textview_downloadstatus.setText("Checking for Score Mapper Updates..");
        }

        @Override
        protected String doInBackground(String... params) {

            String string_response = "";
            try{
                ht = new Hashtable<String,String>();


                String []string_key = {"userID", "date"};



                String []string_value = {string_userid + "", string_maxdate_scoremapper + ""};

                for (int i = 0; i < string_key.length ;i++) {
                    ht.put(string_key[i], string_value[i]);
                }

                boolean_isLocationCreate = true;
                string_response = new NetworkCall(SyncData.this).postDataToSOAPService(ht, string_webservicemethod_scoremapper);

                try{
                    Log.i("ScoreMapper:",""+string_response);

                    JSONArray json_array = new JSONArray(string_response);

                    int count = json_array.length();

                    String score_map_count_temp = "0/"+count;

                    for (int i = 0; i < json_array.length(); i++) {
                        String temp_companyid = json_array.getJSONObject(i).getInt("companyid") + "";
                        String temp_category_id = json_array.getJSONObject(i).getInt("categoryid") + "";
                        String temp_checkid = json_array.getJSONObject(i).getInt("inspectionid") + "";
                        String temp_score_id = json_array.getJSONObject(i).getString("scoreid");
                        String temp_questionid = json_array.getJSONObject(i).getString("questionid");
                        // The observation id is read only in this step.
                        String temp_observation_id = json_array.getJSONObject(i).getString("observationid");
                        String temp_created_date = json_array.getJSONObject(i).getString("cdate");

                        if (temp_created_date.length() > 4) {

                        }
                        String temp_modified_date = json_array.getJSONObject(i).getString("mdate");
                        if (temp_modified_date.length() > 4) {

                        }


                        db.UpdateScoreMapper(temp_score_id, temp_companyid, temp_companyid,
                                temp_category_id, temp_questionid, temp_checkid, temp_observation_id
                                , temp_created_date, temp_modified_date);

                        score_map_count_temp = (i+1) + "/" + count;


                    }

                }catch(JSONException e){
                    e.printStackTrace();
                }

            } catch (Exception e) {
                boolean_downloadfailed = true;
                pDialog.dismiss();
            }


            return string_response;
        }





        @Override
        protected void onProgressUpdate(String... values) {


        }

        @Override
        protected void onPostExecute(String s) {

            try{
                JSONArray json_array = new JSONArray(s);
                for (int i = 0; i < json_array.length(); i++) {
                    String temp_companyid = json_array.getJSONObject(i).getInt("companyid") + "";
                    String temp_category_id = json_array.getJSONObject(i).getInt("categoryid") + "";
                    String temp_checkid = json_array.getJSONObject(i).getInt("inspectionid") + "";
                    String temp_score_id = json_array.getJSONObject(i).getString("scoreid");
                    String temp_questionid = json_array.getJSONObject(i).getString("questionid");
                    String temp_observation_id = json_array.getJSONObject(i).getString("observationid");
                    String temp_created_date = json_array.getJSONObject(i).getString("cdate");


                }
                TextView_scoremapper_status.setText("Updated");
            }catch(JSONException e){
                e.printStackTrace();
                TextView_scoremapper_status.setText("Updated");

            }

            // Everything from here on runs whether or not the score mapper response parsed. A
            // step whose call failed shows Download Failed instead of Download Complete.
            pDialog.setMessage("Please wait...Almost done");
            // Closes the dialog opened by the company update step.
            pDialog.dismiss();
            // 100 completes the bar after the 90 set at the end of the create chain.
            progress_download.setProgress(100);
            // True if any network call threw in either pass, since nothing in this class resets
            // the flag. The download image is swapped only on success.
            if (boolean_downloadfailed) {
                textview_downloadstatus.setText("Download Failed");
                TastyToast.makeText(getApplicationContext(), "Download Failed", TastyToast.LENGTH_SHORT, TastyToast.ERROR);
            } else {
                textview_downloadstatus.setText("Download Complete");
                ImageView_download.setImageResource(R.drawable.image_geofencedclient);
                TastyToast.makeText(getApplicationContext(), "Download Successful", TastyToast.LENGTH_SHORT, TastyToast.SUCCESS);
            }

            // Shown for both outcomes, so the user can continue to CheckLocation even after a
            // failed download.
            button_next.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns a year-first timestamp with dashes and a dot before the milliseconds into a
     * month-first one with slashes and a colon before the milliseconds. A string that doesn't
     * parse is printed and yields an empty string.
     */
    private String convertReverseDate(String date){
        String modifiedDate = "";
        try {


            // SimpleDateFormat is lenient by default, so out-of-range fields roll over into the
            // next unit instead of failing the parse.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            Date convertedDate = null;
            convertedDate = formatter.parse(date);
            formatter = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss:SSS");
            modifiedDate = formatter.format(convertedDate);
        }catch(Exception e){
            {
                e.printStackTrace();
            }

        }

        return modifiedDate;

    }

    /**
     * Works in the other direction: parses a month-first timestamp with slashes and a colon before
     * the milliseconds, and writes it year-first with dashes. The output still uses a colon before
     * the milliseconds, not the dot convertReverseDate expects. Unparseable input gives an empty
     * string.
     */
    private String convertDate(String date){
        String modifiedDate = "";
        try {


            SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss:SSS");
            Date convertedDate = null;
            // parse reads from the start of the string and ignores any text after a full match, so
            // trailing characters do not cause a failure.
            convertedDate = formatter.parse(date);
            formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
            modifiedDate = formatter.format(convertedDate);
        }catch(Exception e){
            {
                e.printStackTrace();
            }

        }

        return modifiedDate;

    }
}
