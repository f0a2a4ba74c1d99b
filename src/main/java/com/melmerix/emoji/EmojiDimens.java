package com.melmerix.emoji;

import com.quavovo.activity.R;

/**
 * Dimension ids the emoji widgets read.
 */
public final class EmojiDimens {

	/**
	 * Size of an emoji typed into an edit field: the size of the normal text around it.
	 */
	public static final int emoji_et_size = R.dimen.normal_text_size;
}
