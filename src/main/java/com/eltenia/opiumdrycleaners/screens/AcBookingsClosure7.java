package com.eltenia.opiumdrycleaners.screens;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

class AcBookingsClosure7 implements android.view.View.OnClickListener {

    AcBookingsClosure7(AcBookings bookings, TextView nameView, TextView emailView, TextView telephoneView, TextView addressView, LinearLayout displayLayout) {
        acBookings = bookings;
        txvName = nameView;
        txvEmail = emailView;
        txvTelephone = telephoneView;
        txvAddress = addressView;
        layoutDisplayInfo = displayLayout;
    }

    public void onClick(View v) {
        String name = acBookings.edtName.getText().toString();
        String email = acBookings.edtEmail.getText().toString();
        String telephone = acBookings.edtTeplephone.getText().toString();
        String address = acBookings.edtAddress.getText().toString();
        // Address is mandatory only when the shop requires it
        if (acBookings.objData.getRequireaddress().equalsIgnoreCase("on")) {
            if (name.trim().length() <= 0 || email.trim().length() <= 0 || telephone.trim().length() <= 0 || address.trim().length() <= 0) {
                Toast.makeText(acBookings.mActivity, "Please fill the all fields correctly", 0).show();
            } else {
                acBookings.config.saveString("BOOKING_NAME", name);
                acBookings.config.saveString("BOOKING_EMAIL", email);
                acBookings.config.saveString("BOOKING_TEL", telephone);
                acBookings.config.saveString("BOOKING_ADDRESS", address);
                acBookings.layoutEnterInfomation.setVisibility(8);
                txvName.setText(name);
                txvEmail.setText(email);
                txvTelephone.setText(telephone);
                txvAddress.setText(address);
                layoutDisplayInfo.setVisibility(0);
            }
        } else if (name.trim().length() <= 0 || email.trim().length() <= 0 || telephone.trim().length() <= 0) {
            Toast.makeText(acBookings.mActivity, "Please fill the all fields correctly", 0).show();
        } else {
            acBookings.config.saveString("BOOKING_NAME", name);
            acBookings.config.saveString("BOOKING_EMAIL", email);
            acBookings.config.saveString("BOOKING_TEL", telephone);
            acBookings.config.saveString("BOOKING_ADDRESS", address);
            acBookings.layoutEnterInfomation.setVisibility(8);
            txvName.setText(name);
            txvEmail.setText(email);
            txvTelephone.setText(telephone);
            txvAddress.setText(address);
            layoutDisplayInfo.setVisibility(0);
        }
    }

    final AcBookings acBookings;
    final TextView txvName;
    final TextView txvEmail;
    final TextView txvTelephone;
    final TextView txvAddress;
    final LinearLayout layoutDisplayInfo;
}
