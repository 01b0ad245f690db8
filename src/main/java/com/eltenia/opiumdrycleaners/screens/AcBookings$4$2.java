package com.eltenia.opiumdrycleaners.screens;

import android.content.DialogInterface;

class AcBookings$4$2 implements DialogInterface.OnClickListener {

    AcBookings$4$2(AcBookingsClosure4 parent) {
        listener = parent;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    final AcBookingsClosure4 listener;
}
