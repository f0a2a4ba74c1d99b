package com.cyretro.grid;

import com.melmerix.emoji.EmojiDrawables;
import com.cyretro.util.EmoticonUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

public class EmojiMapGrid extends EmoticonGrid
{
	private String groupName = "EmojiEmoticon";
	private LinkedHashMap<List<Integer>, String> emojiMap = null;
	
	/**
	 * Builds from emojiMap only; names stays null and labels go to textGrid.
	 */
	public EmojiMapGrid(int columns, int index, LinkedHashMap<List<Integer>, String> emojiMap){
		super(null, null, columns);
		this.setPageIndex(index);
		this.useTagPattern = true;
		this.tagPattern = "\\[e\\](.*?)\\[/e\\]";
		xmlName = "EmojiXML";
		this.emojiMap = emojiMap;
		buildGrid();
	}
	
	@Override
	public void buildGrid()
	{
		try{
			Set<List<Integer>> map;
			// LinkedHashMap keys keep insertion order, which sets the emoticon order; eList copies
			// them for indexed access.
			map = emojiMap.keySet();
			int deleteIconId = 0;
			try {
				Class rc = EmojiDrawables.class;
				Field field = rc.getDeclaredField("selector_btn_delete");
				Object obj = field.get(null);
				// Stays 0 if the field lookup fails.
				deleteIconId = Integer.parseInt(obj.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			Iterator<List<Integer>> it = map.iterator();
			List<List<Integer>> eList = new ArrayList<List<Integer>>();
			while(it.hasNext()){
				List<Integer> key = it.next();
				eList.add(key);
			}
			// Every columnCount-th slot is a delete key, plus one at the end. Example: 12 emoji
			// and 7 columns give 14 slots, 6 emoji then del, twice.
			int rowCount = columnCount;
			int extraCount = map.size() / (rowCount - 1);
			String[] emoticons = new String[(map.size() + extraCount + 1)];
			this.ids = new Integer[(map.size() + extraCount + 1)];
			int eIndex = 0;
			for(int i = 0; i < (map.size() + extraCount); i ++ ){
				String emojiName = "";
				int resId = 0;
				if(( i % rowCount) == rowCount -1)
				{
					emojiName = "del";
					resId = deleteIconId;
				}
				else{
					emojiName = EmoticonUtil.codeToString(emojiMap.get(eList.get(eIndex)));
					Class rc = EmojiDrawables.class;
					// A map value with no matching emoji_ field throws to the outer catch, leaving
					// idGrid and textGrid unset.
					Field field = rc.getDeclaredField("emoji_" + emojiMap.get(eList.get(eIndex)));
					Object obj = field.get(null);
					resId = Integer.parseInt(obj.toString());
					eIndex = eIndex + 1;
				}
				emoticons[i] = emojiName;
				this.ids[i] = resId;
			}
			emoticons[emoticons.length - 1] = "del";
			this.ids[emoticons.length - 1] = deleteIconId;
			int m = emoticons.length % columnCount;
			int n = emoticons.length / columnCount;
			// A remainder of one is only the trailing del entry; the next branch drops it so no
			// row holds a lone delete key.
			if (m != 0 && m != 1) {
	
				idGrid = new Integer[n + 1][columnCount];
				textGrid = new String[n + 1][columnCount];
	
				idGrid[n] = new Integer[m];
				textGrid[n] = new String[m];
	
				for (int i = 0; i < textGrid.length; i++) {
					int count = i == textGrid.length - 1 ? m : columnCount;
					System.arraycopy(ids, i * columnCount, idGrid[i], 0, count);
					System.arraycopy(emoticons, i * columnCount, textGrid[i], 0,
							count);
				}
				n += 1;
			} else if (m != 0 && m == 1) {
	
				idGrid = new Integer[n][columnCount];
				textGrid = new String[n][columnCount];
	
				for (int i = 0; i < textGrid.length; i++) {
					System.arraycopy(ids, i * columnCount, idGrid[i], 0,
							columnCount);
					System.arraycopy(emoticons, i * columnCount, textGrid[i], 0,
							columnCount);
				}
			} else {
	
				idGrid = new Integer[n][columnCount];
				textGrid = new String[n][columnCount];
	
				for (int i = 0; i < textGrid.length; i++) {
					System.arraycopy(ids, i * columnCount, idGrid[i], 0,
							columnCount);
					System.arraycopy(emoticons, i * columnCount, textGrid[i], 0,
							columnCount);
				}
			}

			this.setRowCount(n);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
