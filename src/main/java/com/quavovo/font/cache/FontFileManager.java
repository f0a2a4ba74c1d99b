/*
 * Keeps local TrueType font files in the fonts folder in step with the text the app shows.
 * prepareFonts and addCharsToTable gather the distinct printable characters needed for each font
 * key, and they fetch the whole font file first when none exists locally. downloadMissingFonts
 * then drops characters the file already has a glyph for, requests the rest, and writes each
 * returned glyph into the file. fetchFontInfo turns a font name and option into a key (title plus
 * suffix), using cached font info or a server request, and it remembers the last pair that failed.
 * resolveFontForText reuses files opened in fontCache until releaseFontFiles closes them.
 */
package com.quavovo.font.cache;

import android.text.TextUtils;
import android.util.Base64;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.config.StoragePaths;
import com.quavovo.model.ResultList;
import com.quavovo.data.index.LoginInfo;
import com.quavovo.data.index.PendingText;
import com.quavovo.data.index.ShareItem;
import com.quavovo.data.index.ShortListIndex;
import com.quavovo.data.index.ShortStringMap;
import com.quavovo.util.CustomBase;
import com.quavovo.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

/**
 * 字体文件管理类，下载字体库，写入字体库。
 */
public class FontFileManager {
	
	/**
	 * Created on the first getInstance call, and the private constructor also replaces the static
	 * fileStore.
	 */
	private static FontFileManager instance = null;	// 单例
	private final String tag = "FontFileManager";
	
	/** 操作字体文件的功能类 */
	private static TtfFontSubset fileStore = null;

	/** 最近一次未获取到的字体信息的参数（名称_选项） */
	private static String lastMissingKey = "";
	
	/* 字体样式标志位 */
	private final int flagOne = 1;
	/**
	 * Together with flagOne these are the four low bits tested in a font info count, and
	 * countFlags and lowestFlag read only these bits.
	 */
	private final int flagTwo = 2;
	private final int flagThree = 4;
	private final int flagFour = 8;
	
	// 以下字段，用来在resolveFontForText()中缓存上次找到的字体信息。////////////////////////////////////
	private static String lastFontName = "";	// 上次传入的字体名称
	private static int lastFontSize = 0;		// 上次传入的字体大小
	/**
	 * Holds the font key from lookupFontFile, not a file path. It is null when no font info was
	 * cached for the last name and option, and that null is reused until either one changes.
	 */
	private static String lastFontPath = null;	// 上次根据上两个值找到的字体标识
	// ////////////////////////////////////////////////////////////////////////////////////////////////////////////
	
	/* 已找到并打开的字体文件缓存 */
	private static Hashtable<String, Object> fontCache = new Hashtable<String, Object>(1);
	
	/** 私有化，不能new */
	private FontFileManager() {
		// Static, so each constructor call replaces the helper used by addCharsToTable,
		// downloadMissingFonts and getFontPath.
		fileStore = new TtfFontSubset(StoragePaths.fontsDir);
		
		ensureFontDirectory();
		
		// Clears the remembered failure so a new instance retries every font name.
		lastMissingKey = ""; // 建造时，重置
	}
	
	/**
	 * Leaves fileStore, the folder and lastMissingKey untouched, so calls that use fileStore
	 * depend on getInstance having run first.
	 */
	public FontFileManager(boolean notSuper) {
	}
	
	/** 获得此类唯一对象 */
	public static FontFileManager getInstance() {
		if (instance == null) {
			instance = new FontFileManager();
		}
		return instance;
	}
	
	/**
	 * 验证字体文件存放文件夹的存在性
	 */
	private void ensureFontDirectory() {
		// Without mounted external storage nothing is created, and callers check the same
		// condition and return early.
		if (!FileUtils.isExternalStorageMounted()) {
			return;
		}
		
		File fontDir = new File(StoragePaths.fontsDir);
		if (!fontDir.exists()) {
			// mkdir makes only the last folder, so the parent of StoragePaths.fontsDir must
			// already exist for it to succeed.
			fontDir.mkdir();	//不存在就创建
		}
	}
	
