/*
 * Progress dialog with a status line, bar, percentage, count and dismiss button, all from one
 * layout. create() builds an instance and caches its child views, and the setters then update
 * them. Callers set the public fields progress and max directly, and setProgress derives the
 * percentage and count texts from them.
 */
package com.quavovo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavovo.activity.R;

public class CustomProgressDialog extends Dialog {
	/**
	 * Holds the new dialog only while create() builds it.
	 */
	private static CustomProgressDialog instance = null;
	/**
	 * max must not be zero, because setProgress divides by it and integer division by zero throws
	 * ArithmeticException.
	 */
	public int progress = 0, max = 100;
	TextView statusText, percentText, cardCountText;
	public Button dismissButton;
	public ProgressBar progressBar;

	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	public static CustomProgressDialog create(Context context) {
		instance = new CustomProgressDialog(context, R.style.CustomProgressDialog);
		instance.setContentView(R.layout.customprogressdialog);
		// Centres the dialog by changing gravity on the window's existing attributes object.
		WindowManager.LayoutParams params = instance.getWindow().getAttributes();
		params.gravity = Gravity.CENTER;
		instance.statusText = (TextView) instance.findViewById(R.id.progress_bar_statu);
		instance.progressBar = (ProgressBar) instance.findViewById(R.id.uploadcard_progress);
		instance.percentText = (TextView) instance.findViewById(R.id.tv_percentnumber);
		instance.cardCountText = (TextView) instance.findViewById(R.id.tv_cardcurrent);
		instance.dismissButton = (Button) instance.findViewById(R.id.uploadphoto_dimiss);
		// The static field is cleared before returning, so it holds no reference to the dialog or
		// its context.
		CustomProgressDialog dialog = instance;
		instance = null;
		return dialog;
	}
	 
	public void setStatus(Spanned status) {
		if (statusText != null)
			statusText.setText(status);
	}
	  
	public void setPercent(int percent) {
		if (percentText != null)
			percentText.setText(percent + " %");

	}

	public void updateCount() {
		if (cardCountText != null)
			cardCountText.setText(progress + " / " + max);
	}

	// The percentage and count texts follow the progress/max fields, not the bar value.
	public void setProgress(int pro) {
		if (progressBar != null)
			progressBar.setProgress(pro);
		// Example: progress 3 and max 8 give 3*100/8 = 37, shown as "37 %" next to "3 / 8".
		setPercent(progress * 100 / max);
		updateCount();
	}

	public void setDismissListener(View.OnClickListener listener) {
		// Needs an instance from create(), because only create() assigns dismissButton.
		dismissButton.setOnClickListener(listener);
	}

}
