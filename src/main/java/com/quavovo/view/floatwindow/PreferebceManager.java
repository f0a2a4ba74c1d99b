package com.quavovo.view.floatwindow;

import android.content.Context;
import android.content.SharedPreferences;

import com.quavovo.util.UserPrefs;

/**
 * Where the floating window was left: its position (UserPrefs' float position), the side it sticks
 * to, and whether it is shown.
 */
public class PreferebceManager extends UserPrefs {

	private final SharedPreferences store;

	public PreferebceManager(Context context) {
		super(context);
		store = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
	}

	public boolean isDisplayRight() {
		return store.getBoolean("float_display_right", true);
	}

	public void setDisplayRight(boolean right) {
		store.edit().putBoolean("float_display_right", right).commit();
	}

	public boolean isDisplay() {
		return store.getBoolean("float_display", false);
	}

	public void setDisPlay(boolean display) {
		store.edit().putBoolean("float_display", display).commit();
	}
}
