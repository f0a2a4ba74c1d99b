/*
 * Defines result codes as compile-time int constants and turns a code into user-facing text
 * through getErrorString. Codes sit in blocks by prefix, such as -2xx for USERNAME_, -3xx for
 * MOBILE_, -7xx for CARD_ and -23xx for GROUP_, plus a few positive values such as 0, 202 and 501.
 * Text comes from the private mapCode table, filled once from Android string resources during
 * class initialization. Codes missing from it get a formatted unknown-error message carrying the
 * number. Reading a constant such as QuavovoError.SUCCESS is inlined and does not initialize the
 * class; the first getErrorString call does.
 */
package com.quavovo.constant;

import com.quavovo.activity.R;
import com.quavovo.app.QuavovoApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * e秒帕错误编号及对应的提示文字
 */
public final class QuavovoError {

	/**
	 * <br>成功
	 */
	public static final int SUCCESS = 0;

	/**
	 * <br>您的版本太旧了，请到应用商店升级。
	 */
	public static final int USER_OLDVERSION = 100;
	
	/**
	 * <br>您们还没有使用过e秒帕，请先建立您的名片，多人共用一台手机，多张名片随你建立。
	 */
	public static final int USER_NOCARD = 101;
	
	/**
	 * 错误
	 */
	public static final int DB_ERROR = -1;

	/**
	 * <br>图形码验证失败
	 */
	public static final int IMAGECODE_ERROR = -2;

	/**
	 * <br>系统错误
	 */
	public static final int STSTEM_ERROR = -3;

	/**
	 * <br>版本错误
	 */
	public static final int VERSION_ERROR = -4;
	/**
	 * <br>权限不足
	 */
	public static final int RIGHT_NOT_ENOUGH = -5;
	/**
	 * <br>下级服务错误
	 */
	public static final int ERROR_UNDERSERVER = -6;
	/**
	 * <br>主服务器连接错误
	 */
	public static final int ERROR_MAINSERVER = -7;

	/**
	 * <br>未知错误
	 */
	public static final int UNKOWN = -100000;

	/**
	 * SAVECARD_ERROR, SAVECARD_BIGERROR and SAVECARD_FORMATERROR (-101 to -103) have no mapCode
	 * entry, so, for example, getErrorString(-102) returns the unknown-error text formatted with
	 * -102.
	 */
	public static final int SAVECARD_ERROR = -101;

	public static final int SAVECARD_BIGERROR = -102;

	public static final int SAVECARD_FORMATERROR = -103;

	/**
	 * <br>用户名为空
	 */
	public static final int USERNAME_NULL = -201;

	/**
	 * <br>用户名首字符错误
	 */
	public static final int USERNAME_FIRSTERROR = -202;

	/**
	 * <br>用户名包含@
	 */
	public static final int USERNAME_HASMAIL = -203;

	/**
	 * <br>输入多个用户名
	 */
	public static final int USERNAME_MULTI = -204;

	/**
	 * <br>输入长度在为2到32
	 */
	public static final int USERNAME_LENERROR = -205;

	/**
	 * <br>用户名不允许为"系统"等系统保留字符串
	 */
	public static final int USERNAME_AID_ERROR = -206;

	/**
	 * <br>用户名类型错误
	 */
	public static final int USERNAME_TYPE_ERROR = -207;

	/**
	 * <br>用户名无效（被注销）
	 */
	public static final int USERNAME_INVALID = -208;
	
	/**
	 * <br>手机号错误
	 */
	public static final int MOBILE_ERROR = -301;

	/**
	 * <br>输入多个手机号
	 */
	public static final int MOBILE_MULTI = -302;

	/**
	 * <br>手机号不存在
	 */
	public static final int MOBILE_NOT_EXIST = -303;

	/**
	 * <br>邮箱错误
	 */
	public static final int MAIL_ERROR = -401;

	/**
	 * <br>输入多个邮箱
	 */
	public static final int MAIL_MULTI = -402;
	/**
	 * 邮箱不存在
	 */
	public static final int MAIL_NOT_EXIST = -403;
	/**
	 * <br>验证码为空
	 */
	public static final int AUTHCODE_NOCODE = -501;

