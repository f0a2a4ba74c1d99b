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
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// position is the adapter position, which indexes scaleItems directly because the adapter
		// wraps that array.
		spinner.groupScale = spinner.scaleItems[position];
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
