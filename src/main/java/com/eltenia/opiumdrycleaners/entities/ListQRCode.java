/*
 * Single shared holder of the list of QR code pairs, created lazily on the first getMasterList
 * call; QRCodeDataParser appends to it.
 */
package com.eltenia.opiumdrycleaners.entities;

import java.util.ArrayList;
import java.util.List;

public class ListQRCode {
	private static ListQRCode MasterListQR = null;
	private List listQrCodes;

	private ListQRCode() {
		this.listQrCodes = new ArrayList();
	}

	/**
	 * The first call creates the instance and each later call returns that same one, so all
	 * callers see one list.
	 */
	public static ListQRCode getMasterList() {
		if (MasterListQR == null) {
			MasterListQR = new ListQRCode();
		}
		return MasterListQR;
	}

	public List getListQrCodes() {
		return this.listQrCodes;
	}

	/**
	 * Replaces the list for every holder of the shared instance.
	 */
	public void setListQrCodes(List listQrCodes) {
		this.listQrCodes = listQrCodes;
	}
}
