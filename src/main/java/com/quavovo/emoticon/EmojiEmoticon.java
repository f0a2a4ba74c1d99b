/*
 * Builds the emoji set from a map of code-point lists to code strings, laid out in pages whose
 * last cell is a delete button. splitIdAndName turns the map keys into cells and resolves each
 * cell's drawable name to a resource id by reflection on R.drawable. It then slices the ids and
 * codes into page arrays, where expressionEmojiCodeArray takes the place of the base name pages.
 * The LinkedHashMap's iteration order sets the on-screen order, and any failure leaves empty page
 * arrays and zero pages.
 */
package com.quavovo.emoticon;

import android.content.Context;
import android.text.SpannableString;

import com.quavovo.activity.R;
import com.quavovo.util.EmoticonUtil;
import com.quavovo.util.LogUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

public class EmojiEmoticon extends BaseEmoticon implements AnalyzeEmoticon
{
	private String tag = "EmojiEmoticon";
	private Context mContext;
	public final static String deleteBtnDrawableName = "selector_btn_delete";
	public final static String delTag = "del";

	/**
	 * Keyed by code-point lists, so lookups depend on List equality by contents and a key must
	 * match element by element.
	 */
	private LinkedHashMap<List<Integer>, String> convertMap = null;

	/**
	 * Passes null flat arrays to the base; the overriding split rebuilds the id array itself and
	 * never reads the base name array, but it reads the map, so the map is assigned before the
	 * split.
	 */
	public EmojiEmoticon(Context context, int eachPageCount, int columns, LinkedHashMap<List<Integer>, String> map)
	{
		super(null, null, eachPageCount);
		this.mContext = context;
		setGridViewColumns(columns);
		this.mIsEmoji = true;
		this.regex = "\\[e\\](.*?)\\[/e\\]";
		this.Name = "EmojiXML";
		this.convertMap = map;
		splitIdAndName();
	}

	public EmojiEmoticon(String[] imgnames, Integer[] resids, int eachpagecount)
	{
		super(imgnames, resids, eachpagecount);
		// No emoji map here, so the given arrays are split as the base class splits them.
		super.splitIdAndName();
	}

