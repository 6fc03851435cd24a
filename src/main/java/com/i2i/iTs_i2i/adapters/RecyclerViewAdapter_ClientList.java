/*
 * Shows client locations as rows of company, location and geofence id. Rows flagged samecompany
 * "true" hide the company header, so consecutive locations of one company appear under a single
 * visible name. A geofence icon is shown when the id is longer than four characters. Tapping the
 * company name or the expand icon rotates the tapped view by half a turn.
 */
package com.i2i.iTs_i2i.adapters;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.i2i.iTs_i2i.R;
import com.i2i.iTs_i2i.activity.CheckLocation;
import com.i2i.iTs_i2i.preferences.Preferences;

import java.util.ArrayList;
import java.util.HashMap;

public class RecyclerViewAdapter_ClientList extends RecyclerView.Adapter<RecyclerViewAdapter_ClientList.ViewHolder> {


	// Declare Variables

	Context context;
	LayoutInflater inflater;
	View view;
	ArrayList<HashMap<String,String>> data;
	HashMap<String, String> resultp = new HashMap<>();
	/**
	 * Starts empty and is not filled anywhere in this class.
	 */
	ArrayList<HashMap<String,String>> arraylist_cobilist = new ArrayList<HashMap<String, String>>();
	public Preferences prefs;
	public RecyclerViewAdapter_ClientList(Context context,
								   ArrayList<HashMap<String,String>> arraylist) {
		this.context = context;
		data = arraylist;
		prefs= new Preferences(context);

	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		prefs= new Preferences(context);
		// create a new view
		view = LayoutInflater.from(viewGroup.getContext())
				.inflate(R.layout.layout_clientname_header, viewGroup, false);
		ViewHolder vh = new ViewHolder(view);
		return vh;
	}

	@Override
	public void onBindViewHolder(ViewHolder viewHolder, int i) {

		resultp = data.get(i);
		viewHolder.tv_company.setText(resultp.get(CheckLocation.companyname));
		// Concatenation turns a missing key into "null", so only an explicit "true" hides the
		// header; any other value shows it.
		String temp_string_samecompany = ""+resultp.get(CheckLocation.samecompany);
		if(temp_string_samecompany.equals("true")){
			viewHolder.tv_company.setVisibility(View.GONE);
		}else{
			viewHolder.tv_company.setVisibility(View.VISIBLE);
		}
		viewHolder.tv_location.setText(resultp.get(CheckLocation.locationname));
		viewHolder.tv_geofenceid.setText(resultp.get(CheckLocation.geofenceid));
		// For example, "12345" shows the icon and "0" hides it; a missing geofenceid key makes
		// length() throw.
		if(resultp.get(CheckLocation.geofenceid).length()>4) {
			viewHolder.imageView_geofence.setVisibility(View.VISIBLE);
		}else{
			viewHolder.imageView_geofence.setVisibility(View.GONE);
		}
	}




	@Override
	public int getItemCount() {
		return data.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener  {
		boolean expand = false;
		/**
		 * One counter per row serves both clickable views, so a click starts from whatever angle
		 * the previous click on either view left it at.
		 */
		int rotationAngle = 0;
		public ViewHolder(View view) {
			super(view);
			// Field initializers have already looked up both views by the time these listeners are
			// attached.
			tv_company.setOnClickListener(this);
			imageview_expand.setOnClickListener(this);
		}

		TextView tv_company = (TextView) itemView
				.findViewById(R.id.text_company);
		TextView tv_location = (TextView) itemView
				.findViewById(R.id.text_location);
		TextView tv_geofenceid = (TextView) itemView
				.findViewById(R.id.text_geofenceid);
		ImageView imageView_geofence = (ImageView)itemView
				.findViewById(R.id.imageview_geofence);
		ImageView imageview_expand = (ImageView)itemView
				.findViewById(R.id.imageview_expand);
		@Override
		public void onClick(View v) {
			expand=true;
			// Animates the tapped view from the stored angle to half a turn more. For example, the
			// first click goes 0→180, and the second goes 180→360, after which the modulo resets
			// the counter to 0.
			ObjectAnimator anim = ObjectAnimator.ofFloat(v, "rotation", rotationAngle, rotationAngle + 180);
			anim.setDuration(300);
			anim.start();
			rotationAngle += 180;
			rotationAngle = rotationAngle % 360;
		}

	}
}
