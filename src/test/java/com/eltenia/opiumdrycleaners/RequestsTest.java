/*
 * Drives the booking screen end to end. Items are added from the services list into the order, the
 * request form is filled, validated and sent to apprequest.aspx, and the request is then polled
 * for status and listed in the history. The helpers build on one another: addToRequest opens an
 * item and adds it, readyForm opens the form and runs fillDetails and pickDateAndTime, and
 * sendRequest waits until the stored BOOKING_NUMBER grows by one. The tests read app state from
 * the config preferences and the recorded backend calls, and they see dialogs and toasts through
 * Robolectric shadows.
 */
package com.eltenia.opiumdrycleaners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eltenia.opiumdrycleaners.network.HttpNetServices;
import com.eltenia.opiumdrycleaners.screens.AcAppointmentHistoy;
import com.eltenia.opiumdrycleaners.screens.AcBookings;
import com.eltenia.opiumdrycleaners.screens.AcTabMenu;
import com.eltenia.opiumdrycleaners.utilities.Consts;
import com.eltenia.opiumdrycleaners.utilities.NumberPicker;

import java.time.Duration;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// The order list, sending a request, following its status and the history
public class RequestsTest extends AppTestBase {

	@Test
	public void orderListShowsItemsAndTotalAndItemsCanBeRemovedOrCleared() throws Exception {
		launchUpdated();
		// The first two items of header 0 are added, so the order list holds two rows.
		addToRequest(0, 0);
		AcBookings bookings = addToRequest(0, 1);
		ListView ordered = (ListView) bookings.findViewById(R.id.list_total_order);
		assertEquals(2, ordered.getAdapter().getCount());
		View suit = ordered.getAdapter().getView(1, null, ordered);
		assertEquals("Two Piece Suit", text(suit, R.id.txv_total_order_name));
		assertEquals("£14.00", text(suit, R.id.txvOrderPrice));
		// The total is the suit's £14.00 plus the shirt's £3.50 that ServicesTest shows for item
		// 0: 14.00 + 3.50 = 17.50.
		assertEquals("£17.50", text(bookings, R.id.txvTotalPrice));

		// Removing row 0 drops the shirt, leaving the suit as the only entry both in the list and
		// in the shared order data.
		ordered.getAdapter().getView(0, null, ordered).findViewById(R.id.imgRemoveOrder).performClick();
		assertEquals(1, ordered.getAdapter().getCount());
		assertEquals("Two Piece Suit", data().getListOrder().get(0).getName());

		// Clearing empties the order, shows the nothing-ordered layout and hides the clear button
		// itself.
		bookings.findViewById(R.id.btnClearOrder).performClick();
		assertEquals(0, ordered.getAdapter().getCount());
		assertTrue(visible(bookings, R.id.layoutNoneOrder));
		assertFalse(visible(bookings, R.id.btnClearOrder));
	}

