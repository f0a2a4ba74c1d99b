package com.melmerix.emoji;

import com.quavovo.activity.R;

/**
 * The emoji dimensions of res/values/dimens.xml, read by SpanTextWatcher.
 */
public final class EmojiDimens {
	public static final int emoji_et_size = R.dimen.emoji_et_size;
}
