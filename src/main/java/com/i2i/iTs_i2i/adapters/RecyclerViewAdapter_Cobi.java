/*
 * Lists COBI entries from GetSet items: item 1 is the number, item 2 the id, item 3 the date, item
 * 4 the value and item 5 a "true"/"false" selection flag. A tap stores the row's number and id in
 * preferences. Entries already recorded in the local database only show a dialog; any other tap
 * toggles the selection in the row's views and in the list item. Because the toggle is written
 * back to the list, later binds and the Get_Sring_ accessors see the current selection by
 * position.
 */
package com.i2i.iTs_i2i.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.javiersantos.bottomdialogs.BottomDialog;
import com.i2i.iTs_i2i.GetSet.GetSet;
import com.i2i.iTs_i2i.R;
import com.i2i.iTs_i2i.database.DatabaseHandler;
import com.i2i.iTs_i2i.preferences.Preferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RecyclerViewAdapter_Cobi extends RecyclerView.Adapter<RecyclerViewAdapter_Cobi.ViewHolder> {


	// Declare Variables

	Context context;
	LayoutInflater inflater;
	View view;
	ArrayList<HashMap<String,String>> data;
	HashMap<String, String> resultp = new HashMap<>();
	public Preferences prefs;
	public DatabaseHandler db;
	/**
	 * Holds the very list passed to the constructor, so Set_Item_5 changes are visible to the
	 * caller's list too.
	 */
	private List<GetSet> COBIList;
	public RecyclerViewAdapter_Cobi(Context context, List<GetSet> CobiList) {
		this.context = context;
		COBIList= CobiList;
		prefs= new Preferences(context);
		db= new DatabaseHandler(context);

	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		// create a new view
		view = LayoutInflater.from(viewGroup.getContext())
				.inflate(R.layout.layout_cobi_item, viewGroup, false);

		ViewHolder vh = new ViewHolder(view);
		return vh;
	}

	@Override
	public void onBindViewHolder(final ViewHolder viewHolder, int position) {

		// Items are read by adapter position, so the list must not change size without notifying
		// the adapter.
		GetSet COBI = COBIList.get(position);

		viewHolder.tv_cobino.setText(COBI.Get_Item_1());
		viewHolder.tv_cobiid.setText(COBI.Get_Item_2());
		viewHolder.tv_invoicevalue.setText(COBI.Get_Item_4());
		viewHolder.tv_invoicedate.setText(COBI.Get_Item_3());
		// The flag is also written to a text view, because onClick reads the selection back from
		// that text instead of the list.
		viewHolder.tv_selected.setText(COBI.Get_Item_5());


		// A COBI already recorded in the local database shows the submitted image instead of a
		// selection mark; any other row shows its own selection, as a reused row may hold another.
		Boolean Boolean_COBI =db.CheckCOBI(COBI.Get_Item_2(),COBI.Get_Item_1());
		if(Boolean_COBI){
			viewHolder.imageView_tick.setVisibility(View.VISIBLE);
			viewHolder.imageView_tick.setImageResource(R.drawable.image_submittedalread);
		}else{
			viewHolder.imageView_tick.setVisibility(View.VISIBLE);
			viewHolder.imageView_tick.setImageResource("true".equals(COBI.Get_Item_5()) ? R.drawable.image_selected : R.drawable.arrow);
		}

	}




	@Override
	public int getItemCount() {
		return COBIList.size();
	}

	/**
	 * Concatenation makes a null item field come back as "null" instead of null; the same holds
	 * for the other accessors.
	 */
	public String Get_Sring_COBI_NO(int position) {
		GetSet COBI = COBIList.get(position);
		String string_cobino = ""+COBI.Get_Item_1();
		return string_cobino;
	}
	public String Get_Sring_COBI_ID(int position) {
		GetSet COBI = COBIList.get(position);
		String string_cobiid = ""+COBI.Get_Item_2();
		return string_cobiid;
	}

	public String Get_Sring_COBI_Value(int position) {
		GetSet COBI = COBIList.get(position);
		String string_cobivalue = ""+COBI.Get_Item_4();
		return string_cobivalue;
	}

	/**
	 * Returns the current selection flag, kept up to date by onClick; callers can scan positions
	 * 0..getItemCount()-1 to collect the selected COBIs.
	 */
	public String Get_Sring_COBI_Selected(int position) {
		GetSet COBI = COBIList.get(position);
		String string_cobiselected = ""+COBI.Get_Item_5();
		return string_cobiselected;
	}

	public class ViewHolder extends RecyclerView.ViewHolder  implements View.OnClickListener   {

		TextView tv_cobino;
		TextView tv_cobiid;
		TextView tv_invoicevalue;
		TextView tv_invoicedate;
		TextView tv_selected;
		ImageView imageView_tick;

		public ViewHolder(View view) {
			super(view);
			tv_cobino = (TextView) view.findViewById(R.id.text_cobino);
			tv_cobiid = (TextView) view.findViewById(R.id.text_cobiid);
			tv_invoicevalue = (TextView) view.findViewById(R.id.text_cobivalue);
			tv_invoicedate = (TextView) view.findViewById(R.id.text_cobidate);
			tv_selected = (TextView) view.findViewById(R.id.text_cobiselected);
			imageView_tick = (ImageView)view.findViewById(R.id.imageview_tick);
			view.setOnClickListener(this);

		}

		@Override
		public void onClick(View v) {
			// Number and id are read from the tapped row's views, which onBindViewHolder filled
			// from the item at this position.
			String temp_text_cobino      = ((TextView) v.findViewById(R.id.text_cobino)).getText().toString();
			String temp_text_cobiid      = ((TextView) v.findViewById(R.id.text_cobiid)).getText().toString();
			// Current adapter position of this holder, used to write the toggled flag back to the
			// matching list item.
			int 		position				=getAdapterPosition();
			// Stored on every tap, including taps on already submitted COBIs, so the preferences
			// always hold the last tapped row.
			prefs.setString("INVOICE_COBINO",""+temp_text_cobino);
			prefs.setString("INVOICE_COBIID",""+temp_text_cobiid);



			// Checked again on tap, so an entry recorded after the row was bound is still refused.
			Boolean COBI =db.CheckCOBI(temp_text_cobiid,temp_text_cobino);
			if(COBI){
				BottomDialog bottomDialog = new BottomDialog.Builder(context)
						.setTitle("Sorry!")
						.setContent("The Invoice Already Submitted for this COBI.No:"+temp_text_cobino)
						.show();
				bottomDialog.show();
			}else {
				String cobi_selected = tv_selected.getText().toString();
					// Only the exact texts "false" and "true" toggle; any other value leaves the
					// row unchanged. For example, "false" switches the image to image_selected and
					// sets both the text and item 5 to "true".
					if (cobi_selected.equals("false")) {
						imageView_tick.setImageResource(R.drawable.image_selected);
						tv_selected.setText("true");
						COBIList.get(position).Set_Item_5("true");
					} else if (cobi_selected.equals("true")) {
						imageView_tick.setImageResource(R.drawable.arrow);
						tv_selected.setText("false");
						COBIList.get(position).Set_Item_5("false");
					}

			}
		}

	}
}
