/*
 * Stand-in for Google Play services' location API (com.google.android.gms.location), the device's
 * location service, which is not rebuilt here. connect() calls back onConnected; added fences are
 * recorded with the PendingIntent that a transition is delivered to, and removed ones forgotten;
 * each request reports success to its listener. A transition's intent carries the extras below.
 */
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LocationClient implements GooglePlayServicesClient {

	public static final String EXTRA_ERROR = "com.google.android.location.intent.extra.error";
	public static final String EXTRA_TRANSITION = "com.google.android.location.intent.extra.transition";
	public static final String EXTRA_GEOFENCE_IDS = "com.google.android.location.intent.extra.geofence_ids";

	// the device's registered fences: request id -> where their transitions are delivered
	private static final Map<String, PendingIntent> registeredGeofences = new LinkedHashMap<String, PendingIntent>();

	private final ConnectionCallbacks callbacks;

	public interface OnAddGeofencesResultListener {
		void onAddGeofencesResult(int statusCode, String[] geofenceRequestIds);
	}

	public interface OnRemoveGeofencesResultListener {
		void onRemoveGeofencesByPendingIntentResult(int statusCode, PendingIntent pendingIntent);

		void onRemoveGeofencesByRequestIdsResult(int statusCode, String[] geofenceRequestIds);
	}

	public LocationClient(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener) {
		this.callbacks = callbacks;
	}

	public static Map<String, PendingIntent> getRegisteredGeofences() {
		return registeredGeofences;
	}

	public static boolean hasError(Intent intent) {
		return intent.hasExtra(EXTRA_ERROR);
	}

	public static int getGeofenceTransition(Intent intent) {
		return intent.getIntExtra(EXTRA_TRANSITION, -1);
	}

	public void connect() {
		callbacks.onConnected(null);
	}

	public void disconnect() {
	}

	public void addGeofences(List<Geofence> geofences, PendingIntent pendingIntent, OnAddGeofencesResultListener listener) {
		String[] ids = new String[geofences.size()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = geofences.get(i).getRequestId();
			registeredGeofences.put(ids[i], pendingIntent);
		}
		listener.onAddGeofencesResult(ConnectionResult.SUCCESS, ids);
	}

	public void removeGeofences(List<String> geofenceRequestIds, OnRemoveGeofencesResultListener listener) {
		for (String id : geofenceRequestIds)
			registeredGeofences.remove(id);
		listener.onRemoveGeofencesByRequestIdsResult(ConnectionResult.SUCCESS,
				geofenceRequestIds.toArray(new String[0]));
	}
}
