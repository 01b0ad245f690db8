/*
 * Loads a location's bundled XML data and offers a helper that rebuilds an element's inner markup
 * from a pull parser. execute starts an UpdateLocationShowItems task with this object.
 * UpdateFromLocalXML reads the raw resource that matches the home screen's mapId; for example, map
 * id "a-b" looks up "_ab". It passes the whole text to DataParse and, when the master instance
 * then has a non-empty app id, stores the XML under DATA_FROM_SHARE_PREFER. Any failure is printed
 * and skipped, which leaves the stored copy as it was.
 */
package com.eltenia.opiumdrycleaners.screens;

import android.app.Activity;
import android.content.Context;

import com.eltenia.opiumdrycleaners.dataparser.DataParse;
import com.eltenia.opiumdrycleaners.entities.NetMasterDataInstance;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class UpdateLocationTask {
	final AcHome home;
	private final Context context;
	private Activity activity;

	public UpdateLocationTask(AcHome acHome,
			Context context) {
		home = acHome;
		this.context = context;
	}

	final void execute() {
		new UpdateLocationShowItems(this).execute(new Void[] { null });
	}

	public void UpdateFromLocalXML() {
		try {
			// the bundled raw resource is named after the map id without dashes
			int rawId = AcHome.getResourceString(
                    "_" + home.mapId.replace("-", "") , context);
			InputStream inputStream = context.getResources().openRawResource(
					rawId);
			BufferedReader r = new BufferedReader(new InputStreamReader(
					inputStream));
			StringBuilder total = new StringBuilder();
			String line;
			try {
				// Lines are appended without their line breaks, so the parser receives the
				// document as a single line.
				while ((line = r.readLine()) != null) {
					total.append(line);
				}
			} finally {
				r.close();
			}

			String xml = total.toString();
			if (xml != null && xml.length() > 0) {
				DataParse.instance.getMemberList(xml);
				// The stored copy is replaced only when the master instance has a non-empty app id
				// after parsing; otherwise the XML previously saved stays in place.
				if (NetMasterDataInstance.getMasterDataInstance() != null
						&& NetMasterDataInstance.getMasterDataInstance()
								.getAppID() != null
						&& NetMasterDataInstance.getMasterDataInstance()
								.getAppID().length() > 0) {
                    home.config.remove("DATA_FROM_SHARE_PREFER");
                    home.config.saveString("DATA_FROM_SHARE_PREFER", xml);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getInnerXml(XmlPullParser parser) throws IOException,
			XmlPullParserException {
		StringBuilder sb = new StringBuilder();
		// Depth starts at 1 with the parser on the element's start tag, and the loop ends at the
		// matching end tag, which is not copied because depth is then 0.
		int depth = 1;
		int eventType;
		while (depth != 0) {
			eventType = parser.next();
			switch (eventType) {
			case XmlPullParser.END_TAG:
				depth--;
				// to make it like original xml
				if (depth > 0)
					sb.append("</" + parser.getName() + ">");
				break;
			case XmlPullParser.START_TAG:
				depth++;
				StringBuilder tmp = new StringBuilder();
				int count = parser.getAttributeCount();
				for (int i = 0; i < count; i++) {
					tmp.append(parser.getAttributeName(i) + "=\""
							+ parser.getAttributeValue(i) + "\" ");
				}
				// Each attribute is written as name="value" followed by a space, and values are
				// not escaped again; for example, a start tag a with href x comes back as <a
				// href="x" >, and a tag with no attributes comes back as <a >.
				sb.append("<" + parser.getName() + " " + tmp.toString() + ">");
				break;
			default:
				sb.append(parser.getText());
			}
		}
		return sb.toString();
	}
}
