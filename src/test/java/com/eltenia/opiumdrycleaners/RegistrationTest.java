/*
 * Verifies start-up registration and the referral code. Launch must send register.aspx with the
 * stored instance id, app id 10431, device android, a device token and the https scheme, then
 * fetch and store a referral code equal to what the backend gives for that instance. A restart
 * keeps the code and asks for it no more.
 */
package com.eltenia.opiumdrycleaners;

import static org.junit.Assert.assertEquals;

import com.eltenia.opiumdrycleaners.network.HttpNetServices;

import java.util.Map;

import org.junit.Test;

// The start registers the instance and obtains its referral code
public class RegistrationTest extends AppTestBase {

	@Test
	public void startRegistersTheInstanceAndKeepsItsReferralCode() throws Exception {
		launch();
		String instanceId = config().getString("INSTANCE_ID", "");
		waitForCall("register.aspx", "instanceid", instanceId);
		Map<String, String> registration = calls("register.aspx").get(0);
		assertEquals("10431", registration.get("appid"));
		assertEquals("android", registration.get("device"));
		assertEquals(true, registration.containsKey("devicetoken"));
		assertEquals("https", registration.get(":scheme"));

		waitFor("the referral code", () -> config().getString("REF_ID", "").length() > 0);
		Map<String, String> asked = calls("getreferralcode.aspx").get(0);
		assertEquals(instanceId, asked.get("instanceid"));
		assertEquals("10431", asked.get("appid"));
		String code = config().getString("REF_ID", "");
		assertEquals(code, backendReferralCode(instanceId));
		// The number of referral asks so far is kept so the restart can be shown to add none.
		int asks = calls("getreferralcode.aspx").size();

		restart();
		settle();
		assertEquals(code, config().getString("REF_ID", ""));
		assertEquals(asks, calls("getreferralcode.aspx").size());
	}

	// what the backend answers for this instance, asked as the app asks
	private String backendReferralCode(String instanceId) throws Exception {
		// Asks the backend directly with the same app id and instance id the app sends, to learn
		// the code the app should have stored.
		return HttpNetServices.executeHttpGet(
				"http://api.appserver.example/getreferralcode.aspx?appid=10431&instanceid=" + instanceId);
	}
}