	/**
	 * <br>验证码错误,什么都没有，不明确报错原因
	 */
	public static final int AUTOCODE_ERROR = -502;

	/**
	 * <br>验证码过期
	 */
	public static final int AUTOCODE_EXPIRED = -503;

	/**
	 * <br>验证码存在（旧）
	 */
	public static final int AUTOCODE_EXIST = -504;

	/**
	 * <br>超过验证码申请次数
	 */
	public static final int AUTOCODE_EX_VALIDCOUNT = -505;

	/**
	 * <br>此手机号或邮箱已绑定过验证码，同一手机号或邮箱只允许绑定一个用户
	 */
	public static final int AUTOCODE_SENDED = -506;
	/**
	 * 您还没有验证您的e秒帕账号，请先验证，才可使用该功能
	 */
	public static final int AUTOCODE_NOVERIFY = -507;
	/**
	 * 原用户已存在，确认是否更改
	 */
	public static final int AUTOCODE_NEWMOBILE = -508;

	/**
	 * CODE_MULTI (-601) is not in mapCode, so getErrorString(-601) returns the formatted unknown
	 * text.
	 */
	public static final int CODE_MULTI = -601;

	/**
	 * <br>没有该名片
	 */
	public static final int CARD_NOEXIST = -701;

	/**
	 * <br>数据非法
	 */
	public static final int CARD_NOTVALIDCARD = -702;
	/**
	 * 不允许发送自己名片
	 */
	public static final int CARD_SEND_SELF = -703;
	/**
	 * 您所回复的人没有名片
	 */
	public static final int CARD_USER_ERROR = -704;
	/**
	 * 名片已经存在
	 */
	public static final int CARD_SIDE_EXIST = -705;
	/**
	 * 名片已存在
	 */
	public static final int CARD_EXIST = -706;
	/**
	 * <br>名片没有更新
	 */
	public static final int CARD_NOT_UPDATE = -707;
	
	/**
	 * <br>名片没有企业logo
	 */
	public static final int CARD_NO_LOGO = -716;
	
	/**
	 * <br>错误的图片
	 */
	public static final int CARD_LOGO_FORMATERR = -717;
	
	/**
	 * <br>不可以删除自己名片的
	 */
	public static final int CARD_NOT_DELETE = -718;
	
	
	/**
	 * <br>该名片不在此分组中
	 */
	public static final int CARD_IN_GROUP = -715;
	
	/**
	 * USERTYPE_ERROR is the only -8xx code; it is mapped to the usertype_error resource.
	 */
	public static final int USERTYPE_ERROR = -801;

	/**
	 * <br>用户不存在，去注册
	 */
	public static final int USER_NOUSER = -901;

	/**
	 * <br>用户登录错误
	 */
	public static final int USER_LOINERR = -902;

	/**
	 * <br>请登录
	 */
	public static final int USER_NOLOGIN = -903;

	/**
	 * <br>非公司员工
	 */
	public static final int USER_NOCOMPANY = -904;
	
	/**
	 * <br>密码错误！
	 */
	public static final int USER_PASSERR = -905;
	
	/**
	 * <br>您的申请密码太过频繁，30分钟后请再试。
	 */
	public static final int USER_PASSERR_EX_MAX = -906;
	
	/**
	 * <br>公司名没填写
	 */
	public static final int USER_COMPANY_EMPTYNAME = -907;
	
	/**
	 * <br>密码不能为空！
	 */
	public static final int USER_PASS_EMPTY = -909;
	
	/**
	 *<br>此用户不存在
	 */
	public static final int USER_NOPEERUSER = -911;

	/**
	 * <br>请重新登录
	 */
	public static final int USER_ID_ERROR = -914;
	
	/**
	 * <br>自己发送的名片
	 */
	public static final int EXTCARD_EXIST = -1001;
	/**
	 * <br>外部名片不存在
	 */
	public static final int EXTCARD_NOEXIST = -1002;
	/**
	 * <br>企业会员失效
	 */
	public static final int EXTCARD_EXPIRE = -1003;
	/**
	 * 已经是会员
	 */
	public static final int EXTCARD_IS_REPLY = -1004;
	/**
	 * <br>已经回复过名片
	 */
	public static final int EXTCARD_HAS_REPLY = -1005;
	
