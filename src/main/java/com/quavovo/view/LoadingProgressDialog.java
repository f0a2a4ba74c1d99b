/*
 * ProgressDialog that replaces the stock content with view_custom_progress_dialog, shows an
 * optional message and leaves the screen behind it undimmed. onCreate binds the views and then
 * registers LoadingDialogShowListener, so the image starts spinning when the dialog shows.
 * showLoading creates, configures and shows a dialog in a single call.
 */
package com.quavovo.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavovo.activity.R;

/**
 * 自定义进度条
 * 
 */
public class LoadingProgressDialog extends ProgressDialog {

	ImageView loadingImage;
	private CharSequence message;
	private TextView messageView;

	public LoadingProgressDialog(Context context, int theme) {
		super(context, theme);

	}

	public LoadingProgressDialog(Context context) {
		super(context);
	}

	public LoadingProgressDialog(Context context, CharSequence message) {
		super(context);
		this.message = message;
	}

	public static LoadingProgressDialog showLoading(Context context,
			CharSequence loadTitle, CharSequence loadMessage) {
		LoadingProgressDialog result;
		result = new LoadingProgressDialog(context, loadMessage);

		// Touching outside does not cancel the dialog; cancelable itself is left unchanged.
		result.setCanceledOnTouchOutside(false);
		result.show();
		return result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_custom_progress_dialog);
		configureWindow();
		messageView = (TextView) findViewById(R.id.loading_tv);
		loadingImage = (ImageView) findViewById(R.id.loading_img);

		// The message view is made visible only for non-empty text; otherwise it keeps the
		// layout's visibility.
		if (!TextUtils.isEmpty(message)) {
			messageView.setVisibility(View.VISIBLE);
			messageView.setText(message);
		}

		setOnShowListener(new LoadingDialogShowListener(this));

	}

	/**
	 * 去掉背景变暗
	 */
	private void configureWindow() {
		Window window = getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		// A dimAmount of 0 means the window behind is not darkened.
		layoutParams.dimAmount = 0;

		window.setAttributes(layoutParams);

		getWindow();

	}
}
