/*
 * Collects key and integer pairs from parsed markup into the shared ListQRCode list. startDoc
 * binds the shared list and creates one scratch pair. Each key end tag stores the element text in
 * that pair. Each integer end tag appends a new pair built from the scratch one and then clears
 * it. startDoc must run before any endTag, because endTag uses the scratch pair.
 */
package com.eltenia.opiumdrycleaners.dataparser;

import com.eltenia.opiumdrycleaners.entities.EnQRCode;
import com.eltenia.opiumdrycleaners.entities.ListQRCode;

public class QRCodeDataParser extends DataBaseParser {
	/**
	 * Same instance as ListQRCode.getMasterList(), so pairs from earlier parses stay in it;
	 * startDoc does not empty it.
	 */
	public ListQRCode MasterList;
	private EnQRCode qrCodePair;

	@Override
	public void endTag(String eName) {
		// A key with no integer after it is overwritten by the next key, and an integer with no
		// key before it is stored with an empty key.
		if (eName.equalsIgnoreCase("key"))
			qrCodePair.setKey(data);
		if (eName.equalsIgnoreCase("integer")) {
			qrCodePair.setInteger(data);
			// A new EnQRCode is added instead of qrCodePair because qrCodePair is cleared and
			// reused; for key A followed by integer 5 the list gains the pair (A, 5).
			MasterList.getListQrCodes().add(
					new EnQRCode(qrCodePair.getKey(), qrCodePair.getInteger()));
			qrCodePair.clearData();
		}
		// Resets the inherited text after every end tag so one element's text never carries into
		// the next.
		data = "";
	}

	@Override
	public void startDoc() {
		MasterList = ListQRCode.getMasterList();
		qrCodePair = new EnQRCode();
	}

	@Override
	public void startTag(String eName) {
		if (eName.equalsIgnoreCase("key"))
			itemIndex++;
		if (eName.equalsIgnoreCase("integer"))
			itemIndex++;
	}

}
