/*
 * Tab group that opens AcBookings as its first child screen, registered under the BOOKING_TAB id.
 */
package com.eltenia.opiumdrycleaners.screens;

import android.content.Intent;
import android.os.Bundle;

public class BookingsGroupActivity extends TabGroupActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	
		startChildActivity(Constants.BOOKING_TAB, new Intent(this, AcBookings.class));
	}
}
