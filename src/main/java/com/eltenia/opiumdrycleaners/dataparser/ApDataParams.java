/*
 * Loads bundled XML resources into the app's shared singletons. It walks each resource with a pull
 * parser and passes every event to an ISimpleXmlParser callback object. getDataForWholeApp fills
 * the master data from the menu resource, and getQRCodes fills the QR code list. Each parses only
 * while its target is still empty, so repeated calls leave loaded data untouched.
 */
package com.eltenia.opiumdrycleaners.dataparser;

import android.app.Activity;
import android.content.res.XmlResourceParser;

import com.eltenia.opiumdrycleaners.R;
import com.eltenia.opiumdrycleaners.entities.ListQRCode;
import com.eltenia.opiumdrycleaners.entities.MasterDataInstance;
import com.eltenia.opiumdrycleaners.utilities.Logger;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ApDataParams{

static void parserData(Activity activity, int resId, ISimpleXmlParser simpleParser)
{
	
	 XmlResourceParser parser = activity.getResources().getXml(resId);

	 try {
		parser.next();
	    int event = parser.getEventType();

	    // Events reach the callbacks in document order, with tag names for tags and raw text for
	    // text; other event types are ignored.
	    while (event != XmlPullParser.END_DOCUMENT)
	    {
	        switch (event)
	        {
	          case XmlPullParser.START_DOCUMENT:
	        	  simpleParser.startDoc();
	        	  break;
	          case XmlPullParser.END_TAG:
	        	  simpleParser.endTag(parser.getName());
	            break;
	          case XmlPullParser.START_TAG:
	        	  simpleParser.startTag(parser.getName());
	            break;
	          case XmlPullParser.TEXT: 
	        	  simpleParser.tagText(parser.getText());
	            break;
	        }
	        event = parser.next();
	    }
   } catch (XmlPullParserException e) {
	
   } catch (IOException e) {
	
   } finally {
	   // Closing in finally releases the resource parser even on failure. Parse errors just end
	   // the loop, so the target may be only partly filled.
	   parser.close();
   }
	 
}


/***
 * Get data from xml and put to master data instance
 * 
 */
public void getDataForWholeApp(Activity activity)
{
	MenuDataParser siteDataParser = new MenuDataParser();
	
	// An app name that is null or empty marks the master data as not yet loaded.
	if(MasterDataInstance.getMasterDataInstance().getAppName() == null 
			|| MasterDataInstance.getMasterDataInstance().getAppName().length() ==0)
	    parserData(activity,R.xml.menu_data,siteDataParser);
	
	MasterDataInstance master = MasterDataInstance.getMasterDataInstance();
	
	Logger.error(master.getAppName());
    Logger.error(master.getCurrency());
    Logger.error(master.getAppDate());
    Logger.error("size = " + master.getListDays().size());
}

public void getQRCodes(Activity activity)
{
	QRCodeDataParser qrCodesParser = new QRCodeDataParser();
	
	// The null check comes first, so getListQrCodes is never called on a missing master list.
	if(ListQRCode.getMasterList() == null || ListQRCode.getMasterList().getListQrCodes().size() < 1)
	    parserData(activity,R.xml.qr_codes,qrCodesParser);
}




	
}
