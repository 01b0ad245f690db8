/*
 * A SAX handler that collects error details. startDocument creates a new info list and text
 * buffer. At the end of each element named code, field, or the one other listed name (matched
 * case-insensitively on localName), the buffered text is added to info. Before startDocument runs,
 * info is null and end tags are ignored.
 */
package com.eltenia.opiumdrycleaners.dataparser;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ErrorHandler extends BaseDataParser
{
	public List info;

	public ErrorHandler()
	{
		super();
	}

	public void startDocument()
	{
		info		= new ArrayList();
		sb			= new StringBuilder();
	}

	public void startElement(String uri, String localName, String qName, Attributes attributes)
	{
	}

	public void endElement(String uri, String localName, String qName) throws SAXException
	{
		super.endElement(uri, localName, qName);
		if (info != null)
		{
			if (localName.equalsIgnoreCase("code"))
			{
				info.add(sb.toString());
			}
			else if (localName.equalsIgnoreCase("field"))
			{
				info.add(sb.toString());
			}
			else if ("afsas".equalsIgnoreCase(localName))
			{
				info.add(sb.toString());
			}

			// The buffer is cleared at every end tag, matched or not. For example,
			// <e><code>E1</code><field>name</field></e> gives info ["E1", "name"].
			sb.setLength(0);
		}
	}

	public void endDocument()
	{
	}
}
