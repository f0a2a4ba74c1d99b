/*
 * Defines the string keys under which values are put into and read from Intent extras, so that
 * sender and receiver name the same entry. Keys match exactly, case included, and every value here
 * is distinct; reusing a value would let one extra overwrite another in the same Intent. Only USER
 * and MOBILE are final, so only those two are compile-time constants that switch case labels can
 * use.
 */
package com.quavovo.constant;

/**
 * Intent 传递参数名
 */
public class ExtraName {

	/**
	 * 邮箱地址
	 */
	public static final String USER = "user";

	/**
	 * 手机号
	 */
	public static final String MOBILE = "mobile";

	/**
	 * 名片备注
	 */
	public static String CARDREMARK = "cardremark";

	/**
	 * 验证码
	 */
	public static String AUTHCODE = "authcode";

	/**
	 * ID
	 */
	public static String ID = "id";

	/**
	 * 链接
	 */
	public static String URL = "url";
	
	/**
	 * 提示语
	 */
	public static String TIP = "tip";
	
	/**
	 * 名片信息
	 */
	public static String CARDINFO = "cardinfo";
	
	
	/**
	 * Differs from CARDINFO only by the trailing s in both name and value, so mixing the two up
	 * reads or writes a different extra.
	 */
	public static String CARDINFOS = "cardinfos";
	
	/**
	 * 
	 * 结果
	 * 是通过类似
	 * setResult(RESULT_OK, new Intent().putExtra(ExtraName.BOOLEAN, true));
	 * finish();
	 */
	public static String BOOLEAN = "boolean";
	
	
	public static String FROM = "from";
	
	
	public static String LIST = "list";
	
	
	public static String LISTFOLD = "listfold";
	
	
	public static String SHAREPERSON = "shareperson";
	
	public static String CHATPERSON = "chatperson";
	
	
	public static String DATA = "data";
	
	
	public static String WHICH = "which";
	
	public static String SHAREINFO = "shareinfo";
	
	public static String CHAT = "chat";
	public static String FOLD = "fold";
	
	
	//接受广播的常量
	public static String MSG_SYSTEM = "msgSystem";
	/**
	 * Values here mix camelCase and underscore styles; the exact spelling is the key, so keep it
	 * when renaming the field.
	 */
	public static String MSG_HAS_NEW = "msgHasNew";
	public static String MSG_IS_NEW = "msgIsNew";
	public static String ENUM_ALL = "enum_all";
	public static String FLAG_AUTO_LOGIN = "auto_login";
	public static String MI_ID = "mi_id";
	public static String MI_PASS = "mi_pass";
	
	public static String OLDMOBILE = "oldmobile";
	public static String OLDMAIL = "oldmail";
	public static String INTRO = "intro";
	
	
	public static String GROUP = "group";
	public static String GROUP_ID = "groupid";
	
	public static String TYPE = "type";
	public static String NAME = "name";
	public static String PW_FLAG = "pw_flag";
	public static String INFO = "info";
	public static String STATUS = "status";
	public static String COMPANY = "company";
	public static String DEPARTID = "departid";
	public static String BRANCH = "branch";
	public static String PARAM = "param";
	public static String CODE = "code";
	public static String BTN_STR = "btn_str";
	
	public static String SEND_MIPIAN_RES = "sendMiPianResult";
	
}
