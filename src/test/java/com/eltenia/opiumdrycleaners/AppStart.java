/*
 * Test that starts the app and waits until the data page has been requested and a referral code is
 * stored. It then lets background work finish and prints the app name, app id and stored version,
 * the tab bar texts, the side menu rows, the visible Home texts and the referral code.
 */
package com.eltenia.opiumdrycleaners;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eltenia.opiumdrycleaners.screens.AcTabMenu;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

// The start command (README): launches the app against the backend replacement and prints its Home screen
public class AppStart extends AppTestBase {

	@Test
	public void start() throws Exception {
		final AcTabMenu menu = launch();
		waitFor("the data update and the referral code", () -> calls("appxml.aspx").size() > 0
				&& config().getString("REF_ID", "").length() > 0);
		// Background work is drained first so that no late task result changes the texts while
		// they are printed.
		finishBackgroundWork();

		Activity home = current();
		System.out.println();
		System.out.println("== " + data().getAppName() + " (app " + config().getString("APP_ID", "")
				+ ", version " + config().getString("CURRENT_APP_VERSION", "") + ") ==");
		System.out.println("Tab bar:   " + texts(menu.findViewById(R.id.tabsBar)));
		System.out.println("Side menu: " + LaunchTest.visibleMenuRows());
		System.out.println("Home:      " + texts(home.getWindow().getDecorView()));
		System.out.println("Referral code: " + config().getString("REF_ID", ""));
		System.out.println();
	}

	// the texts of the visible views, in screen order
	private static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		// The walk is depth-first with parents before children, so the order follows the view
		// tree. A view that is invisible or gone drops its whole subtree, and TextViews with empty
		// text are skipped.
		if (view.getVisibility() != View.VISIBLE)
			return texts;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			texts.add(((TextView) view).getText().toString());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
		return texts;
	}
}
