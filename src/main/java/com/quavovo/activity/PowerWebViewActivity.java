/*
 * Shows a web page with the title bar on and adds an action item whose clicks go to
 * PowersWebClickListener.
 */
package com.quavovo.activity;

import android.view.Menu;
import android.view.View;

public class PowerWebViewActivity extends WebViewActivity {

	View.OnClickListener menuClickListener = new PowersWebClickListener(this);

	@Override
	public boolean isTitleBarShown() {
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The "add" item is always shown as an icon view that carries id 975.
		setActionViewAlways(
				menu.add(getString(R.string.add)),
				getIconMenuItem(975,
						R.drawable.actionbar_ic_explorer_normal,
						menuClickListener));
		return super.onCreateOptionsMenu(menu);
	}
}
