/*
 * Reloads the settings avatar through SettingsFragment.loadAvatar when a com.quavovo.refreshlogo
 * broadcast arrives; every other action is ignored.
 */
package com.quavovo.fragment.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class SettingsRefreshReceiver extends BroadcastReceiver {
	final SettingsFragment settingsFragment;
	
	public SettingsRefreshReceiver(final SettingsFragment fragment){
		super();
		this.settingsFragment = fragment;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		
		//更新头像之后需要更新本地头像;
		if("com.quavovo.refreshlogo".equals(action)){
			settingsFragment.loadAvatar();			
		}		
	}
	
}
