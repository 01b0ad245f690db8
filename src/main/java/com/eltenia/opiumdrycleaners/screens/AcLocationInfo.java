/*
 * Looks up the location at the "index" extra (0 when the extra is absent) in the master data's
 * multi-location list. It shows that location's name and its coordinates as "lat, long". Choose
 * stores the location's app id under CHOOSED_LOCATION_FROM_INFO and closes the screen; Back closes
 * it without storing anything.
 */
package com.eltenia.opiumdrycleaners.screens;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltenia.opiumdrycleaners.R;
import com.eltenia.opiumdrycleaners.dataparser.BuSalonApp;
import com.eltenia.opiumdrycleaners.entities.EnMultiLocation;
import com.eltenia.opiumdrycleaners.network.GlobalConfigManager;

// One of the shop's locations, from Home's location list; choosing it goes back to Home, which applies it
public class AcLocationInfo extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_location_info);

		final GlobalConfigManager config = new GlobalConfigManager(this);
		// An index outside the list makes get throw IndexOutOfBoundsException before the screen
		// shows.
		final EnMultiLocation location = BuSalonApp.getMasterData(config.getBoolean(Constants.GET_DATA_FROM_XML, false))
				.getListMultiLocations().get(getIntent().getIntExtra("index", 0));

		((TextView) findViewById(R.id.txvLocationName)).setText(location.getName());
		((TextView) findViewById(R.id.txvLocationPosition)).setText(location.getmLat() + ", " + location.getmLong());

		findViewById(R.id.btnChooseLocation).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// saveString commits synchronously, so the choice is on disk before finish runs.
				config.saveString(Constants.CHOOSED_LOCATION_FROM_INFO, location.getMappid());
				finish();
			}
		});
		findViewById(R.id.btnBack).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
	}
}
