/*
 * Shows one of two rule texts, chosen by the int tag in its arguments, and sets no buttons.
 */
package com.quavovo.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.quavovo.activity.R;

public class RuleDialog extends BaseAlertDialogFragment {

	public static RuleDialog newInstance(int tag){
		RuleDialog dialog = new RuleDialog();
		Bundle bundle = new Bundle();
		bundle.putInt("tag", tag);
		dialog.setArguments(bundle);
		return dialog;
	}
	
	@Override
	protected void setupDialog() {
		contentView = LayoutInflater.from(getActivity()).inflate(R.layout.view_alert_common, null);
		TextView messageTv = (TextView) contentView.findViewById(R.id.message_tv);
		tag = getArguments().getInt("tag");
		// Tag 400 shows the first rule left-aligned, and 408 keeps the layout's default gravity.
		// Any other tag leaves the title and message unset.
		switch (tag){
		case 400:
			alertBuilder.setTitle(R.string.mi_rule_nolink);
			messageTv.setText(R.string.mi_rule_detail);
			messageTv.setGravity(Gravity.LEFT);
			break;
		case 408:
			alertBuilder.setTitle(R.string.mi_pass_rule_nolink);
			messageTv.setText(R.string.mi_pass_rule_detail);
			break;
		}
	}

}