	@Test
	public void sendARequestWithDetailsDateTimePeopleAndComment() throws Exception {
		launchUpdated();
		AcBookings bookings = addToRequest(0, 0);
		bookings.findViewById(R.id.btnRequestBooking).performClick();
		Dialog form = latestDialog();
		// With no saved details, the form opens on the entry layout.
		assertTrue(visible(form, R.id.layoutEnterInfomation));

		// the details are checked in order, and not shown as saved until all are there
		String[] messages = { Consts.ALERT_ENTER_NAME, Consts.ALERT_ENTER_EMAIL, Consts.ALERT_ENTER_TELEPHONE };
		int[] fields = { R.id.edtName, R.id.edtEmail, R.id.edtTel };
		String[] values = { "Ann Example", "ann@mail.example", "07700900999" };
		// Each pass saves while the current field is still empty, expects that field's toast and
		// the details view still hidden, and only then fills the field. This proves the order
		// name, email, telephone.
		for (int i = 0; i < 3; i++) {
			form.findViewById(R.id.btnSaveDetails).performClick();
			assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
			assertFalse(visible(form, R.id.layoutInform));
			((EditText) form.findViewById(fields[i])).setText(values[i]);
		}
		((EditText) form.findViewById(R.id.edtAddress)).setText("1 Sloane Square");
		// The address is not among the validated fields but is kept with the telephone in the
		// config once saving succeeds.
		form.findViewById(R.id.btnSaveDetails).performClick();
		assertTrue(visible(form, R.id.layoutInform));
		assertEquals("Ann Example", textOf(form, R.id.txvUserNameShow));
		assertEquals("07700900999", config().getString("BOOKING_TEL", ""));
		assertEquals("1 Sloane Square", config().getString("BOOKING_ADDRESS", ""));

		// Edit returns to the entry layout with the saved email restored, and saving again goes
		// back to the saved view.
		form.findViewById(R.id.btnEdit).performClick();
		assertTrue(visible(form, R.id.layoutEnterInfomation));
		assertEquals("ann@mail.example", ((EditText) form.findViewById(R.id.edtEmail)).getText().toString());
		form.findViewById(R.id.btnSaveDetails).performClick();

		// Sending before a date and time are picked brings up an alert and sends nothing.
		form.findViewById(R.id.btnRequestBooking).performClick();
		assertEquals("Please set appointment date and time.", message(latestAlert()).toString());

		pickDateAndTime(bookings, form);
		NumberPicker people = (NumberPicker) form.findViewById(R.id.numPeople);
		// From the picker's initial value, two clicks on its third child give the numberofpeople
		// of 3 seen in the sent request.
		people.getChildAt(2).performClick();
		people.getChildAt(2).performClick();
		((EditText) form.findViewById(R.id.edtSpecialReq)).setText("Wooden hangers please");
		((CheckBox) form.findViewById(R.id.chkBoxCollect)).setChecked(true);
		form.findViewById(R.id.btnRequestBooking).performClick();

		// The backend answers with request id 7001, stored as the first booking entry, and the
		// count becomes 1.
		waitFor("the request id", () -> config().getInt("BOOKING_NUMBER", 0) == 1);
		String requestId = config().getString("BOOKING_ITEM0", "");
		assertEquals("7001", requestId);
		assertEquals("Placed", AcBookings.btnRequestBooking.getText().toString());
		assertEquals("Request Sent! Please check back for a response", ShadowToast.getTextOfLatestToast());

		assertEquals("https", calls("apprequest.aspx").get(0).get(":scheme"));
		// The whole request travels as one JSON object in the requestdata parameter. The date is
		// sent as day/month/year with a 24-hour time, and the ticked collect box is sent as on.
		JSONObject sent = new JSONObject(calls("apprequest.aspx").get(0).get("requestdata"));
		assertEquals("10431", sent.getString("appid"));
		assertEquals(config().getString("INSTANCE_ID", ""), sent.getString("instanceid"));
		assertEquals("Ann Example", sent.getString("name"));
		assertEquals("ann@mail.example", sent.getString("email"));
		assertEquals("07700900999", sent.getString("telephone"));
		assertEquals("1 Sloane Square", sent.getString("address"));
		assertEquals("24/12/2026 10:30", sent.getString("appointmentDate"));
		assertEquals("3", sent.getString("numberofpeople"));
		assertEquals("on", sent.getString("collect"));
		assertEquals("Wooden hangers please", sent.getString("comment"));
		assertEquals("Shirt", sent.getJSONArray("order").getJSONObject(0).getString("name"));
	}

	@Test
	public void anEmptyAnswerShowsTheConnectionProblem() throws Exception {
		launchUpdated();
		Dialog form = readyForm(addToRequest(0, 0));

		// a request without an app id is refused with an empty answer
		data().setAppID("");
		form.findViewById(R.id.btnRequestBooking).performClick();
		// The failure arrives as an alert whose message starts with the problem text. Nothing is
		// stored and the form stays open for another try.
		waitFor("the answer", () -> message(latestAlert()) != null
				&& message(latestAlert()).toString().startsWith("There was a problem"));
		assertEquals(0, config().getInt("BOOKING_NUMBER", 0));
		assertTrue(form.isShowing());
	}

