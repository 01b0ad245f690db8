package com.eltenia.opiumdrycleaners.screens;

import android.content.DialogInterface;

final class AcBookings$OkOnClickListener implements DialogInterface.OnClickListener {
    AcBookings$OkOnClickListener(AcBookings bookings) {acBookings = bookings;}

    public final void onClick(DialogInterface dialog, int which) {
    }

    final AcBookings acBookings;
}
