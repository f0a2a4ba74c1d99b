/*
 * Registers account profile details with the server and copies the returned card into local
 * storage. buildData makes one attempt without a login check, and a second attempt with the check
 * only for three specific error codes. Each attempt goes through runWithLogin, which sends a
 * RegisterDetailRequest and, on an accepted code, saves the card locally and switches the database
 * by the card's font family. The returned CardStyle is kept in the card field, which hashCode and
 * equals also read, so the task's parameter value changes once a result arrives.
 */
package com.quavovo.task.query;

import android.text.TextUtils;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.config.StoragePaths;
import com.quavovo.data.DataHelper;
import com.quavovo.l.server.ServerCheckTask;
import com.quavovo.model.CardStyle;
import com.quavovo.model.Category;
import com.quavovo.task.remote.user.RegisterDetailRequest;
import com.quavovo.util.FileUtils;
import com.quavovo.util.StringUtils;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

/**
 * 账号基本资料注册
 */
public class SaveCardTask extends BaseTask {

	private String ownerId;
	private String groupName;
	private String label;
	private String remark;
	private String note;

	/**
	 * Stays null until a request returns a result. If a later attempt returns no result, the
	 * earlier value is kept and reported again as the payload.
	 */
	private CardStyle card;

	public SaveCardTask(String ownerId, String groupName, String label,
			String remark, String note) {
		this.ownerId = ownerId;
		this.groupName = groupName;
		this.label = label;
		this.remark = remark;
		this.note = note;
	}

	@Override
	public TaskData buildData(TaskHandle handler) {
		this.handler = handler;

		runWithLogin(false);
		int errorCode = taskData.getReturnCode();
		// retry with a login check on authorization / time errors
		if (errorCode == -80001
				|| errorCode == -80002
				|| errorCode == -90000) {
			runWithLogin(true);
		}

		return taskData;
	}

	public TaskData runWithLogin(boolean login) {
		// Looked up on every call, but its name is read only when login is true, because &&
		// short-circuits.
		Category account = QuavovoApplication.getDataHelper().getAccountByType(6);
		int rtn = 0;
		if (login && TextUtils.isEmpty(account.getName())) {
			// Runs the server check synchronously with no handler. A nonzero code from it is
			// returned without sending the registration.
			rtn = new ServerCheckTask().buildData(null).getReturnCode();
		}
		if (rtn != 0) {
			taskData.setReturnCode(rtn);
			return taskData;
		}

		RegisterDetailRequest request = new RegisterDetailRequest(ownerId,
				groupName, label, remark, note);
		rtn = request.execute();
		if (request.getResult() != null) {
			card = (CardStyle) request.getResult().getData();
		}
		taskData.setPayload(card);
		taskData.setReturnCode(rtn);

		// Codes 0, 100 and 101 all count as accepted. card must then be non-null, since
		// saveCardLocally and switchDatabase both read it.
		if (rtn == 0 || rtn == 100 || rtn == 101) {
			QuavovoApplication.setPrefInt(1);

			saveCardLocally();
			// Called after saveCardLocally, so the account and category are saved through the data
			// helper obtained before the switch.
			QuavovoApplication.switchDatabase(card.getFontFamily());
		}

		return taskData;
	}

	public void saveCardLocally() {
		// Starts from the stored account for the returned card's font family and overwrites most
		// of its fields. remark is the only constructor value not copied in.
		CardStyle defaultCard = DataHelper.getAccount(card.getFontFamily());
		if (StringUtils.isValid(defaultCard.getFontName())) {
			FileUtils.openFile(StoragePaths.userInfoFile);
		}
		defaultCard.setFontFamily(card.getFontFamily());
		defaultCard.setMargin(card.getMargin());
		defaultCard.setFontName(ownerId);
		defaultCard.setSubtitle("");
		defaultCard.setRows(2);

		defaultCard.setQrUrl(card.getQrUrl());
		defaultCard.setShareText(label);
		defaultCard.setBgImage(groupName);
		defaultCard.setShareLink(note);

		Category account = new Category();
		account.setId(1);
		account.setName(card.getFontFamily());

		QuavovoApplication.getDataHelper().saveAccount(defaultCard);
		QuavovoApplication.getDataHelper().saveCategory(account);
	}

	@Override
	public int getParamValue() {
		return hashCode();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((ownerId == null) ? 0 : ownerId.hashCode());
		result = prime * result + ((label == null) ? 0 : label.hashCode());
		result = prime * result
				+ ((groupName == null) ? 0 : groupName.hashCode());
		result = prime * result + ((note == null) ? 0 : note.hashCode());
		result = prime * result + ((remark == null) ? 0 : remark.hashCode());
		result = prime * result + ((card == null) ? 0 : card.hashCode());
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
		SaveCardTask other = (SaveCardTask) obj;
		if (ownerId == null) {
			if (other.ownerId != null)
				return false;
		} else if (!ownerId.equals(other.ownerId))
			return false;
		if (label == null) {
			if (other.label != null)
				return false;
		} else if (!label.equals(other.label))
			return false;
		if (groupName == null) {
			if (other.groupName != null)
				return false;
		} else if (!groupName.equals(other.groupName))
			return false;
		if (note == null) {
			if (other.note != null)
				return false;
		} else if (!note.equals(other.note))
			return false;
		if (remark == null) {
			if (other.remark != null)
				return false;
		} else if (!remark.equals(other.remark))
			return false;
		if (card == null) {
			if (other.card != null)
				return false;
		} else if (!card.equals(other.card))
			return false;
		return true;
	}

	@Override
	public int getDefaultId() {
		return 1140;
	}
}
