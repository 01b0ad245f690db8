/*
 * Tab group that opens AcCheckIn as its first child screen, registered under the LOYALTY_TAB id.
 */
package com.eltenia.opiumdrycleaners.screens;

import android.content.Intent;
import android.os.Bundle;

public class LoyaltyTabGroupActivity extends TabGroupActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	
		startChildActivity(Constants.LOYALTY_TAB, new Intent(this, AcCheckIn.class));
	}
}
