/*
 * Dispatches taps on the contact picker by Integer tag. A tap either opens a contact search,
 * returns the selected cards to the caller, or flips the content pager between its two pages.
 */
package com.quavovo.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.io.Serializable;

class ChoiceContactsClickListener implements View.OnClickListener {
	
	final ChoiceContactsActivity activity;
	
	ChoiceContactsClickListener(final ChoiceContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		switch ((Integer) v.getTag()) {
		case 122:
			final Intent addIntent = new Intent(activity, AddRevSearchActivity.class);
			addIntent.putExtra("folderidsearch", "all_contacts");
			addIntent.putExtra("search", 1100);
			// The search is started for a result under request code 1100, the same value passed in
			// the search extra.
			activity.startActivityForResult(addIntent, 1100);
			activity.dismissLoading();
			break;
		case 310:
			final Intent intent = new Intent();
			// The cast requires the returned list to be Serializable; otherwise a
			// ClassCastException is thrown before any result is set.
			intent.putExtra("list", (Serializable) activity.getSelectedCards(activity.source));
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
			break;
		case 319:
			activity.contentPager.setCurrentItem(1);
			break;
		case 337:
			activity.contentPager.setCurrentItem(0);
			break;
		default:
			break;
		}
	}

}
