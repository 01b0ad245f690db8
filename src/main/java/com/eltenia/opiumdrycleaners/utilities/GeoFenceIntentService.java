/*
 * Handles geofence transition intents in the background; for entry events while the network is
 * connected, it reports each triggering fence with an HTTP GET. The app and instance IDs come from
 * the extras GeofenceRequestor puts in its PendingIntent. Any exception is reported through
 * AcHome.RegisterInfo with code 2 and the tag ERR_GEOFENCE_INTENT_RECEIVE.
 */
package com.eltenia.opiumdrycleaners.utilities;

import android.app.IntentService;
import android.content.Intent;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.google.android.gms.location.LocationClient;
import com.eltenia.opiumdrycleaners.network.HttpNetServices;
import com.eltenia.opiumdrycleaners.screens.AcHome;

public class GeoFenceIntentService extends IntentService {

    public GeoFenceIntentService() {
        super("GeoFenceIntentService");
        //name used to for debugging purposes
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        try {
            if (!LocationClient.hasError(intent)) {
                int transition = LocationClient.getGeofenceTransition(intent);
                // Exit transitions are ignored here although GeofenceManager registers fences for
                // both enter and exit.
                if ((transition == Geofence.GEOFENCE_TRANSITION_ENTER)) {
                    getTransitionString(transition);
                    if (UtilitySystem.isConnectedNetwork(this)) {

                        GeofencingEvent geofencingEvent = GeofencingEvent.fromIntent(intent);
                        String appId = intent.getStringExtra("appid");
                        String instanceId = intent.getStringExtra("instanceid");

                        // One request per fence in the event, with the fence's request ID, the
                        // fourth field of its region string, sent as fenceid.
                        for (Geofence g : geofencingEvent.getTriggeringGeofences()) {
                            String url = "http://api.appservice.example/register.aspx?action=geofence&appid=" + appId + "&instanceid=" + instanceId + "&device=android&fenceid=" + g.getRequestId();
                            HttpNetServices.executeHttpGet(url);
                        }
                    }
                }
            }
        } catch (Exception ex) {

            AcHome.RegisterInfo(intent.getStringExtra("appid"), intent.getStringExtra("instanceid"), 2, "ERR_GEOFENCE_INTENT_RECEIVE");
            ex.printStackTrace();
        }
    }

    private String getTransitionString(int transition) {
        switch (transition) {
            case Geofence.GEOFENCE_TRANSITION_ENTER:
                return "ENTER";
            case Geofence.GEOFENCE_TRANSITION_EXIT:
                return "EXIT";
            default:
                return "UNKOWNN TRANSITION";
        }
    }
}
