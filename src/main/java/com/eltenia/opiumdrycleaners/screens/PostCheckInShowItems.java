/*
 * Posts a completed check-in card in the background and turns the server's integer reply into a
 * follow-up on the check-in screen. A reply of 1 opens the voucher list and clears the saved URL,
 * and -1 shows the server error dialog. An exception during the request or parsing shows the
 * connection dialog. Any other number shows nothing and keeps the URL for a later resend.
 */
package com.eltenia.opiumdrycleaners.screens;

import android.os.AsyncTask;
import android.os.Message;

import com.eltenia.opiumdrycleaners.network.HttpNetServices;
import com.eltenia.opiumdrycleaners.utilities.Logger;

/*** Background after check complete ****/
public class PostCheckInShowItems extends AsyncTask<Void, Void, Message>{

    final ProcessPostCheckIn screen;
    public PostCheckInShowItems(ProcessPostCheckIn mScreen) {
    this.screen = mScreen;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Message doInBackground(Void... params) {
        Message msg = new Message();
        try {
        	String strUrl = "";
        	// The URL is built and saved only when none is pending, so a resend keeps the original
        	// checkincount instead of the current total.
        	if (AcCheckIn.config.getString("checkinurl", "").equalsIgnoreCase("")) {
        		strUrl  =  "http://api.checkin-service.example/checkin.aspx?" 
        				+  "appid=" + AcCheckIn.config.getString("APP_ID", "")
        				+ "&instanceid=" + AcCheckIn.config.getString("INSTANCE_ID", "")
        				+ "&checkincount=" + AcCheckIn.nNumberOfCheckIns;
        				
        		AcCheckIn.config.saveString("checkinurl", strUrl);
        	}else {
        		strUrl = AcCheckIn.config.getString("checkinurl", "");
			}
        	
            String strRet = HttpNetServices.executeHttpGet(strUrl);
            Logger.error("strRet post Voucer ::: " + strRet);
            // Newlines are stripped so a reply such as "1\n" parses; a null or non-numeric reply
            // throws and leaves what at 0.
            strRet = strRet.replace("\n", "");
            screen.nResponeCode = Integer.parseInt(strRet);
            msg.what = 1;
        } catch (Exception e1) {
            Logger.error("Exception post voucher AcCheckIn");
        }
        return msg;
    }

    @Override
    protected void onPostExecute(Message msg) {
        if (msg.what == 1) {
        	if (1 == screen.nResponeCode) {
    			screen.screen.performGetVouchersInfo();
    			AcCheckIn.config.remove("checkinurl");
    		}
    		else if (-1 == screen.nResponeCode) {
    			// Error
    			AcCheckIn.showCheckServerIssue();
    		}
        } else {
        	// Exception
            AcCheckIn.showCheckInFailToGetVoucher();
        }
    }


}
