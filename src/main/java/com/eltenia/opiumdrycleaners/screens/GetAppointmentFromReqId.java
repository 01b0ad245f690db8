/*
 * Holds a bookings screen and a context, and on execute starts a GetAppointmentFromReqIdShowItems
 * task, passing this holder and a single null argument.
 */
package com.eltenia.opiumdrycleaners.screens;

import android.content.Context;

class GetAppointmentFromReqId {

    public GetAppointmentFromReqId(AcBookings bookings, Context context) {
        acBookings = bookings;
        this.context = context;
    }

    final void execute() {
        (new GetAppointmentFromReqIdShowItems(this)).execute(new Void[]{null});
    }

    final AcBookings acBookings;
    private final Context context;
}
