/*
 * Sends the booking request on a background thread and updates the bookings screen with the
 * result. onPreExecute hides the confirm dialog and shows a progress dialog that it stores on the
 * shared ProcessBookingTask. doInBackground sends a GET to the activity's booking URL and parses
 * the reply into objBooking, which is null on an empty reply or a parse error. onPostExecute
 * persists the new request id and disables the booking button. If no booking was parsed, it shows
 * the confirm dialog again along with an error alert.
 */
package com.eltenia.opiumdrycleaners.screens;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import com.eltenia.opiumdrycleaners.dataparser.DataParse;
import com.eltenia.opiumdrycleaners.network.HttpNetServices;
import com.eltenia.opiumdrycleaners.utilities.Logger;

public class ProcessBookingShowItems extends AsyncTask<Void, Void, Message> {

    public ProcessBookingShowItems(ProcessBookingTask data) {
        processData = data;
    }

    protected void onPreExecute() {
        processData.dialog = new ProgressDialog(processData.context, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        processData.dialog.setCancelable(true);
        processData.dialog.setMessage("Sending");
        // The confirm dialog is only hidden, not dismissed, so the failure path can show it again.
        processData.acBookings.confirmDialog.hide();
        processData.dialog.show();
    }

    protected Message doInBackground(Void... params) {
        Message mess;
        mess = new Message();
        try {
            String response = HttpNetServices.executeHttpGet(processData.acBookings.webserviceBooking);
            Logger.error("ret string : " + response);
            try {
                if (response != null && response.length() > 0)
                    processData.acBookings.objBooking = DataParse.instance.parseBookingData(response);
                else
                    processData.acBookings.objBooking = null;
            } catch (Exception e) {
                e.printStackTrace();
                // Clears any booking left from an earlier run, so a failed parse takes the error
                // branch.
                processData.acBookings.objBooking = null;
            }
            // Set even when objBooking is null; it stays 0 only if the GET throws, in which case
            // neither branch below runs and the confirm dialog stays hidden.
            mess.what = 1;
        } catch (Exception e) {
        } catch (Throwable throwable) {
        }
        return mess;
    }

    protected void onPostExecute(Message result) {
        // Skips all UI work once the activity is finishing, including dismissing the progress
        // dialog.
        if (!processData.acBookings.isFinishing()) {
            if (result.what == 1) {
                if (processData.acBookings.objBooking != null) {
                    // Persist the new request id so the booking survives restarts
                    processData.acBookings.listBookingRequestId.add(processData.acBookings.objBooking.getRequestId());
                    // The key index is the new item's position: with two ids already stored, the
                    // new id goes to "BOOKING_ITEM2" and BOOKING_NUMBER becomes 3.
                    processData.acBookings.config.saveString("BOOKING_ITEM" + (processData.acBookings.listBookingRequestId.size() - 1), processData.acBookings.objBooking.getRequestId());
                    processData.acBookings.config.saveInt("BOOKING_NUMBER", processData.acBookings.listBookingRequestId.size());
                    processData.acBookings.updateNewAppointment(processData.acBookings.objBooking.getRequestId());
                    processData.acBookings.checkDataBooking();
                    Logger.error("BOOKING_ITEM" + (processData.acBookings.listBookingRequestId.size() - 1) + " ---- " + processData.acBookings.objBooking.getRequestId());
                    processData.acBookings.confirmDialog.dismiss();
                    AcBookings.btnRequestBooking.setText("Placed");
                    AcBookings.btnRequestBooking.setEnabled(false);
                    Toast.makeText(processData.acBookings.getApplicationContext(), "Request Sent! Please check back for a response", Toast.LENGTH_LONG).show();
                } else {
                    processData.acBookings.confirmDialog.show();
                    android.app.AlertDialog.Builder dialog = new android.app.AlertDialog.Builder(processData.acBookings.mActivity, AlertDialog.THEME_DEVICE_DEFAULT_DARK);
                    dialog.setMessage("There was a problem, please check you are connected to the internet");
                    dialog.setCancelable(true);
                    dialog.setPositiveButton("OK", (new AcBookingsOkOnClickListener(processData.acBookings)));
                    dialog.create().show();
                }
            }
            // Reached for both result codes, so the progress dialog closes whether the request
            // succeeded or not.
            if (processData.dialog.isShowing())
                processData.dialog.dismiss();
        }
    }

    final ProcessBookingTask processData;

}
