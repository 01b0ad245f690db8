/*
 * Downloads vouchers for the stored INSTANCE_ID in the background and passes the raw reply to
 * DataParse.instance.getDataVoucher. It then refreshes AcCheckIn's static voucher list on the main
 * thread and hides its progress bar.
 */
package com.eltenia.opiumdrycleaners.screens;

import android.os.AsyncTask;
import android.os.Message;
import android.view.View;

import com.eltenia.opiumdrycleaners.dataparser.DataParse;
import com.eltenia.opiumdrycleaners.network.HttpNetServices;
import com.eltenia.opiumdrycleaners.utilities.Logger;

// background get vouchers
public class GetVoucherShowItems extends AsyncTask<Void, Void, Message>{

    final ProcessGetVoucher screen;
    public GetVoucherShowItems(ProcessGetVoucher mScreen) {
    this.screen = mScreen;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Message doInBackground(Void... params) {
        Message msg = new Message();
        try {
        	String strUrl      = "http://api.checkin-service.example/getvouchers.aspx?"
        			+ "instanceid=" + AcCheckIn.config.getString("INSTANCE_ID", "");
            String strRet = HttpNetServices.executeHttpGet(strUrl);
            if (strRet != null) {
            	DataParse.instance.getDataVoucher(strRet);
            }
            // Set even when no reply came back; only an exception leaves what at 0, which skips
            // the refresh.
            msg.what = 1;
        } catch (Exception e1) {
            Logger.error("Exception getVoucher");
        }
        return msg;
    }

    @Override
    protected void onPostExecute(Message msg) {
        if (msg.what == 1) {
        	AcCheckIn.  voucherAdapter.notifyDataSetChanged();
        	AcCheckIn.  listViewVoucher.setVisibility(View.VISIBLE);
        	AcCheckIn.	progressBarLoading.setVisibility(View.GONE);
        }
    }


}
