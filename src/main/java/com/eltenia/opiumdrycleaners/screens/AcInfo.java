/*
 * Builds one list of the shop's info. It starts with a Contact Us section holding a row for each
 * non-empty contact value and, when enabled, the address. When enabled, one row per opening day
 * follows, and then extra information if there is any. Master data comes from
 * BuSalonApp.getMasterData with the GET_DATA_FROM_XML flag. Each contact's tap listener is set on
 * the adapter and opens the matching call, email, web or map intent.
 */
package com.eltenia.opiumdrycleaners.screens;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.eltenia.opiumdrycleaners.R;
import com.eltenia.opiumdrycleaners.dataparser.BuSalonApp;
import com.eltenia.opiumdrycleaners.entities.EnDay;
import com.eltenia.opiumdrycleaners.entities.EnExtraInfo;
import com.eltenia.opiumdrycleaners.entities.EnInfo;
import com.eltenia.opiumdrycleaners.entities.EnLocation;
import com.eltenia.opiumdrycleaners.entities.MasterDataInstance;
import com.eltenia.opiumdrycleaners.funcInfo.EnGeneralInfo;
import com.eltenia.opiumdrycleaners.funcInfo.EnIExtraInfo;
import com.eltenia.opiumdrycleaners.funcInfo.EnSectionInfo;
import com.eltenia.opiumdrycleaners.funcInfo.EnSessionInfo;
import com.eltenia.opiumdrycleaners.funcInfo.FuncInfoAdapter;
import com.eltenia.opiumdrycleaners.network.GlobalConfigManager;

import java.util.ArrayList;
import java.util.List;

// The shop's details: how to reach it, its opening hours and its extra information
public class AcInfo extends Activity {

	// the app id of the location last chosen on Home
	static String newAppId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_info);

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

		GlobalConfigManager config = new GlobalConfigManager(this);
		// The flag is false when the preference was never saved.
		MasterDataInstance objData = BuSalonApp.getMasterData(config.getBoolean(Constants.GET_DATA_FROM_XML, false));
		EnInfo info = objData.getObjInfo();
		EnLocation location = info.getObjLocation();
		// Built once and used both for the address row and as the map query.
		String address = getAddress(location);

		// Raw list of mixed row objects in display order; each section object comes right before
		// its rows.
		List list = new ArrayList();
		addSection(list, "Contact Us");
		// The first argument is the row's name key. Rows whose value is null or empty are skipped,
		// so a missing contact leaves no gap.
		addGeneralInfo(list, "telephone", info.getTelephone());
		addGeneralInfo(list, "telephone2", info.getTelephone2());
		addGeneralInfo(list, "email", info.getEmail());
		addGeneralInfo(list, "website", info.getWebsite());
		addGeneralInfo(list, "facebook", info.getFacebook());
		addGeneralInfo(list, "twitter", info.getTwitter());
		addGeneralInfo(list, "googleplus", info.getGooglePlus());
		// Compared with Constants.ON ignoring case. Any other value hides the address row, but the
		// map listener is still set.
		if (objData.getShowAddress().equalsIgnoreCase(Constants.ON))
			addGeneralInfo(list, "address", address);

		if (objData.getShowHours().equalsIgnoreCase(Constants.ON)) {
			addSection(list, "Opening Hours");
			for (Object day : objData.getListDays()) {
				EnSessionInfo sessionInfo = new EnSessionInfo();
				sessionInfo.setmDay((EnDay) day);
				list.add(sessionInfo);
			}
		}

		// The Information header is added only when at least one extra exists, so no empty section
		// appears.
		if (!info.getListExtraInfo().isEmpty()) {
			addSection(list, "Information");
			for (Object extra : info.getListExtraInfo()) {
				EnIExtraInfo extraInfo = new EnIExtraInfo();
				extraInfo.setExtraInfo((EnExtraInfo) extra);
				list.add(extraInfo);
			}
		}

		FuncInfoAdapter adapter = new FuncInfoAdapter(this, list);
		// A listener is set for every contact even when its row was skipped; an empty telephone
		// gives the URI "tel:".
		adapter.setOnTelephoneClick(open(Intent.ACTION_CALL, "tel:" + info.getTelephone()));
		adapter.setOnTelephone2Click(open(Intent.ACTION_CALL, "tel:" + info.getTelephone2()));
		adapter.setOnEmailClick(open(Intent.ACTION_SENDTO, "mailto:" + info.getEmail()));
		adapter.setOnWebsiteClick(open(Intent.ACTION_VIEW, info.getWebsite()));
		adapter.setOnFacebookClick(open(Intent.ACTION_VIEW, info.getFacebook()));
		adapter.setOnTwitterClick(open(Intent.ACTION_VIEW, info.getTwitter()));
		adapter.setOnGplusClick(open(Intent.ACTION_VIEW, info.getGooglePlus()));
		// Latitude 51.5, longitude -0.12 and address "1 High St, London" give
		// "geo:51.5,-0.12?q=1%20High%20St%2C%20London", because Uri.encode escapes spaces and
		// commas.
		adapter.setOnMapClick(open(Intent.ACTION_VIEW, "geo:" + location.getLatitude() + ","
				+ location.getLongtitude() + "?q=" + Uri.encode(address)));
		((ListView) findViewById(R.id.lvInfo)).setAdapter(adapter);
	}

	/**
	 * Joins the non-empty street, city, state and zip with ", ". For example, "1 High St", "",
	 * "CA", "90001" gives "1 High St, CA, 90001", and all empty parts give "". A null part throws
	 * NullPointerException.
	 */
	private static String getAddress(EnLocation location) {
		String address = "";
		for (String part : new String[] { location.getStreet(), location.getCity(),
				location.getState(), location.getZipCode() }) {
			if (part.length() > 0)
				address += (address.length() > 0 ? ", " : "") + part;
		}
		return address;
	}

	private static void addSection(List list, String name) {
		EnSectionInfo section = new EnSectionInfo();
		section.setSectionName(name);
		list.add(section);
	}

	private static void addGeneralInfo(List list, String name, String info) {
		if (info != null && info.length() > 0) {
			EnGeneralInfo generalInfo = new EnGeneralInfo();
			generalInfo.setName(name);
			generalInfo.setInfo(info);
			list.add(generalInfo);
		}
	}

	/**
	 * Each click builds a new intent from the captured action and URI. ACTION_CALL dials at once
	 * and needs the CALL_PHONE permission. startActivity throws ActivityNotFoundException when no
	 * app accepts the intent.
	 */
	private View.OnClickListener open(final String action, final String uri) {
		return new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(action, Uri.parse(uri)));
			}
		};
	}
}
