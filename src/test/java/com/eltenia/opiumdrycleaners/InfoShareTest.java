/*
 * Drives the running app under Robolectric to check the info screen and the recommend-a-friend
 * screen. Each test starts the app, sometimes after publishChelsea alters the published
 * definition, and reaches a screen by clicking a Home button or a side-menu row. It then inspects
 * what the screen left behind: visible views, started intents, shown dialogs and toasts, the
 * stored config keys REF_ID and ref_entered, and the recorded getreferralcode.aspx calls. The
 * helpers rows and tap read the info list through its adapter, and asked counts the referral
 * question dialogs shown so far.
 */
package com.eltenia.opiumdrycleaners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.eltenia.opiumdrycleaners.screens.AcHome;
import com.eltenia.opiumdrycleaners.screens.AcInfo;
import com.eltenia.opiumdrycleaners.screens.AcRecommendFriend;
import com.eltenia.opiumdrycleaners.screens.AcTabMenu;
import com.eltenia.opiumdrycleaners.screens.AcVoucherList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// The shop's details, referral codes and sharing
public class InfoShareTest extends AppTestBase {

	/**
	 * Title of the referral question dialog. asked matches dialogs on this exact text, so a change
	 * to the app's wording must be made here too.
	 */
	private static final String ASK = "Do you have a referral code?";

	@Test
	public void infoListsTheShopsDetailsAndTappingThemActs() throws Exception {
		launchUpdated();
		// Reaches the info screen through Home's info button, not the side menu.
		current(AcHome.class).findViewById(R.id.btninfo).performClick();
		ListView list = (ListView) current(AcInfo.class).findViewById(R.id.lvInfo);
		// the published definition, as NetMenuDataParser reads it: no second telephone
		assertEquals(Arrays.asList("[Contact Us]", "02073510123", "hello@opiumdrycleaners.example",
				"http://www.opiumdrycleaners.example", "http://www.facebook.example/opiumdrycleaners",
				"http://twitter.example/opiumcleaners", "http://plus.example/opiumdrycleaners",
				"12 Kings Road, London, Chelsea, SW3 4RP", "[Opening Hours]",
				"Monday 08:00-13:00, 14:00-19:00", "Tuesday 08:00-19:00", "Wednesday 08:00-19:00",
				"Thursday 08:00-19:00", "Friday 08:00-19:00", "Saturday 09:00-17:00", "[Information]",
				"Collection and Delivery: Free collection and delivery within two miles of the shop.",
				"Same Day Service: Bring your clothes in before 10am to have them back by 5pm."), rows(list));

		// tap's row index is the adapter position, section headers included. With index 0 being
		// "[Contact Us]", index 1 is the telephone row and index 7 is the address row.
		assertEquals("tel:02073510123", tap(list, 1, Intent.ACTION_CALL));
		assertEquals("mailto:hello@opiumdrycleaners.example", tap(list, 2, Intent.ACTION_SENDTO));
		assertEquals("http://www.opiumdrycleaners.example", tap(list, 3, Intent.ACTION_VIEW));
		// Row 4, the Facebook link, is skipped, and row 5 is the Twitter link.
		assertEquals("http://twitter.example/opiumcleaners", tap(list, 5, Intent.ACTION_VIEW));
		// The address opens as a geo URI built from the location's latitude and longitude. The
		// full address follows as a percent-encoded query, with spaces as %20 and commas as %2C.
		assertEquals("geo:51.4875,-0.1687?q=12%20Kings%20Road%2C%20London%2C%20Chelsea%2C%20SW3%204RP",
				tap(list, 7, Intent.ACTION_VIEW));
	}

	@Test
	public void infoRowWithoutAddressOrHours() throws Exception {
		// The arguments come in pairs. The last two pairs turn showaddress and showhours from on
		// to off. Emptying " home_buttons" is what lets Info and Share appear in the side menu,
		// which the first assertion checks.
		publishChelsea(" home_buttons", "", "<showaddress>on</showaddress>", "<showaddress>off</showaddress>",
				"<showhours>on</showhours>", "<showhours>off</showhours>");
		AcTabMenu menu = launchUpdated();
		assertTrue(LaunchTest.visibleMenuRows().containsAll(Arrays.asList("Info", "Share")));
		// Side-menu row 8 must select tab 8, which holds the info screen.
		sideMenuRow(8);
		assertEquals(8, menu.getTabHost().getCurrentTab());
		List<String> rows = rows((ListView) current(AcInfo.class).findViewById(R.id.lvInfo));
		// With both switches off, the address row and the Opening Hours section are gone, but the
		// Information section stays.
		assertFalse(rows.contains("12 Kings Road, London, Chelsea, SW3 4RP"));
		assertFalse(rows.contains("[Opening Hours]"));
		assertTrue(rows.contains("[Information]"));
	}

