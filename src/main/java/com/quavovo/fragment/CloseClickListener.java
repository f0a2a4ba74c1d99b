package com.quavovo.fragment;

import android.view.View;

class CloseClickListener implements View.OnClickListener {

	final SearchFragment fragment;

	CloseClickListener(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Ignores which view was clicked and calls finish() on the object that getActivity() returns.
		fragment.getActivity().finish();
	}

}
