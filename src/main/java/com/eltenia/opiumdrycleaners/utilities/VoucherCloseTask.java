/*
 * Runs on a background thread to report one redeemed voucher to the remote close endpoint, tagging
 * the request with the stored instance id; any failure is printed and dropped.
 */
package com.eltenia.opiumdrycleaners.utilities;

import com.eltenia.opiumdrycleaners.network.HttpNetServices;

class VoucherCloseTask implements Runnable {
	final VoucherManager voucherManager;
	final String voucherCode;

	VoucherCloseTask(VoucherManager voucherManager, String vcoucherCode) {
		this.voucherManager = voucherManager;
		this.voucherCode = vcoucherCode;
	}

	@Override
	public void run() {
		try {
			// An empty string is sent when no instance id is stored.
			String instanceid = voucherManager.config.getString(
					"INSTANCE_ID", "");
			
			Logger.info("Close voucher on API: "+ instanceid);

			HttpNetServices.executeHttpGet("http://service.example/closevoucher.aspx?voucherid="
					+ voucherCode + "&instanceid=" + instanceid);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
