/*
 * Mirrors the config.xml asset into the diy_info preferences and reads it back. loadConfigXml
 * takes each start tag's name as a key and its first attribute as the value. putConfigValue stores
 * the tag named key as an int and every other tag as a string. isUnlocked reloads the asset first,
 * so the stored key reflects it whenever that load succeeds. Getters fall back to 100 or "-1" when
 * nothing is stored.
 */
package com.quavovo.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.quavovo.app.QuavovoApplication;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class DiyInfoPrefs {
	Context context;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;

	public DiyInfoPrefs(Context context) {
		this.context = context;
		prefs = context.getSharedPreferences("diy_info",
				Context.MODE_PRIVATE);
	}
	
	public void putConfigValue(String key, Object value) {
		editor = prefs.edit();
		// value must be a String; for key, non-numeric text throws NumberFormatException, which
		// the catch in loadConfigXml turns into an early end of the load.
		if(key.equals("key")) {
			editor.putInt(key, Integer.parseInt(((String)value)));
		} else {
			editor.putString(key, (String)value);
		}
		editor.commit();
	}
	
	public int getKey(){
		return prefs.getInt("key", 100);
	}
	
	public String getName(){
		return prefs.getString("name", "-1");
	}
	
	public String getSpacePicture(){
		return prefs.getString("diyspacepic", "-1");
	}
	
	public String getWebUri(){
		return prefs.getString("weburi", "-1");
	}
	
	public boolean isUnlocked() {
		loadConfigXml();
		// The default of 100 counts as locked; only a stored key of 101 or more unlocks.
		return getKey() > 100;
	}
	
	public void loadConfigXml() {
		XmlPullParserFactory factory;
		InputStream is = null;
		try {
			factory = XmlPullParserFactory.newInstance();
			XmlPullParser parser = factory.newPullParser();
			is = QuavovoApplication.getAppContext().getAssets().open("config.xml");
			parser.setInput(is, "UTF-8");
			
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					String key = parser.getName();
					// getAttributeValue(0) throws IndexOutOfBoundsException for a tag without
					// attributes, ending the load through the catch; values already stored stay.
					String value = parser.getAttributeValue(0);
					putConfigValue(key, value);
					break;
				default:
					break;
				}
				eventType = parser.next();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/** The edition key of config.xml, which the chat screens, the socket login and the client tag read. */
	public int getAppFlag(){
		return getKey();
	}

	public int getCurrentPage(){
		return getKey();
	}

	public int getPlatformId(){
		return getKey();
	}
}
