package com.quavovo.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.quavovo.activity.R;

/**
 * 文本编辑监听器
 * 
 */
class ContentTextWatcher implements TextWatcher{
	final CardFaceView host;
	private final EditText editText;
	int lineCount = 0;
	
	ContentTextWatcher(CardFaceView host, EditText editText){
		this.editText = editText;
		this.host = host;
		this.lineCount = 0;
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs only when the last character is a newline.
		if (s.length() > 0
				&& s.toString()
						.substring(s.length() - 1, s.length())
						.equals("\n")) {
			lineCount = 0;
			for (int i = 0; i < s.length(); i++) {
				if (String.valueOf(s.charAt(i)).equals(
						"\n")) {
					lineCount++;
				}
			}
			// Exactly two newlines triggers the limit. In "ab\ncd\n" the newline before the cursor
			// is deleted, which leaves "ab\ncd".
			if (lineCount == 2) {
				CustomToast.makeCustomTextResource(
						((CardFaceView) host).context,
						R.string.line_max,
						Toast.LENGTH_SHORT)
						.show();
				s.delete(editText.getSelectionStart() - 1,
						editText.getSelectionEnd());
				// The length is taken before setText so that the cursor is placed at the end.
				int index = s.length();
				// setText fires this watcher again; the recount then finds one newline, so nothing
				// more changes.
				editText.setText(s);
				editText.setSelection(index);
				editText.requestFocus();
			} 
		}
	}
}
