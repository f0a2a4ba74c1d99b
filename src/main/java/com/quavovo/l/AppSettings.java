package com.quavovo.l;

import android.content.Context;
import android.content.SharedPreferences;

import com.quavovo.app.QuavovoApplication;

/**
 * App-wide switches kept in the user_info preferences.
 */
public class AppSettings {

	private static AppSettings instance;
	private final SharedPreferences prefs;

	private AppSettings(Context context) {
		prefs = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
	}

	public static synchronized AppSettings getInstance() {
		if (instance == null) {
			instance = new AppSettings(QuavovoApplication.getAppContext());
		}
		return instance;
	}

	/** 1 when the push service may run in the background (the default), 0 when it may not. */
	public int getSyncFlag() {
		return prefs.getInt("sync_flag", 1);
	}

	public void setSyncFlag(int flag) {
		prefs.edit().putInt("sync_flag", flag).commit();
	}
}
