/*
 * Checks the web-backed screens. The Offers tab, the Gallery and the Web tab load addresses built
 * from app id 10431 and the stored instance id, and extra web tabs add their tabid. Links outside
 * a page's own site go to the browser, and an offline screen shows its status view until it is
 * reopened online. loaded and view reach each screen's WebView through the Robolectric shadow: the
 * gallery holds its own view by id, while the other screens put theirs first in a layout.
 */
package com.eltenia.opiumdrycleaners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.eltenia.opiumdrycleaners.screens.AcGallery;
import com.eltenia.opiumdrycleaners.screens.AcSpecialOffer;
import com.eltenia.opiumdrycleaners.screens.AcTabMenu;
import com.eltenia.opiumdrycleaners.screens.AcWebTab;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

// The Offers, Gallery and Web tabs load their pages for this app and instance
public class WebPagesTest extends AppTestBase {

	@Test
	public void offersTabLoadsTheOffersPage() throws Exception {
		AcTabMenu menu = launchUpdated();
		menu.findViewById(R.id.butRequest).performClick();
		assertEquals("http://api.appservice.example/specialoffers.aspx?appid=10431&instanceid=" + instanceId(),
				loaded(current(AcSpecialOffer.class)));
	}

	@Test
	public void galleryLoadsTheGalleryPage() throws Exception {
		launchUpdated();
		sideMenuRow(4);
		assertEquals("https://photos.example/gallery.aspx?instanceid=" + instanceId() + "&appid=10431",
				loaded(current(AcGallery.class)));
	}

	@Test
	public void webTabsLoadTheirPagesAndTheEnvelopeNamesTheExtraOnes() throws Exception {
		launchUpdated();
		sideMenuRow(5);
		assertEquals("https://api.appservice.example/webtab.aspx?appid=10431&instanceid=" + instanceId(),
				loaded(current(AcWebTab.class)));

		// Row 11 carries the tag Price List; rows 11 and 12 load the web tab page with tabid 101
		// and 102.
		assertEquals("Price List", ((AcTabMenu.SideMenuRowItem) AcTabMenu.adapter.getItem(11)).tag);
		sideMenuRow(11);
		assertEquals("https://api.appservice.example/webtab.aspx?appid=10431&tabid=101&instanceid=" + instanceId(),
				loaded(current(AcWebTab.class)));
		sideMenuRow(12);
		assertEquals("https://api.appservice.example/webtab.aspx?appid=10431&tabid=102&instanceid=" + instanceId(),
				loaded(current(AcWebTab.class)));
	}

	@Test
	public void theWebTabAndGalleryKeepTheirOwnSiteAndOpenOtherLinksInTheBrowser() throws Exception {
		launchUpdated();
		// Row 5 is the web tab and row 4 the gallery; each must keep its own pages and hand other
		// links to the browser.
		for (int row : new int[] { 5, 4 }) {
			sideMenuRow(row);
			Activity page = current();
			String own = loaded(page);
			WebViewClient client = shadowOf(view(page)).getWebViewClient();
			// A foreign address is claimed by the client and opened in a browser view intent,
			// while the web view stays on its page.
			assertTrue(client.shouldOverrideUrlLoading(view(page), "http://elsewhere.example/page"));
			assertEquals(own, loaded(page));
			Intent browser = nextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, browser.getAction());
			assertEquals("http://elsewhere.example/page", browser.getDataString());

			// An address with the page's own path and a new query is loaded in place.
			String next = own.substring(0, own.indexOf('?')) + "?page=2";
			client.shouldOverrideUrlLoading(view(page), next);
			assertEquals(next, loaded(page));
		}
	}

	@Test
	public void withoutNetworkEachPageShowsItsOfflineViewAndLoadsOnResumeOnceOnline() throws Exception {
		AcTabMenu menu = launchUpdated();
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		// Offers from the tab bar, Gallery and Web from the side menu
		int[] rows = { -1, 4, 5 };
		// Offers and the web tab show the status view when offline, and the gallery shows its
		// connection text.
		int[] offline = { R.id.status, R.id.txvConnection, R.id.status };
		for (int i = 0; i < rows.length; i++) {
			// Clearing the active network makes the device look offline before the screen opens,
			// so no page is loaded.
			shadowOf(connectivity).setActiveNetworkInfo(null);
			open(menu, rows[i]);
			Activity page = current();
			assertTrue(visible(page, offline[i]));
			assertNull(loaded(page));

			shadowOf(connectivity).setActiveNetworkInfo(online);
			// Going home and reopening lands on the same activity, which now loads its page and
			// hides the offline view.
			menu.findViewById(R.id.butHome).performClick();
			open(menu, rows[i]);
			assertFalse(visible(page, offline[i]));
			assertTrue(loaded(page).contains("instanceid=" + instanceId()));
		}
	}

	private String instanceId() {
		return config().getString("INSTANCE_ID", "");
	}

	private void open(AcTabMenu menu, int row) {
		// A negative row means the Offers button on the tab bar; any other value is a side menu
		// row.
		if (row < 0)
			menu.findViewById(R.id.butRequest).performClick();
		else
			sideMenuRow(row);
	}

	// the address the screen's web view was last asked to load
	private static String loaded(Activity page) {
		return shadowOf(view(page)).getLastLoadedUrl();
	}

	private static WebView view(Activity page) {
		// The gallery finds its WebView by id; the other screens hold it as the first child of
		// linearwebview.
		return page instanceof AcGallery ? (WebView) page.findViewById(R.id.webviewGallery)
				: (WebView) ((LinearLayout) page.findViewById(R.id.linearwebview)).getChildAt(0);
	}
}
