/*
 * Adds and removes geofences with the Play services LocationClient through an asynchronous
 * sequence driven by its callbacks, and mirrors active fence IDs into GlobalConfigManager under
 * activefences_size and fence_0, fence_1 and so on. clearAllAndAddNew removes the stored IDs if
 * any, and the removal result then adds the requested fences. Each connect leads to onConnected,
 * which performs the ADD or REMOVE chosen by mRequestType. addGeofences and removeGeofencesById
 * throw while mInProgress is set; the result and failure callbacks clear it.
 */
package com.eltenia.opiumdrycleaners.utilities;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.LocationClient;
import com.eltenia.opiumdrycleaners.network.GlobalConfigManager;
import com.eltenia.opiumdrycleaners.screens.AcHome;
import com.eltenia.opiumdrycleaners.screens.SalonApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GeofenceRequestor implements
        GooglePlayServicesClient.ConnectionCallbacks,
        GooglePlayServicesClient.OnConnectionFailedListener, LocationClient.OnAddGeofencesResultListener, LocationClient.OnRemoveGeofencesResultListener {

    public enum REQUEST_TYPE {
        ADD, REMOVE
    }

    private ArrayList activeFenceIDs;
    private LocationClient mLocationClient;
    private boolean mInProgress;
    private REQUEST_TYPE mRequestType;
    private final Activity mActivity;
    /**
     * IDs for the next REMOVE connection; set from clearAllAndAddNew it is the activeFenceIDs list
     * itself.
     */
    private List mCurrentGeofenceIds;
    /**
     * Set by clearAllAndAddNew so the removal callback can add these once the old fences are gone.
     */
    private ArrayList mCurrentGeofences;
    private PendingIntent mGeofencePendingIntent;

    public GeofenceRequestor(Activity activity) {
        mActivity = activity;
        mGeofencePendingIntent = null;
        mCurrentGeofenceIds = null;
        mLocationClient = null;
        mRequestType = null;
        mInProgress = false;
    }

    /**
     * Once onConnected has stored a PendingIntent it is reused, keeping the extras read the first
     * time; otherwise a service intent is built with APP_ID and INSTANCE_ID, empty when unset.
     */
    private PendingIntent createRequestPendingIntent() {

        // If the PendingIntent already exists
        if (null != mGeofencePendingIntent) {

            // Return the existing intent
            return mGeofencePendingIntent;
            // If no PendingIntent exists
        } else {
            GlobalConfigManager config = new GlobalConfigManager(AcHome.GetInstance());
            Intent intent = new Intent(mActivity, GeoFenceIntentService.class);
            intent.putExtra("appid", config.getString("APP_ID", ""));
            intent.putExtra("instanceid", config.getString("INSTANCE_ID", ""));
            return PendingIntent.getService(
                    mActivity,
                    0,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }

    private GooglePlayServicesClient getLocationClient() {

        if (mLocationClient == null) {
            mLocationClient = new LocationClient(
                    mActivity,
                    this,
                    this);
        }
        return mLocationClient;

    }

    /**
     * Reads activefences_size and then that many fence_ entries; an absent entry is added as null.
     */
    @SuppressWarnings("deprecation")
    private void loadActiveFenceIDsFromPrefs() {
        if (activeFenceIDs == null)
            activeFenceIDs = new ArrayList();

        GlobalConfigManager config = new GlobalConfigManager(AcHome.GetInstance());

        activeFenceIDs.clear();
        int prevSize = config.getInt("activefences_size", 0);
        for (int i = 0; i < prevSize; i++) {
            activeFenceIDs.add(config.getString("fence_" + i, null));
        }
    }

    /**
     * Appends each request ID not already stored, e.g. stored [a] plus new [a, b] gives [a, b],
     * then saves the list.
     */
    private void recordAddedGeofences(ArrayList newGeos) {
        loadActiveFenceIDsFromPrefs();

        //compare each element in new list to list of active fences. If already active, it will be ignored.
        for (Object newGeoObj : newGeos) {
            Geofence newGeo = (Geofence) newGeoObj;
            boolean isNew = true;

            for (int kb = 0; kb < activeFenceIDs.size(); kb++) {
                if (newGeo.getRequestId().equals(activeFenceIDs.get(kb))) {
                    isNew = false;
                }
            }

            if (isNew) {
                activeFenceIDs.add(newGeo.getRequestId());
            }
        }

        saveActiveFenceIDsToPrefs();
    }

    /**
     * Entries match with ==, by object identity. Given activeFenceIDs itself, as clearAllAndAddNew
     * arranges, the reload refills that same list and the shallow clone holds the same strings, so
     * every entry is dropped. The field then points at the clone, while the caller's list keeps
     * the old IDs for removeGeofences.
     */
    private void recordRemovedGeofences(List toBeEliminated) {
        loadActiveFenceIDsFromPrefs();

        ArrayList clonedActFences = (ArrayList) activeFenceIDs.clone();

        for (Object elim : toBeEliminated) {
            String nextDying = (String) elim;
            Iterator iterator = clonedActFences.iterator();
            while (iterator.hasNext()) {
                String nextActive = (String) iterator.next();
                if (nextActive == nextDying) {
                    iterator.remove();
                }
            }
        }

        //save the modified list to be the new official active fence IDs list
        activeFenceIDs = clonedActFences;
        saveActiveFenceIDsToPrefs();
    }

    /**
     * Entries past the new size are not deleted, but loading reads only up to activefences_size:
     * shrinking from 3 IDs to 1 leaves fence_1 and fence_2 stored but unread.
     */
    private void saveActiveFenceIDsToPrefs() {
        GlobalConfigManager config = new GlobalConfigManager(AcHome.GetInstance());
        config.saveInt("activefences_size", activeFenceIDs.size());

        for (int j = 0; j < activeFenceIDs.size(); j++) {
            config.remove("fence_" + j);
            config.saveString("fence_" + j, (String) activeFenceIDs.get(j));
        }

    }

    public void addGeofences(List geofences) {
        mCurrentGeofences = (ArrayList) geofences;

        if (mInProgress) {
            throw new UnsupportedOperationException();
        }
        mInProgress = true;
        mRequestType = REQUEST_TYPE.ADD;
        getLocationClient().connect();
    }

    /**
     * Removing first means the add runs only from onRemoveGeofencesByRequestIdsResult, after the
     * old fences are gone.
     */
    public void clearAllAndAddNew(List requestedFences) {
        loadActiveFenceIDsFromPrefs();
        mCurrentGeofences = (ArrayList) requestedFences;

        if (activeFenceIDs.size() > 0) {
            removeGeofencesById(activeFenceIDs);
        } else {
            addGeofences(requestedFences);
        }

    }

    public boolean getInProgressFlag() {
        return mInProgress;
    }

    @Override
    public void onAddGeofencesResult(int statusCode, String[] geofenceRequestIds) {
        mInProgress = false;
        getLocationClient().disconnect();
    }

    /**
     * The stored ID list is updated before the LocationClient call, so it changes even if that
     * request later fails.
     */
    @Override
    public void onConnected(Bundle bundle) {

        switch (mRequestType) {
            case ADD:
                mGeofencePendingIntent = createRequestPendingIntent();
                recordAddedGeofences(mCurrentGeofences);
                mLocationClient.addGeofences(mCurrentGeofences, mGeofencePendingIntent, this);
                break;
            case REMOVE:
                recordRemovedGeofences(mCurrentGeofenceIds);
                mLocationClient.removeGeofences(mCurrentGeofenceIds, this);
                break;
            default:
                break;
        }
    }

    /**
     * With a resolution available, Play services starts it through the activity with request code
     * 9000; its result goes to that activity, not here.
     */
    @Override
    public void onConnectionFailed(ConnectionResult arg0) {
        mInProgress = false;
        if (arg0.hasResolution()) {
            try {
                arg0.startResolutionForResult(
                        mActivity,
                        SalonApplication.CONNECTION_FAILURE_RESOLUTION_REQUEST);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Dropping the client makes getLocationClient build a new one on the next connect.
     */
    @Override
    public void onDisconnected() {
        mInProgress = false;
        mLocationClient = null;
    }

    @Override
    public void onRemoveGeofencesByPendingIntentResult(int arg0,
                                                       PendingIntent arg1) {
    }


    /**
     * The flag is cleared before addGeofences, which would otherwise throw, and the queued fences
     * are then added on a new connect.
     */
    @Override
    public void onRemoveGeofencesByRequestIdsResult(int arg0, String[] arg1) {
        mInProgress = false;
        getLocationClient().disconnect();

        addGeofences(mCurrentGeofences);
    }

    /**
     * A null or empty list is rejected with IllegalArgumentException.
     */
    public void removeGeofencesById(List geofenceIds) {
        if ((geofenceIds == null) || (geofenceIds.size() == 0)) {
            throw new IllegalArgumentException();
        }
        if (mInProgress) {
            throw new UnsupportedOperationException();
        }
        mCurrentGeofenceIds = geofenceIds;
        mRequestType = REQUEST_TYPE.REMOVE;
        getLocationClient().connect();
    }

    public void setInProgressFlag(boolean flag) {
        mInProgress = flag;
    }
}
