/*
 * Feeds a ListView one row per voucher information entry from the list given to the constructor.
 * Recycled row views are reused, with their child views kept in a holder stored in each row's tag.
 * Each filled row shows the entry's description and count text, blank where either is null, and
 * gets the click listener last passed to setLayoutOnClick.
 */
package com.eltenia.opiumdrycleaners.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltenia.opiumdrycleaners.R;
import com.eltenia.opiumdrycleaners.entities.EnVoucherInformation;
import com.eltenia.opiumdrycleaners.utilities.Logger;

import java.util.ArrayList;
import java.util.List;

public class VoucherInfoAdapter extends BaseAdapter{

	private Activity mActivity;
	
	private View.OnClickListener layoutOnClick;
	
	
	List mListItem;
	 
	private LayoutInflater inflater = null;
	
	public VoucherInfoAdapter(Activity activity, List listItem)
	{
		mActivity	= activity;

		// A null list becomes an empty one, so getCount returns 0 instead of throwing.
		if (listItem != null){
		    mListItem	= listItem;
		}
		else{
			mListItem = new ArrayList();
		}

		inflater	= (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		
		return mListItem.size();
	}

	@Override
	public EnVoucherInformation getItem(int position) {
		// The cast is unchecked, so the raw list must hold EnVoucherInformation objects or this
		// throws ClassCastException.
		return (EnVoucherInformation)mListItem.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View v	= convertView;	
		VoucherInfoViewHolder holder;

		// Inflation and findViewById run only for a new row; a recycled row brings back its holder
		// through getTag.
		if (v == null)
		{
			v 	= inflater.inflate(R.layout.list_row_voucherinfo, null);
			
			holder	= new VoucherInfoViewHolder(this);

			// The root of list_row_voucherinfo must be a LinearLayout for this cast to succeed.
			holder.layout		= (LinearLayout)v;
			
			holder.description	= (TextView)v.findViewById(R.id.txvDescription);

			holder.code			= (TextView)v.findViewById(R.id.txvCode);
		
			v.setTag(holder);
		}
		else
		{
			holder	= (VoucherInfoViewHolder)v.getTag();
		}
		
		EnVoucherInformation voucherInfo = null;
		
		if(mListItem != null)
		  voucherInfo = getItem(position);

		if(voucherInfo != null)
		{
			if(voucherInfo.getDescription()!= null)
				holder.description.setText(voucherInfo.getDescription());
			else
				holder.description.setText("");
			
			if(voucherInfo.getStrCount() != null)
			  holder.code.setText(voucherInfo.getStrCount());
			else
			  holder.code.setText("");
			
			// The listener is read each time a row is bound, so rows already on screen keep their
			// old listener until getView binds them again.
			holder.layout.setOnClickListener(layoutOnClick);
		}
		else
		{
			Logger.error("ADAPTER voucher NULLLLLL");
		}

		return v;
	}

	public void setLayoutOnClick(View.OnClickListener layoutOnClick) {
		this.layoutOnClick = layoutOnClick;
	}
	
	public View.OnClickListener getLayoutOnClick() {
		return layoutOnClick;
	}
	
	
}
