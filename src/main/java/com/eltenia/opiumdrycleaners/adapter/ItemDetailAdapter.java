/*
 * Builds one row per menu item option, showing its name, its price after the currency text, and a
 * ticked or empty box image chosen by the option's checked flag. The option list is used as given
 * and each entry is cast to EnMenuItemOption. The caller supplies the currency and one click
 * listener for all rows, and rows bound before either is set keep what they had.
 */
package com.eltenia.opiumdrycleaners.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltenia.opiumdrycleaners.R;
import com.eltenia.opiumdrycleaners.entities.EnMenuItemOption;

import java.util.List;

// The options of a menu item, each with its price and whether it is chosen
public class ItemDetailAdapter extends BaseAdapter {

	private Activity mActivity;

	private View.OnClickListener onLayoutClick;

	/**
	 * Stays empty until setStrCurrency is called, so prices appear without a currency before then.
	 */
	private String strCurrency = "";

	List mListItem;

	private LayoutInflater inflater = null;

	public ItemDetailAdapter(Activity activity, List listItem) {
		mActivity = activity;
		mListItem = listItem;
		inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mListItem.size();
	}

	@Override
	public EnMenuItemOption getItem(int position) {
		return (EnMenuItemOption) mListItem.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;

		if (v == null)
			v = inflater.inflate(R.layout.item_option, null);

		// An empty price string blanks the price text, so the row never shows a currency sign
		// alone; for example, currency "£" with price "5" shows "£5", and price "" shows nothing.
		EnMenuItemOption option = getItem(position);

		((TextView) v.findViewById(R.id.btnOption)).setText(option.getName());
		((TextView) v.findViewById(R.id.txvOptionPrice)).setText(
				option.getPrice().length() > 0 ? strCurrency + option.getPrice() : "");
		((ImageView) v.findViewById(R.id.imgChk)).setImageResource(option.isChecked()
				? R.drawable.checkin : R.drawable.check_box_fill_without_check_mark);
		v.setOnClickListener(onLayoutClick);

		return v;
	}

	public void setStrCurrency(String strCurrency) {
		this.strCurrency = strCurrency;
	}

	public void setOnLayoutClick(View.OnClickListener onLayoutClick) {
		this.onLayoutClick = onLayoutClick;
	}
}
