/*
 * Logout dialog whose title and negative-button handler depend on an int tag in the arguments:
 * 525, 519 and 524 each select their own pair. The flag argument decides what the listeners do
 * after logging out. logout deletes the current user's account database. logoutAndExit stops
 * dispatched tasks, sets dbSwitching and resets the session.
 */
package com.quavovo.dialog;

import android.os.Bundle;

import com.quavovo.activity.BaseActivity;
import com.quavovo.activity.R;
import com.quavovo.adapter.LogoutAdapter;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.data.DataHelper;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.util.StringUtils;

public class LogoutDialog extends BaseAlertDialogFragment {

	int flag = 0;
	
	public static LogoutDialog newInstance(int title, int flag){
		LogoutDialog dialog = new LogoutDialog();
		Bundle bundle = new Bundle();
		// The title argument is stored under the "tag" key and read back in setupDialog.
		bundle.putInt("tag", title);
		bundle.putInt("flag", flag);
		// This account state always shows the tips variant with flag 2.
    	if(StringUtils.isEmpty(DataHelper.getCurrentAccount().getName())){
    		bundle.putInt("tag", 524);
    		bundle.putInt("flag", 2);
    	}
    	dialog.setArguments(bundle);
    	return dialog;
	}
	
	protected void logout(){
		String id = DataHelper.getCurrentUserId();
		DataHelper.deleteAccountDatabase(getActivity(), id);
	}
	
	public void logoutAndExit(int code){
		TaskDispatcher.stopAll((BaseActivity)getActivity());
		QuavovoApplication.dbSwitching = true;
		QuavovoApplication.resetSession(code);
	}

	@Override
	protected void setupDialog() {
		LogoutAdapter adapter = new LogoutAdapter(getActivity());
		// The LogoutAdapter is shown without a click listener, and the button handlers read its
		// checked state.
		alertBuilder.setAdapter(adapter, null);
		tag = getArguments().getInt("tag");
		flag = getArguments().getInt("flag");
		// A tag other than these three leaves no title or negative button, so only the positive
		// button remains.
		switch (tag) {
		case 525:
			alertBuilder.setTitle(R.string.logout_app);
			alertBuilder.setNegativeButton(R.string.logout_exit, new LogoutAppListener(this, adapter));
			break;
		case 519:
			alertBuilder.setTitle(R.string.logout_hint);
			alertBuilder.setNegativeButton(R.string.logout_exit, new LogoutHintListener(this, adapter));
			break;
		case 524:
			alertBuilder.setTitle(R.string.tips);
			alertBuilder.setNegativeButton(R.string.logout_exit, new ExitClickListener(this));
			break;
		}
		alertBuilder.setPositiveButton(R.string.cancel, new DismissClickListener(this));
	}
	
}
