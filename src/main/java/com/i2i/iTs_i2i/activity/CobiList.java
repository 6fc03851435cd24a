/*
 * Shows the invoice entries (COBIs) for the user's current location on today's date and lets the
 * user pick some of them before moving on to the checklist screen. onCreate builds today's date as
 * a string, reads the location ID from preferences and starts WebService_COBIlist when a
 * connection is found. That task posts both values to the SOAP method "GetcopiByLocation", turns
 * the JSON array reply into rows that all start unselected, and binds them to the recycler view.
 * The Next button reads each row's values and selected flag back through the adapter. It stores
 * the selected rows as a JSON array in preferences and opens SelectChecklist, or shows a warning
 * if nothing was picked. COBIList and adapter_cobilist are the state shared between the task and
 * the button handler.
 */
package com.i2i.iTs_i2i.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.facebook.network.connectionclass.ConnectionClassManager;
import com.facebook.network.connectionclass.ConnectionQuality;
import com.facebook.network.connectionclass.DeviceBandwidthSampler;
import com.i2i.iTs_i2i.GetSet.GetSet;
import com.i2i.iTs_i2i.R;
import com.i2i.iTs_i2i.adapters.RecyclerViewAdapter_Cobi;
import com.i2i.iTs_i2i.preferences.Preferences;
import com.i2i.iTs_i2i.webservice.ConnectionDetector;
import com.i2i.iTs_i2i.webservice.NetworkCall;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CobiList extends AppCompatActivity {

    /**
     * Assigned only in onPostExecute, after the list has loaded; the Next handler reads every
     * row's values and selection back through it by position.
     */
    RecyclerViewAdapter_Cobi adapter_cobilist;
    RecyclerView recyclerview_cobilist;
    Button button_next;
    /**
     * Both start empty; onCreate fills them before the task reads them as the "locationID" and
     * "datetime" request values.
     */
    String string_locationid = "", string_date ="";
    ConnectionDetector connectionDetector;
    Preferences prefs;
    ProgressDialog pDialog;
    /**
     * These public keys name the fields of each row map in arraylist_cobilist.
     */
    public static String cobino = "cobino";
    public static String cobiid = "cobiid";
    public static String cobivalue = "cobivalue";
    public static String cobidate = "cobidate";
    public static String cobiselected = "cobiselected";
    /**
     * One item per row in reply order: item 1 number, 2 ID, 3 date, 4 amount, 5 selected flag. Its
     * size sets how many positions the Next handler reads from the adapter.
     */
    private List<GetSet> COBIList = new ArrayList<GetSet>();
    /**
     * Holds the same rows as COBIList in map form, keyed by the static keys above; it is rebuilt
     * on each reply but not handed to the adapter.
     */
    ArrayList<HashMap<String, String>> arraylist_cobilist = new ArrayList<HashMap<String, String>>();
    Boolean isInternetAvailable = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cobi_list);

        prefs = new Preferences(this);
        connectionDetector = new ConnectionDetector(getApplicationContext());
        isInternetAvailable = connectionDetector.CheckInternet();
        string_locationid = prefs.getString("Current_LocationID");

        recyclerview_cobilist = (RecyclerView) findViewById(R.id.recycler_view);
        button_next = (Button) findViewById(R.id.btn_next);

        Calendar c = Calendar.getInstance();
        int date = c.get(Calendar.DATE);
        // Calendar.MONTH counts from zero, so one is added to get the calendar month.
        int month = c.get(Calendar.MONTH)+1;
        int year = c.get(Calendar.YEAR);

        String str_date = ""+date;
        String str_month = ""+month;

        // Pads single digits so both parts are two characters wide: day 5 of month index 2 gives
        // "03/05/" followed by the year.
        if (date<10)
        {
            str_date="0"+date;
        }
        if (month<10)
        {
            str_month="0"+month;
        }
        // Date sent to the service as MM/dd/yyyy
        string_date= str_month + "/"+str_date + "/"+year;

        DeviceBandwidthSampler.getInstance().startSampling();
        DeviceBandwidthSampler.getInstance().stopSampling();
        ConnectionClassManager.getInstance().addBandwidth(50000, 10000);
        ConnectionQuality cq = ConnectionClassManager.getInstance().getCurrentBandwidthQuality();
        String bandwidth_strength = cq+"";
        // The quality enum is compared by its name; the branch is empty, so the list request below
        // goes ahead whatever the measured quality.
        if (bandwidth_strength.equals("POOR"))
        {
        }

        isInternetAvailable = connectionDetector.CheckInternet();
        if (isInternetAvailable) {
            // The request is sent only when a connection is found; otherwise the toast shows and
            // the list stays empty.
            new WebService_COBIlist().execute();
        }
        else
        {
            TastyToast.makeText(getApplicationContext(), "No Internet Connection\n Please Check Network Settings", TastyToast.LENGTH_LONG, TastyToast.ERROR);
        }


        button_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try
                {
                    // COBIList is the list the adapter was built on, so its size matches the
                    // adapter's row count.
                    final int count = COBIList.size();


                    boolean cobi_selected = false;
                    JSONArray jsonArray = new JSONArray();
                    for (int i=0;i<count;i++) {
                        try {

                            String temp_cobiid = "",temp_cobino = "", temp_cobivalue = "", temp_cobiselected = "";
                            temp_cobiid = adapter_cobilist.Get_Sring_COBI_ID(i);
                            temp_cobino = adapter_cobilist.Get_Sring_COBI_NO(i);
                            temp_cobivalue = adapter_cobilist.Get_Sring_COBI_Value(i);
                            temp_cobiselected = adapter_cobilist.Get_Sring_COBI_Selected(i);

                            // The flag is a string, and only rows holding exactly "true" go into
                            // the array; rows still at their starting "false" are skipped.
                            if(temp_cobiselected.equals("true"))
                            {
                                cobi_selected = true;

                                JSONObject jsonObj = new JSONObject();
                                jsonObj.put("COBI_ID", temp_cobiid);
                                jsonObj.put("COBI_NO", temp_cobino);
                                jsonObj.put("COBI_Value", temp_cobivalue);
                                jsonObj.put("COBI_Selected", temp_cobiselected);
                                jsonArray.put(jsonObj);

                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if(cobi_selected) {

                        // Concatenating the array with "" gives its JSON text, for example
                        // [{"COBI_ID":"…","COBI_NO":"…","COBI_Value":"…","COBI_Selected":"true"}].
                        prefs.setString("INVOICE_COBI_JSON",""+jsonArray);
                        Intent intent = new Intent(CobiList.this, SelectChecklist.class);
                        // If SelectChecklist is already on the back stack, the activities above it
                        // are finished rather than a second copy being stacked on top.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);

                    }
                    else
                    {
                        TastyToast.makeText(getApplicationContext(), "No COBI Selected ", TastyToast.LENGTH_SHORT, TastyToast.WARNING);
                    }



                }
                catch (Exception e)
                {
                    e.printStackTrace();}
            }
        });

    }

    /**
     * Runs the request off the UI thread. The dialog is shown in onPreExecute, the call is made in
     * doInBackground and the UI is rebuilt in onPostExecute.
     */
    public class WebService_COBIlist extends AsyncTask<String, String, String > {

        @Override
        protected void onPreExecute(){

            pDialog = new ProgressDialog(CobiList.this, ProgressDialog.THEME_HOLO_LIGHT);
            pDialog.setTitle("Getting COBI List");
            pDialog.setMessage("Please wait...");
            // The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
            // dismisses it on either path.
            pDialog.setCancelable(false);
            pDialog.show();
        }

        protected String doInBackground(String... args) {
            Hashtable<String, String> ht = new Hashtable<>();
            // Keys and values are paired by index: "locationID" with the stored location ID and
            // "datetime" with today's padded date.
            String[] keys = { "locationID","datetime"};
            String[] vals = { string_locationid, string_date};

            Log.i("WS", "locationID:"+string_locationid+" Date:"+string_date);

            for (int i = 0; i < keys.length; i++)
                ht.put(keys[i], vals[i]);

            String string_res="";

            // Connectivity is checked again at send time; if it is gone, the empty string is
            // returned without a call.
            isInternetAvailable = connectionDetector.CheckInternet();
            if (isInternetAvailable) {

                try {
                    // If the call throws, the exception is swallowed and string_res stays empty.
                    string_res = new NetworkCall(CobiList.this).postDataToSOAPService(
                            ht, "GetcopiByLocation");
                    Log.i("COBI list",""+string_res);


                } catch (Exception e) {

                }
            }
            return string_res;
        }

        @Override
        protected void onPostExecute(String json_string) {

            try {
                Log.i("COBI",""+json_string);

                // An empty or non-array reply throws here. The catch below then dismisses the
                // dialog, and the old rows and adapter are left as they were.
                JSONArray json_array= new JSONArray(json_string);

                // Both lists are cleared before refilling so that repeated runs do not duplicate
                // rows.
                arraylist_cobilist.clear();
                COBIList.clear();
                for(int i=0;i<json_array.length();i++)
                {
                    String string_cobino="",string_cobiid="",string_cobivalue="",
                            string_cobidate="";
                    // The reply fields are copiNo, ID, InvoiceDate and invoiceAmount. If any of
                    // them is missing on any element, getString throws and the whole rebuild stops
                    // in the catch.
                    string_cobino=""+json_array.getJSONObject(i).getString("copiNo");
                    string_cobiid=""+json_array.getJSONObject(i).getString("ID");
                    string_cobidate=json_array.getJSONObject(i).getString("InvoiceDate");
                    string_cobivalue=json_array.getJSONObject(i).getString("invoiceAmount");

                    HashMap<String, String> map_cobi = new HashMap<String, String>();

                    map_cobi.put(cobino,string_cobino);
                    map_cobi.put(cobiid,string_cobiid);
                    map_cobi.put(cobidate,string_cobidate);
                    map_cobi.put(cobivalue,string_cobivalue);
                    // Every row starts unselected; only the adapter's selection state can later
                    // turn it to "true".
                    map_cobi.put(cobiselected,"false");


                    arraylist_cobilist.add(map_cobi);


                    GetSet cobi_item = new GetSet();
                    cobi_item.Set_Item_1(string_cobino);
                    cobi_item.Set_Item_2(string_cobiid);
                    cobi_item.Set_Item_3(string_cobidate);
                    cobi_item.Set_Item_4(string_cobivalue);
                    cobi_item.Set_Item_5("false");
                    COBIList.add(cobi_item);

                }

                LinearLayoutManager linearLayoutManagerllm = new LinearLayoutManager(CobiList.this);
                linearLayoutManagerllm.setOrientation(LinearLayoutManager.VERTICAL);

                 // The adapter is given COBIList itself, which is why the Next handler can size
                 // its loop from that list.
                 adapter_cobilist = new RecyclerViewAdapter_Cobi(CobiList.this, COBIList);
                adapter_cobilist.notifyDataSetChanged();

                recyclerview_cobilist.setLayoutManager(linearLayoutManagerllm);
                recyclerview_cobilist.setAdapter(adapter_cobilist);

                pDialog.dismiss();

            } catch (JSONException e) {
                e.printStackTrace();
                pDialog.dismiss();
            }
        }
    }
}
