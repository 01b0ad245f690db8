/*
 * Reads one booking result from an XML response. startDocument creates sb and a fresh
 * EnBookingItem; the status, message and requestid end tags store sb's trimmed text on it, with a
 * repeated tag overwriting the earlier value, and sb is emptied after each end tag.
 */
package com.eltenia.opiumdrycleaners.dataparser;

import com.eltenia.opiumdrycleaners.entities.EnBookingItem;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class NetBookingParser extends BaseDataParser {

	private EnBookingItem objBooking;

	@Override
	public void endDocument() {
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);

		if (localName.equalsIgnoreCase("status")) {
			objBooking.setStatus(sb.toString().trim());
		}

		if (localName.equalsIgnoreCase("message")) {
			objBooking.setMessage(sb.toString().trim());
		}

		if (localName.equalsIgnoreCase("requestid")) {
			objBooking.setRequestId(sb.toString().trim());
		}

		sb.setLength(0);
	}

	public EnBookingItem getObjBooking() {
		return objBooking;
	}

	public void setObjBooking(EnBookingItem objBooking) {
		this.objBooking = objBooking;
	}

	@Override
	public void startDocument() {
		sb = new StringBuilder();
		// The item exists before any element arrives, so endElement always has an object to fill,
		// and getObjBooking returns it.
		objBooking = new EnBookingItem();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		if (localName.equalsIgnoreCase("status")) {
		}

	}

}
