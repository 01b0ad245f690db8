/*
 * Lists the order lines held by the MasterDataInstance singleton and keeps no copy of its own, so
 * the count, the item lookup and both remove methods read and change that shared list at the time
 * of the call. Each row shows the order's name and its paid price with two decimals after the
 * currency text. Each row's remove control carries the row position as its tag for a click
 * listener that all rows share.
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
import com.eltenia.opiumdrycleaners.entities.EnOrder;
import com.eltenia.opiumdrycleaners.entities.MasterDataInstance;

import java.util.List;

// The ordered items of the request, each with its price and a control that removes it
public class TotalOrderAdapter extends BaseAdapter {

	private Activity mActivity;

	private View.OnClickListener layoutOnClick;

	private LayoutInflater inflater = null;

	public TotalOrderAdapter(Activity activity) {
		mActivity = activity;
		inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Looked up on every call, so a replaced master instance is used without rebuilding the
	 * adapter.
	 */
	private List<EnOrder> getListOrder() {
		return MasterDataInstance.getMasterDataInstance().getListOrder();
	}

	@Override
	public int getCount() {
		return getListOrder().size();
	}

	@Override
	public EnOrder getItem(int position) {
		return getListOrder().get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;

		if (v == null)
			v = inflater.inflate(R.layout.item_total_order, null);

		EnOrder order = getItem(position);
		// The price is formatted with %.2f in the default locale, so a paid price of 12.5 with
		// currency "£" shows "£12.50".
		String currency = MasterDataInstance.getMasterDataInstance().getCurrency();

		((TextView) v.findViewById(R.id.txv_total_order_name)).setText(order.getName());
		((TextView) v.findViewById(R.id.txvOrderPrice)).setText(currency + String.format("%.2f", order.getPricePaid()));

		View remove = v.findViewById(R.id.imgRemoveOrder);
		remove.setTag(position);
		remove.setOnClickListener(layoutOnClick);

		return v;
	}

	/**
	 * The position is a list index, such as the tag read from a remove control, and an index
	 * outside the list makes List.remove throw.
	 */
	public void removeRecord(int position) {
		getListOrder().remove(position);
	}

	public void removeAllRecord() {
		getListOrder().clear();
	}

	public void setLayoutOnClick(View.OnClickListener layoutOnClick) {
		this.layoutOnClick = layoutOnClick;
	}
}
