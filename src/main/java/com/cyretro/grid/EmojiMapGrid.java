/*
 * Builds one page of emoji as a grid of drawable ids and texts, with a delete cell closing each
 * row. The constructor stores the map and calls buildGrid. buildGrid looks up each drawable id by
 * reflection on EmojiDrawables, fills the flat ids and emoticons arrays, then splits them into
 * idGrid and textGrid and sets the row count. Any exception is printed and ends the build early.
 */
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
	/**
	 * Each value is used twice: as the suffix of the drawable field name and as the code given to
	 * EmoticonUtil.codeToString.
	 */
	private LinkedHashMap<List<Integer>, String> emojiMap = null;
	
	public EmojiMapGrid(int columns, int index, LinkedHashMap<List<Integer>, String> emojiMap){
		// No names or ids are given to the base class; buildGrid below fills ids itself and writes
		// textGrid instead of nameGrid.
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
			Set<List<Integer>> keys;
			// LinkedHashMap keys keep insertion order, which sets the emoticon order; keyList copies
			// them for indexed access.
			keys = emojiMap.keySet();
			// Stays 0 if the delete drawable field can't be read, because that error is only
			// printed.
			int deleteIconId = 0;
			try {
				Class drawables = EmojiDrawables.class;
				Field field = drawables.getDeclaredField("selector_btn_delete");
				Object value = field.get(null);
				deleteIconId = Integer.parseInt(value.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			Iterator<List<Integer>> it = keys.iterator();
			List<List<Integer>> keyList = new ArrayList<List<Integer>>();
			while(it.hasNext()){
				List<Integer> key = it.next();
				keyList.add(key);
			}
			int cellsPerRow = columnCount;
			// One delete cell for each full row of cellsPerRow-1 emoji. With 7 columns and 20 keys
			// this is 20/6 = 3, so there are 24 cells counting the trailing delete. A column count
			// of 1 divides by zero here.
			int deleteCount = keys.size() / (cellsPerRow - 1);
			String[] emoticons = new String[(keys.size() + deleteCount + 1)];
			this.ids = new Integer[(keys.size() + deleteCount + 1)];
			int keyIndex = 0;
			for(int i = 0; i < (keys.size() + deleteCount); i ++ ){
				String emojiName = "";
				int resId = 0;
				// With 7 columns, cells 6, 13 and 20 are deletes and the other cells take the keys
				// in order.
				if(( i % cellsPerRow) == cellsPerRow -1)
				{
					emojiName = "del";
					resId = deleteIconId;
				}
				else{
					emojiName = EmoticonUtil.codeToString(emojiMap.get(keyList.get(keyIndex)));
					Class drawables = EmojiDrawables.class;
					// A missing emoji_ field throws here, and the outer catch then drops the whole
					// build.
					Field field = drawables.getDeclaredField("emoji_" + emojiMap.get(keyList.get(keyIndex)));
					Object value = field.get(null);
					resId = Integer.parseInt(value.toString());
					keyIndex = keyIndex + 1;
				}
				emoticons[i] = emojiName;
				this.ids[i] = resId;
			}
			emoticons[emoticons.length - 1] = "del";
			this.ids[emoticons.length - 1] = deleteIconId;
			int remainder = emoticons.length % columnCount;
			int rows = emoticons.length / columnCount;
			// With 7 columns and 20 keys, the 24 cells make 3 full rows plus a last row of 3: two
			// emoji and the delete.
			if (remainder != 0 && remainder != 1) {
	
				idGrid = new Integer[rows + 1][columnCount];
				textGrid = new String[rows + 1][columnCount];
	
				idGrid[rows] = new Integer[remainder];
				textGrid[rows] = new String[remainder];
	
				for (int i = 0; i < textGrid.length; i++) {
					int count = i == textGrid.length - 1 ? remainder : columnCount;
					System.arraycopy(ids, i * columnCount, idGrid[i], 0, count);
					System.arraycopy(emoticons, i * columnCount, textGrid[i], 0,
							count);
				}
				rows += 1;
			} else if (remainder != 0 && remainder == 1) {
	
				// A remainder of 1 means the key count is a multiple of columnCount-1, so the last
				// full row already ends with a delete. Only full rows are copied, which drops the
				// lone trailing delete: 7 columns and 12 keys give 15 cells in 2 rows.
				idGrid = new Integer[rows][columnCount];
				textGrid = new String[rows][columnCount];
	
				for (int i = 0; i < textGrid.length; i++) {
					System.arraycopy(ids, i * columnCount, idGrid[i], 0,
							columnCount);
					System.arraycopy(emoticons, i * columnCount, textGrid[i], 0,
							columnCount);
				}
			} else {
	
				idGrid = new Integer[rows][columnCount];
				textGrid = new String[rows][columnCount];
	
				for (int i = 0; i < textGrid.length; i++) {
					System.arraycopy(ids, i * columnCount, idGrid[i], 0,
							columnCount);
					System.arraycopy(emoticons, i * columnCount, textGrid[i], 0,
							columnCount);
				}
			}

			this.setRowCount(rows);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
