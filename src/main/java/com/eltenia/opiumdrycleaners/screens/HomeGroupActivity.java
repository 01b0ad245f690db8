/*
 * Tab group that opens AcHome as its first child screen, registered under the HOME_TAB id.
 */
package com.eltenia.opiumdrycleaners.screens;

import android.content.Intent;
import android.os.Bundle;

public class HomeGroupActivity extends TabGroupActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	
		startChildActivity(Constants.HOME_TAB, new Intent(this, AcHome.class));
	}
}
