package com.melmerix.emoji;

import com.quavovo.activity.R;

/**
 * The Emojicon attribute set of res/values/attrs.xml, read by EmojiconTextView.
 */
public final class EmojiconAttrs {
	public static final int[] Emojicon = R.styleable.Emojicon;
	public static final int Emojicon_emojiconSize = R.styleable.Emojicon_emojiconSize;
}
