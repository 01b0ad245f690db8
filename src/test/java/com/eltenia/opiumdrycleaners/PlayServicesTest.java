/*
 * Checks the app's push registration and geofence handling end to end under Robolectric. The first
 * test reads the registration id, app version and expiry from shared preferences after a launch.
 * It then restarts to confirm the id is reused and sent to register.aspx as the device token, and
 * backdates the expiry so the next start must register afresh. The second test checks which fences
 * the location client holds after each start and what the config records. It then fires
 * transitions through deliver, which runs the intent service on the delivered intent, and checks
 * that only an enter reaches register.aspx.
 */
package com.eltenia.opiumdrycleaners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.eltenia.opiumdrycleaners.utilities.GeoFenceIntentService;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.LocationClient;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

// Push registration and geofences through the Play services stand-ins
public class PlayServicesTest extends AppTestBase {

	@Test
	public void pushRegistrationIsStoredReusedUntilItExpiresAndSentAsTheDeviceToken() throws Exception {
		final SharedPreferences prefs = RuntimeEnvironment.getApplication()
				.getSharedPreferences("DOXIMITY_DOXIMITY_CONFIG", Context.MODE_PRIVATE);
		launch();
		// The id only appears some time after launch, so the test waits on the preference; the
		// empty default stands for not yet registered.
		waitFor("the registration id", () -> prefs.getString("gcmregid", "").length() > 0);
		final String regid = prefs.getString("gcmregid", "");
		assertEquals(1, prefs.getInt("appversion", 0));
		// The expiry must lie in the future for the stored id to count as current on the next
		// start.
		assertTrue(prefs.getLong("GcmExpiry", 0) > System.currentTimeMillis());

		restart();
		assertEquals(regid, prefs.getString("gcmregid", ""));
		waitForCall("register.aspx", "devicetoken", regid);

		// One millisecond in the past makes the stored id stale; commit writes synchronously, so
		// the restart already sees the new expiry.
		prefs.edit().putLong("GcmExpiry", System.currentTimeMillis() - 1).commit();
		restart();
		waitFor("a new registration id", () -> !regid.equals(prefs.getString("gcmregid", "")));
	}

	@Test
	public void fencesAreRegisteredReplacedOnTheNextStartAndAnEnterIsReported() throws Exception {
		publishChelsea("51.5136#-0.1365#150#soho", "51.4990#-0.1990#200#kensington");
		launchUpdated();
		// The first start registers chelsea and soho, so the soho-to-kensington change published
		// above is not yet in effect here.
		assertEquals(Arrays.asList("chelsea", "soho"), registeredFences());
		assertEquals(2, config().getInt("activefences_size", 0));

		// the next start reads the stored definition: the recorded fences go, its own come
		restart();
		assertEquals(Arrays.asList("chelsea", "kensington"), registeredFences());
		assertEquals(2, config().getInt("activefences_size", 0));
		assertEquals("chelsea", config().getString("fence_0", ""));
		assertEquals("kensington", config().getString("fence_1", ""));

		deliver("kensington", Geofence.GEOFENCE_TRANSITION_ENTER);
		// The enter must produce exactly one register.aspx call with action geofence, carrying the
		// fence id and the app id 10431.
		assertEquals(1, calls("register.aspx").stream().filter(c -> "geofence".equals(c.get("action"))).count());
		waitForCall("register.aspx", "fenceid", "kensington");
		assertEquals("10431", calls("register.aspx").stream()
				.filter(c -> "geofence".equals(c.get("action"))).findFirst().get().get("appid"));

		deliver("chelsea", Geofence.GEOFENCE_TRANSITION_EXIT);
		// The exit is handled like the enter, but no call may name chelsea, so only enters are
		// reported.
		assertFalse(calls("register.aspx").stream().anyMatch(c -> "chelsea".equals(c.get("fenceid"))));
	}

	private static ArrayList<String> registeredFences() {
		// The ids are copied from the location client's map in its key order, which the assertions
		// compare against.
		return new ArrayList<String>(LocationClient.getRegisteredGeofences().keySet());
	}

	// The location service fires the fence's PendingIntent; the service handles what arrives
	private static void deliver(String fence, int transition) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The fence must be registered: otherwise get returns null and send throws.
		PendingIntent pending = LocationClient.getRegisteredGeofences().get(fence);
		pending.send(app, 0, new Intent().putExtra(LocationClient.EXTRA_TRANSITION, transition)
				.putExtra(LocationClient.EXTRA_GEOFENCE_IDS, new String[] { fence }));
		// Under Robolectric a started service is recorded but not run, so the intent is taken from
		// the application shadow and the intent service is built and run on it directly.
		Intent delivered = shadowOf(app).getNextStartedService();
		assertNotEquals(null, delivered);
		Robolectric.buildIntentService(GeoFenceIntentService.class, delivered).create().handleIntent();
	}
}
