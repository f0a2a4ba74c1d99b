package com.quavovo.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the page field numeric and in step with currentPage after each edit.
 */
class PageNumberWatcher implements TextWatcher {

	final ChatRecordsActivity activity;

	PageNumberWatcher(final ChatRecordsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {

	}

	@Override
	public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
	}

	@Override
	public void afterTextChanged(final Editable s) {
		// Empty text is left alone, so the field can be cleared while typing.
		if ((s != null) && (s.length() > 0)) {
			try {
				Integer.valueOf(s.toString().trim());
			} catch (final NumberFormatException e) {
				// drop the last typed character when it makes the text non-numeric
				final int pos = activity.pageEdit.getSelectionEnd();
				// For example, "12a" with the cursor at 3 becomes "12" with the cursor at 2.
				s.delete(pos - 1, pos);
				activity.pageEdit.setText(s);
				activity.pageEdit.setSelection(pos - 1);
			}
			// After the jump, the field is rewritten whenever its trimmed text differs from
			// currentPage. For example, "05" becomes "5" with the cursor at the end.
			activity.jumpToPage();
			if (!activity.pageEdit.getText().toString().trim()
					.equals(String.valueOf(activity.currentPage))) {
				activity.pageEdit.setText(String.valueOf(activity.currentPage));
				activity.pageEdit.setSelection(String.valueOf(activity.currentPage).length());
			}
		}
	}
}
