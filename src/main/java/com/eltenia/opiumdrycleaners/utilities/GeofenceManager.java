/*
 * Builds geofences from the geofencing_regions switch and hands them to one GeofenceRequestor,
 * which replaces whatever fences were registered before. The singleton's requestor is tied to the
 * AcHome instance present when GetInstance first runs. Play services availability is checked with
 * SalonApplication's context, so both must exist first.
 */
package com.eltenia.opiumdrycleaners.utilities;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.Geofence;
import com.eltenia.opiumdrycleaners.screens.AcHome;
import com.eltenia.opiumdrycleaners.screens.SalonApplication;

import java.util.ArrayList;

public class GeofenceManager {
    private GeofenceRequestor _requestor;
    private static GeofenceManager _instance;

    public static GeofenceManager GetInstance() {
        if (_instance == null)
            _instance = new GeofenceManager();

        return _instance;
    }

    private GeofenceManager() {
        _requestor = new GeofenceRequestor(AcHome.GetInstance());
    }

    public void Initialise() {
        if (servicesConnected()) {
            // Get the geofencing regions
            if (SwitchManager.ContainsKey("geofencing_regions")) {
                String values = SwitchManager.GetValue("geofencing_regions");
                ArrayList<Geofence> geofences = new ArrayList<Geofence>();
                // Regions are separated by '$', fields by '#': lat#lng#radius#id
                String[] regions = values.split("\\$");


                // Example: "51.5#-0.12#100#a$51.6#-0.10#150#b" yields fence a with a 100 m radius
                // and fence b with 150 m; a region with fewer than four fields or a non-numeric
                // value throws, and nothing here catches it.
                for (String region : regions) {
                    String[] sections = region.split("#");
                    Geofence fence = new Geofence.Builder()
                            .setRequestId(sections[3])
                            .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER | Geofence.GEOFENCE_TRANSITION_EXIT)
                            .setCircularRegion(Double.parseDouble(sections[0]), Double.parseDouble(sections[1]), Float.parseFloat(sections[2]))
                            .setExpirationDuration(Geofence.NEVER_EXPIRE)
                            .build();

                    geofences.add(fence);
                }
                // Reached only when the switch exists; without it, fences registered earlier are
                // left as they are.
                _requestor.clearAllAndAddNew(geofences);
            }
        }

    }

    private boolean servicesConnected() {

        // Check that Google Play services is available
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(SalonApplication.getAppContext());
        // If Google Play services is available
        if (ConnectionResult.SUCCESS == resultCode) {
            return true;

        } else {
            return false;
        }
    }
}
