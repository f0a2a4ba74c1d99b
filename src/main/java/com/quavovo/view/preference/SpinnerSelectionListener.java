package com.quavovo.view.preference;

import android.view.View;
import android.widget.AdapterView;

/**
 * Stores the spinner's chosen entry into the owning SpinnerItem.
 */
class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {

	final SpinnerItem spinner;
	
	SpinnerSelectionListener(SpinnerItem spinner){
		this.spinner = spinner;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		// arg2 is the adapter position, which indexes scaleItems directly because the adapter
		// wraps that array.
		spinner.groupScale = spinner.scaleItems[arg2];
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}
}
