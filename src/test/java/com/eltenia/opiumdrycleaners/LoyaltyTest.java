/*
 * Exercises the loyalty card end to end. It covers check-ins typed or scanned, the once-a-day
 * switch, the reward brought by the check-in that fills the card, a refused and an unanswered
 * card, redemption with its countdown, and a failed rewards refresh. loyalty opens the tab,
 * checkIn types a code into the Enter Code dialog, completeCard runs five check-ins and waits for
 * the reward list, and checkedBoxes counts boxes painted with CHECKED. Network failures come from
 * pointing http.proxyPort at deadPort, and state carries between steps in the config keys
 * QR_CHECKIN_COUNT and checkinurl.
 */
package com.eltenia.opiumdrycleaners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.eltenia.opiumdrycleaners.screens.AcCheckIn;
import com.eltenia.opiumdrycleaners.screens.AcTabMenu;
import com.eltenia.opiumdrycleaners.screens.AcVoucherList;
import com.eltenia.opiumdrycleaners.screens.TabGroupActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

// Check in, complete a card, get and redeem rewards
public class LoyaltyTest extends AppTestBase {

	/**
	 * A box counts as checked only when its ColorDrawable has exactly this ARGB value, alpha
	 * included.
	 */
	private static final int CHECKED = 0xFF2E7D32;
	/**
	 * The six box views in card order. A card needing 5 check-ins shows only the first five.
	 */
	private static final int[] BOXES = { R.id.imgCheck1, R.id.imgCheck2, R.id.imgCheck3, R.id.imgCheck4,
			R.id.imgCheck5, R.id.imgCheck6 };

	@Test
	public void validCodesTypedOrScannedFillABoxAndRegisterTheCheckIn() throws Exception {
		launchUpdated();
		AcCheckIn checkIn = loyalty();
		assertEquals("Check in on every visit: the fifth one earns a free shirt press.", text(checkIn, R.id.txvTitle));
		// The card needs five check-ins, so box 5 is shown and box 6 is hidden.
		assertTrue(visible(checkIn, R.id.imgCheck5));
		assertFalse(visible(checkIn, R.id.imgCheck6));
		assertEquals(0, checkedBoxes(checkIn));

		checkIn(checkIn, "opium2014");
		assertEquals("You just checked in!", message(latestAlert()).toString());
		assertEquals(1, checkedBoxes(checkIn));
		waitForCall("register.aspx", "action", "checkin");

		checkIn.findViewById(R.id.btnScan).performClick();
		assertEquals("com.google.zxing.client.android.SCAN", nextStartedActivity().getAction());
		((TabGroupActivity) checkIn.getParent()).onActivityResult(2, Activity.RESULT_OK,
				new Intent().putExtra("SCAN_RESULT", "FreshPress "));
		assertEquals(2, checkedBoxes(checkIn));
		// QR_CHECKIN_COUNT counts both the typed check-in and the scanned one.
		assertEquals(2, config().getInt("QR_CHECKIN_COUNT", 0));

		checkIn(checkIn, "opium2015");
		assertEquals("This code is not valid!", message(latestAlert()).toString());
		// A rejected code leaves the box count at 2.
		assertEquals(2, checkedBoxes(checkIn));

		checkIn.findViewById(R.id.btnTerms).performClick();
		assertEquals("One check-in per visit. Rewards are valid for 30 days after they are issued.",
				message(latestAlert()).toString());
	}

	@Test
	public void onceDailySwitchRefusesASecondCheckInOnTheSameDay() throws Exception {
		// The pair puts loyalty_once_daily at the start of the statements value in the published
		// definition.
		publishChelsea("\"statements\":\"", "\"statements\":\"loyalty_once_daily ");
		launchUpdated();
		AcCheckIn checkIn = loyalty();
		checkIn(checkIn, "opium2014");
		// A second, different valid code on the same day is still refused, and the count stays at
		// 1.
		checkIn(checkIn, "freshpress");
		assertEquals("Already checked in today, check in is only permitted once per day.",
				message(latestAlert()).toString());
		assertEquals(1, config().getInt("QR_CHECKIN_COUNT", 0));
	}

