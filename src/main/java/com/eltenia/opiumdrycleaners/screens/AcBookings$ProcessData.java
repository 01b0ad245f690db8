package com.eltenia.opiumdrycleaners.screens;

import android.app.ProgressDialog;
import android.content.Context;

class AcBookings$ProcessData {

    public AcBookings$ProcessData(AcBookings bookings, Context context) {
        acBookings = bookings;
        this.context = context;
    }

    final void execute() {
        (new AcBookings$ProcessData$ShowItems(this)).execute(new Void[]{null});
    }

    ProgressDialog dialog;
    final Context context;
    final AcBookings acBookings;


}
