/*
 * Runnable that reads the push registration id, app id and instance id from the home screen's
 * config and sends them with an HTTP GET to the registration page, logging the reply. The shared
 * AcHome.hasRegistered flag goes out with the request and becomes true only after a send that had
 * a non-empty push id. A failure is printed and leaves the flag unchanged.
 */
package com.eltenia.opiumdrycleaners.screens;

import com.eltenia.opiumdrycleaners.network.HttpNetServices;
import com.eltenia.opiumdrycleaners.utilities.Logger;

import java.net.URLEncoder;

class RegisterInstanceTask implements Runnable {
	final AcHome home;

	RegisterInstanceTask(AcHome homeActivity) {
		this.home = homeActivity;

	}

	public void run() {
		try {
			String gcmRegId = home.config.getString(
                    "gcmregid", "");
			String appId = home.config.getString(
                    "APP_ID", "");
			String instanceId = home.config.getString(
                    "INSTANCE_ID", "");
			Logger.info("REGISTRATION instanceid:" + instanceId);
            // Each value is URL-encoded as UTF-8 so characters such as & or spaces cannot break
            // the query.
            String response = HttpNetServices.executeHttpGet(
					"https://api.appserver.example/register.aspx?appid="
							+ URLEncoder.encode(appId, "UTF-8") + "&instanceid=" + URLEncoder.encode(instanceId, "UTF-8")
							+ "&device=android&devicetoken=" + URLEncoder.encode(gcmRegId, "UTF-8")
							+ "&hasregistered=" + AcHome.hasRegistered);
			Logger.info("REGISTERED: " + response);
			if (gcmRegId != null && !gcmRegId.equals(""))
				AcHome.hasRegistered = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
