/*
 * Carries the per-key character lists sent in one glyph request.
 */
package com.quavovo.provider.net.font;

import java.util.Hashtable;
import java.util.List;

public class GFCDownloadParamIn //字符字库下载参数输入类
{
	public Hashtable<String, List<Short>>   fontNamesDictionary = null;//<字体名称，字符数组>
}
