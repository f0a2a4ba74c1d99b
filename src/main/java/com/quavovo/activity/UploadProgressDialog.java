/*
 * Wraps a horizontal ProgressDialog for an upload. showProgress builds a fresh dialog,
 * updateProgress moves the bar and the message, and showResult closes the dialog and shows the
 * saved and total counts in a toast. Only one dialog is held at a time. The two update methods do
 * nothing until showProgress has run. Back cannot dismiss the dialog, and its one button runs
 * CancelUploadListener, which reads userId.
 */
package com.quavovo.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.widget.Toast;

import com.quavovo.R;
import com.quavovo.view.CustomToast;

public class UploadProgressDialog {
	final UploadFailedActivity activity;
	private ProgressDialog progressDialog = null;

	private Context context = null;
	String userId = "";

	public UploadProgressDialog(final UploadFailedActivity activity, Context context, String id) {
		this.activity = activity;
		this.context = context;
		userId = id;
	}

	/**
	 * An earlier dialog is cancelled first, with any error ignored, so repeated calls do not stack
	 * dialogs. When show is false the dialog is built but stays hidden. The message always starts
	 * at step 1.
	 */
	public void showProgress(int max, boolean show) {
		try {
			if (progressDialog != null)
				progressDialog.cancel();
		} catch (Exception e) {
		}

		progressDialog = new ProgressDialog(context,
				ProgressDialog.STYLE_HORIZONTAL);

		progressDialog.setMax(max);
		String strMsg = activity.getString(R.string.photo_update_ing);
		String message = String.format(strMsg, 1);
		progressDialog.setMessage(Html.fromHtml("<font color=\"#FFFFFF\">"
				+ message));

		progressDialog.setProgress(0);
		progressDialog
				.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setCancelable(false);
		progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.cancel),
				new CancelUploadListener(this));

		if (show) {
			progressDialog.show();
		}
	}

	// Update task progress
	public void updateProgress(int step, int total) {
		if (progressDialog == null)
			return;
		progressDialog.setProgress(step);
		String strMsg;
		String message;
		// When step equals total, the finished text replaces the counter; otherwise step 2 of 5,
		// for example, displays 3.
		if (step == total) {
			strMsg = activity.getString(R.string.photo_update_end);
			progressDialog.setMessage(Html.fromHtml("<font color=\"#FFFFFF\">"
					+ strMsg));
		} else {
			strMsg = activity.getString(R.string.photo_update_ing);
			message = String.format(strMsg, (step + 1)); // Always show the next
														// step
			progressDialog.setMessage(Html.fromHtml("<font color=\"#FFFFFF\">"
					+ message));
		}
	}

	// Close the progress and show the task result as a toast
	public void showResult(int cnt, int tot) {
		if (progressDialog == null)
			return;

		try {
			progressDialog.cancel();
		} catch (Exception e) {
		}

		// Example: cnt 3 and tot 5 fill the result format as 3 then 5, after the dialog is
		// cancelled.
		String strMsg = activity.getString(R.string.photo_update_result);
		String message = String.format(strMsg, cnt, tot);

		CustomToast.makeCustomText(context, message,
				Toast.LENGTH_SHORT).show();
	}

}
