/*
 * Dialog cancel listener bound to a SupplyDemandFragment. Its onCancel does nothing, so cancelling
 * leaves the fragment untouched.
 */
package com.quavovo.fragment.main;

import android.content.DialogInterface;

class SupplyDemandCancelListener implements DialogInterface.OnCancelListener {

	final SupplyDemandFragment supplyDemandFragment;

	SupplyDemandCancelListener(final SupplyDemandFragment fragment) {
		this.supplyDemandFragment = fragment;
	}

	@Override
	public void onCancel(DialogInterface dialog) {

	}

}
