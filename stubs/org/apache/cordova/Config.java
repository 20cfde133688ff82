// Stand-in for the Cordova framework's Config: the start page from res/xml/config.xml.
package org.apache.cordova;

import android.app.Activity;
import android.content.res.XmlResourceParser;

public class Config {

	private static String startUrl;

	static void init(Activity activity) {
		XmlResourceParser xml = activity.getResources().getXml(activity.getResources()
				.getIdentifier("config", "xml", activity.getPackageName()));
		try {
			for (int event = xml.getEventType(); event != XmlResourceParser.END_DOCUMENT; event = xml.next()) {
				if (event == XmlResourceParser.START_TAG && xml.getName().equals("content")) {
					// Unlike Cordova, src is always prefixed here, even when it is already a full
					// URL.
					startUrl = "file:///android_asset/www/" + xml.getAttributeValue(null, "src");
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("config.xml cannot be read", e);
		} finally {
			xml.close();
		}
	}

	public static String getStartUrl() {
		return startUrl;
	}
}