	/**
	 * 操作过于频繁，请五分钟后重新绑定
	 */
	public static final int EXTCARD_NOT_REPLY = -1006;
	
	/**
	 * EXTCARD_NOT_INTRO through EXTCARD_NO_EX (-1007 to -1010) are all mapped, whereas the
	 * documented -1004 to -1006 codes above have no entry and fall back to the unknown text.
	 */
	public static final int EXTCARD_NOT_INTRO = -1007;
	
	public static final int EXTCARD_NOT_FORWARD = -1008;
	
	public static final int EXTCARD_NOT_EX = -1009;
	
	public static final int EXTCARD_NO_EX= -1010;
	
	/**
	 * EXCARD_SEND_SELF (-1031) starts a separate -103x run; -1032 to -1034 appear in mapCode by
	 * literal value only.
	 */
	public static final int EXCARD_SEND_SELF= -1031;
	
	/**
	 * 引荐你已经存在
	 */
	public static final int INTR_EXIST = -1301;
	/**
	 * 引荐的人员不存在
	 */
	public static final int INTR_NO_EXIST = -1302;
	
	/**
	 * INTR_ERROR is mapped, but INTR_CHAT_ERROR (-1304) and INTR_TIMEOUT (-1305) are not, so they
	 * get the formatted unknown text.
	 */
	public static final int INTR_ERROR = -1303;
	/**
	 * <br>不能跟自己聊天
	 */
	public static final int INTR_CHAT_ERROR = -1304;
	
	public static final int INTR_TIMEOUT = -1305;

	/**
	 * The PASP_, TEMP_ and COMPANY_ codes (-14xx, -15xx, -19xx) have no mapCode entries;
	 * getErrorString returns the formatted unknown text for each of them.
	 */
	public static final int PASP_NOTEXIST = -1401;

	public static final int PASP_ERROR = -1402;

	public static final int TEMP_NOT_EXIST = -1501;

	public static final int TEMP_EXIST = -1502;

	public static final int TEMP_IS_GENERAL = -1503;

	public static final int TEMP_SELF = -1504;

	/**
	 * 名片夹不存在
	 */
	public static final int FOLD_NOEXIST = -1701;
	/**
	 * 自己的名片夹不能操作
	 */
	public static final int FOLD_NONE = -1702;
	/**
	 * 类型不符合要求
	 */
	public static final int FOLD_TYPE_ERR = -1703;

	public static final int COMPANY_NOTEXIST_DAPART = -1901;

	public static final int COMPANY_EXIST_CHARGE = -1902;

	public static final int COMPANY_EXIST_REL = -1903;

	public static final int COMPANY_NO_AID = -1904;
	
	/**
	 * 没有配置地图程序
	 */
	public static final int NOAPP = -20001;
	/**
	 * 没有找到位置信息
	 */
	public static final int NOWAY = -20002;
	
	/**
	 * 没有找到该组
	 */
	public static final int GROUP_ERROR_NO = -2313;	
	/**
	 * 没有该组
	 */
	public static final int GROUP_NOT_EXIST = -2314;
	/**
	 * 组存在，但是没有加入
	 */
	public static final int GROUP_NOT_JOIN = -2315;
	
	/**
	 * 组邀请的成员不存在
	 */
	public static final int GROUP_NOTEXIST_INVITED = -2316;

	/**
	 * 组邀请已经过期
	 */
	
	public static final int GROUP_INVITED_EXPIRED = -2317;

	/**
	 * 用户已经加入
	 */
	public static final int GROUP_HAS_JOINED = -2318;
	
	/**
	 *邀请名片存在
	 */
	public static final int GROUP_HAS_CONTACT = -2319;
	
	
	/**
	 * GROUP_ codes run without gaps from -2313 to -2324, and each of the twelve has its own
	 * mapCode entry.
	 */
	public static final int GROUP_MEMBER_NOT_EXIST = -2320;
	
