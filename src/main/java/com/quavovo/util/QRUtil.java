/*
 * Builds and parses QR payload URLs. Card and group codes are a fixed prefix, an id and a remark
 * parameter. isEimipianQR sorts a scanned string by prefix, and the getters pull the id, the
 * remark or a Base64-encoded URL out of it by plain string searches. Most of these getters throw
 * when the expected markers are absent.
 */
package com.quavovo.util;

import android.text.TextUtils;
import android.util.Base64;

public class QRUtil {
	private static final String QRSTART = "http://qr-host.example/qr.html?action=";
	private static final String CARDQRSTART = "http://qr-host.example/qr.html?action=1&cardid=";
	private static final String GROUPQRSTART = "http://qr-host.example/qr.html?action=2&groupid=";
	private static final String REMARK_PARAM ="&cardremark=";
	private static final String CARDID_PARAM = "&cardid=";
	private static final String GROUP_PARAM = "&groupid=";
	private static final String STR_URL = "&url=";
	

	/**
	 * 获取生成二维码的字符串
	 * @param cardID
	 * @return
	 */
	public static String getCardQRString(String cardID, String remark) {
		StringBuilder sb = new StringBuilder();
		// The remark parameter follows the id, so getCardid finds an '&' right after
		// the id.
		sb.append(CARDQRSTART).append(cardID).append(REMARK_PARAM).append(remark == null ? "" : remark);
		return sb.toString();

	}
	
	//获取群名片二维码字符串
	public static String getGroupQRString(String groupID, String remark) {
		StringBuilder sb = new StringBuilder();
		// Same layout as card codes, with groupid in place of cardid.
		sb.append(GROUPQRSTART).append(groupID).append(REMARK_PARAM).append(remark == null ? "" : remark);
		return sb.toString();

	}
	
	/**
	 * 判断是否是本应用的二维码
	 * 
	 * @param code
	 * @return
	 */
	public static int isEimipianQR(String code) {
		// Results: -1 for empty, 1 for a card, 2 for a group, the parsed action number for other
		// URLs with this action= prefix, and 0 otherwise.
		if (TextUtils.isEmpty(code)) {
			return -1;
		}
		if (code.startsWith(CARDQRSTART)) {
			return 1;
		} else if(code.startsWith(GROUPQRSTART)) {
			return 2;
		} else if (code.startsWith(QRSTART)) {
			return getAction(code);
		}
		return 0;
	}
	
	/**
	 * 获取二维码类型
	 * @param code
	 * @return
	 */
	private static int getAction(String code){
		// Example: "...action=3&x=1" leaves "3&x=1", then "3". Without an '&', indexOf gives -1
		// and substring throws; a non-numeric action throws NumberFormatException.
		String sAction = code.replace(QRSTART, "");
		int index = sAction.indexOf("&");
		sAction = sAction.substring(0, index);
		return Integer.parseInt(sAction);
	}
	
	/**
	 * 获取二维码得到的card的ID
	 * @param code
	 * @return
	 */
	public static String getCardid(String code) {
		// The id ends at the first '&'; card strings built above always have one, because the
		// remark parameter follows the id.
		String cardId = code.replace(CARDQRSTART, "");
		int index = cardId.indexOf("&");
		cardId = cardId.substring(0, index);
		return cardId;
		
	}
	
	/**
	 * 获取二维码得到的group的ID
	 * @param code
	 * @return
	 */
	public static String getGroupid(String code) {
		String sGroupId = "";
		// Finds the first "groupid=" segment; if there is none, it returns "".
		String[] segments = code.split("&");
		for (int i = 0; i < segments.length; i++) {
			String segment = segments[i];
			if (segment.startsWith("groupid=")) {
				sGroupId = segment.replace("groupid=", "");
			    break; } 
		} 
		return sGroupId;

	}
	
	public static String getAuthCode(String code){
		return "";
		
	}
	
	public static String getRemark(String code){
		// The remark is everything after the first '=' that follows "&cardremark=", so any later
		// '&' parameters stay in it. If the parameter is absent, index is -1 and the substring
		// call throws.
		int index = code.indexOf(REMARK_PARAM);
		String remark = code.substring(index, code.length());
		remark = remark.substring(remark.indexOf("=") + 1, remark.length());
		return remark;
	}
	
	public static String getParam(String code){
		int index = code.indexOf("?");
		// The result keeps the leading '?'; if there is no '?', the call throws.
		return code.substring(index, code.length());
	}
	
	public static String getURL(String param){
		String sURL = "";
		int iStart = param.indexOf(STR_URL);
		if(iStart != -1){
			String sTemp = param.substring(iStart);
			sTemp = sTemp.replace(STR_URL, "");
			int iEnd = sTemp.indexOf("&");
			if(iEnd != -1){
				sTemp = sTemp.substring(0, iEnd);
			}
			// 最后一位数字表示被去掉的 Base64 填充符 '=' 的个数
			String sEnd = String.valueOf(sTemp.charAt(sTemp.length() - 1));
			int iNum = Integer.parseInt(sEnd);
			sTemp = sTemp.substring(0, sTemp.length() - 1);
			
			String sNum = "";
			for(int i = 0; i < iNum; i++){
				sNum += "=";
			}
			byte[] datas = Base64.decode(sTemp + sNum, Base64.DEFAULT);
			// The decoded bytes are turned into text with the platform default charset.
			sURL = new String(datas);
		}
		return sURL;
	}
}
