/*
 * Item handler for the type-selection dialog. It passes the bound CardDetail and the tapped
 * position to MipianFragment.handleMobileChoice, then dismisses the fragment's dialog.
 */
package com.quavovo.fragment.main;

import android.view.View;
import android.widget.AdapterView;

import com.quavovo.model.CardDetail;

class TypeSelectClickListener implements AdapterView.OnItemClickListener {

	private final CardDetail option;
	final MipianFragment owner;

	TypeSelectClickListener(final MipianFragment owner, final CardDetail option) {
		this.owner = owner;
		this.option = option;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The choice is handled before the dialog is dismissed.
		owner.handleMobileChoice(option, position);
		owner.dialog.dismiss();
	}
}
