/*
 * Ordered result entries, each with a key, type code and value, read by position or by key. Name
 * lookups scan in order and take the first key that matches ignoring case. A miss gives -90000 for
 * codes and null for data.
 */
package com.quavovo.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 线程返回结果集
 */
public class ResultList implements Serializable
{
	private ArrayList<ResultItem> entries = new ArrayList<ResultItem>();

	public ResultList(ArrayList<ResultItem> entries)
	{
		// Keeps the caller's list itself, so later changes to it show here and addEntries modifies
		// it too.
		this.entries = entries;
	}

	public void addEntries(ArrayList<ResultItem> entries)
	{
		this.entries.addAll(entries);
	}

	public ArrayList<ResultItem> getEntries()
	{
		return entries;
	}

	public int getFirstCode()
	{
		// An empty list makes get(0) throw. -90000 comes back only when the first entry is null.
		ResultItem item = entries.get(0);
		return item != null ? item.type
				: -90000;
	}

	public Object getFirstData()
	{
		ResultItem item = entries != null ? entries.get(0) : null;
		return item != null ? item.value : null;
	}

	public Object getDataByName(String name)
	{
		for (int i = 0; i < entries.size(); i++)
		{
			ResultItem item = entries.get(i);
			if (item.key.equalsIgnoreCase(name))
				return item.value;
		}
		return null;
	}

	public int getCodeByName(String name)
	{
		for (int i = 0; i < entries.size(); i++)
		{
			ResultItem item = entries.get(i);
			if (item.key.equalsIgnoreCase(name))
				return item.type;
		}
		return -90000;
	}

	/** Same as getFirstData. */
	public Object getData()
	{
		return getFirstData();
	}

	/** Same as getDataByName. */
	public Object getCard(String name)
	{
		return getDataByName(name);
	}

	/** Same as getCodeByName. */
	public int getJumpType(String name)
	{
		return getCodeByName(name);
	}

	/** Same as getFirstCode. */
	public int getStatus()
	{
		return getFirstCode();
	}

	/** Same as getCodeByName. */
	public int getCode(String name)
	{
		return getCodeByName(name);
	}
}
