package com.eltenia.opiumdrycleaners.screens;

import android.view.View;

class AcBookingsClosure6 implements View.OnClickListener {

    AcBookingsClosure6(AcBookings bookings) {
        acBookings = bookings;
    }

    public void onClick(View v) {
        acBookings.confirmDialog.dismiss();
    }

    final AcBookings acBookings;
}
