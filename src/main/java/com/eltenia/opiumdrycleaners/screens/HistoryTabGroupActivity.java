/*
 * Tab group that opens AcAppointmentHistoy as its first child screen, under the literal id
 * HISTORY_TAB.
 */
package com.eltenia.opiumdrycleaners.screens;

import android.content.Intent;
import android.os.Bundle;

public class HistoryTabGroupActivity extends TabGroupActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	
		startChildActivity("HISTORY_TAB", new Intent(this, AcAppointmentHistoy.class));
	}
}
