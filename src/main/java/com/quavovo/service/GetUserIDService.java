/*
 * Collects identifiers and passes them to ContactUploadTask for upload. The extras supply an
 * upload flag, a flag for merging local phone data, and an initial list. When includeDB is true,
 * which is the default, the keys of ContactsManager.buildPhoneNameMap are appended to that list.
 * Nothing is uploaded when the intent has no extras or the final list is empty.
 */
package com.quavovo.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.quavovo.contact.ContactUploadTask;
import com.quavovo.util.ContactsManager;
import com.manager.task.handle.TaskHandle;

import java.util.ArrayList;
import java.util.Map;

public class GetUserIDService extends IntentService
{

	public GetUserIDService()
	{
		super("GetUserService");
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{
		if(intent != null)
		{
			boolean uploadFlag = false;
			boolean isDB = true;
			ArrayList<String> cloudlist = null;
			Bundle extras = intent.getExtras();
			if(extras != null)
			{
				uploadFlag = extras.getBoolean("upload_flag", false);
				isDB = extras.getBoolean("includeDB", true);
				cloudlist = extras.getStringArrayList("list");
				// A missing list becomes empty, so the phone map keys alone can still be uploaded.
				if(cloudlist == null)
					cloudlist = new ArrayList<String>();

				if(isDB)
				{
					// 获取名片标识
					Map<String, String> phoneNameMap = ContactsManager.buildPhoneNameMap(uploadFlag);
					if(phoneNameMap != null && phoneNameMap.size() > 0)
						cloudlist.addAll(phoneNameMap.keySet());
				}

				if(cloudlist.size() > 0)
				{
					ContactUploadTask task = new ContactUploadTask(cloudlist);
					// Called with a null handle on the IntentService worker thread, so no callback
					// receives the result.
					task.buildData((TaskHandle) null);
				}
			}
		}
	}
}
