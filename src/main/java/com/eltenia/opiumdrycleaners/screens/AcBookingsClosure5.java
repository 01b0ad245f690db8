package com.eltenia.opiumdrycleaners.screens;

import android.app.AlertDialog;
import android.view.View;

import com.eltenia.opiumdrycleaners.utilities.UtilitySystem;

import org.json.JSONException;

class AcBookingsClosure5 implements View.OnClickListener {

    AcBookingsClosure5(AcBookings bookings) {
        acBookings = bookings;
    }

    public void onClick(View v) {
        try {
            // Buttons still show their placeholder text until a date and time are picked
            if (acBookings.btnAppointDate.getText().toString().contains("Appointment") || acBookings.btnAppointTime.getText().toString().contains("Appointment")) {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(acBookings.mActivity);
                builder.setTitle("Request Booking");
                builder.setMessage("Please set appointment date and time.");
                builder.setNeutralButton("OK", new AcBookings$5$1(this));
                builder.show();
            } else {
                acBookings.prepareJsonService();
                if (UtilitySystem.isConnectedNetwork(acBookings.mActivity)) {
                    (new AcBookings$ProcessData(acBookings, acBookings.mActivity)).execute();
                } else {
                    android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(acBookings.mActivity, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
                    dialog.setMessage("There was a problem, please check you are connected to the internet");
                    dialog.setCancelable(true);
                    dialog.setPositiveButton("OK", (new AcBookingsOkOnClickListener(acBookings)));
                    dialog.create().show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    final AcBookings acBookings;
}
