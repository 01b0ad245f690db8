/*
 * Holds two system-service helpers: one reports whether a network is connected, and the other
 * hides the soft keyboard for a view's window.
 */
package com.eltenia.opiumdrycleaners.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class UtilitySystem {

	public static boolean isConnectedNetwork(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// With no active network, info is null and the result is false; getActiveNetworkInfo needs
		// the ACCESS_NETWORK_STATE permission.
		return info != null && info.isConnected();
	}

	public static void forceHideKeyboard(Context context, View view) {
		InputMethodManager manager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// A view that is not attached to a window has a null token, and then nothing is hidden.
		manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}
