/*
 * Tests the home screen through the running app. Both call buttons must ask for confirmation and
 * then start a call intent, and the call is reported to the registration page with this install's
 * instance id. Choosing a location from the dialog stores it and loads that location's definition;
 * when alwaysshowlocation is on, the choice opens the location's info screen instead and is
 * applied only on return. Side-menu rows and tab-bar buttons switch tabs, hide the tab bar away
 * from Home, and mark the chosen tab with a white label.
 */
package com.eltenia.opiumdrycleaners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eltenia.opiumdrycleaners.screens.AcHome;
import com.eltenia.opiumdrycleaners.screens.AcLocationInfo;
import com.eltenia.opiumdrycleaners.screens.AcTabMenu;

import org.junit.Test;
import org.robolectric.Robolectric;

// Home's call buttons, the shop's locations, the side menu and the tab bar
public class HomeTest extends AppTestBase {

	@Test
	public void callButtonsAskThenDialTheShopAndRegisterTheCall() throws Exception {
		AcTabMenu menu = launchUpdated();
		String instanceId = config().getString("INSTANCE_ID", "");

		// Both call buttons go through the same confirmation; the positive button is pressed and
		// the looper idled so that the call intent is recorded before it is read.
		for (int button : new int[] { R.id.buttonCall, R.id.btnCall2 }) {
			current(AcHome.class).findViewById(button).performClick();
			AlertDialog dialog = latestAlert();
			assertEquals("Call Opium Dry Cleaners?", title(dialog));
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			idle();

			Intent call = nextStartedActivity();
			assertEquals(Intent.ACTION_CALL, call.getAction());
			assertEquals("tel:02073510123", call.getDataString());
		}
		// The call report can arrive after the dialog has closed, so the test waits for it instead
		// of reading the recorded calls at once.
		waitForCall("register.aspx", "action", "call");
		assertEquals(instanceId, calls("register.aspx").stream()
				.filter(c -> "call".equals(c.get("action"))).findFirst().get().get("instanceid"));
	}

	@Test
	public void pickingALocationLoadsItsPublishedDefinition() throws Exception {
		launchUpdated();
		AcHome home = current(AcHome.class);

		// two locations and none chosen: the first start asks
		ListView locations = (ListView) latestDialog().findViewById(R.id.listviewLocation);
		assertEquals(2, locations.getAdapter().getCount());
		// A row built directly from the adapter carries the click the adapter attached, so this
		// picks position 1, the second location.
		locations.getAdapter().getView(1, null, locations).performClick();

		// The choice is stored at once, while the app id changes only after that location's
		// definition is fetched, which is why the next step waits.
		assertEquals("10432|soho", config().getString("CHOOSED_LOCATION", ""));
		waitFor("the Soho definition", () -> "10432|soho".equals(config().getString("APP_ID", "")));
		settle();
		assertEquals("Soho Offers", AcTabMenu.offerLabel.getText().toString());
		home.findViewById(R.id.buttonCall).performClick();
		assertEquals("Call Opium Dry Cleaners Soho?", title(latestAlert()));

		// Home's location button shows the list again
		Dialog first = latestDialog();
		home.findViewById(R.id.btnLocation).performClick();
		// A new dialog object shows that the location button opened its own list instead of
		// showing the first dialog again.
		assertNotSame(first, latestDialog());
		locations = (ListView) latestDialog().findViewById(R.id.listviewLocation);
		View chelsea = locations.getAdapter().getView(0, null, locations);
		assertEquals("Chelsea", ((TextView) chelsea.findViewById(R.id.name)).getText().toString());
		chelsea.performClick();
		waitFor("the Chelsea definition", () -> "10431".equals(config().getString("APP_ID", "")));
		settle();
		assertEquals("Winter Deals", AcTabMenu.offerLabel.getText().toString());
	}

