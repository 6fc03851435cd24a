/*
 * Binds pending entries, each a map keyed by the PendingActivity constants, to rows showing
 * company, location, image count and COBI number. Holders are created in onCreateViewHolder and
 * only filled with text in onBindViewHolder, so every bind overwrites all four fields of a reused
 * row.
 */
package com.i2i.iTs_i2i.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.i2i.iTs_i2i.R;
import com.i2i.iTs_i2i.activity.PendingActivity;
import com.i2i.iTs_i2i.preferences.Preferences;

import java.util.ArrayList;
import java.util.HashMap;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {


	// Declare Variables

	Context context;
	LayoutInflater inflater;
	/**
	 * Holds the most recently inflated row; each holder keeps its own reference through itemView.
	 */
	View view;
	ArrayList<HashMap<String,String>> data;
	HashMap<String, String> resultp = new HashMap<>();
	Preferences prefs;
	public RecyclerViewAdapter(Context context,
									  ArrayList<HashMap<String,String>> arraylist) {
		this.context = context;
		data = arraylist;

	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		prefs= new Preferences(context);
		// create a new view
		view = LayoutInflater.from(viewGroup.getContext())
				.inflate(R.layout.layout_recycleritem, viewGroup, false);
		ViewHolder vh = new ViewHolder(view);
		return vh;
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int i) {

		// A key missing from the map yields null, which leaves the corresponding text empty.
		resultp = data.get(i);
		viewHolder.tv_company.setText(resultp.get(PendingActivity.Companyname));
		viewHolder.tv_location.setText(resultp.get(PendingActivity.Locationname));
		viewHolder.tv_image.setText(resultp.get(PendingActivity.Imagecount));
		viewHolder.tv_cobino.setText(resultp.get(PendingActivity.COBINo));
	}




	@Override
	public int getItemCount() {
		return data.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder  {

		public ViewHolder(View view) {
			super(view);

		}

		/**
		 * Field initializers run after super(view) finishes in the constructor, so itemView is
		 * already set when these lookups run.
		 */
		TextView tv_location = (TextView) itemView
				.findViewById(R.id.textview_locationname);
		TextView tv_image = (TextView) itemView
				.findViewById(R.id.textview_imagecount);
		TextView tv_company = (TextView) itemView
				.findViewById(R.id.textview_companyname);
		TextView tv_cobino = (TextView) itemView
				.findViewById(R.id.textview_cobino);

	}
}