	@Test
	public void theCheckInThatFillsTheCardBringsTheReward() throws Exception {
		launchUpdated();
		AcVoucherList rewards = completeCard(loyalty());
		// The card is sent to checkin.aspx with checkincount 5. An empty checkinurl means nothing
		// is left to send again.
		assertEquals("5", calls("checkin.aspx").get(0).get("checkincount"));
		assertEquals("", config().getString("checkinurl", ""));
		assertTrue(ShadowToast.showedToast("You have a new reward!"));
		ListView list = (ListView) rewards.findViewById(R.id.lvRedeemVouchers);
		View reward = list.getAdapter().getView(0, null, list);
		// The first reward row shows its description and validator code.
		assertEquals("Reward for 5 check-ins at Opium Dry Cleaners", text(reward, R.id.txvDesc));
		assertEquals("Validator: RW000001", text(reward, R.id.txvCode));
	}

	@Test
	public void aRefusedCardSaysSo() throws Exception {
		// the server counts 4 check-ins to a card, the app still 5
		publishChelsea("<appversion>1.1</appversion>", "<appversion>1.0</appversion>",
				"<checkinsrequired>5</checkinsrequired>", "<checkinsrequired>4</checkinsrequired>");
		launch();
		AcCheckIn checkIn = loyalty();
		for (int i = 0; i < 5; i++)
			checkIn(checkIn, "opium2014");
		// Five check-ins reach the card request, and the refusal appears as an alert titled "An
		// error occurred".
		waitFor("the answer", () -> "An error occurred".equals(title(latestAlert())));
	}

	@Test
	public void anUnansweredCardIsSentAgainOnTheNextVisit() throws Exception {
		AcTabMenu menu = launchUpdated();
		AcCheckIn checkIn = loyalty();
		// The first four check-ins succeed normally, before the network is cut.
		for (int i = 0; i < 4; i++)
			checkIn(checkIn, "opium2014");

		String port = System.getProperty("http.proxyPort");
		// With the HTTP proxy on a dead port, the fifth check-in's card request fails. The old
		// port is restored once the failure alert shows.
		System.setProperty("http.proxyPort", String.valueOf(deadPort()));
		checkIn(checkIn, "opium2014");
		waitFor("the failure", () -> "Could not validate".equals(title(latestAlert())));
		System.setProperty("http.proxyPort", port);
		// The failed request is kept in checkinurl, count included, so it can be sent again.
		assertTrue(config().getString("checkinurl", "").contains("checkincount=5"));

		menu.findViewById(R.id.butHome).performClick();
		// Coming back to the Loyalty tab finds the stored checkinurl and offers to claim it.
		menu.findViewById(R.id.butLoyalty).performClick();
		AlertDialog unclaimed = latestAlert();
		assertEquals("Unclaimed check in found.", title(unclaimed));
		// Claiming sends the stored request again. Success clears checkinurl and opens the rewards
		// list.
		unclaimed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		waitFor("the rewards", () -> current() instanceof AcVoucherList);
		assertEquals("", config().getString("checkinurl", ""));
	}

