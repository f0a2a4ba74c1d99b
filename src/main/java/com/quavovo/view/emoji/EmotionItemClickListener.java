/*
 * Turns a grid tap into an emoticon code. It reads the item map at the tapped position from the
 * page's EmoticonAdapter and passes the codeKey value to the owner's click listener, if one is
 * set.
 */
package com.quavovo.view.emoji;

import android.view.View;
import android.widget.AdapterView;

import com.quavovo.adapter.EmoticonAdapter;
import com.cyretro.util.EmoticonUtil;

import java.util.Map;

class EmotionItemClickListener implements AdapterView.OnItemClickListener{
	private final EmoticonAdapter adapter;
	final EmotionImageView owner;
	
	EmotionItemClickListener(EmotionImageView emoticonPanel, EmoticonAdapter adapter){
		owner = emoticonPanel;
		this.adapter = adapter;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Map<String, Object> itemData = (Map<String, Object>) adapter.getItem(position);
		if(owner.itemClickListener!=null){
			owner.itemClickListener.onEmoticonClick((String) itemData.get(EmoticonUtil.codeKey));
		}
	}
	
}