	@Test
	public void cancellingTheSendingDialogKeepsTheRequest() throws Exception {
		launchUpdated();
		Dialog form = readyForm(addToRequest(0, 0));
		form.findViewById(R.id.btnRequestBooking).performClick();
		((ProgressDialog) latestDialog()).cancel();
		waitFor("the request id", () -> config().getInt("BOOKING_NUMBER", 0) == 1);
		assertEquals("Placed", AcBookings.btnRequestBooking.getText().toString());
	}

	@Test
	public void anAppointmentForTheCalendarCarriesItsTimeZoneAndARefusalReturnsNoEvent() throws Exception {
		launch();
		// RefusingCalendar is registered under the calendar authority, so each event insert
		// returns null.
		Robolectric.setupContentProvider(RefusingCalendar.class, "com.android.calendar");
		// With the insert refused, the method returns -1. The resolver shadow still records the
		// attempted insert, whose values must carry the device's default time zone id.
		assertEquals(-1, AcBookings.pushAppointmentsToCalender(controller.get(), "Opium Dry Cleaners", "Shirt",
				"Chelsea", 1, System.currentTimeMillis(), true, false));
		ContentValues event = shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
				.getInsertStatements().get(0).getContentValues();
		assertEquals(TimeZone.getDefault().getID(), event.getAsString("eventTimezone"));
	}

	// a calendar that refuses every event, as the device's does one it can't store
	public static class RefusingCalendar extends ContentProvider {
		public boolean onCreate() {
			return true;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return null;
		}

		public String getType(Uri uri) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void pendingRequestIsPolledUntilTheBusinessChangesItsStatus() throws Exception {
		launchUpdated();
		final AcBookings bookings = sendRequest();
		// A request sent without ticking collect sends collect as off.
		assertEquals("off", new JSONObject(calls("apprequest.aspx").get(0).get("requestdata")).getString("collect"));
		waitFor("the status", () -> " - Pending".equals(text(bookings, R.id.txvAppointmentStatus)));
		assertEquals("24/12/2026 10:30", text(bookings, R.id.txvAppointDateTime));

		// The backend is asked directly to mark request 7001 Confirmed, and 10 seconds are then
		// let pass so a poll can pick up the change.
		HttpNetServices.executeHttpGet("http://127.0.0.1:" + backend.getPort()
				+ "/setrequeststatus.aspx?requestid=7001&status=Confirmed");
		idleFor(Duration.ofSeconds(10));
		waitFor("the new status", () -> " - Confirmed".equals(text(bookings, R.id.txvAppointmentStatus)));
		// The change shows both in the status text and in an alert naming the appointment and the
		// new status.
		assertEquals("Request:\n\n (24/12/2026 10:30)\n\nStatus was changed to:\n\nConfirmed",
				message(latestAlert()).toString());

		// polling stops, and coming back shows the change no more
		int polls = calls("apprequeststatus.aspx").size();
		// Another 30 seconds without a poll show that polling ended once the status left Pending.
		idleFor(Duration.ofSeconds(30));
		settle();
		assertEquals(polls, calls("apprequeststatus.aspx").size());
		// Pausing and resuming starts a fresh poll, and a count of exactly one status alert shows
		// that the already-seen Confirmed status raises no second one.
		controller.pause().resume();
		waitFor("a poll on return", () -> calls("apprequeststatus.aspx").size() > polls);
		// the poll's answer is handled on the main looper after the server has counted it
		finishBackgroundWork();
		assertEquals(1, statusDialogs());
	}

