/*
 * Builds the QR payload URLs for cards and groups, reads parameters back out of scanned URLs, and
 * draws those URLs as QR bitmaps. The build methods append the id and remark to a fixed page URL
 * with an action number. The show methods pass that URL to the encoder and set the bitmap on an
 * ImageView. getQrAction first checks the URL against that page with a regex. The id, remark and
 * url getters call parseParams directly and return "" when a parameter is absent.
 */
package com.quavovo.util;

import android.text.TextUtils;
import android.util.Base64;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.qrcode.encoder.QrCodeEncoder;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class QrUtils {
	/**
	 * The id and remark are appended exactly as given; action=1 is the value getQrAction later
	 * returns for a card code.
	 */
	public static String buildCardQrUrl(String cardId, String cardRemark) {
		return "http://cardapp.example/qr.html?action=1&cardid=" + cardId + "&cardremark=" + cardRemark;
	}
	
	/**
	 * Same layout as the card URL but with action=2 and a groupid parameter.
	 */
	public static String buildGroupQrUrl(String groupId, String cardRemark) {
		return "http://cardapp.example/qr.html?action=2&groupid=" + groupId + "&cardremark=" + cardRemark;
	}
	
	/**
	 * Escapes each dot so a literal host and path can sit inside a regex, for example "a.b"
	 * becomes "a\.b"; null or empty input gives "".
	 */
	private static String escapeDots(String url) {
		String result = "";
		if ((url == null) || TextUtils.isEmpty(url)) {
			return result;
		}
		
		result = url.replace(".", "\\.");
		return result;
	}

	/**
	 * matches() must cover the whole source, which is why getQrAction's pattern ends in ".*"; the
	 * pattern is compiled again on every call.
	 */
	private static boolean matchesPattern(String source, String pattern) {
		Pattern p;
		Matcher m;

		p = Pattern.compile(pattern);
		m = p.matcher(source);
		return m.matches();
	}

	/**
	 * Reads "key=value" pairs from the text after the first "?", or from the whole string if there
	 * is no "?". For example, "x?a=1&b=2" gives {a=1, b=2}. After the last pair no "&" is found,
	 * index becomes -1 and the loop stops. A repeated key keeps its last value.
	 */
	private static HashMap<String, String> parseParams(String url) {
		HashMap<String, String> result;
		String rest;
		String key;
		String value;
		String valueTail;
		int index;
		result = new HashMap<String, String>();
		
		if (TextUtils.isEmpty(url)) {
			return result;
		}
		
		rest = url;

		index = url.indexOf("?");
		if (index > -1) {
			rest = url.substring(index + 1);
		}

		do {
			index = rest.indexOf("=");
			if (index > -1) {
				key = rest.substring(0, index);
				value = rest.substring(index + 1);
				index = value.indexOf("&");
				if (index > -1) {
					valueTail = value.substring(index + 1);
					value = value.substring(0, index);
				} else {
					valueTail = value;
				}
				result.put(key, value);
				rest = valueTail;
			}
		} while (index > -1);

		return result;
	}

	/**
	 * Returns -1 for empty input, 0 when the URL is not the QR page or has no action, and
	 * otherwise the parsed action; a non-numeric action makes Integer.parseInt throw.
	 */
	public static int getQrAction(String url) {
		int result;
		if(TextUtils.isEmpty(url)){
			result = -1;
		}else{
			HashMap<String, String> params;
			String pattern;
			
			params = new HashMap<String, String>();
			
			// Accepts http or https, then the escaped page path, then anything.
			pattern = "^(http://|https://)" + escapeDots("cardapp.example/qr.html") + ".*";
			
			if (matchesPattern(url, pattern)) {
				params = parseParams(url);
			}
			
			if (params.containsKey("action")) {
				result = Integer.parseInt(params.get("action"));
			} else {
				result = 0;
			}
		}
		return result;
	}
	
	/**
	 * The host is not checked, so any string containing cardid= yields its value.
	 */
	public static String getCardId(String url) {
		String result;
		HashMap<String, String> params;
		
		result = "";
		
		params = parseParams(url);
		
		if (params.containsKey("cardid")) {
			result = params.get("cardid");
		}
		return result;
	}
	
	public static String getGroupId(String url) {
		String result;
		HashMap<String, String> params;
		
		result = "";
		
		params = parseParams(url);
		
		if (params.containsKey("groupid")) {
			result = params.get("groupid");
		}
		return result;
	}
	
	public static String getCardRemark(String url) {
		String result;
		HashMap<String, String> params;

		result = "";

		params = parseParams(url);

		if (params.containsKey("cardremark")) {
			result = params.get("cardremark");
		}
		return result;
	}

	/**
	 * The value is percent-decoded as UTF-8; if decoding throws, the raw value is returned.
	 */
	public static String getUrl(String url) {
		String result;
		HashMap<String, String> params;
		
		result = "";
		
		params = parseParams(url);
		
		if (params.containsKey("url")) {
			result = params.get("url");
		}
		
		if (!TextUtils.isEmpty(result)) {
			try {
				result = URLDecoder.decode(result, "utf-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return result;
	}
	
	/**
	 * The result runs from the "?" to the end, so it keeps the leading "?".
	 */
	public static String getQuery(String url){
		return url.substring(url.indexOf("?"), url.length());
	}
	
	/**
	 * 获取Base64解码的url参数
	 */
	public static String decodeBase64Url(String url){
		// Only a url parameter preceded by "&" is found; its value stops at the next "&".
		String str = "";
		int index = url.indexOf("&url=");
		if(index!=-1){
			str = url.substring(index);
			str = str.replace("&url=", "");
			int index2 = str.indexOf("&");
			if(index2!=-1){
				str = str.substring(0, index2);
			}
			// The last character must be a digit giving the number of stripped "=" padding
			// characters. For example, a value ending in "2" loses that digit and gains "=="
			// before Base64 decoding.
			int suffix = Integer.parseInt(String.valueOf(str.charAt(str.length()-1)));
			str = str.substring(0, str.length()-1);
			for(int i=0;i<suffix;i++){
				str = str+"=";
			}
			byte[] decode = Base64.decode(str, Base64.DEFAULT);
			str = new String(decode);
		}
		return str;
	}
	
	/**
	 * 在ImageView上显示名片二维码
	 */
	public static void showCardQr(String cardId, String cardRemark, ImageView imageView) {
		showQrBitmap(buildCardQrUrl(cardId, cardRemark), imageView);
	}
	
	/**
	 * 在ImageView上显示群组二维码
	 */
	public static void showGroupQr(String groupId, String cardRemark, ImageView imageView) {
		showQrBitmap(buildGroupQrUrl(groupId, cardRemark), imageView);
	}
	
	private static void showQrBitmap(String url, ImageView imageView) {
		int qrSize;
		QrCodeEncoder encoder;
		// The side is 650 times DensityUtil.getHalfDensity(), truncated to int.
		qrSize = (int) (650 * DensityUtil.getHalfDensity());
		encoder = new QrCodeEncoder(url, null, "TEXT_TYPE", BarcodeFormat.QR_CODE.toString(), qrSize);
		try {			
			// If encoding throws WriterException, the ImageView keeps its previous image.
			imageView.setImageBitmap(encoder.encodeAsBitmap());
		} catch (WriterException e) {
			e.printStackTrace();
		}
	}
}
