package com.quavovo.util;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.quavovo.activity.R;

/**
 * The emoticons of the chat screens: the tab icons, the keys of an emoticon cell's map, and the
 * text with its emoji shown as pictures. The tables and the drawing are com.cyretro.util's
 * EmoticonUtil.
 */
public class EmoticonUtil {

	/** Keys of a cell's map: its code, its drawable's name, its drawable id and its package. */
	public static final String tag4Encode = com.cyretro.util.EmoticonUtil.codeKey;
	public static final String tag4Drawable = com.cyretro.util.EmoticonUtil.drawableType;
	public static final String TAG4IMG = com.cyretro.util.EmoticonUtil.imageType;
	public static final String TAG4PACKAGE = com.cyretro.util.EmoticonUtil.packageNameKey;

	/** The icons of the emoticon type tabs, in tab order; the selectors show the pressed state. */
	public static final int[] emojiTypeIconArray = { R.drawable.selector_emoji_type_people,
			R.drawable.selector_emoji_type_objects, R.drawable.selector_emoji_type_nature,
			R.drawable.selector_emoji_type_places, R.drawable.selector_emoji_type_symbols };
	public static final int[] emojiTypeIconPressedArray = emojiTypeIconArray;

	private static EmoticonUtil instance;
	private final com.cyretro.util.EmoticonUtil emoticons;

	private EmoticonUtil(Context context) {
		emoticons = com.cyretro.util.EmoticonUtil.getInstance(context);
	}

	public static synchronized EmoticonUtil getInstance(Context context) {
		if (instance == null) {
			instance = new EmoticonUtil(context.getApplicationContext() != null
					? context.getApplicationContext() : context);
		}
		return instance;
	}

	/** The text with each emoji drawn as its picture, at about the size of chat text. */
	public SpannableStringBuilder analyzeEmoticons(String text, Context context) {
		int size = (int) (20 * context.getResources().getDisplayMetrics().density);
		return emoticons.toSpannable(text == null ? "" : text, size);
	}

	public static Context getContextByPackageName(Context context, String packageName) {
		return com.cyretro.util.EmoticonUtil.createContextForPackage(context, packageName);
	}
}
