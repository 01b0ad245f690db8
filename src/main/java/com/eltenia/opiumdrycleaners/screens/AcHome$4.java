package com.eltenia.opiumdrycleaners.screens;

import android.view.View;
import android.widget.TextView;

import com.eltenia.opiumdrycleaners.R;
import com.eltenia.opiumdrycleaners.utilities.Logger;
import com.eltenia.opiumdrycleaners.utilities.UtilitySystem;

class AcHome$4 implements
        android.view.View.OnClickListener {
    final AcHome home;

    AcHome$4(AcHome acHome) {
        home = acHome;
    }

    public void onClick(View view) {
        TextView textview = (TextView) view
                .findViewById(R.id.name);
        String location = textview.getText().toString();

        home.mapId = home.getMapId(location);
        Logger.error("location: " + location + " - mapId: " + home.mapId);
        home.config.saveString("CHOOSED_LOCATION", home.mapId);
        home.config.saveString("APP_ID", home.mapId);

        UpdateLocationTask updateLocation = new UpdateLocationTask(home,
                home.mParentActivity);
        updateLocation.UpdateFromLocalXML();
        home.RegisterInstance();

        AcInfo.newAppId = home.mapId;
        if (UtilitySystem.isConnectedNetwork(home.mParentActivity)) {
            if (home.mapId.length() > 0) {
                updateLocation = new UpdateLocationTask(home,
                        home.mParentActivity);
                updateLocation.execute();
            }
        }

        home.locationDlg.cancel();
    }
}
