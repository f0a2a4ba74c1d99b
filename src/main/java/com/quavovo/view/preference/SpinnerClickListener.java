/*
 * Lets a tap on a SpinnerItem's label area open its dropdown by forwarding the click to the
 * spinner.
 */
package com.quavovo.view.preference;

import android.view.View;

class SpinnerClickListener implements View.OnClickListener {

	final SpinnerItem spinner;
	
	SpinnerClickListener(SpinnerItem spinner) {
		this.spinner = spinner;
	}

	@Override
	public void onClick(View v) {
		spinner.scaleSpinner.performClick();
	}
}
