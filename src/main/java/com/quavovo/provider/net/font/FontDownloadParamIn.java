/*
 * Holds the font name and style for a font download request.
 */
package com.quavovo.provider.net.font;

/**
 * Description :下载字体的网络请求参数类<br>
 */
public class FontDownloadParamIn {

	public String sFontName = "";
	public int nFont_Style;
}
