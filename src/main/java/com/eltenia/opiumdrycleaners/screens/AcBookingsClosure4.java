package com.eltenia.opiumdrycleaners.screens;

import android.app.AlertDialog;
import android.view.View;

class AcBookingsClosure4 implements View.OnClickListener {

    AcBookingsClosure4(AcBookings bookings) {
        acBookings = bookings;
    }

    public void onClick(View view) {
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(acBookings.mActivity, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        alertDialogBuilder.setTitle("Clear Order");
        alertDialogBuilder.setMessage("Would you like to clear your booking list?");
        alertDialogBuilder.setPositiveButton("Yes", new AcBookings$4$1(this));
        alertDialogBuilder.setNegativeButton("No", new AcBookings$4$2(this));
        alertDialogBuilder.show();
    }

    final AcBookings acBookings;
}
