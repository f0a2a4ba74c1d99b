/*
 * Click handler that passes the owning MipianFragment and its current selectedCards to
 * TaskDispatcher.navigate on every tap.
 */
package com.quavovo.fragment.main;

import android.view.View;

import com.quavovo.navigation.TaskDispatcher;

class ActionClickListener implements View.OnClickListener {

	final MipianFragment owner;

	ActionClickListener(final MipianFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// 跳转;		
		TaskDispatcher.navigate(owner, owner.selectedCards);	
		
	}

}