	/**
	 * 按照指定的登录信息，下载其中缺失的字体信息。
	 * @param logins 登录信息List。
	 * @return 与downloadMissingFonts()的返回值相同
	 * @throws IOException
	 */
	public synchronized int prepareFonts(List<LoginInfo> logins) throws IOException {
		// 从指定的登录信息，获得字符集，并下载字体。先集中，后下载。
		Hashtable<String, List<Short>> charsTable = new Hashtable<String, List<Short>>();
		// 循环每个登录信息，取得所有登录信息的名字。
		for (LoginInfo info : logins) {
			// Each login supplies the characters (user name), the font name (token) and the option
			// (login count). The int result of addCharsToTable is not checked, so one failing
			// login still leaves the others in the table.
			String userName = info.getUserName();
			String userJob = info.getToken();
			int userFontSize = info.getLoginCount();
			addCharsToTable(charsTable, userName, userJob, userFontSize);
		}
		
		// The download runs only after every login is merged, so one character request covers all
		// of them.
		return downloadMissingFonts(charsTable);
	}
	
	/**
	 * 把指定的字符串的字符集，添加进字符集整合表中。本地没有字体文件时先下载字体文件。
	 * @param charsTable 字符集整合表。
	 * @param chars 追加的字符集。
	 * @param fontName 字体的名称。
	 * @param option 字体的选项。
	 * @return 0 = 正常
	 * 	  -1 = 参数为空，或没有SD卡
	 * 	  -2 = 获取指定的字体的信息失败。不能下载。
	 * 	  -3 = 获取文件失败，不能下载。
	 * 	  -4 = 写字库文件失败。文件错误。
	 * @throws IOException 对字体库文件操作时出现的异常。
	 */
	public synchronized int addCharsToTable(Hashtable<String, List<Short>> charsTable, String chars, String fontName, int option) throws IOException {
		// 参数为空
		if ((TextUtils.isEmpty(chars)) ||
				(TextUtils.isEmpty(fontName))) 
		{
			// Null or empty text or font name returns before any storage or network work.
			return -1;
		}
		if (!FileUtils.isExternalStorageMounted()) {
			return -1;	// 不能操作给（没有SD卡）
		}
		
		// 获取字体信息键
		String fontKey = fetchFontInfo(fontName, option);
		// fetchFontInfo may ask the server, and it returns null at once for the pair that failed
		// last time.
		if (fontKey == null) {
			return -2;	// 获取指定的字体的信息失败。不能下载
		}
		
		// fontKey is the title plus a suffix, e.g. "Kai__1" or "Kai__44", so keys[1] is "1" or "44".
		String[] keys = fontKey.split("__");
		String keyFont = keys[0];	// 风格
		String keySize = null;		// 大小
		
		// A key without "__" has no size part, so the font cannot be requested.
		if (keys.length > 1) {
			keySize = keys[1];	// 大小
		} else {
			return -2;	// 获取指定的字体的信息失败。不能下载
		}
		
		// Spaces are removed and the key is lowercased, e.g. "Kai Shu__44" becomes "kaishu__44".
		// That value names the .ttf file here and in downloadMissingFonts.
		String fontFileKey = fontKey.replace(" ", "").toLowerCase() ;
		// null means there is no local file for this key, so the whole font is fetched before
		// characters are counted.
		String fontpath = fileStore.getFontPath(fontKey);
		
		if (fontpath == null) {
			// 如果字体文件不在本地，则下载字体
			PendingText pendingText = new PendingText();
			pendingText.text = keyFont;
			// Only the first digit of the size is sent: "44" gives 4, "1" gives 1.
			pendingText.position = Integer.parseInt(keySize.substring(0, 1));
			FontConfigTask configTask = new FontConfigTask(pendingText);
			configTask.execute();
			
			// A null result or a non-zero first code ends with -3 and nothing is written.
			ResultList result = configTask.getResult();
			if (result == null || result.getFirstCode() != 0) {
				return -3; // 获取文件失败，不能下载
			}
			
			String dataString = (String) configTask.getResult().getFirstData();
			
			String fileName = StoragePaths.fontsDir + "/" + fontFileKey + ".ttf";
			// The server sends the file as Base64 text, which is decoded in full and written as
			// fontFileKey.ttf in the fonts folder.
			byte[] data = Base64.decode(dataString, Base64.DEFAULT);
			int writeResult = fileStore.writeFile(fileName, data);
			
			if (writeResult < 0) {
				return -4; // 写字库文件失败。文件错误。
			}
		}
		
		List<Short> charList = null;		// 合并字符的临时集合
		
		for (int i = 0; i < chars.length(); i++) {
			char ch = chars.charAt(i);
			
			// 屏蔽掉控制字符
			if (ch <= 32) {
				// Code points up to 32 (controls and space) are never requested.
				continue;
			}
			
			// Keeps the UTF-16 unit, so chars above 0x7FFF become negative shorts, and
			// downloadMissingFonts masks with 0xffff to get the char back.
			Short sh = (short) (ch & 0xffff); // 短型主要为确保得到正确的整数值
			// 拿出内存中的字符串集合
			if (charList == null) {
				// Fetched lazily, so a string of only spaces or controls leaves charList null and
				// the table untouched.
				charList = charsTable.get(fontKey);
				// 没有则新建
				if (charList == null) {
					charList = new ArrayList<Short>();
				}
			}

			// Skips duplicates within the string and against characters already stored for this
			// key, e.g. "aab" after "a" adds only 'b'.
			if (!charList.contains(sh)) {
				charList.add(sh);
			}
		}
		
		// Every character was skipped, and 0 is still returned as success.
		if (charList == null) {
			return 0;
		}
		
		if (!charList.isEmpty()) {			// 字符集不空，才添加。
			// Puts back the same list it got or a new one, so an earlier entry for the key is
			// extended in place.
			charsTable.put(fontKey, charList);
		}
		
		return 0; // 正常。
	}
	
