/*
 * Turns a long press on a grid item into an emoticon code for the owner's long-click listener, if
 * one is set. Returning false does not mark the long press as consumed, so the grid may also
 * deliver an item click.
 */
package com.quavovo.view.emoji;

import android.view.View;
import android.widget.AdapterView;

import com.quavovo.adapter.EmoticonAdapter;
import com.cyretro.util.EmoticonUtil;

import java.util.Map;

class EmotionItemLongClickListener implements AdapterView.OnItemLongClickListener{
	private final EmoticonAdapter adapter;
	final EmotionImageView owner;
	
	EmotionItemLongClickListener(EmotionImageView emoticonPanel, EmoticonAdapter adapter){
		owner = emoticonPanel;
		this.adapter = adapter;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		Map<String, Object> itemData = (Map<String, Object>) adapter.getItem(position);
		String code = (String) itemData.get(EmoticonUtil.codeKey);
		if(owner.itemLongClickListener!=null){
			owner.itemLongClickListener.onEmoticonLongClick(code);
		}
		return false;
	}
	
}
