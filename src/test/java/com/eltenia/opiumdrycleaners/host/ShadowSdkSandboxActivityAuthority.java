/*
 * Robolectric shadow that replaces the static isSdkSandboxActivityIntent check so every intent
 * counts as not a sandbox activity, without reading either argument, so a null context is never
 * touched.
 */
package com.eltenia.opiumdrycleaners.host;

import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

// Host: ActivityThread.startActivityNow reaches this with a null context under Robolectric
@Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
public class ShadowSdkSandboxActivityAuthority {

	@Implementation
	protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
		return false;
	}
}