	/**
	 * 初始化时，切割表情标签id和表情图片名称
	 */
	@Override
	public void splitIdAndName()
	{
		try
		{
			List<Integer> expressionNameList = new ArrayList<Integer>();
			// Placeholder key for delete cells; its contents are never looked up, because the
			// second loop finds delete cells by position again.
			expressionNameList.add(R.drawable.selector_btn_delete);

			ArrayList<HashMap<String, String>> cells = new ArrayList<HashMap<String, String>>();

			List<List<Integer>> keys = new ArrayList<List<Integer>>();
			Set<List<Integer>> keySet = convertMap.keySet();
			for (List<Integer> key : keySet)
			{
				keys.add(key);
			}
			// Here columns means cells per page, not grid columns. Each page gives one cell to a
			// delete, so a page holds columns - 1 keys: with 41 keys and 21 per page that gives 2
			// deletes and 43 cells. A page size of 1 divides by zero and falls into the catch.
			int columns = mEachPageCount;
			int deleteCount = keys.size() / (columns - 1);
			int cellCount = keys.size() + deleteCount;
			List<List<Integer>> keysArray = new ArrayList<List<Integer>>();
			// 每页最后一格放删除按钮
			for (int k = 0, j = 0; k < cellCount; k++)
			{
				// In that example the deletes fall at k = 20 and 41; j advances only on key cells,
				// so each of the 41 keys is placed once.
				int column = k % columns;
				if (column == columns - 1)
					keysArray.add(expressionNameList);
				else
					keysArray.add(keys.get(j++));

			}

			for (int index = 0; index < keysArray.size(); index++)
			{
				HashMap<String, String> hashMap = new HashMap<String, String>();
				int column = index % columns;
				if (column == columns - 1)
				{
					hashMap.put(EmoticonUtil.tag4Encode, "del");
					hashMap.put(EmoticonUtil.tag4Drawable, deleteBtnDrawableName);
				}
				else
				{
					// A key cell's encode value is the map's code string, and its drawable name is
					// that code with the emoji_ prefix.
					hashMap.put(EmoticonUtil.tag4Encode, convertMap.get(keysArray.get(index)));
					String drawableName = "emoji_" + convertMap.get(keysArray.get(index));
					hashMap.put(EmoticonUtil.tag4Drawable, drawableName);
				}
				cells.add(hashMap);
			}

			// 添加最后一个删除按钮到数组中
			HashMap<String, String> hashMap = new HashMap<String, String>();
			// A final delete closes the last page. With 41 keys at 21 per page this makes 44
			// cells: two full pages and a last page of one key and this delete.
			hashMap.put(EmoticonUtil.tag4Encode, delTag);
			hashMap.put(EmoticonUtil.tag4Drawable, deleteBtnDrawableName);
			cells.add(hashMap);

			String[] allCodes = new String[cells.size()];
			mAllEmoticonDrawableId = new Integer[cells.size()];

			for (int i = 0; i < cells.size(); i++)
			{
				HashMap<String, String> map = cells.get(i);
				allCodes[i] = map.get(EmoticonUtil.tag4Encode);
				Class<R.drawable> cls = R.drawable.class;
				// Every drawable name, including "emoji_" plus each code, must be a field of
				// R.drawable. A missing one throws, and the catch below logs it, leaving the
				// page arrays empty.
				Field field = cls.getDeclaredField(map.get(EmoticonUtil.tag4Drawable));
				// The field is a static int, so get(null) returns a boxed Integer whose string
				// form is parsed back into the id.
				int resid = Integer.parseInt(field.get(null).toString());
				mAllEmoticonDrawableId[i] = resid;
			}

			int endSize = mAllEmoticonDrawableId.length % mEachPageCount;
			int pagesize = mAllEmoticonDrawableId.length / mEachPageCount;
			// A remainder of one is the trailing delete alone, and it is dropped because the last
			// full page already ends in a delete. With 40 keys at 21 per page the deletes sit at
			// 20 and 41, the final delete makes 43 cells, endSize is 1, and only the two full
			// pages are kept.
			if (endSize != 0 && endSize != 1)
			{
				pagesize += 1;// 有余数要多加一页放剩下的表情
				emoticonIdArray = new Integer[pagesize][mEachPageCount];
				expressionEmojiCodeArray = new String[pagesize][mEachPageCount];

				// 处理最后一页表情个数
				emoticonIdArray[pagesize - 1] = new Integer[endSize];
				expressionEmojiCodeArray[pagesize - 1] = new String[endSize];

			}

			else if (endSize != 0 && endSize == 1)
			{
				emoticonIdArray = new Integer[pagesize][mEachPageCount];
				expressionEmojiCodeArray = new String[pagesize][mEachPageCount];
			}

			else
			{
				emoticonIdArray = new Integer[pagesize][mEachPageCount];
				expressionEmojiCodeArray = new String[pagesize][mEachPageCount];
			}
			// Copies page i from offset i times the page size; when endSize is one, the last page
			// copies a full page and the extra cell is left out.
			for (int i = 0; i < expressionEmojiCodeArray.length; i++)
			{
				int size = mEachPageCount;
				if (i == expressionEmojiCodeArray.length - 1)// 如果是表情的最后一页
				{
					if (endSize != 0 && endSize != 1)// 并且余数多于一个
					{
						size = endSize;// 表情的个数为余数
					}
				}
				System.arraycopy(mAllEmoticonDrawableId, i * mEachPageCount, emoticonIdArray[i], 0, size);
				System.arraycopy(allCodes, i * mEachPageCount, expressionEmojiCodeArray[i], 0, size);
			}
			setmPageSize(pagesize);
		}
		catch (Exception e)
		{
			// Resets to empty, non-null arrays so page views see zero pages rather than stale or
			// null arrays.
			LogUtil.e(tag, tag + "splitIdAndName --error: " + e.toString());
			emoticonIdArray = new Integer[0][];
			expressionEmojiCodeArray = new String[0][];
			setmPageSize(0);
		}
	}

	@Override
	protected void addLocalBrow()
	{
		super.addLocalBrow();
	}

	@Override
	public void analyzeEmoticon(Context context, SpannableString spannableString, Pattern patten, int start) throws Exception
	{

	}

}
