/*
 * Holds one JSON object, parsed by Initialise, as static shared state; until a parse succeeds,
 * every lookup returns false or null without reading the data.
 */
package com.eltenia.opiumdrycleaners.utilities;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class SwitchManager {

	private static JSONObject data;
	private static boolean init;

	public static boolean ContainsKey(String key) {
		if (!init)
			return false;

		return data.has(key);
	}

	public static boolean GetSwitch(String key) {
		boolean value = false;
		if (init) {
			if (data.has("statements"))
				try {
					// Matches the key as a whole word inside the statements string, so the key
					// "sale" matches "a sale b" but not "sales".
					if (Pattern.compile("\\b" + Pattern.quote(key) + "\\b").matcher(data.getString("statements")).find()) {
						value = true;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
		}

		return value;
	}

	public static String GetValue(String key) {
		String value = null;

		if (init)
			try {
				// A missing key throws, which leaves null as the result.
				value = data.getString(key);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		return value;
	}

	public static void Initialise(String values) {
		JSONObject vals = null;
		try {
			vals = new JSONObject(values);
			init = true;
		} catch (JSONException e) {
			e.printStackTrace();
			init = false;
		}

		data = vals;
	}

}