	/**
	 * 下载指定的字体整合表的字体信息。把已有库中的字符集去除
	 * @param charsTable 字符集整合表。<br/>
	 * 			如果字符集剩0个，则不会把键值对放进来。
	 * @return 0 = 没有需要下载的新字符
	 * 		   1 = 有未下载的字体库，或没有SD卡
	 * 		   2 = 全部字体库下载完毕
	 * 	<br/><br/>
	 * @throws IOException 对字体库文件操作时出现的异常。
	 */
	public synchronized int downloadMissingFonts(Hashtable<String, List<Short>> charsTable) throws IOException {
		// 没有SD卡
		if (!FileUtils.isExternalStorageMounted()) {
			// The pending table is emptied, so the gathered characters are lost and must be
			// collected again.
			charsTable.clear();
			return 1;	// 不能操作给（没有SD卡）
		}

		// A new download round lets fetchFontInfo retry the font that failed last.
		lastMissingKey = ""; // 开始，重置。
		if (charsTable.isEmpty()) {
			return 0;
		}
		
		// 判断本地的已有的字体与将要获取新字符的异同
		Enumeration<String> sKeys = charsTable.keys();
		RandomAccessFile fontFile = null;
		while (sKeys.hasMoreElements()) {
			String key = sKeys.nextElement();
			// 查找本地已有的字体
			String fontFileKey = key.replace(" ", "").toLowerCase() ;
			String fontpath = StoragePaths.fontsDir + "/" + fontFileKey + ".ttf" ;
			ensureFontDirectory(); // 文件夹，没有就创建
			// Opened read-only just to look up glyph indexes, and closed at the end of each pass.
			fontFile = fileStore.openFont(fontpath, "r");
			
			List<Short> shorts = charsTable.get(key);
			List<Short> remaining = new ArrayList<Short>(); // 临时
			// A copy is edited so the loop can walk shorts while found characters are removed.
			remaining.addAll(shorts);
			for (Short sh : shorts) {
				char ch = (char) (sh.shortValue() & 0xffff);
				int index = fileStore.getGlyphIndex(fontFile, ch);
				// Only an index above 0 counts as present. Index 0 is the TrueType missing-glyph
				// slot, so 0 and negative results keep the character in the request.
				if (index >= 0) {
					// 从现有中获取到正确索引了，则此字符从新字体取消。
					if (index > 0) {
						remaining.remove(sh);
					}		
				}
			}
			// The key is removed and re-added only with the remaining list, so fonts that are
			// already complete drop out of the table.
			charsTable.remove(key);
			if (!remaining.isEmpty()) {
				charsTable.put(key, remaining);
			}
			fileStore.closeFile(fontFile);
		}

		// Every character was already in the local files, so no request is made.
		if (charsTable.isEmpty()) {
			return 0; // 除去已有的重复字符之后，没有新字符。
		}
		
		ShortListIndex charsIndex = new ShortListIndex();
		// The whole table goes in one request, keyed by font key.
		charsIndex.indexByName = charsTable;	// 准备参数
		FontCharsetTask charsetTask = new FontCharsetTask(charsIndex);// 执行下载
		charsetTask.execute();
		
		sKeys = charsTable.keys();
		int result = 0; // 标志位
		Hashtable<Short, String> charsets = null; // 字符集数据
		while (sKeys.hasMoreElements()) {
			String key = sKeys.nextElement(); // 取得了所有字体的信息
			String[] keys = key.split("__");
			String keyFont = keys[0];
			// Results are keyed by title plus the first size digit, e.g. "Kai__44" is looked up as
			// "Kai__4".
			String keySize = keys[1].substring(0, 1); // 只取大小
			String resultKey = keyFont + "__" + keySize;
			String fontFileKey = key.replace(" ", "").toLowerCase() ;
			
			// A failed font keeps its entry in charsTable so a later call can retry it.
			if (charsetTask.getResult() == null || charsetTask.getResult().getCodeByName(resultKey) != 0) {
				result = 1;	// 获取字符集失败则不更新字体文件。
			} else {
				// 字体文件的本地路径
				String fontpath = StoragePaths.fontsDir + "/" + fontFileKey + ".ttf" ;
				// Opened for writing here, unlike the read-only pass above.
				fontFile = fileStore.openFont(fontpath, "rws"); // 打开ttf文件
				charsets = ((ShortStringMap) charsetTask.getResult().getDataByName(resultKey)).nameById;
				Enumeration<Short> cKeys = charsets.keys();
				while (cKeys.hasMoreElements()) {
					Short charCode = cKeys.nextElement();
					String dataString = charsets.get(charCode);
					// Each returned entry maps a char code to a Base64 glyph. A failed write marks
					// the round as incomplete, but later glyphs are still written.
					byte[] data = Base64.decode(dataString, Base64.DEFAULT);
					int writeResult = fileStore.writeGlyph(fontFile, (char) (charCode.shortValue() & 0xffff), data);
					if (writeResult < 0) {
						result = 1;
					}
				}
				fileStore.closeFile(fontFile);
				
				// The key is removed even if some glyph writes failed, and result alone then
				// reports it.
				charsTable.remove(key);
			}
		}
		
		// Return 1 covers both request failure and write failure. 2 is returned only when every
		// font in the table was written with no errors.
		if (result == 1) {
			return 1; // 网络问题等，仍有未更新的字符。
		}
		
		if (!charsTable.isEmpty()) {
			return 1; // 字体库依然未空， 表示未完成。
		} else {
			return 2;
		}
	}
	
