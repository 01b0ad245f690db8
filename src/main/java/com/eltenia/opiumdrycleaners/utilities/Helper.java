/*
 * Shows a short toast with the given message, using the activity as its context.
 */
package com.eltenia.opiumdrycleaners.utilities;

import android.app.Activity;
import android.widget.Toast;

public class Helper {

	public static void showToast(Activity activity, String message) {
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}
}
