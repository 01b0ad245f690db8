/*
 * Dialog click listener that holds the AcBookings screen it was made for; its onClick has an empty
 * body.
 */
package com.eltenia.opiumdrycleaners.screens;

import android.content.DialogInterface;

final class AcBookingsOkOnClickListener implements DialogInterface.OnClickListener {
    AcBookingsOkOnClickListener(AcBookings bookings) {acBookings = bookings;}

    public final void onClick(DialogInterface dialog, int which) {
    }

    final AcBookings acBookings;
}
