/*
 * Handles taps on the header logo, which setListeners tags 463. If the current account's font name
 * passes StringUtils.isValid, it opens the register screen with that name as the "name" extra.
 * Otherwise it opens the user info screen, and views with other tags are ignored.
 */
package com.quavovo.fragment.contacts;

import android.content.Intent;
import android.view.View;

import com.quavovo.activity.RegisterFragmentActivity;
import com.quavovo.activity.UserInfoActivity;
import com.quavovo.data.DataHelper;
import com.quavovo.model.CardStyle;
import com.quavovo.util.StringUtils;

class AddButtonClickListener implements View.OnClickListener {
	
	final ContactListFragment fragment;
	
	AddButtonClickListener(ContactListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		// The tag must be an Integer, because a view with no tag would make intValue() throw a
		// NullPointerException.
		int tag = ((Integer) view.getTag()).intValue();
		Intent intent;
		switch (tag) {
		case 463:
			CardStyle style = DataHelper.getCurrentAccount();
			if (style != null && StringUtils.isValid(style.getFontName())) {
				intent = new Intent(fragment.getActivity(), RegisterFragmentActivity.class);
				intent.putExtra("name", style.getFontName());
				fragment.startActivity(intent);
			} else {
				intent = new Intent(fragment.getActivity(), UserInfoActivity.class);
				fragment.startActivity(intent);
			}
			break;
		default:
			break;
		}
	}
}