	public static final int GROUP_MEMBER_NO_RIGHT = -2321;
	
	
	public static final int GROUP_ADMIN_NOT_EXIT = -2322;
	public static final int GROUP_MEMBER_NORIGHTSAY = -2323;
	
	public static final int GROUP_NOT_EXIT = -2324;
	
	/**
	 * 参数为空
	 */
	public static final int PARAMATER_NULL = -1201;
	/**
	 * 参数非法
	 */
	public static final int PARAMATER_ILLEGAL = -1202;

	


	/**
	 * 多条数据
	 */

	public static final int MULTIRETURNS = -10000;
	/**
	 * <br>网络错误
	 */
	public static final int NETERROR = -10001;
	/**
	 * <br>网络错误
	 */
	public static final int NETERROR2 = -10002;
	/**
	 * <br>没有网络连接
	 */
	public static final int NONET = -10003;

	/**
	 * <br>操作完成 
	 */
	public static final int NOTIFY_COMPLETE = -10004;

	/**
	 * <br> 传递的格式错误
	 */
	public static final int JSON_EXCEPTION = -10005;
	/**
	 * IS_CANCEL (-10006), DATA_EXCEPTION (-10007) and EOF_EXCEPTION (-10008) extend the -10000
	 * block but, unlike -10000 to -10005, have no mapCode text; the same holds for PARAMATER_NULL
	 * and PARAMATER_ILLEGAL above.
	 */
	public static final int IS_CANCEL = -10006;
	
	/**
	 * EXT_EXIST belongs with the -101x codes and is mapped to ext_exist; -1015 to -1017 and -1019
	 * sit beside it in mapCode by literal value.
	 */
	public static final int EXT_EXIST = -1014;
	
	/**
	 * BIGDATA_RAED_ERROR (-104) follows the SAVECARD_ run -101 to -103 and likewise has no mapped
	 * text.
	 */
	public static final int BIGDATA_RAED_ERROR = -104;
		
	public static final int EOF_EXCEPTION = -10008;
	
	public static final int DATA_EXCEPTION = -10007;
	
	/**
	 * 二维码已扫描
	 */
	public static final int QRCODE_SUCCESS = 501;
	/**
	 * 二维码扫描，请确认操作
	 */
	public static final int QRCODE_SUCCESS_DIALOG = 502;
	
	/**
	 * 您的申请已提交，请等待管理员审批
	 */
	public static final int APPLY_SUCESS_WAITCHECKING = 202;
	
	/**
	 * 您的邀请已提交，请等待二维码审批
	 */
	public static final int INVITE_SUCESS_WAITCHECKING = 203;

	/**
	 * 文件不存在
	 */
	public static final int FILE_NO_EXISTS = -40001;
	
	/**
	 * CHECK_STR_ERROR pairs with FILE_NO_EXISTS in the -4xxxx block; both are mapped.
	 */
	public static final int CHECK_STR_ERROR = -40002;

	/**
	 * 有新的秒片
	 */
	public static final int NEW_MIPIAN = -11007;
	/**
	 * 有新消息
	 */
	public static final int NEW_MSG = -11006;
	
	/**
	 * 解析DNS
	 */
	public static final int PARSEDNS = -11008;
	
	
	/**
	 * METHOD_NOT_SUPORT and SERVICE_PARAMERR (-1102, -1101) have no mapCode entry, nor do NEW_MSG,
	 * NEW_MIPIAN and PARSEDNS in the -1100x range.
	 */
	public static final int METHOD_NOT_SUPORT = -1102;
	
	
	public static final int SERVICE_PARAMERR = -1101;
	/**
	 * 群秒片不存在
	 */
	public static final int WAVE_NOT_EXIST = -2601;
	/**
	 * 资料没数据
	 */
	public static final int RES_NOT_EXIST= -2701;

	/**
	 * 资料无权限上传
	 */
	public static final int RES_NORIGHT_UPLOAD= -2702;

	/**
	 * 资料无权限下载
	 */
	public static final int RES_NORIGHT_DOWNLOAD= -2703;
	
	/**
	 * SHARE_EXIST is the only named -16xx code; -1602 and -1603 are mapped by literal value.
	 */
	public static final int SHARE_EXIST = -1601;
		