	@Test
	public void rewardsAreListedRedeemedOnceAndClosedAtTheServer() throws Exception {
		AcTabMenu menu = launchUpdated();
		AcCheckIn checkIn = loyalty();
		checkIn.findViewById(R.id.btnViewRewards).performClick();
		AcVoucherList empty = current(AcVoucherList.class);
		// Opened from the check-in screen, the rewards list shows a back button, and with no card
		// filled the refresh reports "No new rewards."
		assertTrue(visible(empty, R.id.btnBack));
		waitFor("the refresh", () -> ShadowToast.showedToast("No new rewards."));
		empty.findViewById(R.id.btnBack).performClick();
		completeCard(current(AcCheckIn.class));

		// the Vouchers row of the side menu
		sideMenuRow(7);
		final AcVoucherList vouchers = current(AcVoucherList.class);
		// Opened from the side menu, the same list has no back button.
		assertFalse(visible(vouchers, R.id.btnBack));
		final ListView list = (ListView) vouchers.findViewById(R.id.lvRedeemVouchers);
		// The wait is on the list's attached child views, because txvRedeem is clicked on an
		// attached row below.
		waitFor("the reward row", () -> list.getChildCount() == 1);

		// Redeeming asks for confirmation under the title "Important". Confirming swaps the list
		// for the redeem panel.
		list.getChildAt(0).findViewById(R.id.txvRedeem).performClick();
		AlertDialog ask = latestAlert();
		assertEquals("Important", title(ask));
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(visible(vouchers, R.id.Redeem));
		assertFalse(visible(vouchers, R.id.lvRedeemVouchers));
		assertEquals("Reward for 5 check-ins at Opium Dry Cleaners", text(vouchers, R.id.txvRedeemDesc));
		assertEquals("Validator: RW000001", text(vouchers, R.id.txvRedeemValidator));
		// closevoucher.aspx is called with the voucher id as soon as redemption is confirmed, not
		// when the countdown ends.
		waitForCall("closevoucher.aspx", "voucherid", "RW000001");
		// leaving the app and coming back does not stop the countdown
		controller.pause().resume();

		// The panel is still shown at 110 seconds and gone by 120, which pins the countdown's end
		// between the two. The list then returns without the redeemed reward.
		idleFor(Duration.ofSeconds(110));
		assertTrue(visible(vouchers, R.id.Redeem));
		idleFor(Duration.ofSeconds(10));
		assertFalse(visible(vouchers, R.id.Redeem));
		assertTrue(visible(vouchers, R.id.lvRedeemVouchers));
		assertEquals(0, list.getAdapter().getCount());

		// After a restart, the closed reward does not come back from the server refresh.
		restart();
		controller.get().findViewById(R.id.butLoyalty).performClick();
		loyalty().findViewById(R.id.btnViewRewards).performClick();
		// Compares the latest toast rather than any toast shown, since "No new rewards." was
		// already shown earlier in this test.
		waitFor("the refresh", () -> "No new rewards.".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, ((ListView) current().findViewById(R.id.lvRedeemVouchers)).getAdapter().getCount());
	}

	@Test
	public void aFailedRewardsRefreshSaysSo() throws Exception {
		launchUpdated();
		// Every later HTTP request fails, so the rewards refresh ends in the error toast.
		System.setProperty("http.proxyPort", String.valueOf(deadPort()));
		loyalty().findViewById(R.id.btnViewRewards).performClick();
		waitFor("the error", () -> ("Error checking for rewards - do you have internet access?")
				.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Clicks the Loyalty tab button on the tab menu activity from whatever tab is open, and
	 * returns the check-in screen shown there.
	 */
	private AcCheckIn loyalty() {
		controller.get().findViewById(R.id.butLoyalty).performClick();
		return current(AcCheckIn.class);
	}

	// Five valid codes: the last one fills the card and the reward list opens
	private AcVoucherList completeCard(AcCheckIn checkIn) throws Exception {
		for (int i = 0; i < 5; i++)
			checkIn(checkIn, "opium2014");
		// The validation toast confirms the fifth check-in filled the card before the wait for the
		// reward begins.
		assertTrue(ShadowToast.showedToast("Thank you! We are validating your reward.."));
		// the row is stored in the background, the toast ends the task on the main looper
		waitFor("the reward", () -> current() instanceof AcVoucherList
				&& ((ListView) current().findViewById(R.id.lvRedeemVouchers)).getAdapter().getCount() == 1
				&& ShadowToast.showedToast("You have a new reward!"));
		return (AcVoucherList) current();
	}

	// Types a code in the Enter Code dialog
	private static void checkIn(AcCheckIn checkIn, String code) {
		// The title check makes sure the code is typed into the Enter Code dialog and not into
		// another alert.
		checkIn.findViewById(R.id.btnManualCheckIn).performClick();
		AlertDialog enter = latestAlert();
		assertEquals("Enter Code", title(enter));
		((EditText) shadowOf(enter).getView()).setText(code);
		enter.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// idle runs the main looper, so the result alert or toast is in place when the helper
		// returns.
		idle();
	}

	/**
	 * A box whose drawable is not a ColorDrawable, or has any other colour, counts as unchecked.
	 */
	private static int checkedBoxes(AcCheckIn checkIn) {
		int checked = 0;
		for (int box : BOXES) {
			ImageView image = (ImageView) checkIn.findViewById(box);
			if (image.getDrawable() instanceof ColorDrawable && ((ColorDrawable) image.getDrawable()).getColor() == CHECKED)
				checked++;
		}
		return checked;
	}
}
