/*
 * Stand-in for Google Play services' push messaging (com.google.android.gms.gcm), which is not
 * rebuilt here: registering hands out a new registration id.
 */
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging();
	}

	public String register(String... senderIds) throws IOException {
		return "APA91" + UUID.randomUUID().toString().replace("-", "");
	}
}
