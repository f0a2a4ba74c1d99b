/*
 * Confirm handler for the rename dialog. It hides the keyboard and validates the trimmed input. A
 * changed name is applied to currentCard locally, announced through the fragment's own event
 * handler, and then sent through TaskDispatcher. The dialog is dismissed in every case.
 */
package com.quavovo.fragment.main;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.quavovo.activity.R;
import com.quavovo.event.kind.Actor;
import com.quavovo.event.payload.ActorTextEvent;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.util.StringUtils;

class RenameCardListener implements DialogInterface.OnClickListener {
	final ExchangeFragment fragment;
	private final EditText nameInput;
	private final String originalText;

	RenameCardListener(ExchangeFragment owner, EditText input, String text) {
		super();
		fragment = owner;
		nameInput = input;
		originalText = text;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		StringUtils.hideKeyboard(nameInput);
		
		// Trimming means input of only spaces counts as empty, and " Ann " matches an original
		// "Ann".
		String newName = nameInput.getText().toString().trim();
		if (TextUtils.isEmpty(newName)) {
			Toast.makeText(fragment.getActivity(), R.string.content_empty, Toast.LENGTH_SHORT).show();
		} else if (!newName.equals(originalText)) {
			fragment.currentCard.setName(newName);
			// The local update and event come before the request, so the UI shows the new name
			// without waiting for the server.
			fragment.onEventMainThread(new ActorTextEvent(Actor.SELF, fragment.currentCard.getCardId()));
			
			TaskDispatcher.runStringPairRequest(fragment, fragment.currentCard.getCardId(), newName);
		}
		
		fragment.currentDialog.dismiss();
	}
}
