/*
 * Checks that the app's two definition readers agree and that the servers' answers about a request
 * are read correctly. describe flattens a MasterDataInstance into one line. That lets the bundled
 * definition, loaded by ApDataParams, and the published one, parsed by DataParse.getMemberList, be
 * compared as plain strings. The second test builds an order as JSON, sends it through
 * HttpNetServices to the test backend, and reads back the request id and its status.
 */
package com.eltenia.opiumdrycleaners;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.eltenia.opiumdrycleaners.dataparser.ApDataParams;
import com.eltenia.opiumdrycleaners.dataparser.BuSalonApp;
import com.eltenia.opiumdrycleaners.dataparser.DataParse;
import com.eltenia.opiumdrycleaners.entities.EnAppointmentItem;
import com.eltenia.opiumdrycleaners.entities.EnDay;
import com.eltenia.opiumdrycleaners.entities.EnExtraInfo;
import com.eltenia.opiumdrycleaners.entities.EnMenuHeader;
import com.eltenia.opiumdrycleaners.entities.EnMenuItem;
import com.eltenia.opiumdrycleaners.entities.EnMenuItemOption;
import com.eltenia.opiumdrycleaners.entities.EnMultiLocation;
import com.eltenia.opiumdrycleaners.entities.EnOrder;
import com.eltenia.opiumdrycleaners.entities.EnSession;
import com.eltenia.opiumdrycleaners.entities.MasterDataInstance;
import com.eltenia.opiumdrycleaners.network.HttpNetServices;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

// The definitions and the servers' answers as the app's parsers read them
public class ParsersTest extends AppTestBase {

	@Test
	public void bundledAndPublishedDefinitionsAreReadAlike() throws Exception {
		// A bare set-up Activity is enough context for ApDataParams to load the bundled
		// definition.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		new ApDataParams().getDataForWholeApp(activity);
		String bundled = describe(MasterDataInstance.getMasterDataInstance());
		// The line holds name, app id, version, currency and check-ins per card, then locations as
		// name=id. Next come menus whose items carry an options list; an empty price is shown
		// where only the options are priced. The referral text keeps its {refid} placeholder
		// unfilled.
		assertEquals("Opium Dry Cleaners 10431 1.0 £ checkins 5 | Chelsea=10431 Soho=10432|soho"
				+ " | Dry Cleaning: Shirt#101 3.50 [Folded#1011 0.50, Starched#1012 0.75], Two Piece Suit#102 14.00 [],"
				+ " Wedding Dress#103  [Clean Only#1031 95.00, Clean and Preserve#1032 150.00];"
				+ " Laundry: Service Wash#201 12.00 [], Duvet#202 18.00 [];"
				+ " Alterations: Trouser Hem#301 8.00 [], Zip Replacement#302  [Trousers#3021 12.00, Jacket#3022 18.00];"
				+ " | Monday 08:00-13:00 14:00-19:00; Tuesday 08:00-19:00; Wednesday 08:00-19:00; Thursday 08:00-19:00;"
				+ " Friday 08:00-19:00; Saturday 09:00-17:00; | 02073510123 hello@opiumdrycleaners.example"
				+ " 12 Kings Road SW3 4RP 51.4875,-0.1687 | Collection and Delivery; Same Day Service;"
				+ " | 10% off at Opium Dry Cleaners / Use my code {refid} at Opium Dry Cleaners", bundled);

		// the same text from the servers, read by NetMenuDataParser
		resetProcess();
		// The published definition carries version 1.1, so only that field is rewritten to 1.0.
		// Every other field must match the bundled reading as it stands.
		DataParse.instance.getMemberList(definition("chelsea.xml").replace("<appversion>1.1", "<appversion>1.0"));
		assertEquals(bundled, describe(BuSalonApp.getMasterData(true)));
	}

