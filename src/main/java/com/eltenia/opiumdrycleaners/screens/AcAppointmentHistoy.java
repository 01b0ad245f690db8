/*
 * On each resume, a background task sends the saved booking request ids to the status service in
 * one GET and parses the reply into appointment items. On success, the UI-thread step lists each
 * item as "date time - status". On failure, the list keeps its previous contents.
 */
package com.eltenia.opiumdrycleaners.screens;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.eltenia.opiumdrycleaners.R;
import com.eltenia.opiumdrycleaners.dataparser.DataParse;
import com.eltenia.opiumdrycleaners.entities.EnAppointmentItem;
import com.eltenia.opiumdrycleaners.network.GlobalConfigManager;
import com.eltenia.opiumdrycleaners.network.HttpNetServices;
import com.eltenia.opiumdrycleaners.utilities.Logger;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

// Every request sent from this app, with its date, time and status from the server
public class AcAppointmentHistoy extends Activity {

	GlobalConfigManager config;
	private ListView listView;
	List listAppointment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_appointment_history);

		// The bar button opens or closes the shared side menu; the home icon switches to tab 0 and
		// highlights that tab's button.
		findViewById(R.id.btnBar).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AcTabMenu.slidingMenu.toggle();
			}
		});
		findViewById(R.id.icHome).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AcTabMenu.tabHost.setCurrentTab(0);
				AcTabMenu.activeButton(0);
			}
		});

		config = new GlobalConfigManager(this);
		listView = (ListView) findViewById(R.id.lvAppointments);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the list is fetched again each time the screen comes back.
		new ShowItems().execute();
	}

	class ShowItems extends AsyncTask<Void, Void, Message> {

		@Override
		protected Message doInBackground(Void... params) {
			// A new Message has what = 0; only a completed fetch and parse sets it to 1, and
			// onPostExecute checks for that value.
			Message msg = new Message();
			try {
				JSONArray requestIds = new JSONArray();
				// Ids are stored as a count plus one key per index. A count of 2 reads
				// BOOKING_ITEM + 0 and BOOKING_ITEM + 1, and a missing id becomes an empty string.
				int numberBooking = config.getInt(Constants.BOOKING_NUMBER, 0);
				for (int i = 0; i < numberBooking; i++)
					requestIds.put(config.getString(Constants.BOOKING_ITEM + i, ""));

				// All ids go in a single requestid parameter as a percent-encoded JSON array, such
				// as ["a","b"] for two ids; a count of 0 sends [].
				String response = HttpNetServices.executeHttpGet(
						"http://api.bookings.example/apprequeststatus.aspx?requestid="
								+ URLEncoder.encode(requestIds.toString(), "UTF-8"));
				listAppointment = DataParse.instance.parseListAppointment(response);
				msg.what = 1;
			} catch (Exception e) {
				// Network and parse errors both end here; what stays 0, so nothing new is shown.
				Logger.error("Exception appointment history");
			}
			return msg;
		}

		@Override
		protected void onPostExecute(Message msg) {
			if (msg.what == 1) {
				List<String> rows = new ArrayList<String>();
				for (Object item : listAppointment) {
					EnAppointmentItem appointment = (EnAppointmentItem) item;
					rows.add(appointment.getDate() + " " + appointment.getTime() + " - " + appointment.getStatus());
				}
				listView.setAdapter(new ArrayAdapter<String>(AcAppointmentHistoy.this,
						android.R.layout.simple_list_item_1, rows));
			}
		}
	}
}
