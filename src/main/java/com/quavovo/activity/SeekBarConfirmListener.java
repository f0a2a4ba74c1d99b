/*
 * Applies the dialog's seek bar position to the selected element with adjustment code 531, then
 * dismisses the dialog. The value is read only on confirm, not while dragging.
 */
package com.quavovo.activity;

import android.content.DialogInterface;
import android.widget.SeekBar;

class SeekBarConfirmListener implements DialogInterface.OnClickListener {
	final MipianEditActivity activity;
	private final SeekBar seekBar;
	
	SeekBarConfirmListener(MipianEditActivity activity, SeekBar seekBar) {
		this.activity = activity;
		this.seekBar = seekBar;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.cardView.adjustSelected(531, seekBar.getProgress());
		activity.dialog.dismiss();
	}
}
