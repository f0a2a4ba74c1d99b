/*
 * Edit text that shows emoji as image spans and keeps the cursor out of the middle of an emoji.
 * Its SpanTextWatcher turns each inserted run into EmoticonUtil spans. handleAction either sends
 * one delete or, with ACTION_REPEAT, starts a DeleteRepeatThread that feeds delete messages to
 * DeleteHandler. A later ACTION_DELETE sets repeating to false, which ends that loop.
 */
package com.cyretro.widght;

import android.content.Context;
import android.os.Handler;
import android.text.ClipboardManager;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import com.cyretro.util.EmoticonUtil;

import java.util.ArrayList;
import java.util.List;

public class EmojiconEditText extends EditText {
	private String logTag = "ChatEditText";
	public static int ACTION_DELETE = 0;
	public static int ACTION_REPEAT = 1;
	/**
	 * DeleteRepeatThread reads this on every pass, and setting it to false stops the loop.
	 */
	boolean repeating = false;
	Context context;
	@SuppressWarnings("deprecation")
	private ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(
			Context.CLIPBOARD_SERVICE);
	/**
	 * Created in a field initializer, so it is bound to the thread that constructs the view.
	 */
	Handler handler = new DeleteHandler(this);
	TextWatcher watcher = new SpanTextWatcher(this);

	public EmojiconEditText(Context context) {
		super(context);
		this.context = context;
		addTextChangedListener(watcher);
	}

	public EmojiconEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		addTextChangedListener(watcher);
	}

	public EmojiconEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		addTextChangedListener(watcher);
	}

	/**
	 * Inserts at the selection start. The text watcher then converts the inserted text into spans.
	 */
	public void insertEmoticon(String emoticon) {
		int start = getSelectionStart();
		getText().insert(start, emoticon);
	}

	public void handleAction(int action) {

		if (action == ACTION_DELETE) {
			repeating = false;
			this.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
		} else if (action == ACTION_REPEAT) {
			repeating = true;
			new DeleteRepeatThread(this).start();// 开启多线程,当长按删除按钮，连续删除。
		}
	}

	@Override
	protected void onSelectionChanged(int selStart, int selEnd) {
		char[] chars = getText().toString().toCharArray();

		// 如果存在选择范围
		if (selStart < selEnd) {
			int startFix = selStart;
			int endFix = selEnd;
			// If the end falls right after a high surrogate, it moves past the low surrogate. If a
			// two-code-point emoji starts there, it moves 2 further to cover the second code
			// point.
			if (Character.isHighSurrogate(chars[selEnd - 1])) {
				endFix += 1;
				if (isEmoticonAt(chars, selEnd - 1)) {
					endFix += 2;
				}
			}

			// If the end falls between the code points of a pair emoji, e.g. end 2 in a 4-char
			// pair starting at 0, it moves to 4.
			if (Character.isLowSurrogate(chars[selEnd - 1]) && isEmoticonAt(chars, selEnd - 2)) {
				endFix += 2;
			}

			selStart = startFix;
			selEnd = endFix;

		} else if (selStart > selEnd) {
			int startFix = selStart;
			int endFix = selEnd;
			if (Character.isHighSurrogate(chars[selStart - 1])) {
				startFix += 1;
				if (isEmoticonAt(chars, selStart - 1)) {
					startFix += 2;
				}
			}

			if (Character.isLowSurrogate(chars[selStart - 1]) && isEmoticonAt(chars, selStart - 2)) {
				startFix += 2;
			}

			selStart = startFix;
			selEnd = endFix;
		} else {
			// 如果没有选择范围
			if (selStart != 0 && selStart != getText().toString().length()) {
				// A cursor at 1 inside a 4-char pair moves to 2, and then to 4 if that pair forms
				// an emoji.
				if (Character.isHighSurrogate(chars[selStart - 1])) {
					selStart += 1;
					selEnd  += 1;
					if (isEmoticonAt(chars, selStart - 2)) {
						selStart += 2;
						selEnd  += 2;
					}
				}
			}
		}

		setSelection(selStart, selEnd);
		super.onSelectionChanged(selStart, selEnd);
	}

	// true only where two code points starting at start form one emoticon
	private boolean isEmoticonAt(char[] charArray, int start) {
		int arrLength = charArray.length;
		if (start < 0 || start >= arrLength) {
			return false;
		}

		int codePoint = Character.codePointAt(charArray, start);
		List<Integer> keyList = new ArrayList<Integer>();
		keyList.add(codePoint);
		
		// A code point that already matches on its own makes this false, even if it would also
		// match together with the next one.
		if (!EmoticonUtil.getCodePointMap().containsKey(keyList) && start + Character.charCount(codePoint) < arrLength) {
			keyList.add(Character.codePointAt(charArray, start + Character.charCount(codePoint)));
			if (EmoticonUtil.getCodePointMap().containsKey(keyList)) {
				return true;
			}
		}

		return false;
	}
}
