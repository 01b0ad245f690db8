/*
 * Shows the current order list and its total, lets the user remove single lines or clear all of
 * them, and gathers contact details, an appointment date and time and options in a dialog to send
 * a booking request. Order lines live in the shared master-data object from BuSalonApp. Contact
 * details and past request ids are kept in GlobalConfigManager under BOOKING_* keys. onCreate
 * wires the views and reads the stored request ids. onResume refreshes the total and the
 * visibility, rebuilds the adapter and, when any id exists, starts a handler loop that re-runs a
 * status lookup every ten seconds until onPause or onStop removes it. The dialog's send button
 * goes through SendRequestClickListener to prepareJsonService, which encodes the order into
 * webserviceBooking before a task is executed.
 */
package com.eltenia.opiumdrycleaners.screens;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.eltenia.opiumdrycleaners.R;
import com.eltenia.opiumdrycleaners.adapter.TotalOrderAdapter;
import com.eltenia.opiumdrycleaners.dataparser.BuSalonApp;
import com.eltenia.opiumdrycleaners.entities.EnBookingItem;
import com.eltenia.opiumdrycleaners.entities.EnOrder;
import com.eltenia.opiumdrycleaners.entities.MasterDataInstance;
import com.eltenia.opiumdrycleaners.network.GlobalConfigManager;
import com.eltenia.opiumdrycleaners.utilities.Consts;
import com.eltenia.opiumdrycleaners.utilities.Helper;
import com.eltenia.opiumdrycleaners.utilities.Logger;
import com.eltenia.opiumdrycleaners.utilities.NumberPicker;
import com.eltenia.opiumdrycleaners.utilities.SwitchManager;
import com.eltenia.opiumdrycleaners.utilities.UtilitySystem;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AcBookings extends Activity implements View.OnClickListener {

	/**
	 * Request ids read from config by getDataOfBooking, oldest first. The last entry is the one
	 * whose status is looked up, and the size decides whether the history button shows. It is a
	 * raw List holding Strings, so entries are cast on read.
	 */
	List listBookingRequestId;

	/**
	 * Rebuilt on every onResume, so the row listeners set on it always act on the adapter the list
	 * view currently uses.
	 */
	TotalOrderAdapter adapter;

	GlobalConfigManager config;

	/**
	 * Shared master data. Its order list is the one the remove and clear listeners change and the
	 * one setTotalPrice sums.
	 */
	MasterDataInstance objData;

	private LinearLayout layoutAppointment;

	private ListView listView;

	TextView txvAppointDateTime;
	TextView txvAppointmentStatus;

	LinearLayout layoutHaveOrder;
	TextView layoutNoneOrder;

	Dialog confirmDialog;

	private String currency;

	private TextView txvTotalPrice;
	private TextView txvPrice;
	private ImageView btnHistoryAppoint;
	private LinearLayout layoutRequestRooking;
	private LinearLayout layoutTotalPrice;
	Button btnClearOrder;
	/**
	 * Reset to zero and summed again on each setTotalPrice call, so it never carries over an old
	 * total.
	 */
	private float totalPrice = 0;
	/**
	 * The date fields hold what the pickers return. month is zero-based as Calendar and DatePicker
	 * give it, which is why every formatter adds one. hour and nMinute stay 0 until a time is
	 * picked.
	 */
	int year;
	int month;
	int day;
	int hour;
	int nMinute;

	EditText edtName;
	EditText edtEmail;
	EditText edtTeplephone;
	EditText edtSpecialReq;
	EditText edtAddress;
	Button btnAppointDate;
	Button btnAppointTime;
	Button btnSaveInfor;
	Button btnCancel;
	Button btnPeopleNumber;
	NumberPicker numPeople;
	LinearLayout layoutEnterInfomation;
	CheckBox chkBoxCollect;
	Activity mActivity;
	/**
	 * Static so that the static enableButtonRequest can reach it from outside an instance. It
	 * points at the button of the most recently created instance of this screen.
	 */
	public static Button btnRequestBooking;
	/**
	 * Empty until prepareJsonService fills it with the encoded request, so it is only meaningful
	 * after a send click.
	 */
	String webserviceBooking = "";
	/**
	 * Ids passed to showDialog and matched in onCreateDialog. PERSON_DIALOG_ID has no case body
	 * and falls into default, which returns null.
	 */
	final static int DATE_DIALOG_ID = 999;
	final static int TIME_DIALOG_ID = 998;
	final static int PERSON_DIALOG_ID = 922;
	private static final String TITLE_DIALOG_APPOINTMENT_UPDATE = "Request Status";
	private static final String MESSAGE_CHECK_INTERNET = "There was a problem, please check you are connected to the internet";
	private Boolean willCollect;
	LinearLayout peeps;
	private int noPeople;
	/**
	 * 10,000 ms between the runs that m_handlerTask schedules.
	 */
	private static final int INTERVAL = 1000 * 10; // 10 seconds
	/**
	 * Row delete handler. The tapped view's tag carries the row index as text. A tag that is not
	 * numeric makes parseInt throw NumberFormatException, and a null tag throws on toString. After
	 * the removal the empty or non-empty layout is chosen from what the adapter now reports.
	 */
	View.OnClickListener onImgClearClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			adapter.removeRecord(Integer.parseInt(v.getTag().toString()));
			if (adapter.isEmpty()) {
				layoutHaveOrder.setVisibility(View.GONE);
				layoutNoneOrder.setVisibility(View.VISIBLE);
				btnClearOrder.setVisibility(View.GONE);

				findViewById(R.id.txVTotalOrders).setVisibility(View.GONE);
				layoutRequestRooking.setVisibility(View.GONE);
			} else {
				layoutHaveOrder.setVisibility(View.VISIBLE);
				layoutNoneOrder.setVisibility(View.GONE);
				btnClearOrder.setVisibility(View.VISIBLE);

				findViewById(R.id.txVTotalOrders).setVisibility(View.VISIBLE);
				layoutRequestRooking.setVisibility(View.VISIBLE);
			}
			listView.refreshDrawableState();
			// Makes the list redraw its rows from the adapter's changed data.
			adapter.notifyDataSetChanged();

		}
	};

	@Override
	public void onBackPressed() {
		Logger.info("Back - acbooking");
		super.onBackPressed();
	}

	/**
	 * Clear-all handler. Only the empty case changes the layout. If the adapter still reports rows
	 * after removeAllRecord, the visibility is left as it was.
	 */
	View.OnClickListener onBtnClearOrder = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			adapter.removeAllRecord();
			if (adapter.isEmpty()) {
				layoutHaveOrder.setVisibility(View.GONE);
				layoutNoneOrder.setVisibility(View.VISIBLE);
				btnClearOrder.setVisibility(View.GONE);
				findViewById(R.id.txVTotalOrders).setVisibility(View.GONE);
				layoutRequestRooking.setVisibility(View.GONE);
			}
			listView.refreshDrawableState();
			adapter.notifyDataSetChanged();
		}
	};

	/**
	 * Stores the picked date and replaces the button's placeholder text, which
	 * SendRequestClickListener checks for. For example, 5 March 2024 arrives as selectedMonth 2
	 * and is shown as "5-3-2024", with no zero padding.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {
		// when dialog box is closed, below method will be called.
		@Override
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;

			// set selected date into textview
			btnAppointDate.setText(day + "-" + (month + 1) + "-" + year);
		}
	};

	/**
	 * Stores the picked time and shows it with both parts zero-padded to two digits. For example,
	 * 9 and 5 become "09:05".
	 */
	private TimePickerDialog.OnTimeSetListener timePickerListener = new TimePickerDialog.OnTimeSetListener() {
		// when dialog box is closed, below method will be called.
		@Override
		public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
			hour = selectedHour;
			nMinute = selectedMinute;

			String strHour = hour + "";
			String strMinute = nMinute + "";
			if (hour < 10) {
				strHour = "0" + hour;
			}
			if (nMinute < 10) {
				strMinute = "0" + nMinute;
			}
			// set selected date into textview
			btnAppointTime.setText(strHour + ":" + strMinute);
		}
	};
	EnBookingItem objBooking = null;

	/**
	 * Builds a title-less call dialog on the parent activity. The tel text view is given the shop
	 * name rather than the number. Call fires ACTION_CALL with a tel: URI, which dials at once and
	 * needs the CALL_PHONE permission, then closes the dialog.
	 */
	private void callPhoneDialog() {
		final Dialog dialog = new Dialog(mActivity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_call);
		final String telephone = objData.getObjInfo().getTelephone();
		String shopName = objData.getAppName();
		TextView txvTel = (TextView) dialog.findViewById(R.id.txvTel);
		TextView txvShopName = (TextView) dialog.findViewById(R.id.txvShopName);
		txvShopName.setText("Need to call us?");
		txvTel.setText(shopName);
		Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
		Button btnCall = (Button) dialog.findViewById(R.id.btnCall);
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		btnCall.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String uri = "tel:" + telephone;
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(uri));
				mActivity.startActivity(intent);
				dialog.dismiss();

			}
		});

		dialog.show();
	}

	/**
	 * Shows the history button once more than one request id is stored. It never hides it.
	 */
	final void checkDataBooking() {
		// booking history
		if (listBookingRequestId.size() > 1) {
			btnHistoryAppoint.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shows a dark, non-cancelable alert whose only way out is OK. AlertDialog buttons dismiss the
	 * dialog on click, so the empty listener is enough.
	 */
	final void dialogAddToCalendar(String meg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
		builder.setMessage(meg);
		builder.setCancelable(false);
		builder.setPositiveButton("OK", new OkOnClickListener());

		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * No-op listener. Closing is left to AlertDialog's own dismissal on a button press.
	 */
	private final class OkOnClickListener implements DialogInterface.OnClickListener {
		OkOnClickListener() {
		}

		public void onClick(DialogInterface dialog, int which) {
		}

	}

	/**
	 * Does nothing while no instance has set btnRequestBooking. Otherwise it restores the send
	 * button's enabled state and its label.
	 */
	public static void enableButtonRequest() {
		if (btnRequestBooking != null) {
			btnRequestBooking.setEnabled(true);
			btnRequestBooking.setText("Send Request");
		}
	}

	/**
	 * Reads BOOKING_NUMBER and then the keys BOOKING_ITEM0 up to BOOKING_ITEM(n-1), using "" for a
	 * missing key. For example, with a count of 3 it reads items 0, 1 and 2 and looks up the
	 * status of item 2. A count of 0 leaves the list empty and hides both the appointment area and
	 * the history button. The history button shows only with two or more ids.
	 */
	private void getDataOfBooking() {
		int numberBooking = config.getInt("BOOKING_NUMBER", 0);
		listBookingRequestId = new ArrayList<String>();
		if (numberBooking > 0) {
			for (int i = 0; i < numberBooking; i++) {
				String item = config.getString("BOOKING_ITEM" + i, "");
				Logger.error("Apoint item: " + item);
				listBookingRequestId.add(item);
			}
		}

		if (listBookingRequestId.size() <= 0) {
			layoutAppointment.setVisibility(View.GONE);
			btnHistoryAppoint.setVisibility(View.GONE);
		} else {
			layoutAppointment.setVisibility(View.VISIBLE);
			btnHistoryAppoint.setVisibility(View.VISIBLE);
			if (listBookingRequestId.size() <= 1) {
				btnHistoryAppoint.setVisibility(View.GONE);
			}

			updateNewAppointment((String) listBookingRequestId.get(listBookingRequestId.size() - 1));
		}
	}

	/**
	 * Builds the request JSON from the stored contact details, the master-data orders (one element
	 * per order), the dialog's comment and options, and the picked date and time. It then
	 * URL-encodes the JSON into webserviceBooking. Any JSONException goes to the caller,
	 * SendRequestClickListener, which catches it.
	 */
	final void prepareJsonService() throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("instanceid", config.getString("INSTANCE_ID", ""));
		try {
			// JSONObject.put with a null value removes the key, so APid does not appear in the
			// output.
			obj.put("APid", null);
		} catch (Exception e) {
			obj.put("APid", null);
		}

		obj.put("name", config.getString("BOOKING_NAME", ""));
		JSONArray array = new JSONArray();

		for (int i = 0; i < objData.getListOrder().size(); i++) {
			array.put(objData.getListOrder().get(i).getJsonObject());
		}

		obj.put("order", array);
		obj.put("comment", edtSpecialReq.getText().toString());
		obj.put("email", config.getString("BOOKING_EMAIL", ""));
		obj.put("address", config.getString("BOOKING_ADDRESS", ""));
		// numberofpeople is sent only when multi-person booking is "on". collect is "on" only when
		// the feature is enabled and the box is ticked; in every other case it is "off".
		if (objData.getMultipersonbooking().equalsIgnoreCase("on")) {
			obj.put("numberofpeople", numPeople.value.toString());
		}
		if (objData.getDeliveryorcollection().equalsIgnoreCase("on") && chkBoxCollect.isChecked()) {
			obj.put("collect", "on");
		} else {
			obj.put("collect", "off");
		}
		obj.put("appid", objData.getAppID());
		String strHour = hour + "";
		String strMinute = nMinute + "";
		if (hour < 10) {
			strHour = "0" + hour;
		}
		if (nMinute < 10) {
			strMinute = "0" + nMinute;
		}
		// Format is day/month/year hours:minutes, with only the time padded. For example, day 5,
		// month 2, year 2024, hour 9 and minute 5 give "5/3/2024 09:05".
		obj.put("appointmentDate", day + "/" + (month + 1) + "/" + year + " " + strHour + ":" + strMinute);
		obj.put("telephone", config.getString("BOOKING_TEL", ""));

		Logger.error("JSON : " + obj.toString());
		Logger.error("JSON Encode: " + URLEncoder.encode(obj.toString()));
		// The one-argument URLEncoder.encode uses the platform default charset.
		webserviceBooking = "https://api.bookings.example/apprequest.aspx?requestdata=" + URLEncoder.encode(obj.toString());

	}

	/**
	 * Inserts an event into calendar 1 through the calendar content provider and returns its id,
	 * or -1 if the insert returns no URI. startDate is in epoch milliseconds. Writing needs the
	 * calendar write permission.
	 */
	@SuppressLint("NewApi")
	public static long pushAppointmentsToCalender(Activity curActivity, String title, String addInfo, String place, int status, long startDate, boolean needReminder, boolean needMailService) {
		/***************** Event: note(without alert) *******************/

		String eventUriString = "content://com.android.calendar/events";
		ContentValues eventValues = new ContentValues();

		eventValues.put("calendar_id", 1); // id, We need to choose from
											// our mobile for primary
											// its 1
		eventValues.put("title", title);
		eventValues.put("description", addInfo);
		eventValues.put("eventLocation", place);

		// 1000*60*60 = 3,600,000 ms, so a start of 1,000,000 ends at 4,600,000. The product fits
		// in an int before it widens to long.
		long endDate = startDate + 1000 * 60 * 60; // For next 1hr

		eventValues.put("dtstart", startDate);
		eventValues.put("dtend", endDate);

		eventValues.put("eventStatus", status); // tentative (0),
												// confirmed (1) or canceled
												// (2)
		eventValues.put("visibility", 3); // visibility to default (0),
											// confidential (1), private
											// (2), or public (3):
		eventValues.put("transparency", 0); // You can control whether
											// an event consumes time
											// opaque (0) or transparent
											// (1).
		eventValues.put("hasAlarm", 1); // 0 for false, 1 for true
		eventValues.put("eventTimezone", TimeZone.getDefault().getID());

		Uri eventUri = curActivity.getApplicationContext().getContentResolver().insert(Uri.parse(eventUriString), eventValues);
		if (eventUri == null)
			return -1;
		// The provider's returned URI ends with the new row id, which links the reminder row to
		// this event.
		long eventID = Long.parseLong(eventUri.getLastPathSegment());

		// The optional reminder row fires an alert 5 minutes before the start.
		if (needReminder) {
			/***************** Event: Reminder(with alert) Adding reminder to event *******************/

			String reminderUriString = "content://com.android.calendar/reminders";

			ContentValues reminderValues = new ContentValues();

			reminderValues.put("event_id", eventID);
			reminderValues.put("minutes", 5); // Minutes is a
												// integer
			reminderValues.put("method", 1); // Alert Methods: Default(0),
												// Alert(1), Email(2),
												// SMS(3)

			curActivity.getApplicationContext().getContentResolver().insert(Uri.parse(reminderUriString), reminderValues);
		}

		return eventID;
	}

	/**
	 * Runs the task at once on the calling thread. That run posts the next one, so the chain keeps
	 * going until stopRepeatingTask.
	 */
	void startRepeatingTask() {
		m_handlerTask.run();
		isStartHandler = true;
		Logger.error("startRepeatingTask");
	}

	/**
	 * removeCallbacks drops every pending post of this Runnable, so calling it with nothing queued
	 * is harmless. onPause always comes before the next onResume, so only one chain exists at a
	 * time.
	 */
	void stopRepeatingTask() {
		m_handler.removeCallbacks(m_handlerTask);
		isStartHandler = false;
		Logger.error("stopRepeatingTask");
	}

	/**
	 * The no-argument Handler binds to the Looper of the thread that builds the activity, the main
	 * thread, so every tick runs on the UI thread.
	 */
	Handler m_handler = new Handler();
	static boolean isStartHandler = false;
	// polls the status of the latest request, then reschedules itself
	Runnable m_handlerTask = new Runnable() {
		@Override
		public void run() {
			new GetAppointmentFromReqId(AcBookings.this, mActivity).execute();
			// The next run is scheduled without waiting on the lookup's result, so ticks keep
			// coming every INTERVAL even if one lookup is slow.
			m_handler.postDelayed(m_handlerTask, INTERVAL);
		}
	};

	/**
	 * Builds a fresh request dialog on each call. It resets the date fields to today, which the
	 * date picker uses as its start value the first time it is created. Each optional section
	 * (people, collect box, address) is shown only when its master-data flag equals "on", compared
	 * without case. If stored name, email and telephone are all non-empty, the saved summary
	 * shows; otherwise the entry form shows.
	 */
	private void requestBookingDialog() {

		confirmDialog = new Dialog(mActivity);
		confirmDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		confirmDialog.setContentView(R.layout.dialog_msg_booking);

		final Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		// Replaced further down by the dialog's own picker, which is the one prepareJsonService
		// reads.
		numPeople = (NumberPicker) findViewById(R.id.numPeople);

		btnCancel = (Button) confirmDialog.findViewById(R.id.btnCancel);

		layoutEnterInfomation = (LinearLayout) confirmDialog.findViewById(R.id.layoutEnterInfomation);
		edtName = (EditText) confirmDialog.findViewById(R.id.edtName);
		edtEmail = (EditText) confirmDialog.findViewById(R.id.edtEmail);
		edtTeplephone = (EditText) confirmDialog.findViewById(R.id.edtTel);
		edtAddress = (EditText) confirmDialog.findViewById(R.id.edtAddress);
		btnSaveInfor = (Button) confirmDialog.findViewById(R.id.btnSaveDetails);
		peeps = (LinearLayout) confirmDialog.findViewById(R.id.peeps);
		final LinearLayout layoutInform = (LinearLayout) confirmDialog.findViewById(R.id.layoutInform);
		final TextView txvUserName = (TextView) confirmDialog.findViewById(R.id.txvUserNameShow);
		final TextView txvEmail = (TextView) confirmDialog.findViewById(R.id.txvEmail);
		final TextView txvTel = (TextView) confirmDialog.findViewById(R.id.txvTel);
		final TextView txvAddress = (TextView) confirmDialog.findViewById(R.id.txvAddress);
		Button btnEdit = (Button) confirmDialog.findViewById(R.id.btnEdit);
		btnAppointDate = (Button) confirmDialog.findViewById(R.id.btnAppointDate);

		btnAppointTime = (Button) confirmDialog.findViewById(R.id.btnAppointTime);
		chkBoxCollect = (CheckBox) confirmDialog.findViewById(R.id.chkBoxCollect);

		if (objData.getMultipersonbooking().equalsIgnoreCase("on")) {
			peeps.setVisibility(View.VISIBLE);
		} else {
			peeps.setVisibility(View.GONE);
		}

		if (objData.getDeliveryorcollection().equalsIgnoreCase("on")) {
			chkBoxCollect.setVisibility(View.VISIBLE);
		} else {
			chkBoxCollect.setVisibility(View.GONE);
		}

		if (objData.getRequireaddress().equalsIgnoreCase("on")) {
			txvAddress.setVisibility(View.VISIBLE);
			edtAddress.setVisibility(View.VISIBLE);
		} else {
			txvAddress.setVisibility(View.GONE);
			edtAddress.setVisibility(View.GONE);
		}

		// This lookup runs inside the dialog, so it finds the dialog's send button, not the
		// activity's button that shares the id.
		Button btnClose = (Button) confirmDialog.findViewById(R.id.btnRequestBooking);
		edtSpecialReq = (EditText) confirmDialog.findViewById(R.id.edtSpecialReq);

		numPeople = (NumberPicker) confirmDialog.findViewById(R.id.numPeople);

		if (config.getString("BOOKING_NAME", "").length() > 0 && config.getString("BOOKING_EMAIL", "").length() > 0 && config.getString("BOOKING_TEL", "").length() > 0) {
			layoutEnterInfomation.setVisibility(View.GONE);
			layoutInform.setVisibility(View.VISIBLE);
			txvUserName.setText(config.getString("BOOKING_NAME", ""));
			txvEmail.setText(config.getString("BOOKING_EMAIL", ""));
			txvTel.setText(config.getString("BOOKING_TEL", ""));
			txvAddress.setText(config.getString("BOOKING_ADDRESS", ""));
		} else {
			layoutEnterInfomation.setVisibility(View.VISIBLE);
			layoutInform.setVisibility(View.GONE);
		}

		btnClose.setOnClickListener(new SendRequestClickListener(this));

		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				confirmDialog.dismiss();

			}
		});

		// The four values are written to config before the checks run, so an incomplete entry
		// still overwrites what was stored. Only the summary swap depends on the name, email and
		// telephone checks passing, in that order.
		btnSaveInfor.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				config.putString("BOOKING_NAME", edtName.getText().toString());
				config.putString("BOOKING_EMAIL", edtEmail.getText().toString());
				config.putString("BOOKING_TEL", edtTeplephone.getText().toString());
				config.putString("BOOKING_ADDRESS", edtAddress.getText().toString());
				if (edtName.getText().toString().length() == 0) {
					Helper.showToast(AcBookings.this, Consts.ALERT_ENTER_NAME);
				} else if (edtEmail.getText().toString().length() == 0) {
					Helper.showToast(AcBookings.this, Consts.ALERT_ENTER_EMAIL);
				} else if (edtTeplephone.getText().toString().length() == 0) {
					Helper.showToast(AcBookings.this, Consts.ALERT_ENTER_TELEPHONE);
				} else {

					layoutEnterInfomation.setVisibility(View.GONE);
					layoutInform.setVisibility(View.VISIBLE);
					txvUserName.setText(edtName.getText().toString());
					txvEmail.setText(edtEmail.getText().toString());
					txvTel.setText(edtTeplephone.getText().toString());
					txvAddress.setText(edtAddress.getText().toString());

				}

			}
		});

		// Refills the form from the stored values, not from the summary texts.
		btnEdit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				layoutEnterInfomation.setVisibility(View.VISIBLE);
				layoutInform.setVisibility(View.GONE);
				edtName.setText(config.getString("BOOKING_NAME", ""));
				edtEmail.setText(config.getString("BOOKING_EMAIL", ""));
				edtTeplephone.setText(config.getString("BOOKING_TEL", ""));
				edtAddress.setText(config.getString("BOOKING_ADDRESS", ""));

			}
		});

		// Activity-managed dialogs are built by onCreateDialog only on the first showDialog for an
		// id and are then reused. Later opens keep the picker that was first built.
		btnAppointDate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog(DATE_DIALOG_ID);

			}
		});

		btnAppointTime.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog(TIME_DIALOG_ID);

			}
		});

		confirmDialog.show();
	}

	/**
	 * Sums getPricePaid over every order as a float and shows the currency followed by two
	 * decimals. For example, 12.5 and 3.25 give the currency followed by "15.75". An empty list
	 * gives 0.00.
	 */
	private void setTotalPrice() {
		DecimalFormat df = new DecimalFormat("#.##");
		List<EnOrder> list = objData.getListOrder();
		int count = list.size();
		totalPrice = 0;
		for (int i = 0; i < count; i++) {
			totalPrice += list.get(i).getPricePaid();
		}
		if (txvPrice != null) {
			txvPrice.setText(currency + String.format("%.2f", totalPrice));
		}

	}

	List newAppointment = null;

	/**
	 * Clears newAppointment, wraps the id in a one-element JSON array literal, URL-encodes it and
	 * stores the status URL before running the lookup task. For example, abc becomes ["abc"],
	 * encoded as %5B%22abc%22%5D. UTF-8 is always supported by Java, so the catch does not fire in
	 * practice.
	 */
	final void updateNewAppointment(String reqID) {
		this.newAppointment = new ArrayList();
		StringBuilder sbd = new StringBuilder();
		sbd.append("[\"").append(reqID).append("\"]");
		try {
			strWebserviceNewAppointment = "http://api.bookings.example/apprequeststatus.aspx?requestid=" + URLEncoder.encode(sbd.toString(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		new GetAppointmentFromReqId(this, mActivity).execute();

	}

	String strWebserviceNewAppointment = "";

	/**
	 * Shared handler for the activity's send, main-menu and history buttons. Main menu switches to
	 * tab index 1 only when the tab host exists. History starts a child activity through the
	 * parent, which must be a TabGroupActivity for the cast to work.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnRequestBooking:
				requestBookingDialog();
				break;
			case R.id.btnMainMenu:
				if (AcTabMenu.tabHost != null) {
					AcTabMenu.tabHost.setCurrentTab(1);
					AcTabMenu.activeButton(1);
				}
				break;
			case R.id.btnAppointmentHistory:

				Intent intent = new Intent(this, AcAppointmentHistoy.class);
				((TabGroupActivity) getParent()).startChildActivity("AcAppointmentHistoy", intent);

			default:
				break;
		}

	}

	/**
	 * Sets up the views once. mActivity is the hosting parent, and dialogs and pickers are built
	 * on it. config must exist before objData is read, because it supplies the GET_DATA_FROM_XML
	 * flag. getDataOfBooking runs before the adapter exists and only touches the appointment
	 * views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_bookings);
		findViewById(R.id.imgShowOption).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AcTabMenu.slidingMenu.toggle();

			}
		});
		findViewById(R.id.btnHome).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AcTabMenu.tabHost.setCurrentTab(0);
				AcTabMenu.activeButton(0);
			}
		});
		// When the tab_req switch is on, the menu toggle image is hidden.
		if (SwitchManager.GetSwitch("tab_req"))
			findViewById(R.id.imgShowOption).setVisibility(View.GONE);
		mActivity = this.getParent();
		config = new GlobalConfigManager(this);
		objData = BuSalonApp.getMasterData(config.getBoolean("GET_DATA_FROM_XML", false));
		layoutHaveOrder = (LinearLayout) findViewById(R.id.layoutHaveOrder);
		layoutNoneOrder = (TextView) findViewById(R.id.layoutNoneOrder);
		btnClearOrder = (Button) findViewById(R.id.btnClearOrder);
		btnClearOrder.setOnClickListener(onBtnClearOrder);
		layoutRequestRooking = (LinearLayout) findViewById(R.id.layoutRequestRooking);
		layoutAppointment = (LinearLayout) findViewById(R.id.layoutAppointment);
		btnHistoryAppoint = (ImageView) findViewById(R.id.btnAppointmentHistory);
		btnHistoryAppoint.setOnClickListener(this);
		txvAppointDateTime = (TextView) findViewById(R.id.txvAppointDateTime);
		txvAppointmentStatus = (TextView) findViewById(R.id.txvAppointmentStatus);
		txvPrice = (TextView) findViewById(R.id.txvTotalPrice);
		btnRequestBooking = (Button) findViewById(R.id.btnRequestBooking);

		if (objData.getListOrder() != null && objData.getListOrder().size() > 0) {
			setTotalPrice();
			layoutHaveOrder.setVisibility(View.VISIBLE);
			layoutNoneOrder.setVisibility(View.GONE);
			btnClearOrder.setVisibility(View.VISIBLE);
			layoutRequestRooking.setVisibility(View.VISIBLE);
		} else {
			layoutHaveOrder.setVisibility(View.GONE);
			layoutNoneOrder.setVisibility(View.VISIBLE);
			btnClearOrder.setVisibility(View.GONE);

		}
		getDataOfBooking();
		listView = (ListView) findViewById(R.id.list_total_order);
		adapter = new TotalOrderAdapter(this);
		adapter.setLayoutOnClick(onImgClearClick);
		listView.setAdapter(adapter);
		btnRequestBooking.setOnClickListener(this);
		findViewById(R.id.btnMainMenu).setOnClickListener(this);
	}

	/**
	 * The date picker starts from the stored date fields. The time picker always opens at 09:00 in
	 * 24-hour mode. Any other id returns null.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
			case DATE_DIALOG_ID:
				// set date picker as current date
				return new DatePickerDialog(mActivity, datePickerListener, year, month, day);
			case TIME_DIALOG_ID:
				return new TimePickerDialog(mActivity, timePickerListener, 9, 0, true);
			case PERSON_DIALOG_ID:

			default:
				return null;
		}
	}

	/**
	 * Stops polling whenever the screen leaves the foreground.
	 */
	@Override
	protected void onPause() {

		super.onPause();
		stopRepeatingTask();
	}

	/**
	 * Sets currency first so setTotalPrice prefixes the right symbol. The request-id list used
	 * here is the one read in onCreate and is not read from config again. Polling starts only when
	 * at least one id is stored.
	 */
	@Override
	protected void onResume() {
		currency = objData.getCurrency();
		if (objData.getListOrder() != null && objData.getListOrder().size() > 0) {
			setTotalPrice();
			layoutHaveOrder.setVisibility(View.VISIBLE);
			layoutNoneOrder.setVisibility(View.GONE);
			btnClearOrder.setVisibility(View.VISIBLE);
			layoutRequestRooking.setVisibility(View.VISIBLE);

		} else {
			layoutHaveOrder.setVisibility(View.GONE);
			layoutNoneOrder.setVisibility(View.VISIBLE);
			btnClearOrder.setVisibility(View.GONE);
			layoutAppointment.setVisibility(View.GONE);
		}

		if (listBookingRequestId.size() <= 0) {
			layoutAppointment.setVisibility(View.GONE);
			btnHistoryAppoint.setVisibility(View.GONE);
		} else {
			layoutAppointment.setVisibility(View.VISIBLE);
			btnHistoryAppoint.setVisibility(View.VISIBLE);
			if (listBookingRequestId.size() <= 1) {
				btnHistoryAppoint.setVisibility(View.GONE);
			}

		}
		adapter = new TotalOrderAdapter(this);
		adapter.notifyDataSetChanged();
		adapter.setLayoutOnClick(onImgClearClick);
		listView.setAdapter(adapter);

		if (listBookingRequestId != null && listBookingRequestId.size() > 0) {
			startRepeatingTask();
		}

		super.onResume();
	}

	/**
	 * Also stops polling. A second stop after onPause has nothing left to remove.
	 */
	@Override
	protected void onStop() {

		super.onStop();
		stopRepeatingTask();
	}

	/**
	 * Finds the name text view in the tapped row's parent, which must be a RelativeLayout or the
	 * cast throws. It builds a name-only EnOrder and removes the first order that isOnOrderList
	 * matches. If nothing matches, the loop stops at count and nothing is removed. It then updates
	 * the adapter and the send button, or switches to the empty layout.
	 */
	static class RemoveOrderClickListener implements View.OnClickListener {

		RemoveOrderClickListener(AcBookings bookings) {
			acBookings = bookings;
		}

		public void onClick(View view) {
			TextView txvName = (TextView) ((RelativeLayout) view.getParent()).findViewById(R.id.txv_total_order_name);
			EnOrder objTemp = new EnOrder();
			objTemp.setName(txvName.getText().toString());
			int count = acBookings.objData.getListOrder().size();
			int i = 0;
			// Remove the first order entry matching the tapped row
			do {
				if (i >= count) {
					break;
				}
				if (acBookings.objData.getListOrder().get(i).isOnOrderList(objTemp)) {
					acBookings.objData.getListOrder().remove(i);
					break;
				}
				i++;
			} while (true);
			if (acBookings.objData.getListOrder().size() > 0) {
				acBookings.adapter.notifyDataSetChanged();
				AcBookings.enableButtonRequest();
			} else {
				acBookings.layoutHaveOrder.setVisibility(View.GONE);
				acBookings.layoutNoneOrder.setVisibility(View.VISIBLE);
				acBookings.btnClearOrder.setVisibility(View.GONE);
			}
		}

		final AcBookings acBookings;
	}

	/**
	 * Asks for confirmation before clearing. Yes and No are handled by the two listeners below,
	 * which keep a reference back to this one.
	 */
	static class ClearOrderClickListener implements View.OnClickListener {

		ClearOrderClickListener(AcBookings bookings) {
			acBookings = bookings;
		}

		public void onClick(View view) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(acBookings.mActivity, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
			alertDialogBuilder.setTitle("Clear Order");
			alertDialogBuilder.setMessage("Would you like to clear your booking list?");
			alertDialogBuilder.setPositiveButton("Yes", new ClearOrderYesClickListener(this));
			alertDialogBuilder.setNegativeButton("No", new ClearOrderNoClickListener(this));
			alertDialogBuilder.show();
		}

		final AcBookings acBookings;
	}

	/**
	 * Clears the master-data order list directly, swaps to the empty layout, re-enables the send
	 * button and closes the dialog.
	 */
	static class ClearOrderYesClickListener implements DialogInterface.OnClickListener {

		ClearOrderYesClickListener(ClearOrderClickListener parent) {
			listener = parent;
		}

		public void onClick(DialogInterface dialog, int id) {
			listener.acBookings.objData.getListOrder().clear();
			listener.acBookings.layoutHaveOrder.setVisibility(View.GONE);
			listener.acBookings.layoutNoneOrder.setVisibility(View.VISIBLE);
			listener.acBookings.btnClearOrder.setVisibility(View.GONE);
			AcBookings.enableButtonRequest();
			dialog.dismiss();
		}

		final ClearOrderClickListener listener;
	}

	/**
	 * Only closes the dialog. Nothing is changed.
	 */
	static class ClearOrderNoClickListener implements DialogInterface.OnClickListener {

		ClearOrderNoClickListener(ClearOrderClickListener parent) {
			listener = parent;
		}

		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}

		final ClearOrderClickListener listener;
	}

	/**
	 * Send handler for the request dialog. It refuses while either button still shows its
	 * placeholder. Otherwise it builds the request before checking the network, so
	 * webserviceBooking is filled even when offline. A missing connection shows a message instead
	 * of running the task.
	 */
	static class SendRequestClickListener implements View.OnClickListener {

		SendRequestClickListener(AcBookings bookings) {
			acBookings = bookings;
		}

		public void onClick(View v) {
			try {
				// Buttons still show their placeholder text until a date and time are picked
				if (acBookings.btnAppointDate.getText().toString().contains("Appointment") || acBookings.btnAppointTime.getText().toString().contains("Appointment")) {
					AlertDialog.Builder builder = new AlertDialog.Builder(acBookings.mActivity);
					builder.setTitle("Request Booking");
					builder.setMessage("Please set appointment date and time.");
					builder.setNeutralButton("OK", new SetDateTimeOkClickListener(this));
					builder.show();
				} else {
					acBookings.prepareJsonService();
					if (UtilitySystem.isConnectedNetwork(acBookings.mActivity)) {
						(new ProcessBookingTask(acBookings, acBookings.mActivity)).execute();
					} else {
						AlertDialog.Builder dialog = new AlertDialog.Builder(acBookings.mActivity, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
						dialog.setMessage("There was a problem, please check you are connected to the internet");
						dialog.setCancelable(true);
						dialog.setPositiveButton("OK", (new AcBookingsOkOnClickListener(acBookings)));
						dialog.create().show();
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		final AcBookings acBookings;
	}

	/**
	 * Closes the reminder to pick a date and time and leaves the request dialog open.
	 */
	static class SetDateTimeOkClickListener implements DialogInterface.OnClickListener {

		SetDateTimeOkClickListener(SendRequestClickListener parent) {
			listener = parent;
		}

		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
		}

		final SendRequestClickListener listener;
	}

	/**
	 * Closes the request dialog held by the activity.
	 */
	static class CancelRequestClickListener implements View.OnClickListener {

		CancelRequestClickListener(AcBookings bookings) {
			acBookings = bookings;
		}

		public void onClick(View v) {
			acBookings.confirmDialog.dismiss();
		}

		final AcBookings acBookings;
	}

	/**
	 * Checks the typed details after trimming. Address is required only when the shop flag is
	 * "on". Values are saved only after the checks pass, and when address is optional it is still
	 * stored as typed, empty or not. On success the form is hidden and the summary views are
	 * filled.
	 */
	static class SaveDetailsClickListener implements View.OnClickListener {

		SaveDetailsClickListener(AcBookings bookings, TextView nameView, TextView emailView, TextView telephoneView, TextView addressView, LinearLayout displayLayout) {
			acBookings = bookings;
			txvName = nameView;
			txvEmail = emailView;
			txvTelephone = telephoneView;
			txvAddress = addressView;
			layoutDisplayInfo = displayLayout;
		}

		public void onClick(View v) {
			String name = acBookings.edtName.getText().toString();
			String email = acBookings.edtEmail.getText().toString();
			String telephone = acBookings.edtTeplephone.getText().toString();
			String address = acBookings.edtAddress.getText().toString();
			// Address is mandatory only when the shop requires it
			if (acBookings.objData.getRequireaddress().equalsIgnoreCase("on")) {
				if (name.trim().length() <= 0 || email.trim().length() <= 0 || telephone.trim().length() <= 0 || address.trim().length() <= 0) {
					Toast.makeText(acBookings.mActivity, "Please fill the all fields correctly", Toast.LENGTH_SHORT).show();
				} else {
					acBookings.config.saveString("BOOKING_NAME", name);
					acBookings.config.saveString("BOOKING_EMAIL", email);
					acBookings.config.saveString("BOOKING_TEL", telephone);
					acBookings.config.saveString("BOOKING_ADDRESS", address);
					acBookings.layoutEnterInfomation.setVisibility(View.GONE);
					txvName.setText(name);
					txvEmail.setText(email);
					txvTelephone.setText(telephone);
					txvAddress.setText(address);
					layoutDisplayInfo.setVisibility(View.VISIBLE);
				}
			} else if (name.trim().length() <= 0 || email.trim().length() <= 0 || telephone.trim().length() <= 0) {
				Toast.makeText(acBookings.mActivity, "Please fill the all fields correctly", Toast.LENGTH_SHORT).show();
			} else {
				acBookings.config.saveString("BOOKING_NAME", name);
				acBookings.config.saveString("BOOKING_EMAIL", email);
				acBookings.config.saveString("BOOKING_TEL", telephone);
				acBookings.config.saveString("BOOKING_ADDRESS", address);
				acBookings.layoutEnterInfomation.setVisibility(View.GONE);
				txvName.setText(name);
				txvEmail.setText(email);
				txvTelephone.setText(telephone);
				txvAddress.setText(address);
				layoutDisplayInfo.setVisibility(View.VISIBLE);
			}
		}

		final AcBookings acBookings;
		final TextView txvName;
		final TextView txvEmail;
		final TextView txvTelephone;
		final TextView txvAddress;
		final LinearLayout layoutDisplayInfo;
	}

	/**
	 * Swaps back to the form, refilling name, email and telephone from config. The address label
	 * follows the require-address flag.
	 */
	static class EditDetailsClickListener implements View.OnClickListener {

		EditDetailsClickListener(AcBookings bookings, LinearLayout displayLayout, TextView addressView) {
			acBookings = bookings;
			layoutDisplayInfo = displayLayout;
			txvAddress = addressView;
		}

		public void onClick(View v) {
			layoutDisplayInfo.setVisibility(View.GONE);
			acBookings.edtName.setText(acBookings.config.getString("BOOKING_NAME", ""));
			acBookings.edtEmail.setText(acBookings.config.getString("BOOKING_EMAIL", ""));
			acBookings.edtTeplephone.setText(acBookings.config.getString("BOOKING_TEL", ""));
			acBookings.layoutEnterInfomation.setVisibility(View.VISIBLE);
			if (acBookings.objData.getRequireaddress().equalsIgnoreCase("on")) {
				txvAddress.setVisibility(View.VISIBLE);
			} else {
				txvAddress.setVisibility(View.GONE);
			}
		}

		final AcBookings acBookings;
		final LinearLayout layoutDisplayInfo;
		final TextView txvAddress;
	}

	/**
	 * Opens the managed date dialog, the same way as the inline date button handler.
	 */
	static class AppointDateClickListener implements View.OnClickListener {

		AppointDateClickListener(AcBookings bookings) {
			acBookings = bookings;
		}

		public void onClick(View v) {
			acBookings.showDialog(DATE_DIALOG_ID);
		}

		final AcBookings acBookings;
	}
}
