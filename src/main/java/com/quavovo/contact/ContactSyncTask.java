/*
 * Splits the phone keys of a ContactDraft map into batches of up to 200 and processes them in
 * order. In each batch, numbers the local database already knows are answered from it and dropped.
 * The rest are sent as serialized drafts through an UploadAddressesTask, and replies with code 0
 * or -706 are saved back to the database. All entries go into one shared ResultList set as the
 * payload. A broadcast follows if any reply had state 0 and a handle was given.
 */
package com.quavovo.contact;

import android.content.Intent;

import com.melmerix.image.cache.PhoneTypeInfo;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.model.ContactDraft;
import com.quavovo.model.UploadedContactInfo;
import com.quavovo.model.ResultItem;
import com.quavovo.model.ResultList;
import com.quavovo.k.b.contact.UploadAddressesTask;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

import java.util.ArrayList;
import java.util.Map;

/**
 * Works like ContactUploadTask, but sends each number's ContactDraft in serialized form and reads
 * a UploadedContactInfo back for each number.
 */
public class ContactSyncTask extends BaseTask {
	/**
	 * phones is a snapshot of the map's keys taken at construction. toPhoneNumbers looks each one
	 * up in contactMap again, so those keys must still be present when buildData runs.
	 */
	private Map<String,ContactDraft> contactMap;
	private ArrayList<String> phones;
	final int batchSize = 200;
	/**
	 * hasNewFriend and result are never reset, so they collect data from every batch.
	 */
	private boolean hasNewFriend = false;
	private ResultList result=new ResultList(
			new ArrayList<ResultItem>());
	public ContactSyncTask(Map<String,ContactDraft> contacts) {
		phones=new ArrayList<String>(contacts.keySet());
		this.contactMap = contacts;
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
		int len = phones.size();
		// With 450 phones, num is 2, so the full batches cover indexes 0-199 and 200-399 and the
		// remainder 400-449 forms a third. With 400 phones there are exactly two batches.
		int num = len / batchSize;
		for (int i = 0; i < num; i++) {
			ArrayList<String> list = new ArrayList<String>(phones.subList(
					i * batchSize, batchSize * (i + 1)));
			uploadBatch(list);
		}
		// With no phones no batch runs. The payload is the empty result and this method sets no
		// return code.
		if (len % batchSize != 0) {
			ArrayList<String> remainder = new ArrayList<String>(phones.subList(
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
		Map<String, PhoneTypeInfo> notUploadMap= QuavovoApplication.getDb().loadUsersByMobiles(list);
		// Known numbers are removed from the batch copy and reported with their stored pattern and
		// errorCode. The 0 set here is replaced if an upload follows.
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
			UploadAddressesTask task = new UploadAddressesTask(toPhoneNumbers(list));
			int rc = task.execute();
			ArrayList<UploadedContactInfo> cards = new ArrayList<UploadedContactInfo>();
			// Only overall code -80000 leads to per-number handling and the database save. Other
			// codes still have their entries appended below.
			if (rc == -80000) {
				ResultList resultList = task.getResult();
				for (String pair : list) {
					int code = resultList.getCodeByName(pair);
					// Codes 0 and -706 both carry a UploadedContactInfo. Only state 0 marks a new friend.
					if (code == 0||code==-706) {
						UploadedContactInfo contactInfo=(UploadedContactInfo)resultList.getDataByName(pair);
						if(contactInfo.state==0){
							hasNewFriend=true;
						}
						contactInfo.setPhone(pair);
						cards.add(contactInfo);
					}
				}
				QuavovoApplication.getDb().saveUserMobiles(cards);
			}

			try {
				taskData.setReturnCode(rc);
				result.addEntries(task.getResult().getEntries());
			} catch (Exception e) {
			}

		}

		return taskData;

	}

	/**
	 * Returns null for an empty list, but uploadBatch only calls it with a non-empty one.
	 */
	private ArrayList<String> toPhoneNumbers(ArrayList<String> phones) {
		if (phones == null || phones.size() == 0) {
			return null;
		}
		ArrayList<String> serialized = new ArrayList<String>();
		for (String phone : phones) {
			serialized.add(contactMap.get(phone).toSerialString());
		}
		return serialized;
	}

}
