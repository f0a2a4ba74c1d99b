/*
 * Shows the code rule text in the shared alert layout, with the message scrollable and
 * left-aligned. Both buttons only close the dialog.
 */
package com.quavovo.dialog;

import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.quavovo.activity.R;

public class CodeRuleDialog extends BaseAlertDialogFragment {

	@Override
	protected void setupDialog() {
		contentView = LayoutInflater.from(getActivity()).inflate(R.layout.view_alert_common, null);
		TextView messageTv = (TextView) contentView.findViewById(R.id.message_tv);
		// ScrollingMovementMethod lets a long rule text scroll inside the TextView.
		messageTv.setMovementMethod(ScrollingMovementMethod.getInstance());
		alertBuilder.setTitle(R.string.code_rule);
		messageTv.setText(R.string.code_rule_content);
		messageTv.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		alertBuilder.setNegativeButton(R.string.ok, new CodeRuleOkListener(this));
		alertBuilder.setPositiveButton(R.string.cancel, new CodeRuleCancelListener(this));
	}
	
}
