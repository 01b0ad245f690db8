package com.eltenia.opiumdrycleaners.screens;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class AcBookingsClosure8 implements View.OnClickListener {

    AcBookingsClosure8(AcBookings bookings, LinearLayout displayLayout, TextView addressView) {
        acBookings = bookings;
        layoutDisplayInfo = displayLayout;
        txvAddress = addressView;
    }

    public void onClick(View v) {
        layoutDisplayInfo.setVisibility(8);
        acBookings.edtName.setText(acBookings.config.getString("BOOKING_NAME", ""));
        acBookings.edtEmail.setText(acBookings.config.getString("BOOKING_EMAIL", ""));
        acBookings.edtTeplephone.setText(acBookings.config.getString("BOOKING_TEL", ""));
        acBookings.layoutEnterInfomation.setVisibility(0);
        if (acBookings.objData.getRequireaddress().equalsIgnoreCase("on")) {
            txvAddress.setVisibility(0);
        } else {
            txvAddress.setVisibility(8);
        }
    }

    final AcBookings acBookings;
    final LinearLayout layoutDisplayInfo;
    final TextView txvAddress;
}
