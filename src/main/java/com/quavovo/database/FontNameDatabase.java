package com.quavovo.database;

import android.content.Context;

import com.quavovo.data.index.ShareItem;
import com.quavovo.helper.DBHelperFont;
import com.quavovo.provider.net.font.FontInfoDownloadParamOut;

/**
 * The downloaded font records (FontNamesDB.db, table tblfont) as ShareItem: title is the font's
 * English name, count its style bits, link its local name.
 */
public class FontNameDatabase extends DBHelperFont {

	private static FontNameDatabase instance = null;

	public FontNameDatabase(Context context) {
		super(context);
	}

	public static FontNameDatabase getInstance(Context context) {
		if (instance == null) {
			instance = new FontNameDatabase(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public synchronized void close() {
		super.close();
		instance = null;
	}

	/**
	 * The stored record whose English or local name is fontName; null when there is none.
	 */
	public ShareItem getFontInfo(String fontName) {
		FontInfoDownloadParamOut font = getFont(fontName);
		if (font == null) {
			return null;
		}
		ShareItem item = new ShareItem();
		item.title = font.strEnFontName;
		item.count = font.nfont_style;
		item.link = font.strLocaleFontName;
		return item;
	}

	public long saveFontInfo(ShareItem item) {
		FontInfoDownloadParamOut font = new FontInfoDownloadParamOut();
		font.strEnFontName = item.title;
		font.nfont_style = item.count;
		font.strLocaleFontName = item.link;
		return insertFont(font);
	}
}
