/*
 * Persists one string under the key jsid in a private preferences file, reading through
 * SharedPreferences and writing through one editor made in the constructor.
 */
package com.melmerix.session;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionStore {
	
	private SharedPreferences preferences;
	
	private SharedPreferences.Editor editor;
	
	public SessionStore(Context context) {
		preferences = context.getSharedPreferences("sessionFile", Context.MODE_PRIVATE);
	    editor = preferences.edit();
	}
	
	public String getJsid() {
		// Returns an empty string when nothing has been stored.
		return preferences.getString("jsid", "");
	}
	
	public void setJsid(String jsid) {
		editor.putString("jsid", jsid);
	    // commit writes to storage before returning.
	    editor.commit();
	}
}
