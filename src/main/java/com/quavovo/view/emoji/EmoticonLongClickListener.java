/*
 * Receives the code string of a long-pressed emoticon from EmotionItemLongClickListener.
 */
package com.quavovo.view.emoji;

public interface EmoticonLongClickListener {
	void onEmoticonLongClick(String code);
}
