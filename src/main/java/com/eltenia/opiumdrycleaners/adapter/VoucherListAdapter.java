/*
 * Lists the open vouchers kept in AcVoucherList's static voucher manager. The adapter keeps no
 * copy and reads that list again for every count and item request, so it shows changes once the
 * list view refreshes. Each row shows the voucher code after the prefix "Validator: ", followed by
 * the voucher title.
 */
package com.eltenia.opiumdrycleaners.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.eltenia.opiumdrycleaners.R;
import com.eltenia.opiumdrycleaners.entities.EnVoucher;
import com.eltenia.opiumdrycleaners.screens.AcVoucherList;

public class VoucherListAdapter extends BaseAdapter 
{

	private Activity mActivity;
	
	private LayoutInflater inflater	= null;
	
	public VoucherListAdapter(Activity activity)
	{
		mActivity	= activity;
		inflater	= (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		// GetOpenVouchers must return a non-null list, or this throws NullPointerException.
		return AcVoucherList.VoucherMgr.GetOpenVouchers().size();
	}

	@Override
	public EnVoucher getItem(int position) {
		return AcVoucherList.VoucherMgr.GetOpenVouchers().get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View v	= convertView;	
		VoucherListViewHolder holder;
		
		if (v == null)
		{
			v 	= inflater.inflate(R.layout.list_row_voucherlist, null);
			
			holder	= new VoucherListViewHolder(this);
		
			holder.txvCode	= (TextView)v.findViewById(R.id.txvCode);
			holder.txvDesc	= (TextView)v.findViewById(R.id.txvDesc);			
			holder.txvRedeem= (Button)v.findViewById(R.id.txvRedeem);
		
			v.setTag(holder);
		}
		else
		{
			holder	= (VoucherListViewHolder)v.getTag();
		}
		
		// getItem reads the manager's current list, so position must be below its present size, or
		// get throws IndexOutOfBoundsException.
		EnVoucher voucher = getItem(position);
		
		if(voucher != null)
		{
			holder.txvCode.setText("Validator: "+voucher.voucher_code);
			
			holder.txvDesc.setText(voucher.title);
		}
		
		return v;	
	}
	

}
