/*
 * Base for SAX handlers that gather element text. characters appends each chunk to sb, so a
 * subclass must create sb before the first chunk arrives, as ErrorHandler does in startDocument.
 */
package com.eltenia.opiumdrycleaners.dataparser;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public abstract class BaseDataParser extends DefaultHandler
{
	protected StringBuilder sb;
	
	public BaseDataParser()
	{
		super();
	}
	
	public void characters(char ch[], int start, int length) throws SAXException
	{
		super.characters(ch, start, length);

		sb.append(ch, start, length);
	}	

}