	@Test
	public void historyListsEveryRequestFromTheRequestsScreenAndTheSideMenu() throws Exception {
		AcTabMenu menu = launchUpdated();
		// Two requests are sent, so the history must list two entries.
		sendRequest();
		AcBookings bookings = sendRequest();
		assertTrue(visible(bookings, R.id.btnAppointmentHistory));

		bookings.findViewById(R.id.btnAppointmentHistory).performClick();
		assertHistory(current(AcAppointmentHistoy.class));

		sideMenuRow(9);
		// Side menu row 9 opens the history as tab 9 of the tab host.
		assertEquals(9, menu.getTabHost().getCurrentTab());
		assertHistory(current(AcAppointmentHistoy.class));
	}

	private static void assertHistory(AcAppointmentHistoy history) throws Exception {
		final ListView list = (ListView) history.findViewById(R.id.lvAppointments);
		// The wait accepts a missing adapter as well as a short list. Both rows read the same
		// because both requests used the same date and time.
		waitFor("the history", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		assertEquals("24/12/2026 10:30 - Pending", list.getAdapter().getItem(0));
		assertEquals("24/12/2026 10:30 - Pending", list.getAdapter().getItem(1));
	}

	private AcBookings addToRequest(int header, int item) {
		// Opens the item at the given header and item index and adds it; the add switches to the
		// bookings screen, which is returned.
		openItem(header, item).findViewById(R.id.btnAdd).performClick();
		return current(AcBookings.class);
	}

	// Adds an item and sends it as a request for 24/12/2026 10:30
	private AcBookings sendRequest() throws Exception {
		// The count is captured first so the wait holds however many requests earlier steps sent.
		final int sent = config().getInt("BOOKING_NUMBER", 0);
		AcBookings bookings = addToRequest(0, 0);
		readyForm(bookings).findViewById(R.id.btnRequestBooking).performClick();
		waitFor("the request id", () -> config().getInt("BOOKING_NUMBER", 0) == sent + 1);
		return bookings;
	}

	// Opens the request form with the details filled and 24/12/2026 10:30 picked
	private static Dialog readyForm(AcBookings bookings) {
		bookings.findViewById(R.id.btnRequestBooking).performClick();
		Dialog form = fillDetails(latestDialog());
		pickDateAndTime(bookings, form);
		return form;
	}

	private static Dialog fillDetails(Dialog form) {
		// Details are entered only when the form shows the entry layout; a form opened after
		// details were saved is left as is.
		if (visible(form, R.id.layoutEnterInfomation)) {
			((EditText) form.findViewById(R.id.edtName)).setText("Ann Example");
			((EditText) form.findViewById(R.id.edtEmail)).setText("ann@mail.example");
			((EditText) form.findViewById(R.id.edtTel)).setText("07700900999");
			form.findViewById(R.id.btnSaveDetails).performClick();
		}
		return form;
	}

	private static void pickDateAndTime(AcBookings bookings, Dialog form) {
		form.findViewById(R.id.btnAppointDate).performClick();
		DatePickerDialog date = (DatePickerDialog) latestDialog();
		// DatePicker months count from 0, so 11 is December, and the button then reads 24-12-2026.
		date.updateDate(2026, 11, 24);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the picker's callback update the form before the button text is read.
		idle();
		assertEquals("24-12-2026", textOf(form, R.id.btnAppointDate));

		form.findViewById(R.id.btnAppointTime).performClick();
		TimePickerDialog time = (TimePickerDialog) latestDialog();
		time.updateTime(10, 30);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("10:30", textOf(form, R.id.btnAppointTime));
	}

	private static int statusDialogs() {
		// Counts shown alert dialogs whose message starts with "Request:", the opening of the
		// status-change alert checked in the polling test.
		int shown = 0;
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (dialog instanceof AlertDialog) {
				CharSequence message = message((AlertDialog) dialog);
				if (message != null && message.toString().startsWith("Request:"))
					shown++;
			}
		return shown;
	}

	private static boolean visible(Dialog dialog, int id) {
		// findViewById returns null for an id the dialog lacks, so getVisibility would then throw.
		return dialog.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private static String textOf(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}
}
