/*
 * Opens the password rule dialog for RegPasswordFragment on click, through the host activity's
 * support fragment manager; the host must be a BaseActivity.
 */
package com.quavovo.fragment;

import android.view.View;

import com.quavovo.activity.BaseActivity;
import com.quavovo.dialog.RuleDialog;

class PassRuleClickListener implements View.OnClickListener {

	final RegPasswordFragment fragment;

	PassRuleClickListener(RegPasswordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		RuleDialog.newInstance(408).show(
				((BaseActivity) fragment.getActivity()).getSupportFragmentManager(), null);
	}

}
