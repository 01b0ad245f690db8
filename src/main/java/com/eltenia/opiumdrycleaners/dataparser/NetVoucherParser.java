package com.eltenia.opiumdrycleaners.dataparser;

import com.eltenia.opiumdrycleaners.entities.EnVoucherInformation;
import com.eltenia.opiumdrycleaners.entities.MasterManageDataVouchers;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Parses voucher descriptions and codes into the shared voucher list.
 * */
public class NetVoucherParser extends BaseDataParser {
	/**
	 * Shared voucher list. Each closing discount tag appends one entry, and this parser never
	 * clears it.
	 */
	public MasterManageDataVouchers DataVouchers;
	// voucher currently being read
	private EnVoucherInformation objVoucher;

	/*
	 * This function is called when the document begins to be parsed, this is
	 * where we initialize resources and variables that are used later on
	 */
	@Override
	public void startDocument() {
		sb = new StringBuilder();
		// One holder is reused for every voucher and cleared after each one is emitted.
		objVoucher = new EnVoucherInformation();

		
		DataVouchers = MasterManageDataVouchers.getMasterList();

	}

	/*
	 * This function is called when the document ends being parsed, any objects
	 * that need closing or any final items should be called here
	 */
	@Override
	public void endDocument() {

	}

	/*
	 * This function is called when a push tag is encountered (i.e. <blah>)
	 */
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {

		if(localName.equalsIgnoreCase("description"))
		{
			
		}

		
		
	}// End of function

	/*
	 * This function is called when a popping tag is encountered (i.e. </blah>)
	 */
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		super.endElement(uri, localName, qName);
		// sb is reset after every closing tag, so each value is only the text since the previous
		// closing tag.
		if (localName.equalsIgnoreCase("description")) {
			objVoucher.setDescription(sb.toString().trim());
		}
		if (localName.equalsIgnoreCase("code")) {
			objVoucher.setStrCount(sb.toString().trim());
		}	
		if (localName.equalsIgnoreCase("discount")) {
			// description and code must close before their discount does. A missing one carries
			// whatever the holder held after clearData.
			DataVouchers.getListVouchers().add(
					new EnVoucherInformation(objVoucher.getDescription(), objVoucher.getStrCount()));
			objVoucher.clearData();
		}

		/* Reset the string builder */
		sb.setLength(0);
	}// End of function

	public EnVoucherInformation getObjVoucher() {
		return objVoucher;
	}

	/**
	 * Replacing the holder during a parse sends later description and code text to the new object.
	 */
	public void setObjVoucher(EnVoucherInformation objVoucher) {
		this.objVoucher = objVoucher;
	}

}
