/*
 * Holds one emoticon set and slices its flat name and resource id arrays into fixed-size pages for
 * grid display. Subclass constructors pass the flat arrays and page size, and may then call
 * splitIdAndName. That call fills the per-page arrays and the page count, which the getters then
 * hand to callers. Display settings such as grid columns, icon, name and the matching regex are
 * public fields that subclasses set after construction.
 */
package com.quavovo.emoticon;

public abstract class BaseEmoticon implements AnalyzeEmoticon
{
	/**
	 * Number of pages; zero until splitIdAndName or a caller sets it.
	 */
	private int mPageSize;
	public int mEachPageCount;// 每个表情包中每页含有的表情数
	public int mIcon; // 图标
	public String mInPackageName = "com.quavovo.activity"; // 内置的表情的包名
	public String Name;// 表情包名称
	public String Path;// 表情包所在路径
	public boolean mIsGif = false;// 表情包是否是GIF
	public boolean mIsDiy = false;// 是否是自定义表情包
	public boolean mIsEmoji = false;// 是否是EMOJI
	public int GridViewColumns;// 表情加载列数
	public float Price;// 表情价格
	/**
	 * 表情符正则表达式
	 */
	public String regex = "";

	public Integer[][] emoticonIdArray = null; // 标签实际位置id数组（每个表情）
	public String[][] emoticonImgNamesArray = null; // 标签名数组（每个表情）
	public String[][] expressionDiyPathArray = null; // 自定义表情图片路径数组（每个表情，对官方表情留空）
	public String[] mAllExpressionDiyPathArray = null;// 每个专辑中，所有的DIY表情图片路径（一整个数组，官方表情留空）
	public String[][] expressionEmojiCodeArray = null;// Emoji表情编码数组
	public Integer[] mAllEmoticonDrawableId = null;// 每个专辑中，所有的表情id
	public String[] mAllEmoticonImgNames = null;// 每个专辑中，所有的表情names
	/**
	 * Stores the flat arrays as given without splitting, so the page arrays stay null until
	 * splitIdAndName runs; resids must be at least as long as imgnames for that split to copy.
	 */
	public BaseEmoticon(String[] imgnames, Integer[] resids, int eachpagecount)
	{
		mAllEmoticonImgNames = imgnames;
		mAllEmoticonDrawableId = resids;
		this.mEachPageCount = eachpagecount;
	}

	/**
	 * 表情类的总页数
	 */
	public int getmPageSize()
	{
		return mPageSize;
	}

	public void setmPageSize(int mPageSize)
	{
		this.mPageSize = mPageSize;
	}

	/**
	 * 每页表情数量
	 */
	public int getmEachPageSize()
	{
		return mEachPageCount;
	}

	/**
	 * Writes the same field as the constructor's page count; the page arrays are not rebuilt and
	 * keep their old size until splitIdAndName runs again.
	 */
	public void setmEachPageSize(int mEachPageSize)
	{
		this.mEachPageCount = mEachPageSize;
	}

	/**
	 * 初始化时，切割表情标签id和表情图片名称
	 */
	protected void splitIdAndName()
	{
		// Page count rounds up: with 10 names and 4 per page, endSize is 2 and pagesize goes from
		// 2 to 3, with the last page holding 2. A page count of zero throws ArithmeticException
		// here, and an empty name array gives zero pages.
		int endSize = mAllEmoticonImgNames.length % mEachPageCount;
		int pagesize = mAllEmoticonImgNames.length / mEachPageCount;
		if (endSize != 0)
		{
			pagesize += 1;// 有余数要多加一页放剩下的表情
			emoticonIdArray = new Integer[pagesize][mEachPageCount];
			emoticonImgNamesArray = new String[pagesize][mEachPageCount];

			// 处理最后一页表情个数
			emoticonIdArray[pagesize - 1] = new Integer[endSize];
			// The last row is replaced by a shorter array so its length equals its real count, and
			// callers can read each page's length directly.
			emoticonImgNamesArray[pagesize - 1] = new String[endSize];

		}
		else
		{
			emoticonIdArray = new Integer[pagesize][mEachPageCount];
			emoticonImgNamesArray = new String[pagesize][mEachPageCount];
		}
		for (int i = 0; i < emoticonIdArray.length; i++)
		{
			int size = mEachPageCount;
			if (i == emoticonIdArray.length - 1)// 如果是表情的最后一页
			{
				if (endSize != 0)// 并且有余数
				{
					size = endSize;// 表情的个数为余数
				}
			}
			// Page i starts at i times the page size in the flat arrays; if the id array is
			// shorter than the name array, this copy throws.
			System.arraycopy(mAllEmoticonDrawableId, i * mEachPageCount, emoticonIdArray[i], 0, size);
			System.arraycopy(mAllEmoticonImgNames, i * mEachPageCount, emoticonImgNamesArray[i], 0, size);
		}
		setmPageSize(pagesize);
	}

	protected void deleteLocalBrow()
	{

	}

	protected void addLocalBrow()
	{

	}

	/* Expression methods */
	/**
	 * 获取表情名字数组
	 */
	public String[][] getExpressionImgNamesArray()
	{

		return emoticonImgNamesArray;
	}

	/**
	 * 设置表情名字数组
	 */
	public void setExpressionImgNamesArray(String[][] emoticonImgNamesArray)
	{
		this.emoticonImgNamesArray = emoticonImgNamesArray;
	}

	/**
	 * 获取表情ID数组
	 */
	public Integer[][] getExpressionIdArray()
	{

		return emoticonIdArray;
	}

	/**
	 * 设置表情ID数组
	 */
	public void setExpressionIdArray(Integer[][] emoticonIdArray)
	{
		this.emoticonIdArray = emoticonIdArray;
	}

	public int getGridViewColumns()
	{
		return GridViewColumns;
	}

	public void setGridViewColumns(int gridViewColumns)
	{
		GridViewColumns = gridViewColumns;
	}

}
