/*
 * Shows the result of a scanned QR code and lets the user confirm or cancel it. readIntent runs
 * after the views exist, because showContent writes into them. The ContactInfo extra carries
 * display text in its fields: the name holds HTML for the web view and the phone holds the OK
 * item's title. The email and company become dialog 502's message and button label. A successful
 * 1801 reply shows its name as an HTML message dialog.
 */
package com.quavovo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavovo.model.ContactInfo;
import com.quavovo.view.CustomAlertBuilder;
import com.quavovo.view.TabItem;
import com.manager.task.core.TaskData;

/**
 * 二维码识别数据确认页面
 */
public class QRCodeConfirmActivity extends BaseActivity {
	private ActionBar actionBar;

	private WebView tipWebView;
	private TabItem cancelItem;
	private TabItem okItem;
	private LinearLayout bottomLayout;

	private ContactInfo qrData;

	AlertDialog dialog;
	// 信息码
	int code = 0;
	String url = "";
	String param = "";

	private String message = "";

	View.OnClickListener clickListener = new QRCodeConfirmClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qrcode_confirm);
		initViews();
		initEvents();

		readIntent();
	}

	private void readIntent() {
		// The other extras are read only when "code" is present. Without it, url and param stay
		// empty and qrData stays null, so showContent only checks the code.
		if (getIntent().hasExtra("code")) {
			code = getIntent().getIntExtra("code", 0);
			url = getIntent().getStringExtra("url");
			param = getIntent().getStringExtra("param");
			qrData = (ContactInfo) getIntent().getSerializableExtra("data");
		}
		showContent();
	}

	private void showContent() {
		if (qrData != null) {
			// The name is loaded as HTML with a null base URL and no history entry.
			tipWebView.loadDataWithBaseURL(null, qrData.getName(), "text/html",
					"UTF-8", null);
			tipWebView.setInitialScale(100);

			okItem.setTitle(qrData.getPhone());
		}
		// For other codes, the bar keeps whatever visibility the layout gives it.
		if (code == 501
				|| code == 502) {
			bottomLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void setData(int action, TaskData data) {
		if (data.getReturnCode() != 0) {
			super.setData(action, data);
		} else {
			switch (action) {
			case 1801:
				ContactInfo rContact = (ContactInfo) data.getPayload();
				// A null payload keeps the previous message, and the dialog is still shown.
				if (rContact != null)
					message = rContact.getName();
				showDialog(1801);
				break;

			default:
				break;
			}
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		AlertDialog.Builder builder = new CustomAlertBuilder(this);
		// The view is inflated before the id is checked. For unknown ids it is dropped and the
		// framework default is returned.
		View view = LayoutInflater.from(this).inflate(
				R.layout.view_alert_common, null);
		TextView tipTextView = (TextView) view.findViewById(R.id.message_tv);
		switch (id) {
		case 502:
			LinearLayout titleLayout = (LinearLayout) view
					.findViewById(R.id.title_layout);
			titleLayout.setVisibility(View.GONE);
			// qrData must be non-null here, because its email is the message and its company
			// labels the save button.
			tipTextView.setText(qrData.getEmail());
			tipTextView.setTextSize(20);
			builder.setPositiveButton(R.string.back, new QRCodeDismissListener(
					this));
			builder.setNegativeButton(qrData.getCompany(),
					new QRCodeConfirmSaveListener(this));
			break;

		case 1801:
			builder.setTitle(R.string.message);
			tipTextView.setText(Html.fromHtml(message));
			// Confirm sits on the negative button and cancel on the positive one, as in the other
			// dialogs in this package.
			builder.setNegativeButton(R.string.ok, new QRCodeCloseListener(
					this));
			builder.setPositiveButton(R.string.cancel,
					new QRCodeFinishListener(this));
			break;
		default:
			return super.onCreateDialog(id);
		}
		dialog = builder.create();
		// The custom view is set after create with zero spacing, so it fills the dialog body.
		dialog.setView(view, 0, 0, 0, 0);
		return dialog;

	}

	@Override
	protected void initEvents() {
		cancelItem.setTag(513);
		cancelItem.setOnClickListener(clickListener);

		okItem.setTag(310);
		okItem.setOnClickListener(clickListener);

	}

	@Override
	protected void initViews() {
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.qrcode_confirm_title);

		bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
		cancelItem = (TabItem) findViewById(R.id.cancel_ti);
		cancelItem.setTitle(R.string.cancel);
		okItem = (TabItem) findViewById(R.id.ok_ti);

		tipWebView = (WebView) findViewById(R.id.tip_wv);

		WebSettings settings = tipWebView.getSettings();
		// Content is never cached, and scripts in the scanned HTML do not run.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setJavaScriptEnabled(false);

		// Pinch zoom is allowed without on-screen zoom controls. The page uses the device width
		// and keeps its normal scale.
		settings.setSupportZoom(true); // 支持缩放
		settings.setBuiltInZoomControls(false);
		settings.setUseWideViewPort(false);
		settings.setLoadWithOverviewMode(false);

	}

}
