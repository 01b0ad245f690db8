/*
 * Wraps one private SharedPreferences file. Each getter returns the stored value or the given
 * default, and each setter opens its own editor and writes a single key.
 */
package com.eltenia.opiumdrycleaners.network;

import android.content.Context;
import android.content.SharedPreferences;

// The app's settings, kept in the preferences file that SalonApplication also writes
public class GlobalConfigManager {

	/**
	 * Name of the preferences file; changing it leaves values saved earlier in the old file, where
	 * nothing reads them.
	 */
	private static final String CONFIG_NAME = "DOXIMITY_DOXIMITY_CONFIG";

	private final SharedPreferences preferences;

	public GlobalConfigManager(Context context) {
		preferences = context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
	}

	public String getString(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	public int getInt(String key, int defValue) {
		return preferences.getInt(key, defValue);
	}

	/**
	 * commit blocks until the value is written to disk. putString below uses apply instead, which
	 * updates memory at once and writes to disk in the background.
	 */
	public void saveString(String key, String value) {
		preferences.edit().putString(key, value).commit();
	}

	public void putString(String key, String value) {
		preferences.edit().putString(key, value).apply();
	}

	public void saveBoolean(String key, boolean value) {
		preferences.edit().putBoolean(key, value).commit();
	}

	public void saveInt(String key, int value) {
		preferences.edit().putInt(key, value).commit();
	}

	public void remove(String key) {
		preferences.edit().remove(key).commit();
	}
}
