/*
 * Parses XML strings with SAX. Each public method creates a new handler, runs it through parser,
 * then reads the result back from the handler. A null input means no parsing: the methods that
 * return a value give null, and the void ones do nothing. Setup and parse failures are logged and
 * not rethrown, so the caller gets whatever the handler built before the failure.
 */
package com.eltenia.opiumdrycleaners.dataparser;

import com.eltenia.opiumdrycleaners.entities.EnBookingItem;
import com.eltenia.opiumdrycleaners.entities.EnVoucherInformation;
import com.eltenia.opiumdrycleaners.utilities.Logger;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class DataParse {
	
	public static final DataParse instance = new DataParse();
	
	
	private InputSource getInputStream(String xmlContent)
    {
        InputSource is = null;
        InputStream stream = null;

        try {
            // UTF-8 support is required of every Java platform, so the AssertionError branch is
            // not expected to run.
            stream = new ByteArrayInputStream(xmlContent.getBytes("UTF-8"));
            is = new InputSource(stream);
        } catch (UnsupportedEncodingException e) {
            Logger.error(e.getMessage());
            throw new AssertionError();
        } finally {
            // Closing a ByteArrayInputStream has no effect, so the InputSource can still be read
            // after this.
            if (stream != null){
                try {
                    stream.close();
                } catch (IOException e) {
                    Logger.error(e.getMessage());
                }
            }
        }

        return is;
    }

    private XMLReader getXMLReader() throws ParserConfigurationException, SAXException
    {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        // Namespace awareness makes SAX fill in localName, which handlers such as ErrorHandler
        // compare against tag names.
        factory.setNamespaceAware(true);
        SAXParser parser = factory.newSAXParser();
        XMLReader reader = parser.getXMLReader();

        // Do not resolve external entities in received XML
        try {
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (SAXException e) {
            Logger.error(e.getMessage());
        }

        return reader;
    }

    private void parser(String xmlContent, BaseDataParser handler)
    {
        try {
            XMLReader reader = getXMLReader();
            InputSource is = getInputStream(xmlContent);
            // The handler takes every parse event, and the caller reads its state once parse
            // returns.
            reader.setContentHandler(handler);
            reader.parse(is);
        } catch (ParserConfigurationException e) {
            Logger.error(e.getMessage());
        } catch (SAXException e) {
            Logger.error(e.getMessage());
        } catch (UnsupportedEncodingException e) {
            Logger.error(e.getMessage());
        } catch (IOException e) {
            Logger.error(e.getMessage());
        }
    }
    
    /**
     * Returns nothing. The NetVoucherParser is dropped after parsing, so only effects it leaves
     * outside itself remain.
     */
    public void getDataVoucher(String xmlContent)
    {
    	
    	if(xmlContent != null)
    	
		  parser(xmlContent, new NetVoucherParser());
    }
    
    public void getMemberList(String xmlContent)
    {
    	if(xmlContent != null)
	    	
		  parser(xmlContent, new NetMenuDataParser());
    }
    
    public EnVoucherInformation getVoucher(String xmlContent)
    {
    	
    	if(xmlContent != null)
    	{
		  NetVoucherParser voucherParser = new NetVoucherParser();
		  parser(xmlContent, voucherParser);
		  
		  // This is read even when parsing failed, so the result may reflect a partial parse.
		  return voucherParser.getObjVoucher();
    	}
    	else
    		return null;
    }
    
    public EnBookingItem parseBookingData(String xmlContent)
    {
    	
    	if(xmlContent != null)
    	{
    		NetBookingParser bookingParser = new NetBookingParser();
		  
    		parser(xmlContent, bookingParser);
		  
    		// As with vouchers, this is read even after a logged failure, so it may hold partial
    		// booking data.
    		return bookingParser.getObjBooking();
    	}
    	
    	else
    		return null;
    }
    
    public List parseListAppointment(String xmlContent)
    {
    	
    	if(xmlContent != null)
    	{
    		NetAppointmentParser appointmentParser = new NetAppointmentParser();
    		parser(xmlContent, appointmentParser);
    		
    		// Returns the handler's list as built, which may be partial if the parse failed
    		// partway.
    		return appointmentParser.getListAppointment();
    	}
    	
    	else
    		return null;
    }
    
    
    
}