	// ********************同步状态返回*********************
	/**
	 * <br>
	 * 同步结束
	 */
	public static final int SYNC_SUCC = -12001;
	/**
	 * <br>
	 * 数据库处理成功
	 */
	public static final int DB_SUCC = -30001;
	
	/**
	 * <br>
	 * 数据库处理错误
	 */
	public static final int DB_ERR = -30002;
	
	/**
	 * The SYNC_ codes, DB_SUCC and DB_ERR have no mapCode entries, so getErrorString(-12004)
	 * returns the unknown text formatted with -12004.
	 */
	public static final int SYNC_DEL_COMPLETE = -12004;
	
	public static final int SYNC_UPDATE_COMPLETE = -12005;
	
	public static final int SYNC_UPDATE_REFRESH = -12006;
	
	// 错误编号到提示文字的映射，编号没有单独常量的直接写数值
	private static final Map<Integer, String> mapCode = new HashMap<Integer, String>(){
		{
			// This anonymous HashMap subclass fills itself in its instance initializer, which runs
			// during QuavovoError's static initialization. getContext() must therefore already
			// return a usable context before the first getErrorString call, and an exception
			// thrown here leaves the class unusable for the rest of the process. Each text is read
			// once, in the locale in effect at that moment, and does not follow a later language
			// change. HashMap keeps one value per key, so a repeated key would replace the earlier
			// text; no key repeats in this table. Mapped positive codes are 0, 100, 101, 202, 203
			// and 501; QRCODE_SUCCESS_DIALOG (502) takes the fallback.
			put(SUCCESS, QuavovoApplication.getContext().getString(R.string.success));
			put(USER_OLDVERSION, QuavovoApplication.getContext().getString(R.string.user_oldversion));
			put(USER_NOCARD, QuavovoApplication.getContext().getString(R.string.user_nocard));
			put(APPLY_SUCESS_WAITCHECKING, QuavovoApplication.getContext().getString(R.string.apply_sucess_waitchecking));
			put(INVITE_SUCESS_WAITCHECKING, QuavovoApplication.getContext().getString(R.string.invite_sucess_waitchecking));
			put(QRCODE_SUCCESS, QuavovoApplication.getContext().getString(R.string.qrcode_success));
			
			
			// DB_ERROR (-1) and STSTEM_ERROR (-3) are left out of this group, so they fall back to
			// the unknown text.
			put(IMAGECODE_ERROR, QuavovoApplication.getContext().getString(R.string.imagecode_error));
			put(VERSION_ERROR, QuavovoApplication.getContext().getString(R.string.version_error));
			put(RIGHT_NOT_ENOUGH, QuavovoApplication.getContext().getString(R.string.right_not_enough));
			put(ERROR_UNDERSERVER, QuavovoApplication.getContext().getString(R.string.error_underserver));
			put(ERROR_MAINSERVER, QuavovoApplication.getContext().getString(R.string.error_mainserver));
			// getErrorString(-100) returns the operation_error text; -100 is unrelated to UNKOWN,
			// which is -100000.
			put(-100, QuavovoApplication.getContext().getString(R.string.operation_error));
			
			put(USERNAME_NULL, QuavovoApplication.getContext().getString(R.string.username_null));
			put(USERNAME_FIRSTERROR, QuavovoApplication.getContext().getString(R.string.username_firsterror));
			put(USERNAME_HASMAIL, QuavovoApplication.getContext().getString(R.string.username_hasmail));
			put(USERNAME_MULTI, QuavovoApplication.getContext().getString(R.string.username_multi));
			put(USERNAME_LENERROR, QuavovoApplication.getContext().getString(R.string.username_lenerror));
			put(USERNAME_AID_ERROR, QuavovoApplication.getContext().getString(R.string.username_aid_error));
			put(USERNAME_TYPE_ERROR, QuavovoApplication.getContext().getString(R.string.username_type_error));
			put(USERNAME_INVALID, QuavovoApplication.getContext().getString(R.string.username_invalid));
			
			put(MOBILE_ERROR, QuavovoApplication.getContext().getString(R.string.mobile_error));
			put(MOBILE_MULTI, QuavovoApplication.getContext().getString(R.string.mobile_multi));
			put(MOBILE_NOT_EXIST, QuavovoApplication.getContext().getString(R.string.mobile_not_exist));
			
			put(MAIL_ERROR, QuavovoApplication.getContext().getString(R.string.mail_error));
			put(MAIL_MULTI, QuavovoApplication.getContext().getString(R.string.mail_multi));
			put(MAIL_NOT_EXIST, QuavovoApplication.getContext().getString(R.string.mail_not_exist));
			
			
			// AUTOCODE_EX_VALIDCOUNT (-505) is skipped in this run and so falls back to the
			// unknown text.
			put(AUTHCODE_NOCODE, QuavovoApplication.getContext().getString(R.string.authcode_nocode));
			put(AUTOCODE_ERROR, QuavovoApplication.getContext().getString(R.string.autocode_error));			
			put(AUTOCODE_EXPIRED, QuavovoApplication.getContext().getString(R.string.autocode_expired));
			put(AUTOCODE_EXIST, QuavovoApplication.getContext().getString(R.string.autocode_exist));
			put(AUTOCODE_SENDED, QuavovoApplication.getContext().getString(R.string.autocode_sended));
			// These two codes map to an empty string, not null, so getErrorString returns "" for
			// -507 and -508 instead of the fallback text.
			put(AUTOCODE_NOVERIFY, "");
			put(AUTOCODE_NEWMOBILE, "");
			// -514 and -516 lie outside the named -50x constants and read resources whose names
			// end in _mail.
			put(-514, QuavovoApplication.getContext().getString(R.string.autocode_exist_mail));
			put(-516, QuavovoApplication.getContext().getString(R.string.autocode_gap_error_mail));
			
			// CARD_SEND_SELF, CARD_USER_ERROR, CARD_SIDE_EXIST and CARD_EXIST (-703 to -706) are
			// not mapped, while -710, -713 and -714 are mapped by literal only.
			put(CARD_NOEXIST, QuavovoApplication.getContext().getString(R.string.card_noexist));
			put(CARD_NOTVALIDCARD, QuavovoApplication.getContext().getString(R.string.card_notvalidcard));
			put(CARD_NOT_UPDATE, QuavovoApplication.getContext().getString(R.string.card_not_update));
			put(-710, QuavovoApplication.getContext().getString(R.string.card_has_assign));
			put(-713, QuavovoApplication.getContext().getString(R.string.card_get_self));
			put(-714, QuavovoApplication.getContext().getString(R.string.card_com_noexist));
			put(CARD_IN_GROUP, QuavovoApplication.getContext().getString(R.string.card_in_group));
			put(CARD_NO_LOGO, QuavovoApplication.getContext().getString(R.string.card_no_logo));
			put(CARD_LOGO_FORMATERR, QuavovoApplication.getContext().getString(R.string.card_logo_formaterr));
			put(CARD_NOT_DELETE, QuavovoApplication.getContext().getString(R.string.card_not_delete));
			
			put(USERTYPE_ERROR, QuavovoApplication.getContext().getString(R.string.usertype_error));
			
			// USER_LOINERR (-902) and USER_NOCOMPANY (-904) have no entry and fall back to the
			// unknown text.
			put(USER_NOUSER, QuavovoApplication.getContext().getString(R.string.user_nouser));
			put(USER_NOLOGIN, QuavovoApplication.getContext().getString(R.string.user_nologin));
			put(USER_PASSERR, QuavovoApplication.getContext().getString(R.string.user_passerr));
			put(USER_PASSERR_EX_MAX, QuavovoApplication.getContext().getString(R.string.user_passerr_ex_max));
			put(USER_COMPANY_EMPTYNAME, QuavovoApplication.getContext().getString(R.string.user_company_emptyname));
			put(-908, QuavovoApplication.getContext().getString(R.string.user_exist));
			// -909 equals USER_PASS_EMPTY, so getErrorString(USER_PASS_EMPTY) finds this entry
			// even though it is keyed by the literal.
			put(-909, QuavovoApplication.getContext().getString(R.string.user_pass_empty));
			put(-910, QuavovoApplication.getContext().getString(R.string.no_bind_existed));
			put(USER_NOPEERUSER, QuavovoApplication.getContext().getString(R.string.user_nopeeruser));
			put(USER_ID_ERROR, QuavovoApplication.getContext().getString(R.string.sign_in_again));
			
			put(EXTCARD_EXIST, QuavovoApplication.getContext().getString(R.string.extcard_exist));
			put(EXTCARD_NOEXIST, QuavovoApplication.getContext().getString(R.string.extcard_noexist));
			put(EXTCARD_EXPIRE, QuavovoApplication.getContext().getString(R.string.extcard_expire));
			put(EXTCARD_NOT_INTRO, QuavovoApplication.getContext().getString(R.string.extcard_not_intro));
			put(EXTCARD_NOT_FORWARD, QuavovoApplication.getContext().getString(R.string.extcard_not_forward));
			put(EXTCARD_NOT_EX, QuavovoApplication.getContext().getString(R.string.extcard_not_ex));
			// EXTCARD_NO_EX reads the receiver_not_ex resource rather than one named extcard_.
			put(EXTCARD_NO_EX, QuavovoApplication.getContext().getString(R.string.receiver_not_ex));
			put(-1011, QuavovoApplication.getContext().getString(R.string.extcard_not_remark));
			put(EXT_EXIST, QuavovoApplication.getContext().getString(R.string.ext_exist));
			put(-1015, QuavovoApplication.getContext().getString(R.string.ext_code_exist));
			put(-1016, QuavovoApplication.getContext().getString(R.string.ext_code_error));
			put(-1017, QuavovoApplication.getContext().getString(R.string.ext_code_expired));
			put(-1019, QuavovoApplication.getContext().getString(R.string.ext_authcode_noexist));
			
			
			put(EXCARD_SEND_SELF, QuavovoApplication.getContext().getString(R.string.excard_send_self));
			put(-1032, QuavovoApplication.getContext().getString(R.string.excard_forward_self));
			put(-1033, QuavovoApplication.getContext().getString(R.string.excard_forward_self_peer));
			put(-1034, QuavovoApplication.getContext().getString(R.string.excard_exchange_self));
			
			put(INTR_EXIST, QuavovoApplication.getContext().getString(R.string.intr_exist));
			put(INTR_NO_EXIST, QuavovoApplication.getContext().getString(R.string.intr_no_exist));
			put(INTR_ERROR, QuavovoApplication.getContext().getString(R.string.intr_error));
			// -1306 and -1307 extend the INTR_ run past INTR_TIMEOUT, which itself has no text.
			put(-1306, QuavovoApplication.getContext().getString(R.string.intr_status_error));
			put(-1307, QuavovoApplication.getContext().getString(R.string.intr_self_error));
			
			
			put(SHARE_EXIST, QuavovoApplication.getContext().getString(R.string.share_exist));
			put(-1602, QuavovoApplication.getContext().getString(R.string.share_error));
			put(-1603, QuavovoApplication.getContext().getString(R.string.share_self_error));
			
			put(FOLD_NOEXIST, QuavovoApplication.getContext().getString(R.string.fold_noexist));
			put(FOLD_NONE, QuavovoApplication.getContext().getString(R.string.fold_none));
			put(FOLD_TYPE_ERR, QuavovoApplication.getContext().getString(R.string.fold_type_err));
			
			
			// -2001 and -2003 have no named constants, and -2002 has no entry at all.
			put(-2001, QuavovoApplication.getContext().getString(R.string.chat_not_exist));
			put(-2003, QuavovoApplication.getContext().getString(R.string.chat_self_error));
			
			put(GROUP_ERROR_NO, QuavovoApplication.getContext().getString(R.string.group_error_no));
			put(GROUP_NOT_EXIST, QuavovoApplication.getContext().getString(R.string.group_not_exist));
			put(GROUP_NOT_JOIN, QuavovoApplication.getContext().getString(R.string.group_not_join));
			put(GROUP_NOTEXIST_INVITED, QuavovoApplication.getContext().getString(R.string.group_notexist_invited));
			put(GROUP_INVITED_EXPIRED, QuavovoApplication.getContext().getString(R.string.group_invited_expired));
			put(GROUP_HAS_JOINED, QuavovoApplication.getContext().getString(R.string.group_has_joined));
			put(GROUP_HAS_CONTACT, QuavovoApplication.getContext().getString(R.string.group_has_contact));
			put(GROUP_MEMBER_NOT_EXIST, QuavovoApplication.getContext().getString(R.string.group_member_not_exist));
			put(GROUP_MEMBER_NO_RIGHT, QuavovoApplication.getContext().getString(R.string.group_member_no_right));
			put(GROUP_ADMIN_NOT_EXIT, QuavovoApplication.getContext().getString(R.string.group_admin_not_exit));
			put(GROUP_MEMBER_NORIGHTSAY, QuavovoApplication.getContext().getString(R.string.group_member_norightsay));
			put(GROUP_NOT_EXIT, QuavovoApplication.getContext().getString(R.string.group_not_exit));
			
			
			put(WAVE_NOT_EXIST, QuavovoApplication.getContext().getString(R.string.wave_not_exist));
			put(RES_NOT_EXIST, QuavovoApplication.getContext().getString(R.string.res_not_exist));
			put(RES_NORIGHT_UPLOAD, QuavovoApplication.getContext().getString(R.string.res_noright_upload));
			put(RES_NORIGHT_DOWNLOAD, QuavovoApplication.getContext().getString(R.string.res_noright_download));
			
			
			// MULTIRETURNS to JSON_EXCEPTION (-10000 to -10005) are all mapped; NETERROR and
			// NETERROR2 read different resources even though their doc texts match.
			put(MULTIRETURNS, QuavovoApplication.getContext().getString(R.string.multiple_data));
			put(NETERROR, QuavovoApplication.getContext().getString(R.string.network_error));
			put(NETERROR2, QuavovoApplication.getContext().getString(R.string.network_error_hint));
			put(NONET, QuavovoApplication.getContext().getString(R.string.no_network));
			put(NOTIFY_COMPLETE, QuavovoApplication.getContext().getString(R.string.operation_done));			
			put(JSON_EXCEPTION, QuavovoApplication.getContext().getString(R.string.data_format_error));			
			
			put(NOAPP, QuavovoApplication.getContext().getString(R.string.no_map_app));
			put(NOWAY, QuavovoApplication.getContext().getString(R.string.find_location_err));
			
			put(FILE_NO_EXISTS, QuavovoApplication.getContext().getString(R.string.file_no_exists));
			put(CHECK_STR_ERROR, QuavovoApplication.getContext().getString(R.string.check_str_err));
			
			// UNKOWN maps to unknown_err, a different resource from unknown_err_count, which
			// getErrorString formats for codes missing from this table.
			put(UNKOWN, QuavovoApplication.getContext().getString(R.string.unknown_err));
		};
		
	};
	
	/**
	 * 
	 * Function: 获取错误的原因String
	 *
	 * @param code
	 * @return
	 */
	public static String getErrorString(int code) {
		// The int is boxed for the lookup; null means the code has no entry, while a stored empty
		// string is returned as it is.
		String errorString = mapCode.get(code);
		if(errorString == null) {
			// Any conversion in this resource must accept an int, such as %d or %s, or
			// String.format throws IllegalFormatConversionException. Formatting uses the default
			// locale, and the fallback is rebuilt on every call rather than stored. For example,
			// -505 yields this text with -505 filled in.
			String sFormat = QuavovoApplication.getContext().getString(R.string.unknown_err_count);
			String sCode = String.format(sFormat, code);
			errorString = sCode;
		}
		return errorString;
	}
	
	/**
	 * Parses code as a decimal int before delegating, so "-901" yields the user_nouser text. Null,
	 * an empty string, " -901" with a space, or a value outside int range throw
	 * NumberFormatException instead of reaching the fallback.
	 */
	public static String getErrorString(String code) {
		int iCode = Integer.parseInt(code);
		return getErrorString(iCode);
	}	
	
}
