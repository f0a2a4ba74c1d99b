/*
 * Holds one page of emoticon ids and names and splits the flat arrays into rows of columnCount
 * cells. The constructor stores the arrays and column count; after buildGrid runs, callers read
 * the grids and getRowCount.
 */
package com.cyretro.grid;

public abstract class EmoticonGrid {
	public String xmlName;
	
	public String basePackage = "com.cyretro.base";

	public boolean preloaded = false;

	// Emoticon是否可选择
	public boolean selectable = false;
	
	public int columnCount;
	
	//分页Index
	public int pageIndex;

	public boolean useTagPattern = false;
	// 表情标签的正则表达式
	public String tagPattern="";

	/**
	 * Includes a shorter last row when there is one.
	 */
	private int rowCount;

	// 图标数组
	public Integer[][] idGrid = null;
	public String[][] nameGrid = null;
	public String[][] extraGrid = null;
	public String[] extraNames = null;
	
	public String[][] textGrid = null;
	
	public Integer[] ids = null;

	public String[] names = null;

	public int getRowCount() {
		return this.rowCount;
	}

	public void setRowCount(int rowCount) {
		this.rowCount = rowCount;
	}
	
	/**
	 * Needs names and ids set, ids at least as long as names, and columnCount above 0. With 10
	 * names and 4 columns: 2 full rows plus a last row of 2, which is 3 rows.
	 */
	protected void buildGrid ()	{
		int remainder = names.length % columnCount;
		int rows = names.length / columnCount;
		if (remainder != 0)		{
			idGrid = new Integer[rows + 1][columnCount];
			nameGrid = new String[rows + 1][columnCount];
	
			// The last row is only as long as the remainder, so the grid is ragged and not padded
			// with nulls.
			idGrid[rows] = new Integer[remainder];
			nameGrid[rows] = new String[remainder];
			for (int i = 0; i < idGrid.length; i++) {
				int count = i == idGrid.length - 1 ? remainder : columnCount;
				System.arraycopy(ids, i * columnCount, idGrid[i], 0, count);
				System.arraycopy(names, i * columnCount, nameGrid[i], 0, count);
			}
			rows += 1;
		} else {
			
			idGrid = new Integer[rows][columnCount];
			nameGrid = new String[rows][columnCount];
			for (int i = 0; i < idGrid.length; i++) {
				System.arraycopy(ids, i * columnCount, idGrid[i], 0,
						columnCount);
				System.arraycopy(names, i * columnCount, nameGrid[i], 0,
						columnCount);
			}
		}
		this.setRowCount(rows);
	}
	
	public int getPageIndex()
	{
		return this.pageIndex;
	}
	
	public void setPageIndex(int index)
	{
		this.pageIndex = index;
	}

	/**
	 * The arrays are kept by reference, not copied.
	 */
	public EmoticonGrid (String names[], Integer ids[], int columns)	{
		this.names = names;
		this.ids = ids;
		this.columnCount = columns;
	}
}
