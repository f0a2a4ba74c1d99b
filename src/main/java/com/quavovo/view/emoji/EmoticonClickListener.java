/*
 * Receives the code string of a tapped emoticon from EmotionItemClickListener.
 */
package com.quavovo.view.emoji;

public interface EmoticonClickListener {
	void onEmoticonClick(String code);
}
