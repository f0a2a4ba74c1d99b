/*
 * Reacts to the result code of the sysConfigurl task by choosing the next screen, login path or
 * message for the calling activity. Navigation happens only when taskid is 4001; other task ids
 * get only the data side effects and toasts.
 */
package com.quavovo.provider;

import android.content.Intent;
import android.text.TextUtils;

import com.quavovo.activity.BaseActivity;
import com.quavovo.activity.LoginActivity;
import com.quavovo.activity.R;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.constant.ExtraName;
import com.quavovo.entity.TaskData;
import com.quavovo.entity.User;
import com.quavovo.task.DBManager;

/**
 * 处理Communication类得到的数据
 * 
 */
public class HandleData {

	/**
	 * 处理sysConfigurl命令的返回值
	 * @param app 当前页面
	 * @param taskid 任务id
	 * @param data 得到的数据
	 * @return 是否处理了该数据
	 */
	public static boolean sysConfigurl(BaseActivity app, int taskid, TaskData data) {
		// Starts true, so null data counts as handled; only unlisted codes, such as -10005, return
		// false.
		boolean flag = true;
		if (data != null) {
			switch (data.getResultCode()) {
			case -10003:
			case -10002:
			case -10001:
				//网络链接出问题
				User user = DBManager.getLatestUser();
				// With auto-login on, the latest user's id goes to setDBHelperUser, so later work
				// runs against that user's stored data.
				if (1 == user.getiAutoLogin()) {
					// 用缓存作为网络数据
					String sid = user.getsUserId();
					QuavovoApplication.setDBHelperUser(sid);
					if(taskid == 4001){
						app.goMainActivity();
					}
				} else {
					//非自动登录则不构建DBUtil，进入登录页面并提示无网络
					if(taskid == 4001){
						app.goLoginActivity();
					}
					app.toast(R.string.no_network);
				}
				break;
			case -4:
				// app版本错误，显示升级
				User user2 = DBManager.getLatestUser();
				// 更改自动登录为手动登录
				user2.setiAutoLogin(0);
				// Auto-login is switched off and saved before any navigation, so the next start
				// goes through manual login.
				QuavovoApplication.getDBHelperCommon().insertUser(user2);
				String updateURL = DBManager.getSysURL(13);
				if(TextUtils.isEmpty(updateURL)){
					app.toastLong(R.string.app_update_err);
					if(taskid == 4001){
						app.finish();
					}
				}else{
					if(taskid == 4001){
						Intent intent = new Intent(app, LoginActivity.class);
						intent.putExtra(ExtraName.URL, updateURL);
						intent.putExtra(ExtraName.TIP, -4);
						app.startActivity(intent);
						app.finish();
					}
				}
				break;
			// No break: after setting the new-version flag, code 100 falls through to the same
			// login handling as code 0.
			case 100:
				
				//set flag 
				QuavovoApplication.setNewVerson(true);
			case 0:
				User user1 = DBManager.getLatestUser();
				if(1 == user1.getiAutoLogin()){
					//自动登录
					Communication.loginAuto(app, user1.getsUser(), user1.getsPassword(),true);
				}else{
					//进入登录页面
					if(taskid == 4001){
						app.goLoginActivity();
					}
				}
				break;
			default:
				//不处理
				flag = false;
				break;
			}
		}
		return flag;
	}

	
	
	
}