	@Test
	public void withAlwaysShowLocationAnotherLocationIsChosenFromItsInfoScreen() throws Exception {
		publishChelsea("<alwaysshowlocation>off</alwaysshowlocation>", "<alwaysshowlocation>on</alwaysshowlocation>");
		AcTabMenu menu = launchUpdated();

		current(AcHome.class).findViewById(R.id.btnLocation).performClick();
		ListView locations = (ListView) latestDialog().findViewById(R.id.listviewLocation);
		locations.getAdapter().getView(1, null, locations).performClick();

		Intent info = nextStartedActivity();
		assertEquals(AcLocationInfo.class.getName(), info.getComponent().getClassName());
		// The app id is still the first location's, because with the info screen in between
		// nothing is applied until the choice is confirmed there.
		assertEquals("10431", config().getString("APP_ID", ""));

		// Robolectric only records started intents, so the info screen is built by hand from the
		// captured intent.
		Activity locationInfo = Robolectric.buildActivity(AcLocationInfo.class, info).setup().get();
		assertEquals("Soho", ((TextView) locationInfo.findViewById(R.id.txvLocationName)).getText().toString());
		locationInfo.findViewById(R.id.btnChooseLocation).performClick();
		assertTrue(locationInfo.isFinishing());

		// back on Home, the location chosen there is applied
		controller.pause().resume();
		waitFor("the Soho definition", () -> "10432|soho".equals(config().getString("APP_ID", "")));
		assertEquals("10432|soho", config().getString("CHOOSED_LOCATION", ""));
		assertEquals("", config().getString("CHOOSED_LOCATION_FROM_INFO", ""));
	}

	@Test
	public void sideMenuRowsAndTabBarButtonsSwitchTabsAndMarkThem() throws Exception {
		AcTabMenu menu = launchUpdated();
		AcHome home = current(AcHome.class);

		home.findViewById(R.id.btnhomeMenu).performClick();
		assertEquals(View.VISIBLE, AcTabMenu.slidingMenu.getVisibility());
		home.findViewById(R.id.btnhomeMenu).performClick();
		assertEquals(View.GONE, AcTabMenu.slidingMenu.getVisibility());

		// the Gallery row opens its tab; a row other than Home hides the tab bar
		AcTabMenu.slidingMenu.toggle();
		ListView rows = (ListView) AcTabMenu.slidingMenu.getMenu().findViewById(R.id.sideListView);
		rows.getAdapter().getView(4, null, rows).performClick();
		assertEquals(View.GONE, AcTabMenu.slidingMenu.getVisibility());
		assertEquals(4, menu.getTabHost().getCurrentTab());
		assertFalse(visible(menu, R.id.tabsBar));

		// each screen's menu button toggles the side menu
		current().findViewById(R.id.act_main_menu_button).performClick();
		assertEquals(View.VISIBLE, AcTabMenu.slidingMenu.getVisibility());

		// the Home row brings the tab bar back with Home marked
		rows.getAdapter().getView(0, null, rows).performClick();
		assertEquals(0, menu.getTabHost().getCurrentTab());
		assertTrue(visible(menu, R.id.tabsBar));
		// A marked tab label has a white background, and an unmarked label reports colour 0, as
		// checked below.
		assertEquals(Color.WHITE, background(menu, R.id.labHome));

		// a tab-bar button opens its tab and marks it alone
		menu.findViewById(R.id.butCheck).performClick();
		assertEquals(1, menu.getTabHost().getCurrentTab());
		assertEquals(Color.WHITE, background(menu, R.id.labCheck));
		assertEquals(0, background(menu, R.id.labHome));
		current().findViewById(R.id.btnBar).performClick();
		assertEquals(View.VISIBLE, AcTabMenu.slidingMenu.getVisibility());

		menu.findViewById(R.id.btn_loyalty_icon).performClick();
		assertEquals(6, menu.getTabHost().getCurrentTab());
		assertEquals(Color.WHITE, background(menu, R.id.labLoyalty));
	}

	private static int background(Activity activity, int id) {
		// Assumes the label's background is a ColorDrawable; colour 0 is fully transparent.
		return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
	}
}
