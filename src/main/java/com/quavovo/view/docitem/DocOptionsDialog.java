package com.quavovo.view.docitem;

import android.os.Bundle;

import com.quavovo.activity.R;
import com.quavovo.adapter.TypeChoiceAdapter;
import com.quavovo.dialog.BaseAlertDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Single-choice list over the options passed in the "data" argument.
 */
public class DocOptionsDialog extends BaseAlertDialogFragment {
	final DocSelectView owner;

	/**
	 * Used when the framework restores the dialog after the activity is recreated. The rows are
	 * built anew by then, so the dialog has no owner and setupDialog closes it.
	 */
	public DocOptionsDialog() {
		this(null);
	}

	DocOptionsDialog(DocSelectView owner) {
		this.owner = owner;
	}

	@Override
	protected void setupDialog() {
		if (owner == null) {
			dismissAllowingStateLoss();
			return;
		}
		Bundle data = getArguments();
		alertBuilder.setTitle(R.string.options);
		@SuppressWarnings("unchecked")
		ArrayList<HashMap<String, Object>> records = (ArrayList<HashMap<String, Object>>) data
				.getSerializable("data");
		// The adapter is stored on the owner so the click listener can move the check mark later.
		owner.choiceAdapter = new TypeChoiceAdapter(getActivity()
				.getApplicationContext());
		owner.choiceAdapter.setItems(records);
		owner.choiceAdapter.checkItem(owner.selectedIndex);
		// The list opens with the current selectedIndex checked.
		alertBuilder.setSingleChoiceItems(owner.choiceAdapter,
				owner.selectedIndex, new DocOptionsClickListener(this));
	}
}
