package com.eltenia.opiumdrycleaners.screens;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltenia.opiumdrycleaners.entities.EnOrder;

class AcBookingsClosure3 implements View.OnClickListener {

    AcBookingsClosure3(AcBookings bookings) {
        acBookings = bookings;
    }

    public void onClick(View view) {
        TextView txvName = (TextView) ((RelativeLayout) view.getParent()).findViewById(0x7f0800f9);
        EnOrder objTemp = new EnOrder();
        objTemp.setName(txvName.getText().toString());
        int count = acBookings.objData.getListOrder().size();
        int i = 0;
        // Remove the first order entry matching the tapped row
        do {
            if (i >= count) {
                break;
            }
            if (((EnOrder) acBookings.objData.getListOrder().get(i)).isOnOrderList(objTemp)) {
                acBookings.objData.getListOrder().remove(i);
                break;
            }
            i++;
        } while (true);
        if (acBookings.objData.getListOrder().size() > 0) {
            acBookings.adapter.notifyDataSetChanged();
            AcBookings.enableButtonRequest();
        } else {
            acBookings.layoutHaveOrder.setVisibility(8);
            acBookings.layoutNoneOrder.setVisibility(0);
            acBookings.btnClearOrder.setVisibility(8);
        }
    }

    final AcBookings acBookings;
}
