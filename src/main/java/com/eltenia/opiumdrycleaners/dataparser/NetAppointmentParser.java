/*
 * Turns an appointment XML response into a list of EnAppointmentItem objects. startDocument
 * creates sb and the list; each <request> start creates an item; status, requestid, date and time
 * end tags store sb's trimmed text on it; and </request> appends it to the list returned by
 * getListAppointment. sb is emptied after every end tag.
 */
package com.eltenia.opiumdrycleaners.dataparser;

import com.eltenia.opiumdrycleaners.entities.EnAppointmentItem;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class NetAppointmentParser extends BaseDataParser {

	private EnAppointmentItem objAppointment;
	private List listAppointment;

	@Override
	public void endDocument() {
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);

		// These tags expect an open <request>; outside one, objAppointment is null and the setter
		// throws NullPointerException.
		if (localName.equalsIgnoreCase("status")) {
			objAppointment.setStatus(sb.toString().trim());
		}

		if (localName.equalsIgnoreCase("requestid")) {
			objAppointment.setRequestId(sb.toString().trim());
		}

		if (localName.equalsIgnoreCase("date")) {
			objAppointment.setDate(sb.toString().trim());
		}

		if (localName.equalsIgnoreCase("time")) {
			objAppointment.setTime(sb.toString().trim());
		}

		if (localName.equalsIgnoreCase("request")) {
			// The item is appended, then the reference is cleared so the next <request> starts a
			// new one.
			listAppointment.add(objAppointment);
			objAppointment = null;
		}

		sb.setLength(0);
	}

	public List getListAppointment() {
		return listAppointment;
	}

	public void setListAppointment(List listAppointment) {
		// startDocument replaces any list set here with a new empty one.
		this.listAppointment = listAppointment;
	}

	@Override
	public void startDocument() {
		sb = new StringBuilder();
		listAppointment = new ArrayList();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		if (localName.equalsIgnoreCase("request")) {
			objAppointment = new EnAppointmentItem();
		}
	}

}