	@Test
	public void referralCodeIsAskedOnceAndSentWithTheReferrer() throws Exception {
		// As in the test above, emptying home_buttons makes Share reachable as side-menu row 10.
		publishChelsea(" home_buttons", "");
		launchUpdated();
		// The user's own code arrives in the background after launch. The wait polls until REF_ID
		// is non-empty, so the displayed code can later be compared with it.
		waitFor("the referral code", () -> config().getString("REF_ID", "").length() > 0);
		String code = config().getString("REF_ID", "");
		// This baseline counts the getreferralcode.aspx calls that startup already made, so later
		// comparisons see only the calls this test causes.
		int asks = calls("getreferralcode.aspx").size();

		sideMenuRow(10);
		AcRecommendFriend share = current(AcRecommendFriend.class);
		// With no stored answer, opening Share shows the referral question at once.
		AlertDialog ask = latestAlert();
		assertEquals(ASK, title(ask));

		// Submit with nothing typed does nothing
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// After an empty submit, no new request is made and ref_entered stays empty.
		settle();
		assertEquals(asks, calls("getreferralcode.aspx").size());
		assertEquals("", config().getString("ref_entered", ""));

		// btn_EnterCode reopens the question after the empty submit.
		share.findViewById(R.id.btn_EnterCode).performClick();
		ask = latestAlert();
		((EditText) shadowOf(ask).getView()).setText("482999");
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// The Enter Code button is hidden as soon as a code is submitted, before any answer from
		// the server.
		assertFalse(visible(share, R.id.btn_EnterCode));
		// The request must carry the typed code under the parameter name refferedby, spelled as
		// the server expects it.
		waitForCall("getreferralcode.aspx", "refferedby", "482999");
		waitFor("the code", () -> ShadowToast.showedToast("Referral code received"));
		// The stored values mean: "1" for a code the server took, "-1" for a declined question
		// (see noCodeFetchesTheCodeWithoutAReferrer), and empty for no successful answer yet.
		assertEquals("1", config().getString("ref_entered", ""));
		// The screen still shows the user's own REF_ID, not the referrer's code that was typed in.
		assertEquals(code, text(share, R.id.txv_UniqueCode));

		// a later visit shows the stored code without asking
		restart();
		sideMenuRow(10);
		// Two asks means the automatic one and the one reopened by the button. A third ask would
		// mean the stored answer was ignored after the restart.
		assertEquals(2, asked());
		assertEquals(code, text(current(AcRecommendFriend.class), R.id.txv_UniqueCode));
		assertFalse(visible(current(), R.id.btn_EnterCode));
	}

	@Test
	public void aCodeThatDidNotReachTheServerIsAskedForAgain() throws Exception {
		launchUpdated();
		current(AcHome.class).findViewById(R.id.btRecomendFriend).performClick();
		// Pointing https.proxyPort at a dead port makes the referral request fail. The old value
		// is saved so it can be put back afterwards.
		String port = System.getProperty("https.proxyPort");
		System.setProperty("https.proxyPort", String.valueOf(deadPort()));
		AlertDialog ask = latestAlert();
		((EditText) shadowOf(ask).getView()).setText("482999");
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// The failed request must run to its end before the proxy port is restored, or it could
		// reach the server after all.
		finishBackgroundWork();
		System.setProperty("https.proxyPort", port);
		// A failed request leaves ref_entered empty, and that is what makes the next visit ask
		// again.
		assertEquals("", config().getString("ref_entered", ""));

		restart();
		current(AcHome.class).findViewById(R.id.btRecomendFriend).performClick();
		// One ask came before the failure and one after the restart, so the question is shown
		// again.
		assertEquals(2, asked());
		assertTrue(visible(current(AcRecommendFriend.class), R.id.btn_EnterCode));
	}

	@Test
	public void noCodeFetchesTheCodeWithoutAReferrer() throws Exception {
		launchUpdated();
		current(AcHome.class).findViewById(R.id.btRecomendFriend).performClick();
		AcRecommendFriend share = current(AcRecommendFriend.class);
		int asks = calls("getreferralcode.aspx").size();
		// The negative button answers that there is no code.
		latestAlert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		// Index asks is the first call made after the baseline, and that call must not carry a
		// refferedby parameter.
		waitFor("the code", () -> calls("getreferralcode.aspx").size() > asks);
		assertFalse(calls("getreferralcode.aspx").get(asks).containsKey("refferedby"));
		assertEquals("-1", config().getString("ref_entered", ""));
		// Enter Code stays visible after declining, so a code can still be entered later.
		assertTrue(visible(share, R.id.btn_EnterCode));
	}

