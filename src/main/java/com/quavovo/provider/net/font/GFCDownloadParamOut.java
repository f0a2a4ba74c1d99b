/*
 * One font's glyphs from the server, Base64 text per character code.
 */
package com.quavovo.provider.net.font;

import java.util.Hashtable;

public class GFCDownloadParamOut //字符字库下载参数输出类---单个返回结果
{
	public Hashtable<Short,String> glyhsForChars = null;	//Key=字符ID  Value=字符数据
}
