/*
 * Builds a flat list of location rows, grouped by company, from the local database and hands it to
 * RecyclerViewAdapter_LocationName. It then schedules a repeating broadcast to AlarmReceiver and
 * wires two buttons to PendingActivity and LocationList. Each row is a string map keyed by the
 * static key names declared below. The alarm is registered on every onCreate, but the request code
 * and intent are the same each time. That yields the same PendingIntent, so setRepeating replaces
 * the earlier schedule rather than adding a second one.
 */
package com.i2i.iTs_i2i.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.i2i.iTs_i2i.GetSet.GetList;
import com.i2i.iTs_i2i.R;
import com.i2i.iTs_i2i.adapters.RecyclerViewAdapter_LocationName;
import com.i2i.iTs_i2i.database.AlarmReceiver;
import com.i2i.iTs_i2i.database.DatabaseHandler;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The screen after a sync: the synced locations under their companies. A tap on a location opens
 * CobiList. It also starts the repeating alarm that uploads the stored invoices, and leads on to
 * the pending invoices and the client list.
 */
public class CheckLocation extends AppCompatActivity {

    /**
     * Keys of each row map; the maps are read back by the adapter given the list below, so only
     * their distinctness matters here.
     */
    public static String companyname = "companyname";
    public static String samecompany = "samecompany";
    public static String locationname = "locationname";
    public static String companyid = "companyid";
    public static String locationid = "locationid";
    public static String geofenceid = "geofenceid";

    /** AlarmReceiver sends one pending image or invoice per alarm. */
    public static final long UPLOAD_INTERVAL = 60 * 1000;

    DatabaseHandler db;
    RecyclerView recyclerview_location;
    ArrayList<HashMap<String, String>> arraylist_location = new ArrayList<HashMap<String, String>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_location);
        db = new DatabaseHandler(getApplicationContext());

        recyclerview_location = (RecyclerView) findViewById(R.id.recyclerview_location);
        recyclerview_location.setLayoutManager(new LinearLayoutManager(this));

        // Each company's locations follow it; only its first row shows the company name.
        for (GetList company : db.LoadAllCompany()) {
            boolean first = true;
            // The "" + prefix turns the numeric id into the String that LoadAllLocation takes and
            // the maps store.
            for (GetList location : db.LoadAllLocation("" + company.getItemId())) {
                HashMap<String, String> map_location = new HashMap<String, String>();
                map_location.put(companyname, company.getItemName());
                // Example: a company with locations A then B yields A with "false" and B with
                // "true". A company with no locations adds no row, so its name never appears.
                map_location.put(samecompany, first ? "false" : "true");
                map_location.put(locationname, location.getItemName());
                map_location.put(companyid, "" + company.getItemId());
                map_location.put(locationid, "" + location.getItemId());
                // The geofence id is left empty for every row built here.
                map_location.put(geofenceid, "");
                arraylist_location.add(map_location);
                first = false;
            }
        }
        recyclerview_location.setAdapter(new RecyclerViewAdapter_LocationName(this, arraylist_location));

        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Newer Android versions require FLAG_IMMUTABLE or FLAG_MUTABLE on a PendingIntent.
        // FLAG_UPDATE_CURRENT keeps one PendingIntent for request code 0 and this intent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, AlarmReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // RTC_WAKEUP wakes the device; the first firing comes 60 000 ms from now and then every 60
        // 000 ms. On recent Android versions repeating alarms are inexact, so the gaps can be
        // longer.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + UPLOAD_INTERVAL, UPLOAD_INTERVAL, pendingIntent);

        ((Button) findViewById(R.id.button_pending)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CheckLocation.this, PendingActivity.class));
            }
        });
        ((Button) findViewById(R.id.button_clientlist)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CheckLocation.this, LocationList.class));
            }
        });
    }
}
