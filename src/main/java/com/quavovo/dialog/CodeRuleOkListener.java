/*
 * OK handler for CodeRuleDialog: like the cancel handler, it only closes the AlertDialog.
 */
package com.quavovo.dialog;

import android.content.DialogInterface;

class CodeRuleOkListener implements DialogInterface.OnClickListener{
	
	final CodeRuleDialog dialog;

	CodeRuleOkListener(CodeRuleDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(DialogInterface d, int which) {
		this.dialog.alertDialog.dismiss();
	}

}
