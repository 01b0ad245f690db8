/*
 * Shows each EnMenuItem of the given list as a row with the item's name, and attaches one shared
 * click listener to every row. The list is used as given and each entry is cast when read, so it
 * must hold only EnMenuItem objects.
 */
package com.eltenia.opiumdrycleaners.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltenia.opiumdrycleaners.R;
import com.eltenia.opiumdrycleaners.entities.EnMenuItem;

import java.util.List;

// The items of a menu header
public class MenuDetailAdapter extends BaseAdapter {

	private Activity mActivity;

	private View.OnClickListener layoutOnClick;

	List mListItem;

	private LayoutInflater inflater = null;

	public MenuDetailAdapter(Activity activity, List listItem) {
		mActivity = activity;
		mListItem = listItem;
		inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mListItem.size();
	}

	@Override
	public EnMenuItem getItem(int position) {
		return (EnMenuItem) mListItem.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;

		if (v == null)
			v = inflater.inflate(R.layout.item_menu_detail, null);

		((TextView) v.findViewById(R.id.txv_Item)).setText(getItem(position).getName());
		// Reassigned on each bind so a recycled row takes the listener set now, or null if
		// setLayoutOnClick was never called.
		v.setOnClickListener(layoutOnClick);

		return v;
	}

	public void setLayoutOnClick(View.OnClickListener layoutOnClick) {
		this.layoutOnClick = layoutOnClick;
	}
}
