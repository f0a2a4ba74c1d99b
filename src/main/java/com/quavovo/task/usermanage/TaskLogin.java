/*
 * Logs in with an account id and a password through NetLogin. execute puts the returned User and
 * the result code in taskData. On codes 0, 100 or 101 it marks the app as used and saves the user
 * record and a config row through writeCommonInfo. It then switches the per-user database helper
 * to the user's id and stores the branch URL info already held in
 * QuavovoApplication.branchUrlInfo. writeCommonInfo depends on userLogin, which execute sets.
 */
package com.quavovo.task.usermanage;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.entity.SysConfig;
import com.quavovo.entity.TaskData;
import com.quavovo.entity.User;
import com.quavovo.provider.db.general.DBGetBranchConfigurl;
import com.quavovo.provider.net.usermanage.NetLogin;
import com.quavovo.task.DBManager;
import com.quavovo.task.Task;
import com.quavovo.taskhandle.TaskHandle;

/**
 * 用户登录
 */
public class TaskLogin extends Task {
	private String aid; //账号
	private String pw; //密码
	/**
	 * When true, the password is saved locally with the auto-login flag set to 1; otherwise an
	 * empty password and flag 0 are stored.
	 */
	private boolean isAutoLogin;

	public TaskLogin(String aid, String pw, boolean isAutoLogin) {
		this.aid = aid;
		this.pw = pw;
		this.isAutoLogin = isAutoLogin;
	}

	private User userLogin;

	@Override
	public TaskData execute(TaskHandle taskHandle) {
		this.taskHandle = taskHandle;
		NetLogin netLogin = new NetLogin(aid, pw);
		int iRet = netLogin.excute();
		// Read before the result code is checked, so on failure taskData still carries whatever
		// object the request returned.
		userLogin = (User) netLogin.getEmResult().getReturnValueObj();
		taskData.setData(userLogin);
		taskData.setResultCode(iRet);
		// Order in the success branch: record first use, persist the user through the common
		// database helper, switch the per-user helper, then write the branch URLs through
		// DBGetBranchConfigurl.
		if (iRet == 0 || iRet == 100 || iRet == 101) {
			QuavovoApplication.setFirstUsed(1);
			writeCommonInfo();
			QuavovoApplication.setDBHelperUser(userLogin.getsUserId());
			new DBGetBranchConfigurl(QuavovoApplication.branchUrlInfo).putData(null);
		}
		return taskData;
	}

	public void writeCommonInfo() {
		// Starts from the stored record for this id, so fields not set below keep their stored
		// values. A null return from DBManager would make the setters throw.
		User userTmp = DBManager.getUserByID(userLogin.getsUserId());
		userTmp.setsUserId(userLogin.getsUserId());
		userTmp.setiUserNO(userLogin.getiUserNO());
		userTmp.setsUser(aid);
		// serverBranch is shared static state; when it is null, the branch code and URL keep their
		// stored values.
		if (QuavovoApplication.serverBranch != null) {
			userTmp.setiBranchcode(QuavovoApplication.serverBranch.getiBranchCode());
			userTmp.setsURL(QuavovoApplication.serverBranch.getURL());
		}
		if (isAutoLogin) {
			userTmp.setsPassword(pw);
			userTmp.setiAutoLogin(1);
		} else {
			userTmp.setsPassword("");
			userTmp.setiAutoLogin(0);
		}
		SysConfig sc = new SysConfig();
		// A config row of type 1 holds the id of the user who just logged in.
		sc.setiType(1);
		sc.setsValue(userLogin.getsUserId());
		QuavovoApplication.getDBHelperCommon().insertUser(userTmp);
		QuavovoApplication.getDBHelperCommon().insertSysConfig(sc);
	}

	@Override
	public int getParamCheckValue() {
		// Hash of aid, the auto-login flag and the password, so two tasks with the same
		// credentials and flag give the same check value.
		return hashCode();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((aid == null) ? 0 : aid.hashCode());
		// 1231 and 1237 are the values Boolean.hashCode returns for true and false.
		result = prime * result + (isAutoLogin ? 1231 : 1237);
		result = prime * result + ((pw == null) ? 0 : pw.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		TaskLogin other = (TaskLogin) obj;
		if (aid == null) {
			if (other.aid != null)
				return false;
		} else if (!aid.equals(other.aid))
			return false;
		if (isAutoLogin != other.isAutoLogin)
			return false;
		if (pw == null) {
			if (other.pw != null)
				return false;
		} else if (!pw.equals(other.pw))
			return false;
		return true;
	}

	@Override
	public int setTaskID() {
		return 1018;
	}
}