	/**
	 * 根据字体信息，获得字体文件的路径。
	 * @param fontName 字体的名称。
	 * @param option 字体的选项。
	 * @return 返回指定的字体，ttf文件的路径。如果没有SD卡或获取不到字体信息，则返回空。
	 */
	public String getFontPath(String fontName, int option) {
		// Uses the static instance, so getInstance must have run first, and it may trigger a
		// server request through fetchFontInfo.
		String path = null;
		
		// 获取指定的字体包信息, 需要查询服务器 
		if (FileUtils.isExternalStorageMounted()) {
			String fontKey = instance.fetchFontInfo(fontName, option);
			if (fontKey != null) {
				path = fileStore.getFontPath(fontKey);
			}
		}
		
		return path;
	}
	
	/** 从本地缓存的字体信息生成字体标识，没有缓存时返回空 */
	private String lookupFontFile(String fontName, int option) {
		// 从本地缓存获取指定字体的信息
		ShareItem fontInfo = QuavovoApplication.getCacheHelper().getFontInfo(fontName);
		// Unlike fetchFontInfo, this never asks the server, so resolveFontForText stays local.
		if (fontInfo == null) {
			return null;
		}
		
		// Same key form as fetchFontInfo, e.g. title "Kai" with only flag 4 set gives "Kai__44".
		return fontInfo.title + buildFontSuffix(option, fontInfo.count);
	}
	
