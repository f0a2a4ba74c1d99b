/*
 * Cancel handler for CodeRuleDialog: it only closes the AlertDialog.
 */
package com.quavovo.dialog;

import android.content.DialogInterface;

class CodeRuleCancelListener implements DialogInterface.OnClickListener{
	
	final CodeRuleDialog dialog;

	CodeRuleCancelListener(CodeRuleDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(DialogInterface d, int which) {
		this.dialog.alertDialog.dismiss();
	}

}
