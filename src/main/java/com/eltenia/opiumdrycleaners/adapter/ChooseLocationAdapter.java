/*
 * Adapts a list of location entries to rows that show each location's name. The list is kept as
 * given and each entry is cast to EnMultiLocation when read, so it must hold only that type. The
 * caller sets one click listener that all rows share, and each row carries its position as its tag
 * so the listener can find the location from the clicked view.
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
import com.eltenia.opiumdrycleaners.entities.EnMultiLocation;

import java.util.List;

// The shop's locations to choose from; each row is tagged with its position
public class ChooseLocationAdapter extends BaseAdapter {

	private Activity mActivity;

	private View.OnClickListener onLayoutClick;

	List mListItem;

	private LayoutInflater inflater = null;

	public ChooseLocationAdapter(Activity activity, List listItem) {
		mActivity = activity;
		mListItem = listItem;
		inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mListItem.size();
	}

	@Override
	public EnMultiLocation getItem(int position) {
		return (EnMultiLocation) mListItem.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;

		if (v == null)
			v = inflater.inflate(R.layout.item_location, null);

		((TextView) v.findViewById(R.id.name)).setText(getItem(position).getName());
		// The tag is set again on each bind because a recycled row may last have shown another
		// position.
		v.setTag(position);
		v.setOnClickListener(onLayoutClick);

		return v;
	}

	/**
	 * Rows already bound keep the previous listener, which may be null, until getView binds them
	 * again.
	 */
	public void setOnLayoutClick(View.OnClickListener onLayoutClick) {
		this.onLayoutClick = onLayoutClick;
	}
}
