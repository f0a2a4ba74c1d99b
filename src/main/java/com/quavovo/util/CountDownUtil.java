/*
 * Drives a code-request button through a countdown. Each tick disables the button, and the
 * optional text field, and shows the whole seconds left through a format string. When the
 * countdown finishes, both are re-enabled and the button gets back its request label. Both
 * callbacks use mContext and btn_id, so they need one of the two constructors that set them.
 */
package com.quavovo.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;

import com.quavovo.activity.R;

public class CountDownUtil extends CountDownTimer {
	private Context mContext;
	private Button btn_id;
	private EditText et_text;

	public CountDownUtil(long millisInFuture, long countDownInterval,
			Context context, Button btn_id, EditText et_text) {
		super(millisInFuture, countDownInterval);
		mContext = context;
		this.btn_id = btn_id;
		this.et_text = et_text;
	}

	public CountDownUtil(long millisInFuture, long countDownInterval,
			Context context, Button btn_id) {
		super(millisInFuture, countDownInterval);
		mContext = context;
		this.btn_id = btn_id;
	}

	/**
	 * Only the base countdown is configured here; mContext, btn_id and et_text all stay null.
	 */
	public CountDownUtil(long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
	}

	public void onFinish() {
		// et_text is set only by the five-argument constructor, so it may be null.
		if (et_text != null) {
			et_text.setEnabled(true);
		}
		btn_id.setEnabled(true);
		btn_id.setText(R.string.bind_getcode);
		btn_id.setTextColor(mContext.getResources().getColor(
				R.color.textwhite));
	}

	public void onTick(long millisUntilFinished) {
		if (et_text != null) {
			et_text.setEnabled(false);
		}
		btn_id.setEnabled(false);
		String sFormat = mContext.getString(R.string.get_again);
		// Integer division floors the seconds: 59999 ms left shows 59, and 999 ms shows 0.
		String sMessage = String.format(sFormat, millisUntilFinished / 1000);
		btn_id.setText(sMessage);
		btn_id.setTextColor(mContext.getResources().getColor(
				R.color.textwhite));
	}
}
