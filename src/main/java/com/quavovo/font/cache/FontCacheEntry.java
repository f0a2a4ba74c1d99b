/*
 * Holds one opened font file for FontFileManager: its resolved path, its subset helper and open
 * handle, and the characters already confirmed present.
 */
package com.quavovo.font.cache;

import java.io.RandomAccessFile;

/** 已打开的字体文件缓存项 */
class FontCacheEntry {
	public String fontName;
	public String usedChars;
	public TtfFontSubset fileStore;
	public RandomAccessFile file;
	
	final FontFileManager owner;
	FontCacheEntry(FontFileManager owner) {
		this.owner = owner;
		fontName = null;
		usedChars = "";
		fileStore = null;
		file = null;
	}
}
