/*
 * Drives the countdown on a button that requests a code. Each tick disables the button and shows
 * the remaining seconds in the hint colour; finishing re-enables it with the get-code label and
 * the selected colour.
 */
package com.quavovo.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;

import com.quavovo.activity.R;

public class ResendCodeTimer extends CountDownTimer {

	private Button button;
	private Context context;
	private EditText input;

	public ResendCodeTimer(long millisInFuture, long countDownInterval,
			Context context, Button button) {
		super(millisInFuture, countDownInterval);
		this.context = context;
		this.button = button;
	}

	@Override
	public void onFinish() {
		if (input != null) {
			input.setEnabled(true);
		}
		button.setEnabled(true);
		button.setText(R.string.bind_getcode);
		button.setTextColor(context.getResources().getColor(R.color.maintab_text_selected_color));
	}

	@Override
	public void onTick(long tick) {
		if (input != null) {
			input.setEnabled(false);
		}
		button.setEnabled(false);
		// Remaining milliseconds become whole seconds by truncation, so 59500 shows 59; get_again
		// is used as a format string receiving that long.
		tick /= 1000;
		String again = context.getString(R.string.get_again);
		String label = String.format(again, tick);
		button.setText(label);
		button.setTextColor(context.getResources().getColor(R.color.hint_text_color));
	}
}
