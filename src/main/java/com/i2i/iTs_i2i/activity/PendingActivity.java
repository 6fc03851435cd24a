/*
 * Shows the signed-in user's offline invoices in a RecyclerView and rebuilds the list every two
 * seconds. loadpendinginovices reads GetOfflineInvoices for the stored user id, counts each
 * invoice's images by guid, company id and location id, and puts each row into a map of company,
 * location, image count and the Get_Item_1 value. Each rebuild installs a fresh adapter and layout
 * manager but keeps the scroll position. A background thread posts each reload to the UI thread
 * and stops when onDestroy interrupts it.
 */
package com.i2i.iTs_i2i.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.i2i.iTs_i2i.GetSet.GetSet;
import com.i2i.iTs_i2i.R;
import com.i2i.iTs_i2i.adapters.RecyclerViewAdapter;
import com.i2i.iTs_i2i.database.DatabaseHandler;
import com.i2i.iTs_i2i.preferences.Preferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PendingActivity extends AppCompatActivity
{
    RecyclerView recyclerView_pendinglist;
    public Preferences prefs;
    String string_userid = "";
    /**
     * Built at field initialization with this activity as its context.
     */
    DatabaseHandler db = new DatabaseHandler(this);

    /**
     * Rows for the adapter, one map per invoice under the static keys below; the list is cleared
     * and refilled on each reload.
     */
    ArrayList<HashMap<String, String>> arraylist_pendinginvoices = new ArrayList<>();
    public static String Companyname = "company";
    public static String Locationname = "location";
    public static String Imagecount = "image";
    public static String COBINo = "CobiNo";
    public static String COBIValue = "CobiValue";
    RecyclerViewAdapter newadapter;
    /**
     * Reload loop thread, started in onCreate and interrupted in onDestroy.
     */
    Thread t;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending);

        recyclerView_pendinglist = (RecyclerView) findViewById(R.id.recycler_view);
        prefs = new Preferences(getApplicationContext());

        // The user id is read once, so every reload queries the same user's invoices.
        string_userid = prefs.getString("id_user");


        /**Set Pending Invoice List*/
        loadpendinginovices();



        // Reload the pending list every 2 seconds, until the screen is destroyed
        t = new Thread() {
            @Override
            public void run() {
                try {
                    // The loop ends either when this check sees the interrupt flag or when sleep
                    // throws InterruptedException, which the empty catch absorbs.
                    while (!isInterrupted()) {
                        Thread.sleep(2000);
                        // The reload touches views, so it is posted to the UI thread rather than
                        // run on this thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                loadpendinginovices();

                            }
                        });
                    }
                } catch (InterruptedException e) {
                }
            }
        };

        t.start();

    }

    @Override
    protected void onDestroy() {
        // Interrupting the thread stops further reloads once the activity is gone.
        t.interrupt();
        super.onDestroy();
    }

    public void loadpendinginovices() {

        // A reload keeps the list where the user scrolled it
        RecyclerView.LayoutManager oldLayoutManager = recyclerView_pendinglist.getLayoutManager();
        // Null on the first load, before any layout manager is set; restoring null leaves the list
        // at its top.
        Parcelable scrollstate = oldLayoutManager == null ? null : oldLayoutManager.onSaveInstanceState();
        // The adapter is detached before the row list is cleared, so the list shows no rows if the
        // rebuild below throws.
        recyclerView_pendinglist.setAdapter(null);

        arraylist_pendinginvoices.clear();

        try{
            List<GetSet> gs = db.GetOfflineInvoices(string_userid);
            for (GetSet itemget : gs) {
                String  string_companyname = itemget.Get_Item_2(),
                        string_locationname = itemget.Get_Item_3(),
                        string_guid = itemget.Get_Item_4(),
                        string_companyid = itemget.Get_Item_5(),
                        string_locationid = itemget.Get_Item_6(),
                        string_cobino=itemget.Get_Item_1()
                        ;

                // Counts the images stored offline for this invoice, matched by its guid, company
                // id and location id.
                int int_imagecount =  db.GetOfflineImageCount(string_guid,""+string_companyid+"",""+string_locationid+"");

                String string_imagecount =  ""+int_imagecount;

                HashMap<String, String> map = new HashMap<>();
                map.put(Companyname, string_companyname);
                map.put(Locationname, string_locationname);
                map.put(Imagecount, string_imagecount);
                map.put(COBINo,string_cobino);
                arraylist_pendinginvoices.add(map);
            }

            // specify an adapter
            newadapter = new RecyclerViewAdapter(this, arraylist_pendinginvoices);
            // use a linear layout manager
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
            recyclerView_pendinglist.setLayoutManager(mLayoutManager);
            // Applies the saved scroll state to the new layout manager before the new adapter is
            // attached.
            mLayoutManager.onRestoreInstanceState(scrollstate);
            recyclerView_pendinglist.setItemAnimator(new DefaultItemAnimator());
            recyclerView_pendinglist.setAdapter(newadapter);
            newadapter.notifyDataSetChanged();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
