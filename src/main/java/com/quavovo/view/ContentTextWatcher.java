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
	// The range just typed or pasted.
	private int editStart, editEnd;
	
	ContentTextWatcher(CardFaceView host, EditText editText){
		this.editText = editText;
		this.host = host;
		this.lineCount = 0;
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		editStart = start;
		editEnd = start + count;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs only when the text just typed or pasted holds a newline.
		if (s.toString().substring(editStart, editEnd).contains("\n")) {
			lineCount = 0;
			for (int i = 0; i < s.length(); i++) {
				if (String.valueOf(s.charAt(i)).equals(
						"\n")) {
					lineCount++;
				}
			}
			// Two or more newlines trigger the limit. The newlines just put in are removed, last
			// first, until one is left: in "ab\ncd\n" the newline just typed goes, leaving "ab\ncd".
			if (lineCount >= 2) {
				CustomToast.makeCustomTextResource(
						host.context,
						R.string.line_max,
						Toast.LENGTH_SHORT)
						.show();
				removeAddedBreaks(s, editStart, editEnd, lineCount);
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

	/**
	 * Removes the line breaks of the text just put in, last first, until the field holds one.
	 */
	static void removeAddedBreaks(Editable s, int start, int end, int lineCount) {
		StringBuilder added = new StringBuilder(s.subSequence(start, end));
		for (int i = added.length() - 1; i >= 0 && lineCount >= 2; i--) {
			if (added.charAt(i) == '\n') {
				added.deleteCharAt(i);
				lineCount--;
			}
		}
		s.replace(start, end, added);
	}
}
