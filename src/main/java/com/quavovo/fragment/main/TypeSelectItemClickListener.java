/*
 * Item handler with the same behavior as TypeSelectClickListener. It hands the bound CardDetail
 * and the tapped position to handleMobileChoice, then dismisses MipianFragment's dialog.
 */
package com.quavovo.fragment.main;

import android.view.View;
import android.widget.AdapterView;

import com.quavovo.model.CardDetail;

class TypeSelectItemClickListener implements AdapterView.OnItemClickListener {

	final MipianFragment owner;
	private final CardDetail option;

	TypeSelectItemClickListener(final MipianFragment owner,
			final CardDetail option) {
		this.owner = owner;
		this.option = option;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The position is passed unchanged, so handleMobileChoice must read it against the same
		// list shown in the dialog.
		owner.handleMobileChoice(option, position);
		owner.dialog.dismiss();

	}

}
