/*
 * Holds the bookings activity, a context and the progress dialog that ProcessBookingShowItems
 * creates, and execute starts that task with this holder.
 */
package com.eltenia.opiumdrycleaners.screens;

import android.app.ProgressDialog;
import android.content.Context;

class ProcessBookingTask {

    public ProcessBookingTask(AcBookings bookings, Context context) {
        acBookings = bookings;
        this.context = context;
    }

    final void execute() {
        (new ProcessBookingShowItems(this)).execute(new Void[]{null});
    }

    ProgressDialog dialog;
    final Context context;
    final AcBookings acBookings;


}
