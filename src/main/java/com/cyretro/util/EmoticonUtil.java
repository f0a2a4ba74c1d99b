/*
 * Maps emoji code strings from EmojiCatalog to lists of code points, and turns plain text into
 * spannable text in which recognized emoji are drawn as square ImageSpans. getInstance builds the
 * single instance: it stores the Context statically, fills codeProperties from EmoticonNames, and
 * fills the two static maps. toSpannable walks the text by code point and matches one code point,
 * or failing that two, against emoticonByCodePoints. applyEmoticonSpan then finds the drawable id
 * by reflection on an EmojiDrawables field named "emoji_" plus the code. Because applyEmoticonSpan
 * reads appContext, getInstance must run before any conversion; release clears the maps, and the
 * getters rebuild them on demand.
 */
package com.cyretro.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.melmerix.emoji.EmojiDrawables;
import com.cyretro.codes.EmojiCatalog;
import com.cyretro.codes.EmoticonNames;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class EmoticonUtil {
	private static String TAG = "EmoticonUtil";
	private static EmoticonUtil instance;
	private static Context appContext = null;
	
	public static String iconKey = "Eicon";
	public static String nameKey = "Ename";
	public static String regexKey = "Eregex";
	public static String drawableIdKey = "ImgsDrawableID";
	public static String imageNamesKey = "ImgNamesD";
	
	public static String packagePattern = "com.quavovo.emoticon\\w";
	
	public static String bigEmoticonsClass = "com.quavovo.emoticon.EmoticonsBigNew";
	
	public static String emptyString = "";
	public static String imageType = "image";
	
	public static String packageNameKey = "packagename";
	public static String codeKey = "code";
	public static String unicodeVersionKey = "Unicode6";
	public static String drawableType = "drawable";
	
	
	public final static String defaultName = EmojiCatalog.CATEGORIES[0];
	
	private static Properties codeProperties;
	
	/**
	 * Keys are lists of one or two code points, so a lookup matches by list equality. The
	 * LinkedHashMap keeps the order in which the catalog entries were read.
	 */
	private static LinkedHashMap<List<Integer>, String> emoticonByCodePoints = null;
	private static HashMap<String, ArrayList<String>> emoticonGroups = null;
	
	private final static int PRIVATE_AREA_START = Integer.parseInt("E001", 16);
	private final static int PRIVATE_AREA_END = Integer.parseInt("E536", 16);
	
	private final static int SUPPLEMENT_START = Integer.parseInt("1F004", 16);
	private final static int SUPPLEMENT_END = Integer.parseInt("1F6C0", 16);
	
	/**
	 * Creates the instance on the first call only. Later calls ignore the context they are given
	 * and return the same object until release sets it back to null.
	 */
	public static EmoticonUtil getInstance(Context context) {
		if (instance == null) {
			instance = new EmoticonUtil(context);
		}
		return instance;
	}
	
	
	private EmoticonUtil(Context context) {
		appContext = context ;
		
		initProperties();
		initMaps();
	}
	
	private static void initMaps() {
		// Rebuilds when the code-point map is missing or empty, or when the groups map is missing.
		// An existing groups map is reused, and each category title overwrites its earlier entry.
		if (emoticonByCodePoints == null || emoticonByCodePoints.size() <= 0 || emoticonGroups == null) {
			emoticonByCodePoints = new LinkedHashMap<List<Integer>, String>();
			if (emoticonGroups == null) {
				emoticonGroups = new HashMap<String, ArrayList<String>>();
			}
			
			HashMap<String, String[]> emojiCatalogMap = EmojiCatalog.getCategoryMap();
			
			if (emojiCatalogMap != null && emojiCatalogMap.size() > 0) {
				String title;
				String[] codes;
				
				ArrayList<String> group;
				for (Map.Entry<String, String[]> entry : emojiCatalogMap.entrySet()) {
					title = entry.getKey();
					codes = entry.getValue();
					group = new ArrayList<String>();
					
					if (codes != null && codes.length > 0) {
						for (String code : codes) {
							group.add(code);
							
							List<Integer> keys = new ArrayList<Integer>();
							// Codes longer than 6 characters are split on underscores and each
							// part is parsed as hex, e.g. "1f1e8_1f1f3" gives [0x1F1E8, 0x1F1F3],
							// while "1f604" gives [0x1F604].
							if (code.length() > 6) {
								String[] keyArray = code.split("\\_");
								for (String key : keyArray) {
									keys.add(Integer.parseInt(key, 16));
								}
							} else {
								keys.add(Integer.parseInt(code, 16));
							}
							// A code listed in several categories maps to the same key again, so
							// the entry keeps its first position in the map.
							emoticonByCodePoints.put(keys, code);
						}
						
					}
					
					emoticonGroups.put(title, group);
				}
			}
		}
	}
	
	/**
	 * Inverts the carrier-to-unicode map, so properties are keyed by the unicode code. When two
	 * carrier keys share a code, the last one read wins. A null or empty map leaves codeProperties
	 * unchanged.
	 */
	private static void initProperties() {
		HashMap<String, String> names = EmoticonNames.carrierToUnicodeMap();
		if (names != null && names.size() > 0) {
			codeProperties = new Properties();
			String key;
			String code;
			for (Map.Entry<String, String> entry : names.entrySet()) {
				key = entry.getKey();
				code = entry.getValue();
				codeProperties.put(code, key);
			}
		}
	}
	//***********************************************************************
	//
	//			for emoticon package
	//
	//***********************************************************************
	
	public static Context createContextForPackage(Context context, String packageName) {
		// When the package is not found or is not signed like this app, the caller's own context
		// is returned instead of a package context.
		Context contextResult = context;
		try {
			if (context.getPackageManager().checkSignatures(context.getPackageName(), packageName)
					== PackageManager.SIGNATURE_MATCH) {
				contextResult = context.createPackageContext(packageName,
						Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return contextResult;
	}
	
	public HashMap<String, ArrayList<String>> getEmoticonGroups() {
		if (emoticonGroups == null) {
			initMaps();
		}
		return emoticonGroups;
	}
	
	public static LinkedHashMap<List<Integer>, String> getCodePointMap() {
		if (emoticonByCodePoints == null) {
			initMaps();
		}
		return emoticonByCodePoints;
	}
	
	/**
	 * The builder starts as a copy of the text, and spans are added to it in place, so text with
	 * no emoji comes back unchanged.
	 */
	public SpannableStringBuilder toSpannable(String text, int size) {
		SpannableStringBuilder result = new SpannableStringBuilder(text);
		
		if (!TextUtils.isEmpty(text) && text.length() > 0) {
			if (emoticonByCodePoints == null) {
				initMaps();
			}
			
			char[] charArray = text.toCharArray();
			int textLength = charArray.length;
			int startPoint;
			int codePoint;
			int charCount;
			
			startPoint = 0;
			// startPoint is a char index that advances by whole code points, so a surrogate pair
			// is never split.
			while (startPoint < textLength) {
				codePoint = Character.codePointAt(charArray, startPoint);
				charCount = Character.charCount(codePoint);
				
				List<Integer> keyList = new ArrayList<Integer>();
				keyList.add(codePoint);
				
				// A single-code-point match is tried first; the pair lookup runs only if it fails.
				if (emoticonByCodePoints.containsKey(keyList)) {
					applyEmoticonSpan(result, emoticonByCodePoints.get(keyList), true, startPoint, charCount, size);
					
				} else {
					
					// an emoticon may also be made of two code points
					if (startPoint + charCount < textLength) {
						keyList.add(text.codePointAt(startPoint + charCount));
						if (emoticonByCodePoints.containsKey(keyList)) {
							String emoticon = emoticonByCodePoints.get(keyList);
							// The span width and the extra step below both use the first code
							// point's char count. For two supplementary code points such as
							// "1f1e8_1f1f3", the span covers 4 chars and startPoint moves on by 2
							// here and by 2 more at the loop end.
							int length = charCount + Character.charCount(codePoint);
							applyEmoticonSpan(result, emoticon, true, startPoint, length, size);
							startPoint += Character.charCount(codePoint);
						} else {
							keyList.clear();
						}
					} else {
						keyList.clear();
					}
				}
				
				startPoint += charCount;
			}
		}
		
		return result;
	}
	
	private void applyEmoticonSpan(SpannableStringBuilder builder, String emoticonName, boolean unicode, int start, int length,
			int size) {
		if (!TextUtils.isEmpty(emoticonName)) {
			String drawableName = "";
			
			// With unicode true, the field name is "emoji_" followed by the code string, e.g.
			// "emoji_1f604".
			if (unicode) {
				drawableName = "emoji_" + emoticonName;
			} else if (drawableName.contains("mi")) {
				String miStr = emoticonName.substring(1, emoticonName.length() - 1);
				String miInt = miStr.substring("mi".length(), miStr.length());
				drawableName = "mi_" + Integer.parseInt(miInt);
			}
			
			Field field = null;
			try {
				// If the field is missing, field stays null. The get below then throws, the
				// exception is caught and printed, and drawableId remains 0.
				field = EmojiDrawables.class.getDeclaredField(drawableName);
			} catch (Exception e) {
			}
			
			int drawableId = 0;
			try {
				drawableId = Integer.parseInt(field.get(null).toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// An id of 0 means no drawable was found, and the text is left without a span.
			if (drawableId != 0) {
					Drawable drawable = appContext.getResources().getDrawable(drawableId);
					// Sets square bounds of size pixels so the image takes up that box in the
					// line.
					drawable.setBounds(0, 0, size, size);
					// SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed right at either edge out of the
					// image span.
					builder.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), start, start + length,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		}
	}
	
	
	
	/**
	 * Uses the same key rule as initMaps but for the given codes only, and returns a fresh map
	 * without touching static state. A null list gives null.
	 */
	public static LinkedHashMap<List<Integer>, String> buildCodePointMap (ArrayList<String> codes) {
		if (codes != null) {
			LinkedHashMap<List<Integer>, String> result = new LinkedHashMap<List<Integer>, String>();
			
			for (String code : codes) {
				List<Integer> keys = new ArrayList<Integer>();
				if (code.length() > 6) {
					String[] keyArray = code.split("\\_");
					for (String key : keyArray) {
						keys.add(Integer.parseInt(key, 16));
					}
					
				} else {
					keys.add(Integer.parseInt(code, 16));
				}
				result.put(keys, code);
			}
			
			return result;
		}
		
		return null;
	}
	
	/**
	 * Codes of 6 or more characters are split on "_". Only the first two parts are parsed as hex
	 * and turned into UTF-16 chars, then joined, so "1f1e8_1f1f3" yields 4 chars; a shorter code
	 * such as "263a" yields one char.
	 */
	public static String codeToString(String code) {
		if (code.length() >= 6) {
			String[] codes = code.split("_");
			char[] first = Character.toChars(Integer.parseInt(codes[0], 16));
			char[] second = Character.toChars(Integer.parseInt(codes[1], 16));
			
			char[] chars = new char[first.length + second.length];
			for (int i = 0; i < first.length; i++) {
				chars[i] = first[i];
			}
			
			for (int i = first.length; i < chars.length; i++) {
				chars[i] = second[i - first.length];
			}
			
			return new String(chars);
		} else {
			char[] chars = Character.toChars(Integer.parseInt(code, 16));
			return new String(chars);
		}
	}
	
	/**
	 * Frees both static maps and the instance. The next getInstance reloads everything, and
	 * getCodePointMap alone refills the maps.
	 */
	public void release() {
		if (emoticonByCodePoints != null) {
			emoticonByCodePoints.clear();
			emoticonByCodePoints = null;
		}
		
		if (emoticonGroups != null) {
			emoticonGroups.clear();
			emoticonGroups = null;
		}
		
		instance = null;
	}
}