	/**
	 * 判定字符是否都存在于当前使用的字库中
	 * @param text 要检查的字符
	 * @param fontName 字体的名称。
	 * @param option 字体的选项。
	 * @return 字库存在且包含全部字符时返回字体文件的路径，否则返回空
	 * @throws IOException
	 */
	public String resolveFontForText(String text, String fontName, int option) throws IOException {
		// 参数为空，或没有SD卡
		if (TextUtils.isEmpty(text) ||
				(TextUtils.isEmpty(fontName)) ||
				!FileUtils.isExternalStorageMounted()) {
			return null;
		}
		
		// 查找符合此参数的字体包。
		if (lastFontName.compareTo(fontName) != 0
				|| lastFontSize != option) {
			// 参数变化时重新查询并缓存
			lastFontName = fontName;
			lastFontSize = option;
			
			// 获取指定的字体包信息
			lastFontPath = lookupFontFile(fontName, option) ;
		}
		// A repeat call with the same name and option reuses the cached key, including a cached
		// null, without reading font info again.
		String fontPath = lastFontPath;
		
		if (fontPath == null) {
			// 没有该字体的信息
			return null;
		}

		// 从已打开的字体集合中获取指定的字体对象
		FontCacheEntry entry = (FontCacheEntry) fontCache.get(fontPath);
		// fontCache is keyed by font key, and the entry stores the resolved file path in fontName.
		if (entry == null) {
			/* 沒有找到被打开的字体文件，新开一个 */
			entry = new FontCacheEntry(this);
			TtfFontSubset ttfSubset = new TtfFontSubset(StoragePaths.fontsDir);
			// A font key without a local file returns null and is not cached, so the lookup
			// repeats on the next call.
			String filePath = ttfSubset.getFontPath(fontPath);
			if (filePath == null) {
				// 本地没有该字体文件
				return null;
			}
			// The handle stays open in the cache until releaseFontFiles.
			RandomAccessFile file = ttfSubset.openFont(filePath, "r");
			
			// 放入缓存，免复打开
			entry.fileStore = ttfSubset;
			entry.file = file;
			entry.fontName = filePath; 
			entry.usedChars = ""; // 新Entry，重置
			fontCache.put(fontPath, entry);	// 加入字体集合
		} 
		
		int length = text.length();
		for (int i = 0; i < length; i++) {
			// 逐字检查
			char ch = text.charAt(i);
			if (ch <= 32) {
				continue;	// 屏蔽掉控制字符
			}
			// usedChars lists characters already confirmed, so each is read from the file once per
			// entry; e.g. after "ab" passes, "abc" reads only 'c'.
			if (entry.usedChars.indexOf(ch) >= 0) {
				continue; // 此Entry已找到的字符
			}
			int glyphIndex = entry.fileStore.getGlyphIndex(entry.file, ch);
			
			// Any character with index 0 or less ends the check with null, and characters
			// confirmed before it stay recorded.
			if (glyphIndex <=0) {
				// 字库不包含指定的字符
				return null;
			} else {
				/* 已查询过，以后就不需要再查找了。  */
				entry.usedChars += String.valueOf(ch);
			}
		}
		
		// Returns the file path, not the key.
		return entry.fontName;
	}
	
	public void releaseFontFiles(){
		// Each file is closed and its entry removed, and a close failure is printed while the
		// entry is still dropped.
		Enumeration<String> sKeys = fontCache.keys();
		FontCacheEntry entry;
		while (sKeys.hasMoreElements()) {
			String key = sKeys.nextElement();
			
			entry = (FontCacheEntry) fontCache.get(key);
			try {
				entry.fileStore.closeFile(entry.file);
			} catch (Exception e) {
				e.printStackTrace();
			}
			fontCache.remove(key);
		}
	}
	
