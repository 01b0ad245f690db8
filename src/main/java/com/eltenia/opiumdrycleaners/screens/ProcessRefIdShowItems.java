/*
 * Makes sure a numeric referral code is stored under REF_ID. It asks the server for one, using the
 * app ID and INSTANCE_ID, only when the stored value fails tryParseInt. A reply is saved only if
 * it also parses as an int.
 */
package com.eltenia.opiumdrycleaners.screens;

import android.os.AsyncTask;
import android.os.Message;

import com.eltenia.opiumdrycleaners.network.HttpNetServices;
import com.eltenia.opiumdrycleaners.utilities.Logger;

public class ProcessRefIdShowItems extends
		AsyncTask<Void, Void, Message> {
	final ProcessRefIdTask processRefId;

	public ProcessRefIdShowItems(ProcessRefIdTask processRefId) {
		super();

		this.processRefId = processRefId;
	}

	@Override
	protected Message doInBackground(Void[] params) {
		Message message = new Message();
		try {
			if (processRefId.home.tryParseInt(processRefId.home.config.getString("REF_ID", ""))) {
				Logger.info("Ref code is present and valid");
			} else {
				Logger.info("Getting referral code..");				
				String appid = processRefId.home.objData.getAppID();
				String strXmlContent = HttpNetServices.executeHttpGet("http://api.appserver.example/getreferralcode.aspx?appid=" + appid +
						"&instanceid=" + processRefId.home.config.getString("INSTANCE_ID", ""));
				Logger.info("Referral code obtained: " + strXmlContent);
				// Newlines are stripped before parsing and saving, so a reply of "4711\n" is
				// stored as "4711". A null reply throws here and lands in the catch below, which
				// leaves what at 0.
				if (processRefId.home.tryParseInt(strXmlContent.replaceAll("\n", ""))) {
					processRefId.home.config.remove("REF_ID");
					processRefId.home.config.saveString("REF_ID", strXmlContent.replaceAll("\n", ""));
				} else {
					Logger.info("Ref code invalid,not saved");
				}
			}
			
			message.what = 1;
		} catch (Exception e) {
			Logger.error("Exception refId");
		}
		return message;
	}
}
