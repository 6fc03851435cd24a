/*
 * Lists the user's client locations from a local database that is refreshed from a SOAP service
 * each time the screen is created. onCreate reads the user ID and wires a button that opens
 * CheckLocation. WebService_Client posts the user ID and a fixed date to
 * "Off_GetUserLocation_create". It bulk-inserts the reply into the database only when the reply
 * parses as a JSON array. onPostExecute ignores the reply and loads every client from the
 * database, flags rows that follow a row of the same company, and shows how many geofences are
 * mapped against the client count. Because the list comes from the database, stored rows still
 * show when the fetch fails.
 */
package com.i2i.iTs_i2i.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.i2i.iTs_i2i.GetSet.GetSet;
import com.i2i.iTs_i2i.R;
import com.i2i.iTs_i2i.adapters.RecyclerViewAdapter_ClientList;
import com.i2i.iTs_i2i.database.DatabaseHandler;
import com.i2i.iTs_i2i.preferences.Preferences;
import com.i2i.iTs_i2i.webservice.NetworkCall;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class LocationList extends AppCompatActivity {

    DatabaseHandler db;
    Preferences prefs;
    private ProgressDialog pDialog;
    /**
     * The date is fixed and never changed in this class; it is sent as the "date" request value.
     */
    String string_userid= "",string_maxdate_location = "12/12/2012 00:00:00";
    RecyclerView recyclerView_clientlist;
    ArrayList<HashMap<String, String>> arraylist_clientlist = new ArrayList<HashMap<String, String>>();

    /**
     * Keys for the row maps passed to RecyclerViewAdapter_ClientList; samecompany holds "true" or
     * "false".
     */
    public static String companyname= "companyname";
    public static String locationname= "locationname";
    public static String geofenceid= "geofenceid";
    public static String samecompany= "samecompany";

    TextView textview_count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_list);
        prefs = new Preferences(getApplicationContext());
        db = new DatabaseHandler(getApplicationContext());
        string_userid = prefs.getString("id_user");

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        textview_count = (TextView) findViewById(R.id.textview_count);



        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LocationList.this,CheckLocation.class);
                startActivity(intent);
            }
        });



        recyclerView_clientlist = (RecyclerView) findViewById(R.id.recyclerview_client);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView_clientlist.setLayoutManager(linearLayoutManager);


        // A new refresh runs each time the activity is created.
        new WebService_Client().execute();

    }

    public class WebService_Client extends AsyncTask<String, String, String> {
        Hashtable<String, String> ht;
        @Override
        protected void onPreExecute() {

            pDialog = new ProgressDialog(LocationList.this, ProgressDialog.THEME_HOLO_LIGHT);
            pDialog.setTitle("Getting Client List");
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        protected String doInBackground(String... args) {
            ht = new Hashtable<>();
            String[] keys = { "userID", "date" };
            // Prefixing with "" turns a null user ID into the text "null" rather than failing.
            String[] vals = { ""+string_userid ,""+string_maxdate_location};

            for (int i = 0; i < keys.length; i++)
                ht.put(keys[i], vals[i]);

            String string_res = "";

            // Network failures are swallowed here; string_res stays empty and the database is left
            // untouched.
            try {

                string_res = new NetworkCall(LocationList.this).postDataToSOAPService(
                        ht, "Off_GetUserLocation_create");

                try {

                    Log.i("Location:",""+string_res);

                    // Only store the response if it parses as a JSON array
                    new JSONArray(string_res);
                    // The insert runs on the background thread, before onPostExecute reads the
                    // same table.
                    db.BulkInsert_Client(string_res ) ;


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
            }
            return string_res;
        }

        @Override
        protected void onPostExecute(String json_string) {
            pDialog.dismiss();
            // The rows come from the database, not from json_string, so the screen reflects
            // whatever was stored.
            List<GetSet> al_client = db.LoadAllClient();

            // Starts empty, so the first row is compared against "" and is normally marked
            // "false".
            String string_temp_companyid_main = "";
            arraylist_clientlist.clear();
            for (GetSet GS : al_client) {
                HashMap<String, String> map_client = new HashMap<String, String>();
                String str_temp_companyid = ""+GS.Get_Item_1();
                String str_temp_companyname = ""+GS.Get_Item_2();
                String str_temp_locationname = GS.Get_Item_3();
                String str_temp_geofenceid = GS.Get_Item_4();


                map_client.put(companyname, ""+str_temp_companyname);
                map_client.put(locationname, ""+str_temp_locationname);
                map_client.put(geofenceid, str_temp_geofenceid);

                // Marks rows that belong to the same company as the previous row
                if (string_temp_companyid_main.equals(str_temp_companyid)) {
                    map_client.put(samecompany, "true");
                }
                else {
                    map_client.put(samecompany, "false");
                }
                // Only the immediately previous row is compared: company IDs 7, 7, 9, 7 give
                // false, true, false, false. Grouping therefore depends on the order LoadAllClient
                // returns.
                string_temp_companyid_main = str_temp_companyid;

                arraylist_clientlist.add(map_client);
            }
            RecyclerViewAdapter_ClientList adapter_clientlist = new RecyclerViewAdapter_ClientList(LocationList.this, arraylist_clientlist);
            recyclerView_clientlist.setAdapter(adapter_clientlist);

            int count_geofence = db.Client_Geofencecount();
            int count_client = db.Client_Count();

            // For example, 3 mapped geofences and 10 clients display "Mapped" with "3/10" on the
            // next line.
            textview_count.setText("Mapped\n" + count_geofence + "/" + count_client);
        }
    }
}