	@Test
	public void serverAnswersToARequestAndItsStatusAreRead() throws Exception {
		// One shirt order with its "Folded" option added to the option list.
		EnOrder shirt = new EnOrder();
		shirt.setName("Shirt");
		shirt.setId("101");
		shirt.setBasePrice(3.5f);
		EnMenuItemOption folded = new EnMenuItemOption();
		folded.setName("Folded");
		folded.setId("1011");
		folded.setPrice("0.50");
		shirt.getListOption().add(folded);
		JSONObject item = shirt.getJsonObject();
		// The item's price and time are JSON numbers, while the option's price and time, and the
		// amount, are strings. amount "1" is set without any call here.
		assertEquals("{\"name\":\"Shirt\",\"id\":\"101\",\"price\":3.5,\"time\":0,\"options\":[{\"name\":\"Folded\","
				+ "\"id\":\"1011\",\"price\":\"0.50\",\"time\":\"0\"}],\"amount\":\"1\"}", item.toString());

		// The whole request is URL-encoded into the requestdata parameter. The backend's answer is
		// parsed for the new request id.
		String answer = HttpNetServices.executeHttpGet("http://api.bookings.example/apprequest.aspx?requestdata="
				+ java.net.URLEncoder.encode("{\"appid\":\"10431\",\"order\":[" + item + "],\"appointmentDate\":\"3/1/2027 09:05\"}", "UTF-8"));
		String requestId = DataParse.instance.parseBookingData(answer).getRequestId();
		assertEquals("7001", requestId);

		String statuses = HttpNetServices.executeHttpGet("http://api.bookings.example/apprequeststatus.aspx?requestid="
				+ java.net.URLEncoder.encode("[\"7001\",\"9999\"]", "UTF-8"));
		List<?> appointments = DataParse.instance.parseListAppointment(statuses);
		assertEquals(1, appointments.size());
		EnAppointmentItem appointment = (EnAppointmentItem) appointments.get(0);
		// Date and time come back as separate fields, which are rejoined here to match the sent
		// appointment date.
		assertEquals("7001 Pending 3/1/2027 09:05", appointment.getRequestId() + " " + appointment.getStatus() + " "
				+ appointment.getDate() + " " + appointment.getTime());
	}

	// The parts of a definition that the screens read, in one line
	private static String describe(MasterDataInstance data) {
		// Starts with the header fields, followed by " |" separators between sections.
		StringBuilder sb = new StringBuilder(data.getAppName() + " " + data.getAppID() + " " + data.getAppVersion()
				+ " " + data.getCurrency() + " checkins " + data.getCheckInsRequired() + " |");
		for (EnMultiLocation location : data.getListMultiLocations())
			sb.append(" " + location.getName() + "=" + location.getMappid());
		sb.append(" |");
		for (EnMenuHeader header : data.getListMenu()) {
			sb.append(" " + header.getName() + ":");
			List<String> items = new ArrayList<String>();
			for (Object i : header.getListMenuItem()) {
				EnMenuItem menuItem = (EnMenuItem) i;
				List<String> options = new ArrayList<String>();
				for (Object o : menuItem.getListItemOption()) {
					EnMenuItemOption option = (EnMenuItemOption) o;
					options.add(option.getName() + "#" + option.getId() + " " + option.getPrice());
				}
				// Each item's options print through List.toString, giving "[a, b]", or "[]" when
				// there are none.
				items.add(" " + menuItem.getName() + "#" + menuItem.getId() + " " + menuItem.getPrice() + " " + options);
			}
			// Items are joined by commas, each with a leading space, and each menu ends with ";".
			sb.append(String.join(",", items) + ";");
		}
		sb.append(" |");
		for (Object d : data.getListDays()) {
			EnDay day = (EnDay) d;
			sb.append(" " + day.getDayName());
			for (Object s : day.getListSession())
				sb.append(" " + ((EnSession) s).getOpen() + "-" + ((EnSession) s).getClose());
			sb.append(";");
		}
		// Contact part: telephone, email, street, postcode, then latitude,longitude joined by a
		// comma.
		sb.append(" | " + data.getObjInfo().getTelephone() + " " + data.getObjInfo().getEmail() + " "
				+ data.getObjInfo().getObjLocation().getStreet() + " " + data.getObjInfo().getObjLocation().getZipCode()
				+ " " + data.getObjInfo().getObjLocation().getLatitude() + ","
				+ data.getObjInfo().getObjLocation().getLongtitude() + " |");
		for (Object e : data.getObjInfo().getListExtraInfo())
			sb.append(" " + ((EnExtraInfo) e).getTitle() + ";");
		// The referral part keeps only the email subject and the Facebook message, separated by "
		// / ".
		sb.append(" | " + data.getObjReferral().getEmail().getSubject() + " / "
				+ data.getObjReferral().getFacebook().getMessage());
		return sb.toString();
	}
}
