/*
 * Keeps the voucher list in memory and mirrors it as a JSON array under the "vouchers" config key.
 * The constructor loads that array. RefreshVouchers merges in vouchers fetched from the remote
 * service and saves the list. CloseVoucher marks one voucher redeemed, saves, then notifies the
 * service on a separate thread. GetOpenVouchers returns the unredeemed subset.
 */
package com.eltenia.opiumdrycleaners.utilities;

import android.content.Context;

import com.google.gson.Gson;
import com.eltenia.opiumdrycleaners.entities.EnVoucher;
import com.eltenia.opiumdrycleaners.network.GlobalConfigManager;
import com.eltenia.opiumdrycleaners.network.HttpNetServices;

import java.util.ArrayList;
import java.util.List;

public class VoucherManager {

	GlobalConfigManager config;
	private List Vouchers;

	public VoucherManager(GlobalConfigManager config) {
		this.config = config;

		loadVouchersFromPref();
	}

	private void closeVoucherApi(String vcoucherCode, Context context) {

		// With no network connection the remote close is skipped, while the local list and saved
		// state already show the voucher as redeemed.
		if (UtilitySystem.isConnectedNetwork(context)) {
			new Thread(new VoucherCloseTask(this, vcoucherCode)).start();
		}

	}

	private Boolean hasCode(String code) {
		// Codes compare case-insensitively, so "ABC1" and "abc1" count as the same voucher.
		for (EnVoucher voucher : (List<EnVoucher>) Vouchers) {
			if (voucher.voucher_code.equalsIgnoreCase(code))
				return true;
		}

		return false;
	}

	private void loadVouchersFromPref() {
		Vouchers = new ArrayList<EnVoucher>();

		// Get from pref
		String vouchersPref = config.getString("vouchers", "");

		Logger.info("Loaded from pref " + vouchersPref);

		// Parse to list
		if (!vouchersPref.isEmpty()) {
			Gson gson = new Gson();
			EnVoucher[] fromJson = gson.fromJson(vouchersPref,
					EnVoucher[].class);

			for (EnVoucher voucher : fromJson) {
				Vouchers.add(voucher);
			}
		}
	}

	public void CloseVoucher(EnVoucher voucher, Context context) {
		// Close local
		voucher.redeemed = "1";

		// Close pref
		SaveVouchers();

		// Close remote
		closeVoucherApi(voucher.voucher_code, context);
	}

	public List<EnVoucher> GetOpenVouchers() {
		final List list = new ArrayList();
		for (EnVoucher voucher : (List<EnVoucher>) Vouchers) {
			// Only vouchers whose redeemed flag is "0" are returned; CloseVoucher sets the flag to
			// "1".
			if (voucher.redeemed.equalsIgnoreCase("0"))
				list.add(voucher);
		}

		return list;
	}

	/**
	 * Calls the voucher API to refresh the vouchers
	 * 
	 * @return 1=New vouchers added 2=No new vouchers -1=Failure
	 */
	public int RefreshVouchers() {
		boolean added = false;

		try {
			final String vouchers = HttpNetServices
					.executeHttpGet("http://service.example/getvouchers.aspx?apiversion=2&instanceid="
							+ config.getString("INSTANCE_ID", ""));

			if (vouchers != null) {
				// Convert json to vouchers list
				Gson gson = new Gson();
				EnVoucher[] fromJson = gson.fromJson(vouchers,
						EnVoucher[].class);

				// Parse to list
				for (EnVoucher voucher : fromJson) {
					// If the voucher isnt in the pref pool, add it
					if (!hasCode(voucher.voucher_code)) {
						Vouchers.add(voucher);
						added = true;
					}
				}

				// Save to pref
				SaveVouchers();
			}

			// A null response also gives 2, since nothing was added; only an exception gives -1.
			return added ? 1 : 2;
		} catch (Exception e) {
			Logger.error("Exception getVoucher " + e);
			return -1;
		}
	}

	public void SaveVouchers() {
		Gson gson = new Gson();
		String json = gson.toJson(Vouchers.toArray());

		config.saveString("vouchers", json);
		Logger.info("Saved to pref " + json);
	}

}
