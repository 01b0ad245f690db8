/*
 * Stand-in for Google Play services (com.google.android.gms), the device's location and push
 * services, which are not rebuilt here: the services are always available.
 */
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {

	public static int isGooglePlayServicesAvailable(Context context) {
		return ConnectionResult.SUCCESS;
	}
}
