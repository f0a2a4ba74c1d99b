/*
 * Declares the one operation an emoticon set offers: scanning spannable text with a pattern,
 * starting from a given offset.
 */
package com.quavovo.emoticon;

import android.content.Context;
import android.text.SpannableString;

import java.util.regex.Pattern;

public interface AnalyzeEmoticon
{
	/**
	 * 处理和分析表情表情符
	 */
	public void analyzeEmoticon(Context context, SpannableString spannableString, Pattern patten, int start) throws Exception;
}
