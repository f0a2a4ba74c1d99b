/*
 * Holds the length and file-head offset of one character's data in a font file.
 */
package com.quavovo.provider.net.font;

public class SingleGlyfDataInfo {
	
	/** 当前一个字的数据存储在字体文件中的长度*/
	int length;
	/** 当前一个字的数据存储在字体文件中的偏移*/
	int OffsetFromFileHead;

}