	/**
	 * 得到指定字体的信息标识：字体名称 + 后缀。<br/>
	 * 本地缓存没有时向服务器请求；获取失败时记录错误标志，同一参数不再重复请求。
	 * @param fontName 字体的名称。
	 * @param option 字体的选项。
	 * @return 字体信息标识，获取失败返回空。
	 */
	private String fetchFontInfo(String fontName, int option) {
		String fontKey = null;

		/* 当发现上次没有找到当前的字体时 */
		if ((lastMissingKey.compareTo("") != 0)
				&& (lastMissingKey.compareTo(fontName + "_" + option) == 0)) {
			// Only the most recent failed pair is remembered, as name, underscore, option, e.g.
			// "Kai_1", and other pairs are still tried.
			CustomBase.log(tag, "服务器上没有该字体信息：" + fontName);
			return fontKey; // 没有字体信息
		}

		// Font info is cached by name alone, and the option only changes the suffix.
		ShareItem fontInfo = QuavovoApplication.getCacheHelper().getFontInfo(fontName);
		
		// 从本地缓存获取指定字体的信息。有，就向下执行
		if (fontInfo != null) {
			fontKey = fontInfo.title + buildFontSuffix(option, fontInfo.count);
		} else {
			// 下载指定的字体信息。如果失败记录
			FontNameTask task = new FontNameTask(fontName);
			task.execute();
			
			if (task.getResult() != null && task.getResult().getFirstCode() == 0) {
				fontInfo = (ShareItem) task.getResult().getFirstData();
				// Saved so later calls and lookupFontFile find it without a request.
				QuavovoApplication.getCacheHelper().saveFontInfo(fontInfo);
			} else {
				CustomBase.log(tag, "下载字体信息失败，" + fontName + "错误码：" + (task.getResult() == null? null : task.getResult().getFirstCode()));
			}
			
			if (fontInfo == null) {
				// 下载字体信息失败,fontKey = null
				CustomBase.log(tag, "下载字体信息失败,outParam = null");
			} else {
				// 取到了字体信息，传递到调用方法
				fontKey = fontInfo.title + buildFontSuffix(option, fontInfo.count);
			}
		}
		
		if (fontKey == null) {
			// 下载字体信息失败,置错误标志
			CustomBase.log(tag, "下载字体信息失败,置错误标志");
			// Set only when no font info was found, either locally or from the server.
			lastMissingKey = fontName + "_" + option;
		}

		return fontKey;
	}

	/* 根据选项与样式标志位生成字体标识的后缀 */
	private String buildFontSuffix(int option, int count) {
		String suffix = null;
		// Option 0 gives "__1" and option 1 gives "__2". Any other option leaves null unless
		// exactly one flag is set.
		if (option == 0) {
			suffix = "__1";
		} else if(option == 1) {
			suffix = "__2";
		}

		// Exactly one flag bit overrides the option: count 4 gives "__44", while count 5 (bits 1
		// and 4) keeps the option suffix.
		int flagCount = countFlags(count);
		if (flagCount == 1) {
			int flag = lowestFlag(count);
			
			suffix = "__" + flag + flag;
		}
		
		return suffix;
	}
	
	/* 统计设置了的标志位个数 */
	private int countFlags(int flags) {
		// Only bits 1, 2, 4 and 8 are counted, e.g. 13 (8+4+1) gives 3, and higher bits are
		// ignored.
		int count = 0;
		
		if ((flags & flagFour) != 0) {
			count++;
		}
		if ((flags & flagThree) != 0) {
			count++;
		}
		if ((flags & flagTwo) != 0) {
			count++;
		}
		if ((flags & flagOne) != 0) {
			count++;
		}
		

		return count;
	}
	
	/**
	 * Returns the smallest of 1, 2, 4 and 8 set in flags, or 0 when none is; e.g. 12 gives 4.
	 */
	private int lowestFlag(int flags) {
		int flag = 0;
		
		if ((flags & flagOne) != 0) {
			flag = flagOne;
		} else if ((flags & flagTwo) != 0) {
			flag = flagTwo;
		} else if ((flags & flagThree) != 0) {
			flag = flagThree;
		} else if ((flags & flagFour) != 0) {
			flag = flagFour;
		} 
		
		return flag;
	}
}
