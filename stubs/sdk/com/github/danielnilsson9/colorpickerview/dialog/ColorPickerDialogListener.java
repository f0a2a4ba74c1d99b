// Stand-in for the colour picker library's (danielnilsson9 colorpickerview) dialog listener.
package com.github.danielnilsson9.colorpickerview.dialog;

public interface ColorPickerDialogListener {
	void onColorSelected(int dialogId, int color);

	void onDialogDismissed(int dialogId);
}
