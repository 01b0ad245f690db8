/*
 * Tests how a definition published on the backend replacement is handled at start. A definition
 * with a newer app version is stored, switches the app to reading its data from XML and relabels
 * the tabs. It still shows after a restart against a backend that has nothing published. A
 * definition whose version is not newer is stored too, but it leaves the stored version, the XML
 * flag and the labels unchanged.
 */
package com.eltenia.opiumdrycleaners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.eltenia.opiumdrycleaners.screens.AcTabMenu;

import java.io.File;

import org.junit.Test;

// The app's data is updated from the platform's servers
public class DataUpdateTest extends AppTestBase {

	@Test
	public void newerPublishedDefinitionIsStoredAppliedAndReadOnTheNextStart() throws Exception {
		// Only the menu and booking labels change; the offer label keeps the text already in
		// chelsea.xml, which the checks below also expect.
		publishChelsea("<overridemenulabel>Services</overridemenulabel>", "<overridemenulabel>Cleaning</overridemenulabel>",
				"<overridebookinglabel>Requests</overridebookinglabel>", "<overridebookinglabel>Collections</overridebookinglabel>");
		launch();
		waitFor("the published version", () -> "1.1".equals(config().getString("CURRENT_APP_VERSION", "")));
		settle();
		assertTrue(config().getBoolean("GET_DATA_FROM_XML", false));
		assertEquals("10431", config().getString("APP_ID", ""));
		assertTrue(config().getString("DATA_FROM_SHARE_PREFER", "").contains("<appversion>1.1</appversion>"));
		assertEquals("Winter Deals", AcTabMenu.offerLabel.getText().toString());
		assertEquals("Cleaning", AcTabMenu.menuLabel.getText().toString());
		assertEquals("Collections", AcTabMenu.bookingLabel.getText().toString());

		// nothing is published any more: the next start shows the stored definition
		startBackend(new File("target/no-definitions"));
		restart();
		assertEquals("Winter Deals", AcTabMenu.offerLabel.getText().toString());
		assertEquals("Cleaning", AcTabMenu.menuLabel.getText().toString());
		assertEquals("1.1", config().getString("CURRENT_APP_VERSION", ""));
	}

	@Test
	public void publishedDefinitionThatIsNotNewerChangesNothing() throws Exception {
		publishChelsea("<appversion>1.1</appversion>", "<appversion>1.0</appversion>",
				"Winter Deals", "Spring Deals");
		launch();
		waitFor("the published definition", () -> config().getString("DATA_FROM_SHARE_PREFER", "").length() > 0);
		// stored in the background: the update's own check runs after it on the main looper
		finishBackgroundWork();

		assertFalse(config().getBoolean("GET_DATA_FROM_XML", false));
		assertEquals("1.0", config().getString("CURRENT_APP_VERSION", ""));
		assertEquals("Offers", AcTabMenu.offerLabel.getText().toString());
	}
}
