/*
 * Plugin emoticon set built from name and id arrays; the longer constructor splits them into pages
 * and fills in the package, icon, name and regex.
 */
package com.quavovo.emoticon;

import android.content.Context;
import android.text.SpannableString;

import java.util.regex.Pattern;

public class PluginEmoticon extends BaseEmoticon implements AnalyzeEmoticon
{

	/**
	 * Stores the arrays without splitting, so the page arrays stay null until splitIdAndName runs.
	 */
	public PluginEmoticon(String[] imgnames, Integer[] resids, int eachpagecount)
	{
		super(imgnames, resids, eachpagecount);
	}

	public PluginEmoticon(String packageName, int icon, String emoticonName, String regex, String[] imgnames, Integer[] resids,
			int eachPageSize, int columns)
	{
		super(imgnames, resids, eachPageSize);
		setGridViewColumns(columns);
		// Splitting before the other fields are set works because the split reads only the names,
		// ids and page count given to super.
		splitIdAndName();
		this.mInPackageName = packageName;
		this.regex = regex;
		this.mIcon = icon;
		this.Name = emoticonName;
	}

	@Override
	public void analyzeEmoticon(Context context, SpannableString spannableString, Pattern patten, int start) throws Exception
	{

	}

}
