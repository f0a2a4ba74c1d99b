/*
 * Decides on each broadcast whether the socket service should run. On boot, or when connectivity
 * returns, it launches SocketService only if this app's task is in front or the current account's
 * scale is 1. When connectivity is lost, it cancels the service alarm, records an error code in
 * SocketManager and stops the service. Any other action launches the service unless an account
 * database switch is under way; in that case the same foreground-or-logged-in test decides.
 */
package com.quavovo.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.data.DataHelper;
import com.quavovo.socket.SocketManager;
import com.quavovo.socket.SocketService;
import com.quavovo.util.ActivityLauncher;
import com.quavovo.util.CustomBase;

import java.util.List;

/*
 * @category 广播接收器，主要决定是否开启socket
 */
public class MelmerixReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		CustomBase.info("receicer", intent.getAction());
		// 登录状态标记为1时即可启动Socket
		boolean bIsLoggedIn = DataHelper.getCurrentAccount().getScale() == 1;
		// Computed for every action, although the no-network branch does not use it.
		boolean bAppOnTop = isAppOnTop();

		if (TextUtils.equals(intent.getAction(), Intent.ACTION_BOOT_COMPLETED)) {
			//开机自启动
			if(bAppOnTop||bIsLoggedIn){
				ActivityLauncher.launchPage(context, SocketService.class, "");
			}
		} else if (TextUtils.equals(intent.getAction(),
				ConnectivityManager.CONNECTIVITY_ACTION)) {
			if (QuavovoApplication.isNetworkAvailable()) {
				// Clears the error code left by an earlier loss of connectivity before the service
				// may be relaunched.
				SocketManager.errorCode = 0;
				if(bAppOnTop||bIsLoggedIn){
					ActivityLauncher.launchPage(context, SocketService.class, "");
				}

			} else {
				CustomBase.debug("socket", "no network able");
				ActivityLauncher.cancelAlarm(context, SocketService.class, "");
				// Marks the socket as having no network, so SocketManager can tell this stop apart
				// from others.
				SocketManager.errorCode = -80003;
				context.stopService(new Intent(context, SocketService.class));
			}
		} else {// 切换帐号的时候不启动服务，等切换完成之后再启动
			CustomBase.info("receicer", "isLogout=" + QuavovoApplication.dbSwitching);
            if (!QuavovoApplication.dbSwitching) {
				ActivityLauncher.launchPage(context, SocketService.class, "");
			} else if(bAppOnTop || bIsLoggedIn){
				ActivityLauncher.launchPage(context, SocketService.class, "");
			}
		}
	}

	/**
	 * Looks only at the top activity of the single most recent task and compares its package with
	 * this app's package. An empty task list gives false.
	 */
	protected boolean isAppOnTop(){
		 
		String packagename = QuavovoApplication.getAppContext().getPackageName();
		ActivityManager am = (ActivityManager) QuavovoApplication.getInstance()
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTasks = am.getRunningTasks(1);
		if (runningTasks.size() > 0) {
			String packageName = runningTasks.get(0).topActivity.getPackageName();
			if (packagename.equals(packageName)) {
				return true;
			}
		}
		return false;
	}
	

}
