package com.quavovo.activity;

import android.os.Bundle;

import com.quavovo.fragment.main.SettingsFragment;

/**
 * The settings screen opened from the home menus: the Settings tab's fragment on a screen of its
 * own.
 */
public class SettingsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After a restart the fragment manager brings the fragment back by itself.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, new SettingsFragment(), "104").commit();
		}
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
	}

	@Override
	protected void initEvents() {
	}
}
