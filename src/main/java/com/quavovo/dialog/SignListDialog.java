/*
 * Lists ContactEntry items through SignListAdapter, with one OK button that closes the dialog. The
 * list is stored as a Serializable argument, so newInstance needs a Serializable list
 * implementation such as ArrayList. Any other list makes the cast throw ClassCastException.
 */
package com.quavovo.dialog;

import android.os.Bundle;

import com.quavovo.activity.R;
import com.quavovo.adapter.SignListAdapter;
import com.quavovo.model.ContactEntry;

import java.io.Serializable;
import java.util.List;

public class SignListDialog extends BaseAlertDialogFragment {

	List<ContactEntry> signList;
	
	public static SignListDialog newInstance(List<ContactEntry> list){
		SignListDialog dialog = new SignListDialog();
		Bundle bundle = new Bundle();
		bundle.putSerializable("list", (Serializable)list);
		dialog.setArguments(bundle);
		return dialog;
	}
	
	@Override
	protected void setupDialog() {
		signList = (List<ContactEntry>)getArguments().getSerializable("list");
		alertBuilder.setTitle(R.string.sign_title);
		SignListAdapter adapter = new SignListAdapter(getActivity(), signList);
		alertBuilder.setAdapter(adapter, null);
		alertBuilder.setNegativeButton(R.string.ok, new SignListOkListener(this));
	}

}
