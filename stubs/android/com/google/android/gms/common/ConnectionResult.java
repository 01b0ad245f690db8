/*
 * Stand-in for Google Play services (com.google.android.gms), the device's location and push
 * services, which are not rebuilt here: the result of connecting to them. Every connection succeeds.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

public class ConnectionResult {

	public static final int SUCCESS = 0;

	public boolean hasResolution() {
		return false;
	}

	public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
		throw new IntentSender.SendIntentException("No resolution");
	}
}
