package com.eltenia.opiumdrycleaners.screens;

import android.content.DialogInterface;

class AcBookings$4$1 implements DialogInterface.OnClickListener {

    AcBookings$4$1(AcBookingsClosure4 parent) {
        listener = parent;
    }

    public void onClick(DialogInterface dialog, int id) {
        listener.acBookings.objData.getListOrder().clear();
        listener.acBookings.layoutHaveOrder.setVisibility(8);
        listener.acBookings.layoutNoneOrder.setVisibility(0);
        listener.acBookings.btnClearOrder.setVisibility(8);
        AcBookings.enableButtonRequest();
        dialog.dismiss();
    }

    final AcBookingsClosure4 listener;
}
