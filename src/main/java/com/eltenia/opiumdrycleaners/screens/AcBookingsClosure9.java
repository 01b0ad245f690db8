package com.eltenia.opiumdrycleaners.screens;

import android.view.View;

class AcBookingsClosure9 implements View.OnClickListener {

    AcBookingsClosure9(AcBookings bookings) {
        acBookings = bookings;
    }

    public void onClick(View v) {
        acBookings.showDialog(999);
    }

    final AcBookings acBookings;
}
