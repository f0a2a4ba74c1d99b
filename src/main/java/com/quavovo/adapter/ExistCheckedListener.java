/*
 * Handles a card row's exist radio. Checking it clears the upload radio and adds the card to the
 * adapter's selection, and unchecking removes it. The OK button is enabled only while something is
 * selected.
 */
package com.quavovo.adapter;

import android.widget.CompoundButton;

import com.quavovo.model.ContactSummary;

import java.util.ArrayList;

class ExistCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final RepeatCardAdapter adapter;
	private final ContactSummary card;
	private final CardHolder holder;
	ExistCheckedListener(RepeatCardAdapter adapter, CardHolder holder,
			ContactSummary card) {
		this.adapter = adapter;
		this.holder = holder;
		this.card = card;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		holder.existRadio.setChecked(isChecked);
		if (isChecked) {
			// If the upload radio was on, this fires its listener, which removes the card and
			// rewrites tags and phone; the writes below run later and win, leaving phone set to
			// the name id.
			holder.uploadRadio.setChecked(!isChecked);
		}
		
		ArrayList<String> tags = new ArrayList<String>();
        tags.add(card.getCompany());
        card.setTags(tags);
        card.setPhone(card.getName());
        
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
