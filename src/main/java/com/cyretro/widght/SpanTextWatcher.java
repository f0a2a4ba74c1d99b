/*
 * Turns each inserted run of text in the edit text into emoji spans. onTextChanged records where
 * the run starts and how long it is, and afterTextChanged replaces exactly that range with
 * toSpannable output sized from the emoji_et_size dimension.
 */
package com.cyretro.widght;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;

import com.melmerix.emoji.EmojiDimens;
import com.cyretro.util.EmoticonUtil;

class SpanTextWatcher implements TextWatcher {

	final EmojiconEditText editText;
	int start = 0, count = 0;
	String beforeText = "", afterText = "";

	SpanTextWatcher(EmojiconEditText editText) {
		this.editText = editText;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		this.start = start;
		this.count = count;
		this.afterText = s.toString();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		this.beforeText = s.toString();
	}

	@Override
	public void afterTextChanged(Editable s) {
		this.afterText = s.toString();
		// The replace below fires this watcher again with unchanged text, and this check ends that
		// second pass.
		if (beforeText.equals(afterText)) {
			return;
		}
		// For a pure deletion count is 0, so an empty range is replaced with empty text.
		String addStr = s.subSequence(start, start + count).toString();

		SpannableStringBuilder spannedAddStr = EmoticonUtil.getInstance(editText.context)
				.toSpannable(
						addStr,
						editText.context.getResources().getDimensionPixelOffset(
								EmojiDimens.emoji_et_size));
		s.replace(start, start + count, spannedAddStr);
	}
}
