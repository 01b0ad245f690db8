package com.eltenia.opiumdrycleaners.screens;

import android.content.DialogInterface;

class AcBookings$5$1 implements DialogInterface.OnClickListener {

    AcBookings$5$1(AcBookingsClosure5 parent) {
        listener = parent;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    final AcBookingsClosure5 listener;
}
