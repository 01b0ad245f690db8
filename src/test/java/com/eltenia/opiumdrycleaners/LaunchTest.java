/*
 * Starts the app against a backend with nothing published, so it runs on its bundled definition.
 * The test then checks the first-start state: the Home tab, the stored version and instance id,
 * which tab-bar buttons show, the side-menu rows and Home's buttons. visibleMenuRows is shared
 * with InfoShareTest.
 */
package com.eltenia.opiumdrycleaners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.eltenia.opiumdrycleaners.screens.AcHome;
import com.eltenia.opiumdrycleaners.screens.AcTabMenu;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class LaunchTest extends AppTestBase {

	@Test
	public void firstStartShowsHomeAsTheBundledDefinitionSwitchesIt() throws Exception {
		// The backend is given a directory expected to hold no definitions, so no newer definition
		// replaces the bundled one.
		startBackend(new File("target/no-definitions"));
		// Uses launch rather than launchUpdated, and idle lets startup work on the main looper
		// finish.
		AcTabMenu menu = launch();
		idle();

		assertEquals(0, menu.getTabHost().getCurrentTab());
		AcHome home = current(AcHome.class);
		assertEquals("Opium Dry Cleaners", data().getAppName());
		// The version stored on first start is the bundled one, "1.0".
		assertEquals("1.0", config().getString("CURRENT_APP_VERSION", ""));
		// An instance id is created on first start even without a published definition.
		assertFalse(config().getString("INSTANCE_ID", "").isEmpty());

		// tab bar: tab_svc tab_offs tab_req tab_loy, not tab_gal or tab_web
		assertTrue(visible(menu, R.id.tabsBar));
		assertTrue(visible(menu, R.id.butHome));
		assertTrue(visible(menu, R.id.butCheck));
		assertTrue(visible(menu, R.id.butRequest));
		assertTrue(visible(menu, R.id.bookings));
		assertTrue(visible(menu, R.id.butLoyalty));
		assertFalse(visible(menu, R.id.rooms));
		assertFalse(visible(menu, R.id.butWebTab));
		// The bookings tab is labelled "Requests", read from the definition rather than fixed in
		// the layout.
		assertEquals("Requests", AcTabMenu.bookingLabel.getText().toString());

		// side menu: what is not a tab, Info and Share stay on Home's buttons, and the two web tabs
		assertEquals(Arrays.asList("Home", "Gallery", "Web", "Vouchers", "History", "Price List", "Wedding Dresses"),
				visibleMenuRows());

		// Home: call, info and recommend buttons, the navigation bar's call and location
		assertTrue(visible(home, R.id.layoutCall));
		assertTrue(visible(home, R.id.layoutInfo));
		assertTrue(visible(home, R.id.layoutRecommend));
		assertFalse(visible(home, R.id.layoutScanner));
		assertTrue(visible(home, R.id.layoutCall2));
		assertTrue(visible(home, R.id.layoutLocation));
	}

	/**
	 * Reads AcTabMenu's static adapter and keeps the tag of each row not flagged hidden, in
	 * adapter order. It only gives meaningful rows after AcTabMenu has been launched and has
	 * filled that adapter.
	 */
	static List<String> visibleMenuRows() {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < AcTabMenu.adapter.getCount(); i++) {
			AcTabMenu.SideMenuRowItem row = (AcTabMenu.SideMenuRowItem) AcTabMenu.adapter.getItem(i);
			if (!row.isHidden)
				rows.add(row.tag);
		}
		return rows;
	}
}
