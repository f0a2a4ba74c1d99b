/*
 * Reacts to connectivity-change broadcasts by controlling the push service. When the intent
 * reports no connectivity, it stops the service. Otherwise it starts the service only if an
 * active, available network exists and either the app's task is on top or the stored sync flag
 * allows syncing. The fields are overwritten on every broadcast, so they only hold the values from
 * the most recent call.
 */
package com.quavovo.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.l.AppSettings;
import com.quavovo.o.ServiceHelper;
import com.quavovo.service.QuavovoPushService;

import java.util.List;

public class NetStatReceiver extends BroadcastReceiver{

    private ConnectivityManager connectivityManager = null;
    private NetworkInfo networkInfo = null;
	private boolean syncEnabled = true; //是否允许同步
	private boolean foreground = true; //是否在前台运行
	
	/**
	 * 判断当前应用程序处于前台
	 * */
	protected boolean isAppForeground(){
        String packageName = QuavovoApplication.getInstance().getPackageName();
        ActivityManager am = (ActivityManager) QuavovoApplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);        
        // Asks only for the single top task, then compares that task's top activity package with
        // this app's package.
        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
        if (taskList.size() > 0 && packageName.equals(taskList.get(0).topActivity.getPackageName())) {               
            return true;
        }        
        return false;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
	    // Only a stored flag of exactly 1 enables sync; any other value disables it.
	    int sync = AppSettings.getInstance().getSyncFlag();
	    if(sync == 1){
		    syncEnabled = true;
	    }else{
		    syncEnabled = false;
	    }
		foreground = this.isAppForeground();
		// A broadcast without this extra defaults to false and falls through to the start path.
		boolean noConnectivity = intent.getBooleanExtra("noConnectivity", false);
		
		if(noConnectivity == true)
        {
			ServiceHelper.stopService(context, QuavovoPushService.class, "");
        }else{
        	connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            networkInfo = connectivityManager.getActiveNetworkInfo();
            
            // Returns without starting or stopping anything, so a service that is already running
            // keeps running.
            if (networkInfo == null || networkInfo.isAvailable() == false) return;
			// Example: app in the background with flag 0 returns here; app in the foreground with
			// flag 0 still starts the service.
			if(!foreground && !syncEnabled) return;
			ServiceHelper.startService(context, QuavovoPushService.class, "");
        }
	}
}
