/*
 * Caches a voucher info row's root layout and its two text views, so rebinding a recycled row
 * needs no new lookups.
 */
package com.eltenia.opiumdrycleaners.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

class VoucherInfoViewHolder
{
	final VoucherInfoAdapter adapter;
	
	VoucherInfoViewHolder(VoucherInfoAdapter adapter)
	{
		this.adapter = adapter;
	}

	LinearLayout layout;
	
	TextView description;
	TextView code;
}
