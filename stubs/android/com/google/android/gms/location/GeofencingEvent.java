/*
 * Stand-in for Google Play services' location API (com.google.android.gms.location), the device's
 * location service, which is not rebuilt here: the fences that a delivered transition names.
 */
package com.google.android.gms.location;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class GeofencingEvent {

	private final List<Geofence> triggeringGeofences = new ArrayList<Geofence>();

	public static GeofencingEvent fromIntent(Intent intent) {
		GeofencingEvent event = new GeofencingEvent();
		String[] ids = intent.getStringArrayExtra(LocationClient.EXTRA_GEOFENCE_IDS);
		if (ids != null)
			for (String id : ids)
				event.triggeringGeofences.add(new Geofence.Builder().setRequestId(id).build());
		return event;
	}

	public List<Geofence> getTriggeringGeofences() {
		return triggeringGeofences;
	}
}
