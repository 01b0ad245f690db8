/*
 * Caches a voucher row's code text, description text and redeem button, so rebinding a recycled
 * row needs no new lookups.
 */
package com.eltenia.opiumdrycleaners.adapter;

import android.widget.Button;
import android.widget.TextView;

class VoucherListViewHolder
{
	final VoucherListAdapter adapter;
	
	VoucherListViewHolder(VoucherListAdapter adapter)
	{
		this.adapter = adapter;
	}
	
	TextView txvCode;		
	TextView txvDesc;		
	Button txvRedeem;
}
