/*
 * Tab container that opens AcVoucherList as its first child; VOUCHERS_TAB gets a timestamp suffix
 * because it is not a fixed ID.
 */
package com.eltenia.opiumdrycleaners.screens;

import android.content.Intent;
import android.os.Bundle;

public class VouchersTabGroupActivity extends TabGroupActivity {

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startChildActivity("VOUCHERS_TAB", new Intent(VouchersTabGroupActivity.this,
				AcVoucherList.class));
    }
}
