package com.quavovo.provider.net.font;

/**
 * One table entry: its tag, checksum, offset and length.
 */
public class TableEntryInfo {
	String tag;//表标记

	int checkSum;//表校验和

	int offset;//表偏移

	int length;//表长度
	
}
