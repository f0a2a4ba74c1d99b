/*
 * Runs the option picked in the long-press dialog. It dismisses the shared dialog, then compares
 * the chosen label with three string resources to copy the text, edit it through dialog 511, or
 * insert a contact. A label that matches none of them only closes the dialog.
 */
package com.quavovo.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.quavovo.activity.R;

class OptionClickListener implements AdapterView.OnItemClickListener {
	final CardItemLongClickListener owner;
	private final String text;

	OptionClickListener(CardItemLongClickListener owner, String text) {
		this.owner = owner;
		this.text = text;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		owner.fragment.dialog.dismiss();
		String option = owner.fragment.optionAdapter.getItem(position);
		if(option.equals(owner.fragment.getResources().getString(R.string.message_copy))){
			owner.fragment.copyText(text);
		}
		else if(option.equals(owner.fragment.getResources().getString(R.string.edit))){
			owner.fragment.createDialog(511, text);
		}
		else if(option.equals(owner.fragment.getResources().getString(R.string.t_card_details_insert_contact))){
			owner.fragment.insertContact(text);
		}
	}
}
