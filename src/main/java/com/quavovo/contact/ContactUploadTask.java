/*
 * Batches phone numbers in groups of up to 200. Numbers already in the local database are answered
 * from their stored pattern and errorCode, and the rest are sent through a UserIdTask. On overall
 * code -80000, numbers with code 0 or -951 are saved as UploadedContactInfo with phone, user id
 * and code. Code 0 also sets hasNewFriend, which triggers a broadcast after all batches when a
 * handle is present. All entries go into one ResultList set as the payload.
 */
package com.quavovo.contact;

import android.content.Intent;

import com.melmerix.image.cache.PhoneTypeInfo;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.model.UploadedContactInfo;
import com.quavovo.model.ResultItem;
import com.quavovo.model.ResultList;
import com.quavovo.k.b.contact.UserIdTask;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

import java.util.ArrayList;
import java.util.Map;

public class ContactUploadTask extends BaseTask {
	private ArrayList<String> contacts;
	final int batchSize = 200;
	private boolean hasNewFriend = false;
	private ResultList result=new ResultList(
			new ArrayList<ResultItem>());
	public ContactUploadTask(ArrayList<String> contacts) {
		this.contacts = contacts;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.manager.task.core.BaseTask#getParamValue()
	 */
	@Override
	protected int getParamValue() {
		return 0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.manager.task.core.BaseTask#getDefaultId()
	 */
	@Override
	protected int getDefaultId() {
		return 1990;
	}


	/*
	 * (non-Javadoc)
	 * 
	 * @see com.manager.task.core.BaseTask#buildData(com.manager.task.handle.
	 * TaskHandle)
	 */
	@Override
	public TaskData buildData(TaskHandle handle) {
		// upload the contacts in batches of batchSize
		int len = contacts.size();
		int num = len / batchSize;
		for (int i = 0; i < num; i++) {
			ArrayList<String> list = new ArrayList<String>(contacts.subList(
					i * batchSize, batchSize * (i + 1)));
			uploadBatch(list);
		}
		if (len % batchSize != 0) {
			ArrayList<String> remainder = new ArrayList<String>(contacts.subList(
					num * batchSize, len));
			uploadBatch(remainder);
		}
		if(handle!=null&&hasNewFriend){
			Intent intent=new Intent("new_friend_contacts");
			QuavovoApplication.getAppContext().sendBroadcast(intent);
		}
		taskData.setPayload(result);
		return taskData;
	}

	public TaskData uploadBatch(ArrayList<String> list) {
		// The batch is a fresh copy of a subList, so removeAll below changes only that copy, never
		// the caller's contacts.
		Map<String, PhoneTypeInfo> notUploadMap= QuavovoApplication.getDb().loadUsersByMobiles(list);
		if(notUploadMap.size()>0){
			list.removeAll(notUploadMap.keySet());
			ArrayList<ResultItem> notUploadResultItems=new ArrayList<ResultItem>();
			for(String phone:notUploadMap.keySet()){
				ResultItem item=new ResultItem();
				item.name = phone;
				item.data = notUploadMap.get(phone).pattern;
				item.code = notUploadMap.get(phone).errorCode;
				notUploadResultItems.add(item);
			}
			result.addEntries(notUploadResultItems);
			taskData.setReturnCode(0);
		}
		if (list.size() > 0) {
			UserIdTask task = new UserIdTask(list);
			int rc = task.execute();
			ArrayList<UploadedContactInfo> cards = new ArrayList<UploadedContactInfo>();
			if (rc == -80000) {
				ResultList resultList = task.getResult();
				for (String pair : list) {
					int code = resultList.getCodeByName(pair);
					if (code == 0||code==-951) {
						// New-friend status comes from the per-number code, unlike
						// ContactSyncTask, which reads a state field.
						if(code==0){
							hasNewFriend=true;
						}
						UploadedContactInfo c = new UploadedContactInfo();
						c.setPhone(pair);
						c.setUserId((String) resultList.getDataByName(pair));
						c.setCode(code);
						cards.add(c);
					} 
				}
				QuavovoApplication.getDb().saveUserMobiles(
						cards);
			}
			try {
				// Each batch overwrites the return code, so the last uploaded batch decides it,
				// while entries from every batch are appended.
				taskData.setReturnCode(rc);
				result.addEntries(task.getResult().getEntries());
			} catch (Exception e) {
			}

		}

		return taskData;

	}

}
