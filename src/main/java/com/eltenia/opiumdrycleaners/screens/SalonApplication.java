/*
 * Keeps a process-wide application context and a Google Cloud Messaging registration ID for the
 * app. On start it opens a private preferences file, publishes the context through getAppContext,
 * and reads the cached ID with getRegistrationId. That method returns an empty ID when none is
 * saved, the versionCode changed or the expiry passed. An empty ID triggers getRegId, which
 * registers on a background thread and saves the ID, the versionCode and an expiry seven days
 * ahead. Exceptions during start-up are only logged.
 */
package com.eltenia.opiumdrycleaners.screens;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.eltenia.opiumdrycleaners.network.GlobalConfigManager;
import com.eltenia.opiumdrycleaners.utilities.Logger;

import java.io.IOException;

public class SalonApplication extends android.app.Application {
    private static Context context;
    public static final int CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000;
    /**
     * Opened in onCreate; getRegistrationId, isRegistrationExpired and getRegId all read or write
     * it, so none of them may run before onCreate assigns it.
     */
    SharedPreferences _shareRefs;
    GoogleCloudMessaging gcm;
    String regid;
    String PROJECT_NUMBER = "YOUR_GCM_SENDER_ID";
    GlobalConfigManager config;

    public static Context getAppContext() {
        return SalonApplication.context;
    }

    private String getRegistrationId(Context context) {
        final SharedPreferences prefs = _shareRefs;
        String registrationId = prefs.getString("gcmregid", "");
        if (registrationId.length() == 0) {
            return "";
        }
        // check if app was updated; if so, it must clear registration
        // ID since the existing regID is not guaranteed to work with the
        // new app version.
        int registeredVersion = prefs.getInt("appversion", Integer.MIN_VALUE);
        int currentVersion;

        try {
            currentVersion = getPackageManager().getPackageInfo(getPackageName(),
                    0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // should never happen
            return "";
        }
        // A missing appversion entry reads as Integer.MIN_VALUE, which no installed versionCode
        // equals, so it fails here just like a mismatched or expired entry.
        if (registeredVersion != currentVersion || isRegistrationExpired()) {
            Log.v("inf","App version changed or registration expired.");
            return "";
        }
        return registrationId;
    }

    /**
     * A missing GcmExpiry reads as -1, and the current time is always greater, so a registration
     * saved without an expiry counts as expired.
     */
    private boolean isRegistrationExpired() {
        final SharedPreferences prefs = _shareRefs;
        // checks if the information is not stale
        long now = System.currentTimeMillis();
        long expirationTime = prefs.getLong("GcmExpiry", -1);
        return now > expirationTime;
    }

    /**
     * Runs off the main thread because gcm.register is a blocking network call; on IOException or
     * a failed package lookup nothing is written, so the next start tries again.
     */
    public void getRegId() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String msg = "";

                try {
                    if (gcm == null) {
                        gcm = GoogleCloudMessaging.getInstance(getApplicationContext());
                    }
                    regid = gcm.register(PROJECT_NUMBER);
                    msg = "Device registered, registration ID=" + regid;
                    Log.i("GCM", "Device registered");
                    int appVersion;
                    try {
                        PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                        appVersion = packageInfo.versionCode;
                    } catch (PackageManager.NameNotFoundException e) {
                        // should never happen
                        return "";
                    }
                    // Persist the regID - no need to register again.
                    SharedPreferences.Editor editor = _shareRefs.edit();
                    editor.putInt("appversion", appVersion);
                    editor.putString("gcmregid", regid);
                    // 1000 * 60 * 60 * 24 * 7 = 604,800,000 ms, seven days, which still fits in an
                    // int before being widened for the addition.
                    long expirationTime = System.currentTimeMillis() + 1000 * 60 * 60 * 24 * 7;
                    editor.putLong("GcmExpiry", expirationTime);
                    editor.commit();
                } catch (IOException ex) {
                    msg = "Error :" + ex.getMessage();
                }
                return msg;
            }

            @Override
            protected void onPostExecute(String msg) {

            }
        }.execute(null, null, null);
    }

    @Override
    public void onCreate() {
        try {
            super.onCreate();
            Logger.error("Suma oncreate");
            // Opened before getRegistrationId because that method reads _shareRefs; any failure in
            // this block is caught below and only logged.
            _shareRefs = getSharedPreferences("DOXIMITY_DOXIMITY_CONFIG", Context.MODE_PRIVATE);
            SalonApplication.context = getApplicationContext();

            regid = getRegistrationId(SalonApplication.context);

            // An empty ID means no usable cached registration, so a new one is requested.
            if (regid.length() == 0) {
                getRegId();
            }
        } catch (Exception ex) {
            Logger.error(ex.getMessage());
        }

        super.onCreate();

    }
}
