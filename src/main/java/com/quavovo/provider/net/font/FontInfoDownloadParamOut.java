package com.quavovo.provider.net.font;

public class FontInfoDownloadParamOut {// 下载字体信息参数返回类
	public String 	strEnFontName = null;// 英文字体名
	/**
	 * Bitmask; exactly one set bit forces that style in FontFileManager.
	 */
	public int      nfont_style = 0;//字体风格 1：主正常体FFH；2：主粗体FFH；4：主斜体FFH；8：主粗斜FFH
	public String   strLocaleFontName = null; //中文字体名称 
}
