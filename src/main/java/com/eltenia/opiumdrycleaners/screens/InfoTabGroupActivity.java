/*
 * Tab group that opens AcInfo as its first child screen, under the literal id INFO_TAB.
 */
package com.eltenia.opiumdrycleaners.screens;

import android.content.Intent;
import android.os.Bundle;

public class InfoTabGroupActivity extends TabGroupActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	
		startChildActivity("INFO_TAB", new Intent(this, AcInfo.class));
	}
}
