/*
 * Handles a card row's upload radio. Checking it clears the exist radio and adds the card to the
 * adapter's selection, and unchecking removes it. The OK button is enabled only while something is
 * selected.
 */
package com.quavovo.adapter;

import android.widget.CompoundButton;

import com.quavovo.model.ContactSummary;

import java.util.ArrayList;

class UploadCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final RepeatCardAdapter adapter;
	private final ContactSummary card;
	private final CardHolder holder;
	UploadCheckedListener(RepeatCardAdapter adapter, CardHolder holder,
			ContactSummary card) {
		this.adapter = adapter;
		this.holder = holder;
		this.card = card;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		holder.uploadRadio.setChecked(isChecked);
		if (isChecked) {
			// If the exist radio was on, this fires its listener, which removes the card and
			// rewrites tags and phone; the writes below run later and win, leaving phone set to
			// the company id.
			holder.existRadio.setChecked(!isChecked);
		}
		
		ArrayList<String> tags = new ArrayList<String>();
		tags.add(card.getName());
		card.setTags(tags);
        card.setPhone(card.getCompany());
        
        if (isChecked) {
			adapter.selectedCards.add(card);
		} else {
			if (adapter.selectedCards.contains(card)) {
				adapter.selectedCards.remove(card);
			}
		}
        
        if (adapter.selectedCards.size() != 0) {
			adapter.okButton.setEnabled(true);
		} else {
			adapter.okButton.setEnabled(false);
		}
        
	}
}
