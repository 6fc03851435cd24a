/*
 * Lists the inspection checklists for the location chosen earlier and opens QuestionActivity for
 * the one the user taps. onCreate reads company and location from preferences, loads
 * GetInspectionDetails for the location id, and binds each entry's category id, name and
 * inspection id to layout_inspectionlist through a SimpleAdapter. On a tap, the values are read
 * back from the row's TextViews and saved under the SP_Checklist keys and SP_InspectionID before
 * QuestionActivity starts.
 */
package com.i2i.iTs_i2i.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.i2i.iTs_i2i.GetSet.GetSet;
import com.i2i.iTs_i2i.R;
import com.i2i.iTs_i2i.database.DatabaseHandler;
import com.i2i.iTs_i2i.preferences.Preferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectChecklist extends AppCompatActivity
{
    BaseAdapter adapter_list;
    ListView listview_checklist;

    private ProgressDialog pDialog;

    public Preferences prefs;

    DatabaseHandler db = new DatabaseHandler(this);

    /**
     * Read from preferences in onCreate; of these, only the location id is used, as the query key.
     */
    String string_companyid = "",string_companyname = "", string_locationid = "", string_locationname = "";

    ArrayList<HashMap<String, String>> arraylist_checklist = new ArrayList<>();
    /**
     * Map keys for each row, matched by position to view ids in the SimpleAdapter's from and to
     * arrays.
     */
    public static String ChecklistID = "checklist_id";
    public static String ChecklistName = "checklist_name";
    public static String ChecklistDesc = "checklist_desc";
    public static String InspectionID = "inspectionid";


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_checklist);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        //SetStrict Policy
        if (android.os.Build.VERSION.SDK_INT > 9)
        {
            // A permitAll policy turns off StrictMode's thread checks for the main thread.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        prefs = new Preferences(getApplicationContext());

        string_companyid = prefs.getString("SP_CompanyID");
        string_companyname = prefs.getString("SP_CompanyName");
        string_locationid = prefs.getString("SP_LocationID");
        string_locationname = prefs.getString("SP_LocationName");


        //Listview checklist
        listview_checklist = (ListView)findViewById(R.id.listview_checklist);
        listview_checklist.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The values are read from the tapped row's views, which the SimpleAdapter filled
                // from that row's map.
                String checklistid = ((TextView) view.findViewById(R.id.txt_category_id)).getText().toString();
                String checklisttitle = ((TextView) view.findViewById(R.id.txt_inspection_title)).getText().toString();
                String checklistdesc = ((TextView) view.findViewById(R.id.txt_inspection_sub_title)).getText().toString();
                String inspectionid = ((TextView) view.findViewById(R.id.txt_inspecation_id)).getText().toString();

                // Saved to preferences before QuestionActivity is started.
                prefs.setString("SP_ChecklistId", checklistid);
                prefs.setString("SP_ChecklistName", checklisttitle);
                prefs.setString("SP_ChecklistDesc", checklistdesc);
                prefs.setString("SP_InspectionID", inspectionid);

                Intent act_reg = new Intent(SelectChecklist.this, QuestionActivity.class);
                act_reg.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(act_reg);

            }
        });



        // Queried outside the try block, so only the row building and adapter setup below are
        // covered by its catch.
        List<GetSet> getset_checklist = db.GetInspectionDetails(string_locationid);

        try
        {
            for (GetSet itemget : getset_checklist)
            {
                int categoryID = itemget.getCategoryID();
                String categoryname = itemget.getCategoryName();
                // The inspection id is turned into a string because every row value is a string.
                String str_inspectionid = ""+itemget.getintID();

                // temp hash map for single checklist
                HashMap<String, String> map = new HashMap<>();

                // adding each child node to HashMap key => value
                map.put(ChecklistID, ""+categoryID);
                map.put(ChecklistName, categoryname);
                // The category name is also used as the description, so the title and subtitle
                // show the same text.
                map.put(ChecklistDesc, categoryname);
                map.put(InspectionID, str_inspectionid);

                // adding checklist to checklist list
                arraylist_checklist.add(map);
            }

            // Binds ChecklistID to txt_category_id, ChecklistName to txt_inspection_title,
            // ChecklistDesc to txt_inspection_sub_title and InspectionID to txt_inspecation_id,
            // pairing each key with the view at the same position.
            adapter_list = new SimpleAdapter(SelectChecklist.this, arraylist_checklist, R.layout.layout_inspectionlist,
                    new String[]{ChecklistID, ChecklistName, ChecklistDesc, InspectionID},
                    new int[]{R.id.txt_category_id, R.id.txt_inspection_title, R.id.txt_inspection_sub_title, R.id.txt_inspecation_id});

            listview_checklist.setAdapter(adapter_list);
            adapter_list.notifyDataSetChanged();
        }
        catch (Exception e)
        {
            // If building the rows or the adapter throws, the error is only printed, and the list
            // keeps whatever adapter it had, if any.
            e.printStackTrace();
        }
    }
}
