/*
 * Fetches the appointment for a booking request on a background thread and shows it on the
 * bookings screen. doInBackground sends a GET to the appointment URL held by the bookings activity
 * and parses the reply into that activity's newAppointment list. onPostExecute then shows the
 * first item's date, time and status. A status containing "pending" starts the activity's
 * repeating task if it is not already running. Any other status stops that task and offers the
 * calendar dialog once for each request id.
 */
package com.eltenia.opiumdrycleaners.screens;

import android.os.AsyncTask;
import android.os.Message;

import com.eltenia.opiumdrycleaners.dataparser.DataParse;
import com.eltenia.opiumdrycleaners.entities.EnAppointmentItem;
import com.eltenia.opiumdrycleaners.network.HttpNetServices;
import com.eltenia.opiumdrycleaners.utilities.Logger;

/**
 * Reaches every piece of shared state through the wrapped GetAppointmentFromReqId and its
 * acBookings activity, so that activity must already be set when the task runs.
 */
public class GetAppointmentFromReqIdShowItems extends AsyncTask<Void, Void, Message> {

    public GetAppointmentFromReqIdShowItems(GetAppointmentFromReqId task) {
        getAppointmentFromReqId = task;
    }

    protected void onPreExecute() {
    }

    protected Message doInBackground(Void... params) {
        Message mess;
        String response;
        mess = new Message();
        try {
            // If this GET throws, both catches below swallow the error and what stays 0, so
            // onPostExecute changes nothing on screen.
            response = HttpNetServices.executeHttpGet(getAppointmentFromReqId.acBookings.strWebserviceNewAppointment);
            Logger.error("AcBookings Appointment: " + response);
            try {
                // An empty response or a parse failure leaves newAppointment as it was, so the
                // check in onPostExecute then sees the earlier list.
                if (response != null && response.length() > 0)
                    getAppointmentFromReqId.acBookings.newAppointment = DataParse.instance.parseListAppointment(response);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached whether or not parsing succeeded; only an exception from the GET itself
            // skips it.
            mess.what = 1;
        } catch (Exception e) {
        } catch (Throwable throwable) {
        }
        return mess;
    }

    protected void onPostExecute(Message result) {
        if (result.what == 1 && getAppointmentFromReqId.acBookings.newAppointment != null && getAppointmentFromReqId.acBookings.newAppointment.size() > 0) {
            // Only the first parsed item is shown, and this label's text is read back later to
            // build the dialog message.
            getAppointmentFromReqId.acBookings.txvAppointDateTime.setText(((EnAppointmentItem) getAppointmentFromReqId.acBookings.newAppointment.get(0)).getDate()
                    + " " + ((EnAppointmentItem) getAppointmentFromReqId.acBookings.newAppointment.get(0)).getTime());
            getAppointmentFromReqId.acBookings.txvAppointmentStatus.setText(" - " + ((EnAppointmentItem) getAppointmentFromReqId.acBookings.newAppointment.get(0)).getStatus());
            // Keep polling while the request is pending; otherwise stop and notify once per request
            if (((EnAppointmentItem) getAppointmentFromReqId.acBookings.newAppointment.get(0)).getStatus().toLowerCase().contains("pending")) {
                Logger.error("isStartHandler " + String.valueOf(AcBookings.isStartHandler));
                // The static flag stops a second repeating task from starting while one already
                // runs.
                if (!AcBookings.isStartHandler) {
                    getAppointmentFromReqId.acBookings.startRepeatingTask();
                    Logger.error("startHandler" + ((EnAppointmentItem) getAppointmentFromReqId.acBookings.newAppointment.get(0)).getStatus());
                }
            } else {

                getAppointmentFromReqId.acBookings.stopRepeatingTask();
                Logger.error("stopHandler" + ((EnAppointmentItem) getAppointmentFromReqId.acBookings.newAppointment.get(0)).getStatus());
                // The request id is the config key, with false as the default, so the first
                // non-pending result for a request shows the dialog.
                if (!getAppointmentFromReqId.acBookings.config.getBoolean(
                        ((EnAppointmentItem) getAppointmentFromReqId.acBookings.newAppointment.get(0)).getRequestId(), false)) {

                    // The flag is saved before the dialog opens, so later polls with the same
                    // request id skip the dialog.
                    getAppointmentFromReqId.acBookings.config.saveBoolean(((EnAppointmentItem) getAppointmentFromReqId.acBookings.newAppointment.get(0)).getRequestId(), true);


                    getAppointmentFromReqId.acBookings.dialogAddToCalendar("Request:\n\n (" + getAppointmentFromReqId.acBookings.txvAppointDateTime.getText().toString() +
                            ")\n\nStatus was changed to:\n\n" + ((EnAppointmentItem) getAppointmentFromReqId.acBookings.newAppointment.get(0)).getStatus());
                }
            }
        }
    }

    final GetAppointmentFromReqId getAppointmentFromReqId;

}
