/*
 * Logs in with an account name and password and, on success, stores the returned profile locally
 * and switches to that user's database. buildData calls loadProfile once and, for three specific
 * error codes, once more with a forced server check. loadProfile checks the server first when
 * forced or when no server record exists, then sends LoginRequest and keeps the returned CardStyle
 * in profile, which saveProfileLocally copies into the stored account. equals and hashCode both
 * use account, password and rememberMe.
 */
package com.quavovo.task.query;

import android.text.TextUtils;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.config.StoragePaths;
import com.quavovo.model.CardStyle;
import com.quavovo.model.Category;
import com.quavovo.task.remote.user.LoginRequest;
import com.quavovo.data.DataHelper;
import com.quavovo.data.user.RecordTask;
import com.quavovo.l.server.ServerCheckTask;
import com.quavovo.util.FileUtils;
import com.quavovo.util.StringUtils;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

/**
 * 账号登录（获取用户信息：用户术语）
 * 
 */

public class AccountLoginTask
	extends BaseTask
{
	private String account;
	private String password;
	/**
	 * Last profile returned by LoginRequest; it keeps its old value if a later request has no
	 * result.
	 */
	private CardStyle profile;
	private boolean rememberMe;

	public AccountLoginTask(String account, String password,
			boolean rememberMe) {
		this.account = account;
		this.password = password;

		this.rememberMe = rememberMe;
	}

	@Override
	public TaskData buildData(TaskHandle taskHandle) {
		// handler is inherited from BaseTask.
		handler = taskHandle;
		loadProfile(false);
		int code = taskData.getReturnCode();
		// 网络类错误时重新检查服务器后再试
		if(code==-80001||code == -80002||code==-90000)
		{
			// The second pass overwrites taskData's code and payload with those of the retry.
			loadProfile(true);
		}
		return taskData;
	}

	public TaskData loadProfile(boolean checkServer)
	{
		boolean success = true;
		Category category = QuavovoApplication.getDataHelper()
				.getAccountByType(6);
		// The server check counts as done when the account of type 6 has a non-empty name.
		boolean hasServerChecked = !TextUtils.isEmpty(category.getName());
		if (checkServer || !hasServerChecked)
		{
			ServerCheckTask task = new ServerCheckTask();
			TaskData data = task.buildData(null);

			int resultCode = data.getReturnCode();

			// Codes 0, 100 and -4 let login go ahead; any other code, e.g. -80001, stops here with
			// that code as the task result and no login request.
			if (!(resultCode == 0 || resultCode == 100)	&& resultCode != -4)
			{
				success = false;
				taskData.setReturnCode(resultCode);

			}
		}

		if (success)
		{
			LoginRequest request = new LoginRequest(account, password);

			int code = request.execute();

			if (request.getResult() != null)
			{
				profile = (CardStyle) request.getResult().getData();
			}

			taskData.setPayload(profile);
			taskData.setReturnCode(code);

			// 0, 100 and 101 all count as a successful login.
			if (0 == code || 100 == code
					|| 101 == code)
			{
				QuavovoApplication.setPrefInt(1);
				saveProfileLocally();

				// 登录成功后切换数据库
				QuavovoApplication.switchDatabase(profile.getFontFamily());

				RecordTask recordTask = new RecordTask(100, "");
				recordTask.buildData(null);
			}
		}

		return taskData;
	}

	public void saveProfileLocally()
	{
		CardStyle style = DataHelper.getAccount(profile.getFontFamily());

		// An empty stored font name makes it open the user info file before the fields are
		// written.
		if (StringUtils.isEmpty(style.getFontName()))
		{
			FileUtils.openFile(StoragePaths.userInfoFile);
		}

		style.setFontFamily(profile.getFontFamily());
		style.setMargin(profile.getMargin());
		style.setCornerRadius(profile.getCornerRadius());
		style.setFontName(account);

		// With rememberMe the password is kept in subtitle and rows is 1; otherwise subtitle is
		// cleared and rows is 0.
		if (rememberMe)
		{
			style.setSubtitle(password);
			style.setRows(1);
		} else
		{
			style.setSubtitle("");
			style.setRows(0);
		}

		// A category with id 1 is saved holding the profile's fontFamily value.
		Category category = new Category();
		category.setId(1);
		category.setName(profile.getFontFamily());
		
		QuavovoApplication.getDataHelper().saveAccount(style);
		QuavovoApplication.getDataHelper().saveCategory(category);
	}

	@Override
	public int getParamValue() {

		// Tasks with the same credentials and rememberMe give the same param value.
		return hashCode();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((account == null) ? 0 : account.hashCode());
		// 1231 and 1237 are the values Boolean.hashCode uses for true and false.
		result = prime * result + (rememberMe ? 1231 : 1237);
		result = prime * result
				+ ((password == null) ? 0 : password.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {

		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// The getClass comparison means an AccountLoginRetryTask never equals an AccountLoginTask,
		// even with the same fields, though their hashCodes match.
		if (getClass() != obj.getClass())
			return false;
		AccountLoginTask other = (AccountLoginTask) obj;
		if (account == null) {
			if (other.account != null)
				return false;
		} else if (!account.equals(other.account))
			return false;
		if (rememberMe != other.rememberMe)
			return false;
		if (password == null) {
			if (other.password != null)
				return false;
		} else if (!password.equals(other.password))
			return false;
		return true;
	}

	@Override
	public int getDefaultId() {

		return 1018;
	}

}
