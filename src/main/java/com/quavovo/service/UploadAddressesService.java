package com.quavovo.service;

import android.app.IntentService;
import android.content.Intent;

import com.quavovo.contact.ContactSyncTask;
import com.quavovo.model.ContactDraft;
import com.quavovo.util.ContactsManager;
import com.manager.task.handle.TaskHandle;

import java.util.Map;

/**
 * Uploads the phone numbers of the address book to learn which belong to registered users; the
 * answer is stored per number, and "new_friend_contacts" is broadcast when a friend was found.
 */
public class UploadAddressesService extends IntentService {

	public UploadAddressesService() {
		super("UploadAddressesService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		boolean uploadFlag = intent != null && intent.getBooleanExtra("upload_flag", false);
		Map<String, ContactDraft> contacts = ContactsManager.buildRawContactMap(uploadFlag);
		if (contacts != null && contacts.size() > 0) {
			// With a handle the task announces newly found friends.
			new ContactSyncTask(contacts).buildData(new TaskHandle(this));
		}
	}
}
