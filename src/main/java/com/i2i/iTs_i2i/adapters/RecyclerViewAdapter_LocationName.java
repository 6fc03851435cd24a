/*
 * Shows a list of location rows, each a map of strings, and stores the chosen row's company and
 * location in Preferences when a row is tapped. onBindViewHolder copies a row's names and ids into
 * the row's text views and hides the company header when the row's samecompany value is "true".
 * The click handler reads those values back from the tapped view, saves them, and opens CobiList.
 */
package com.i2i.iTs_i2i.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.i2i.iTs_i2i.R;
import com.i2i.iTs_i2i.activity.CheckLocation;
import com.i2i.iTs_i2i.activity.CobiList;
import com.i2i.iTs_i2i.preferences.Preferences;

import java.util.ArrayList;
import java.util.HashMap;

public class RecyclerViewAdapter_LocationName extends RecyclerView.Adapter<RecyclerViewAdapter_LocationName.ViewHolder> {
    Context context;
    View customView;
    String string_locationid = "";
    String string_date = "06/12/2016";
    RecyclerView recyclerview_cobilist;

    /**
     * data is the caller's list, read by position in onBindViewHolder and sized in getItemCount;
     * arraylist_cobilist starts empty here.
     */
    ArrayList<HashMap<String, String>> data, arraylist_cobilist;
    HashMap<String, String> resultp = new HashMap<String, String>();
    public static String cobino = "cobino";
    public static String cobiid = "cobiid";
    public static String cobivalue = "cobivalue";
    public static String cobidate = "cobidate";
    public Preferences prefs;

    /**
     * The list is stored as the same reference, so the adapter reflects later changes to it once
     * it is notified.
     */
    public RecyclerViewAdapter_LocationName(Context context, ArrayList<HashMap<String, String>> arraylist) {
        this.context = context;
        this.data = arraylist;
        arraylist_cobilist = new ArrayList<HashMap<String, String>>();
        prefs = new Preferences(context);
    }

    LayoutInflater inflater;
    View view;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A fresh Preferences is made for each new holder and replaces the one the constructor
        // made; onClick uses whichever is current.
        prefs = new Preferences(context);
        // Passing parent with attachToRoot false lets the parent supply layout params while the
        // RecyclerView does the attaching itself.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_companyname_header, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // resultp is a shared field that each bind overwrites, so it only holds the current row
        // during this call.
        resultp = data.get(position);
        holder.tv_company.setText(resultp.get(CheckLocation.companyname));
        // Concatenating with "" turns a missing key (null) into "null" rather than throwing, so
        // for example an absent samecompany shows the header and "true" hides it.
        if (( ""+ resultp.get(CheckLocation.samecompany)).equals("true")) {
            holder.tv_company.setVisibility(View.GONE);
        }
        else{
            // The else branch is needed because holders are recycled: a holder whose header was
            // hidden for one row would otherwise stay hidden for the next.
            holder.tv_company.setVisibility(View.VISIBLE);
        }
        holder.tv_location.setText(resultp.get(CheckLocation.locationname));
        // The ids go into the row's own text views so the click handler can read them from the
        // tapped view without looking up data by position.
        holder.tv_companyid.setText(resultp.get(CheckLocation.companyid));
        holder.tv_locationid.setText(resultp.get(CheckLocation.locationid));
        holder.tv_geofenceid.setText(resultp.get(CheckLocation.geofenceid));

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_company, tv_location, tv_companyid, tv_locationid, tv_geofenceid;
        ImageView imageview_expand;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_company = (TextView) itemView.findViewById(R.id.text_company);
            tv_location = (TextView) itemView.findViewById(R.id.text_location);
            tv_companyid = (TextView) itemView.findViewById(R.id.text_companyid);
            tv_locationid = (TextView) itemView.findViewById(R.id.text_locationid);
            tv_geofenceid = (TextView) itemView.findViewById(R.id.text_geofenceid);
            // The whole row is the click target, so onClick receives itemView and finds this row's
            // fields inside it.
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            try {
                TextView text = (TextView) view.findViewById(R.id.text_locationid);
                String temp_locationid = text.getText().toString() + "";
                String temp_companyid = (((TextView) view.findViewById(R.id.text_companyid)).getText().toString()) + "";
                String temp_companyname = ((TextView) view.findViewById(R.id.text_company)).getText().toString() + "";
                String temp_locationname = ((TextView) view.findViewById(R.id.text_location)).getText().toString() + "";
                string_locationid = temp_locationid;
                // The selection is saved under these keys before CobiList starts; the location id
                // is written twice, under SP_LocationID and Current_LocationID.
                prefs.setString("SP_CompanyID", temp_companyid);
                prefs.setString("SP_CompanyName", temp_companyname);
                prefs.setString("SP_LocationID", string_locationid);
                prefs.setString("SP_LocationName", temp_locationname);
                prefs.setString("Current_LocationID", string_locationid);
                Intent act_reg = new Intent(context, CobiList.class);
                // With FLAG_ACTIVITY_CLEAR_TOP, if CobiList is already in the task, the activities
                // above it are cleared instead of a second copy being stacked on top.
                act_reg.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(act_reg);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
