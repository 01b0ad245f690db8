/*
 * Repeats the data task's fetch-parse-cache sequence for an UpdateLocationTask. It downloads the
 * app XML for the home screen's mapId and replaces the DATA_FROM_SHARE_PREFER copy only when the
 * parsed app ID and day list are non-empty. On the UI thread it calls askUpdateIfHas with false
 * rather than true.
 */
package com.eltenia.opiumdrycleaners.screens;

import android.os.AsyncTask;
import android.os.Message;

import com.eltenia.opiumdrycleaners.dataparser.DataParse;
import com.eltenia.opiumdrycleaners.entities.NetMasterDataInstance;
import com.eltenia.opiumdrycleaners.network.HttpNetServices;

public class UpdateLocationShowItems extends
		AsyncTask<Void, Void, Message> {
	final UpdateLocationTask updateLocation;

	public UpdateLocationShowItems(UpdateLocationTask location) {
		super();
		updateLocation = location;
	}

	protected Message doInBackground(Void[] params) {
		Message message = new Message();
		try {
			String strXmlContent = HttpNetServices.executeHttpGet("http://api.appserver.example/appxml.aspx?appid="
                    + updateLocation.home.mapId);
			if (strXmlContent != null) {
				try {
					if (strXmlContent.length() > 0) {
						DataParse.instance.getMemberList(strXmlContent);
						// Reads the shared master data that getMemberList filled on the line
						// above. The remove-then-save pair swaps the cached XML only after this
						// check passes.
						if (NetMasterDataInstance.getMasterDataInstance() != null
								&& NetMasterDataInstance
										.getMasterDataInstance().getAppID() != null
								&& NetMasterDataInstance
										.getMasterDataInstance().getAppID()
										.length() > 0
								&& NetMasterDataInstance
										.getMasterDataInstance().getListDays() != null
								&& NetMasterDataInstance
										.getMasterDataInstance().getListDays()
										.size() > 0) {
							updateLocation.home.config.remove(
									"DATA_FROM_SHARE_PREFER");
                            updateLocation.home.config.saveString(
									"DATA_FROM_SHARE_PREFER", strXmlContent);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// This is reached after a null, empty or unparsable reply too, so what stays 0 only
			// when the request itself throws.
			message.what = 1;
		} catch (Exception e) {

		} catch (Throwable e) {

		}
		return message;
	}

	protected void onPostExecute(Message message) {
		if (message.what == 1)
			updateLocation.home.askUpdateIfHas(false);
	}

	/**
	 * Only defers to AsyncTask; nothing is prepared before doInBackground runs.
	 */
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