	@Test
	public void shareSendsTheCodeByEmailSmsAndTheWebShareDialogs() throws Exception {
		launchUpdated();
		// Both the email and the SMS texts embed REF_ID, so the test waits for it before sharing.
		waitFor("the referral code", () -> config().getString("REF_ID", "").length() > 0);
		String code = config().getString("REF_ID", "");
		// INSTANCE_ID goes into the web share address as instanceid.
		String instanceId = config().getString("INSTANCE_ID", "");
		current(AcHome.class).findViewById(R.id.btRecomendFriend).performClick();
		AcRecommendFriend share = current(AcRecommendFriend.class);

		share.findViewById(R.id.btn_RecoEmail).performClick();
		// Email goes through a chooser, and the actual ACTION_SEND intent travels inside its
		// EXTRA_INTENT.
		Intent chooser = nextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, email.getAction());
		assertEquals("10% off at Opium Dry Cleaners", email.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Use my referral code " + code + " at Opium Dry Cleaners for 10% off your first order.",
				email.getStringExtra(Intent.EXTRA_TEXT));

		share.findViewById(R.id.btn_RecoSMS).performClick();
		Intent sms = nextStartedActivity();
		// The SMS intent has no recipient, only the smsto: scheme, and the text is carried in the
		// sms_body extra.
		assertEquals("smsto:", sms.getDataString());
		assertEquals("Try Opium Dry Cleaners! Use my code " + code + " for 10% off your first order.",
				sms.getStringExtra("sms_body"));

		for (String service : new String[] { "facebook", "twitter" }) {
			share.findViewById(service.equals("facebook") ? R.id.btn_facebook : R.id.btn_twitter).performClick();
			// Each service button shows an alert whose view is a WebView. Its last loaded address
			// names the service in svc and carries the app id and the stored instance id.
			WebView page = (WebView) shadowOf(latestAlert()).getView();
			assertEquals("https://api.appmc2.net/webshare.aspx?svc=" + service + "&appid=10431&instanceid=" + instanceId,
					shadowOf(page).getLastLoadedUrl());
		}

		share.findViewById(R.id.btn_VoucherInfo).performClick();
		// Reached from Share, the voucher list shows its back button. Reached from the side menu,
		// as in LoyaltyTest, it does not.
		assertTrue(visible(current(AcVoucherList.class), R.id.btnBack));
	}

	@Test
	public void withRecommendOffTheContactAndCodePartsAreHidden() throws Exception {
		// Turning recommend off hides the contact and code layouts and suppresses the question
		// entirely, so the ask count is 0.
		publishChelsea("<recommend>on</recommend>", "<recommend>off</recommend>");
		launchUpdated();
		current(AcHome.class).findViewById(R.id.btRecomendFriend).performClick();
		AcRecommendFriend share = current(AcRecommendFriend.class);
		assertFalse(visible(share, R.id.layout_contact));
		assertFalse(visible(share, R.id.layout_btn_Enter_Code));
		assertEquals(0, asked());
	}

	/**
	 * Counts every AlertDialog shown since the test began whose title equals ASK. Other dialogs,
	 * and dialogs that are not AlertDialogs, are ignored.
	 */
	private static int asked() {
		int asked = 0;
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog instanceof AlertDialog && ASK.equals(title((AlertDialog) dialog)))
				asked++;
		return asked;
	}

	// Taps an info row; answers the address of what it opened
	private static String tap(ListView list, int row, String action) {
		// Builds a fresh row view from the adapter instead of reading the list's children, so no
		// layout pass is needed. The click goes to layoutGeneralInfo, the part of the row that
		// handles taps.
		list.getAdapter().getView(row, null, list).findViewById(R.id.layoutGeneralInfo).performClick();
		Intent opened = nextStartedActivity();
		// The action is checked first, so a tap that opens the wrong kind of screen fails here,
		// not on the address.
		assertEquals(action, opened.getAction());
		return opened.getDataString();
	}

	// What each row of the info list shows
	private static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		// The first visible layout decides each row's text, checked in order: general info as is,
		// a section in brackets, a session as weekday and time, and otherwise extra info as
		// "title: description". A null convertView gives a new view per index.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (row.findViewById(R.id.layoutGeneralInfo).getVisibility() == View.VISIBLE)
				rows.add(text(row, R.id.txvInfo));
			else if (row.findViewById(R.id.layoutSection).getVisibility() == View.VISIBLE)
				rows.add("[" + text(row, R.id.txvSectionName) + "]");
			else if (row.findViewById(R.id.layoutSession).getVisibility() == View.VISIBLE)
				rows.add(text(row, R.id.txvWeekdayName) + " " + text(row, R.id.txvSessionTime));
			else
				rows.add(text(row, R.id.txvExtraInfoTitle) + ": " + text(row, R.id.txvExtraInfoDescription));
		}
		return rows;
	}
}
