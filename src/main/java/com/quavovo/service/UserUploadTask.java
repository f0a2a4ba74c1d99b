package com.quavovo.service;

import android.os.AsyncTask;

import com.quavovo.contact.ContactUploadTask;
import com.quavovo.util.ContactsManager;
import com.manager.task.handle.TaskHandle;

import java.util.ArrayList;

/**
 * GetUserService's upload, off the main thread: with fold set the phone contacts' card ids are
 * merged into the service's list, then a non-empty list is uploaded. The service stops itself
 * when done.
 */
public class UserUploadTask extends AsyncTask<Void, Void, Void> {

	private GetUserService service;

	public UserUploadTask(GetUserService service) {
		this.service = service;
	}

	@Override
	protected Void doInBackground(Void... params) {
		ArrayList<String> list = service.list;
		if (service.fold) {
			service.userMap = ContactsManager.buildPhoneNameMap(service.uploadFlag);
			if (service.userMap != null && service.userMap.size() > 0) {
				list.addAll(service.userMap.keySet());
			}
		}
		if (list.size() > 0) {
			new ContactUploadTask(list).execute((TaskHandle) null);
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		service.stopSelf();
	}
}
