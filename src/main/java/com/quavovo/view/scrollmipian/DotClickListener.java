/*
 * Jumps a MiPianScroll to the page index stored as an Integer tag on the tapped dot.
 */
package com.quavovo.view.scrollmipian;

import android.view.View;

class DotClickListener implements View.OnClickListener {

	final MiPianScroll scroll;

	DotClickListener(MiPianScroll scroll) {
		this.scroll = scroll;
	}

	@Override
	public void onClick(View v) {
		scroll.setCurrentPage(((Integer) v.getTag()).intValue());	
	}
}
