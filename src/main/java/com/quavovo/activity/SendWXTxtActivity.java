/*
 * Fills the title and the text field from the opener's extras. On the send button it passes the
 * trimmed text to a share chooser and closes. initViews must run before initEvents, which sets the
 * listener on the button that initViews finds.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.manager.task.constant.ParamKeys;

/**
 * Writes a text to someone who has not exchanged cards yet and hands it to another app (a
 * messenger) to send. The opener passes the person's number and a suggested text.
 */
public class SendWXTxtActivity extends BaseActivity {

	private ActionBar actionBar;
	private EditText textEdit;
	private Button sendButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_wx_txt);
		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		String username = getIntent().getStringExtra(ParamKeys.username);
		if (!TextUtils.isEmpty(username)) {
			actionBar.setTitle(username);
		}
		textEdit = (EditText) findViewById(R.id.wx_txt_et);
		String hint = getIntent().getStringExtra(ParamKeys.hint);
		if (!TextUtils.isEmpty(hint)) {
			textEdit.setText(hint);
			// Puts the cursor after the suggested text, e.g. at 12 for a 12-character hint, so
			// typing continues it.
			textEdit.setSelection(hint.length());
		}
		sendButton = (Button) findViewById(R.id.wx_send_btn);
		sendButton.setText(R.string.send);
	}

	@Override
	protected void initEvents() {
		sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				sendText();
			}
		});
	}

	private void sendText() {
		String text = textEdit.getText().toString().trim();
		// Trimming first makes a text of only spaces count as empty.
		if (TextUtils.isEmpty(text)) {
			toast(R.string.content_empty);
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		startActivity(Intent.createChooser(intent, getString(R.string.share_to_friends)));
		// The screen closes right after the chooser starts, whatever the user then picks.
		finish();
	}
}
