/*
 * Defines integer identifiers for the app's tasks as public constants, and turns an identifier
 * into display text through a static map from task ID to string resource ID. Most IDs are offsets
 * from START_ACTION (1000), so they fall between 1000 and 2031; the DB and SERIAL groups start at
 * the absolute values 3000 and 4000. getTaskName looks the ID up in taskMap, resolves the resource
 * ID through the application context, and returns an empty string on any failure. Callers compare
 * plain ints against these constants, so two names with equal values cannot be told apart.
 */
package com.quavovo.task;

import com.quavovo.app.QuavovoApplication;

import java.util.HashMap;

/**
 * Every constant is a compile-time constant, so classes that use them get the values inlined; they
 * must be recompiled when a value here changes.
 */
public class TaskID {
	
	/**
	 * Base of the main ID range. Every TASKID_ constant up to TASKID_PARSEDNS, and the
	 * GROUP_ACTION block, is this base plus an offset, so changing it shifts all of them; with
	 * 1000, TASKID_LOGIN is 1018.
	 */
	public static final int START_ACTION=1000;
	/**
	 * Offsets are not assigned in declaration order and leave gaps. Check a new offset against the
	 * whole file: 27 to 32 are declared further down, and 28 and 107 are each already used twice.
	 */
	public static final int TASKID_GETUSERINFO = START_ACTION +0;
	public static final int TASKID_GETUPDATEURL=START_ACTION+1;
	public static final int TASKID_CANCELSENDSCARD=START_ACTION + 2;
	public static final int TASKID_ENUMCARD_S = START_ACTION + 3;
	public static final int TASKID_GETDEFAULTCARD=START_ACTION+4;
	public static final int TASKID_ENUMCHAT = START_ACTION + 5;
	public static final int TASKID_REPLYCHAT=START_ACTION+6;
	public static final int TASKID_ADDCHAT=START_ACTION+7;
	public static final int TASKID_DELETECHAT=START_ACTION+8;
	public static final int TASKID_ENUMCHATAUTO=START_ACTION+9;
	public static final int TASKID_ENUMFOLD=START_ACTION+10;
	public static final int TASKID_ENUMCHATPERSON=START_ACTION+11;
	public static final int TASKID_BROWCARD_O=START_ACTION+12;
	public static final int TASKID_ENUMCARD=START_ACTION+13;
	public static final int TASKID_GETCOUNTS=START_ACTION+14;
	public static final int TASKID_GETSERVERURLMSG=START_ACTION+15;
	public static final int TASKID_UPDATEURL=START_ACTION+16;
	public static final int TASKID_REGISTER=START_ACTION+17;
	public static final int TASKID_LOGIN=START_ACTION+18;
	public static final int TASKID_LOGIN_AUTO=START_ACTION+19;
	public static final int TASKID_LOGOUT=START_ACTION+20;
	public static final int TASKID_FORMATCARD=START_ACTION+21;
	public static final int TASKID_UPLOADCARD_C=START_ACTION+22;
	public static final int TASKID_UPLOADCARD_S=START_ACTION+23;
	public static final int TASKID_GETAUTHCODE=START_ACTION+24;
	public static final int TASKID_GETSERVERURLPHOTO=START_ACTION+25;
	public static final int TASKID_DELETECHATS=START_ACTION+26;
	/**
	 * The offset jumps from 26 to 33 here because 27 to 32 belong to constants declared near
	 * TASKID_GETCONFIGURL_SYS.
	 */
	public static final int TASKID_REPLYCARD=START_ACTION+33;
	public static final int TASKID_DOWNCARD=START_ACTION+34;
	public static final int TASKID_VIEWCARDREMARK=START_ACTION+35;
	public static final int TASKID_ADDSHARE=START_ACTION+37;
	public static final int TASKID_UPDATECARD_C=START_ACTION+38;
	public static final int TASKID_SETCARDALIAS=START_ACTION+39;
	public static final int TASKID_DELETECARD_S=START_ACTION+40;
	/**
	 * The neighbouring offsets are declared out of order: 42 comes before 41, and 45 before 44.
	 * Offset 43 is TASKID_CREATEFOLD and 36 is TASKID_ASSIGNCARDFOLD, both declared further down.
	 */
	public static final int TASKID_RECEIVECARD=START_ACTION+42;
	public static final int TASKID_UPDATECARD_S=START_ACTION+41;
	public static final int TASKID_GENUSER=START_ACTION+45;
	public static final int TASKID_IMAGECODE=START_ACTION+44;
	public static final int TASKID_ENUMCARD_GS=START_ACTION+46;
	public static final int TASKID_SENDCARDS=START_ACTION+47;
	public static final int TASKID_BINDMAIL=START_ACTION+48;
	public static final int TASKID_BINDMAILOK=START_ACTION+49;
	public static final int TASKID_BINDMOBILE=START_ACTION+50;
	public static final int TASKID_BINDMOBILEOK=START_ACTION+51;
	public static final int TASKID_MODIFYPASS=START_ACTION+52;
	public static final int TASKID_SENDPASS=START_ACTION+54;
	public static final int TASKID_ADDFEEDBACK=START_ACTION+53;
	public static final int TASKID_FORWARDCARDS=START_ACTION+55;
	public static final int TASKID_RCVGRANTAIDS=START_ACTION+56;
	/**
	 * Value 1107, the same as TASKID_FORWARDCARD. A map keyed on the int cannot separate the two,
	 * and a switch that used both as case labels would not compile.
	 */
	public static final int TASKID_VIEWGRANT=START_ACTION+107;
	public static final int TASKID_SENDCARD=START_ACTION+57;
	public static final int TASKID_DELETEFOLD=START_ACTION+58;
	public static final int TASKID_UPDATEFOLDNAME=START_ACTION+59;
	/**
	 * Offset 108 sits beside TASKID_GETCARDATTR (109), not beside TASKID_DELETECARDS_O (60).
	 */
	public static final int TASKID_DELETECARDS_S=START_ACTION+108;
	public static final int TASKID_DELETECARDS_O=START_ACTION+60;
	public static final int TASKID_ASSIGNCARDFOLDS=START_ACTION+61;
	public static final int TASKID_BROWCARDS_O=START_ACTION+62;
	public static final int TASKID_DELETECARDREMARKS=START_ACTION+63;
	public static final int TASKID_ADDCARDREMARK=START_ACTION+64;
	public static final int TASKID_DOWNCARDREMARK=START_ACTION+65;
	public static final int TASKID_SENDCARDFORTEMP=START_ACTION+66;
	public static final int TASKID_SETCARDATTR=START_ACTION+67;
	public static final int TASKID_DOWNLOADTEMP=START_ACTION+68;
	public static final int TASKID_DELETETEMP=START_ACTION+70;
	public static final int TASKID_BROWTEMP=START_ACTION+69;
	public static final int TASKID_ENUMSHAREPERSON=START_ACTION+71;
	public static final int TASKID_ENUMCARD_N_O=START_ACTION+72;
	public static final int TASKID_ADDSHARES=START_ACTION+73;
	public static final int TASKID_ENUMSHARE_S=START_ACTION+76;
	public static final int TASKID_SEARCHSHARE_O=START_ACTION+75;
	public static final int TASKID_ENUMSHARE_S_SRC=START_ACTION+77;
	public static final int TASKID_ENUMSHARE_S_RCV=START_ACTION+78;
	public static final int TASKID_INTRODUCE_SH=START_ACTION+74;
	public static final int TASKID_RECEIVEINTRO=START_ACTION+79;
	public static final int TASKID_RECEIVEINTRO_SH=START_ACTION+80;
	public static final int TASKID_GETREMARKINFO=START_ACTION+81;
	public static final int TASKID_CREATEFOLD=START_ACTION+43;
	public static final int TASKID_ASSIGNCARDFOLD=START_ACTION+36;
	public static final int TASKID_GETADDFOLDER=START_ACTION+82;
	public static final int TASKID_GETADDFOLDERCONFIG=START_ACTION+83;
	public static final int TASKID_GETDELETELIST=START_ACTION+86;
	public static final int TASKID_GETSYSTEMTIME=START_ACTION+85;
	public static final int TASKID_GETREUPDATELIST=START_ACTION+84;
	public static final int TASKID_GETCARDINFO=START_ACTION+87;
	public static final int TASKID_GETEXCARDINFO=START_ACTION+88;
	public static final int TASKID_GETFRESHSTATUS=START_ACTION+89;
	public static final int TASKID_CREATEFOLDANDASSIGN=START_ACTION+90;
	public static final int TASKID_GETFONTHEADER=START_ACTION+91;
	public static final int TASKID_GETWORDSFONT=START_ACTION+92;
	public static final int TASKID_GETREUPDATEOTHERLIST=START_ACTION+93;
	public static final int TASKID_GETREMARKFRESHSTATUS=START_ACTION+94;
	public static final int TASKID_GETREMARKLIST=START_ACTION+95;
	public static final int TASKID_MOBILEREGOK=START_ACTION+96;
	public static final int TASKID_ENUMSENDLOG=START_ACTION+97;
	public static final int TASKID_VERIFYSIGN=START_ACTION+98;
	public static final int TASKID_GETCARDATTRS=START_ACTION+99;
	public static final int TASKID_SYNCGETEXCARD=START_ACTION+100;
	public static final int TASKID_CBINDMAIL=START_ACTION+101;
	public static final int TASKID_CBINDMOBILE=START_ACTION+102;
	public static final int TASKID_REGINVITE=START_ACTION+103;
	public static final int TASKID_UNBINDMOBILEOK=START_ACTION+104;
	public static final int TASKID_SAVESRCCARDIMAGE=START_ACTION+105;
	/**
	 * Value 1107, shared with TASKID_VIEWGRANT declared above.
	 */
	public static final int TASKID_FORWARDCARD=START_ACTION+107;
	public static final int TASKID_ENUMCARD_G=START_ACTION+106;
	public static final int TASKID_GETCARDATTR = START_ACTION+109;
	public static final int TASKID_DELETECARDREMARK=START_ACTION+110;
	public static final int TASKID_UPDATECARDREMARK=START_ACTION+111;
	public static final int TASKID_ADDTOWAVE=START_ACTION+113;
	public static final int TASKID_CANCELSENDCARD=START_ACTION+112;
	public static final int TASKID_ENUMWAVE = START_ACTION+114;
	public static final int TASKID_ADD_GROUP_CHAT = START_ACTION+115;//创建群聊
	public static final int TASKID_ENUM_GROUP_CHAT = START_ACTION+116;//获取群聊列表分页
	public static final int TASKID_GET_CHAT_SOURCE_INFO = START_ACTION+117;//获取一条聊天
	public static final int TASKID_ENUM_CHAT = START_ACTION+118;
	public static final int TASKID_ADD_CHAT = START_ACTION+119;
	public static final int TASKID_DELETE_CHATS = START_ACTION+120;
	public static final int TASKID_UPLOAD_CHATFILE = START_ACTION+121;  //上传聊天文件
	public static final int TASKID_EXCARD = START_ACTION+122;
	public static final int TASKID_REQUESTEX = START_ACTION + 123;
	public static final int TASKID_DOWNLOAD_ATTACH=START_ACTION + 124;
	public static final int TASKID_ENUM_SYS_CHAT_COUNT=START_ACTION + 125;
	public static final int TASKID_ENUM_EXCHANGE_COUNT=START_ACTION + 130;
	public static final int TASKID_SENDPASSAUTHCODE=START_ACTION + 131;
	public static final int TASKID_CHECKAUTHCODE=START_ACTION + 132;
	public static final int TASKID_AUTHCODEMODIPASS=START_ACTION + 133;
	/**
	 * These four take offsets 126 to 129, which fill the gap left between 125 and 130 in the lines
	 * above.
	 */
	public static final int TASKID_SETDEFAULTCARD=START_ACTION + 128;
	public static final int TASKID_GETUSERBRANCH=START_ACTION + 127;
	public static final int TASKID_ENUMBRANCHES=START_ACTION + 126;
	public static final int TASKID_ADD_CHATS=START_ACTION + 129;
	// 分公司相关接口
	public static final int TASKID_GROUP_ENUM_GROUPMEMBER = START_ACTION+1010;//枚举群或公司成员
	/**
	 * This block uses START_ACTION + 1010 and up, which is 2010 and up, the same numbers that
	 * GROUP_ACTION + offset produces below; for example, 2010 equals GROUP_ACTION + 10. The
	 * offsets used here (10 to 15 and 19) do not coincide with any GROUP_ACTION offset in the
	 * file.
	 */
	public static final int TASKID_GROUP_ENUM_ADMINGROUP  = START_ACTION+1011;//枚举我是管理员的群
	public static final int TASKID_GROUP_ENUM_GROUP       = START_ACTION+1012;//枚举我的群列表
	public static final int TASKID_GROUP_ENUM_INVITE_GROUP = START_ACTION+1013;//枚举邀请自己进入的普通群
	public static final int TASKID_GROUP_ENUM_APPLY_GROUP  = START_ACTION+1014;//枚举申请列表
	public static final int TASKID_GROUP_MODI_CONFIG       = START_ACTION+1015;//群组设置
	public static final int TASKID_GROUP_ENUM_GROUP_CONTACT = START_ACTION+1019;//枚举讨论组列表
	/**
	 * 1000 + 1004 gives 2004, which is GROUP_ACTION + 4, an offset the group block below leaves
	 * free.
	 */
	public static final int TASKID_GROUP_GET_GROUPINFO = START_ACTION+1004;//获取群信息

	/**
	 * The 300s to 900s above the base form separate clusters: TASKID_PARSEDNS is 1300 and the sync
	 * IDs run from 1301 to 1307. Even the highest of these, TASKID_GETMOBILEOK at 1901, stays
	 * below 2000, so none of them reaches the group numbers.
	 */
	public static final int TASKID_MI_TO_CONTACTS=START_ACTION+307;//蜜点同步联系人
	public static final int TASKID_SEND_BC_SYNC_CONTACTS=START_ACTION+306;
	public static final int TASKID_SEND_QR_Q=START_ACTION+801;
	public static final int TASKID_SYNC_EX_GETCARDINFO=START_ACTION+301;
	public static final int TASKID_SYNC_MY_GETCARDINFO=START_ACTION+302;
	public static final int TASKID_SYNC_EXIST_GETCARDINFO=START_ACTION+303;
	public static final int TASKID_SYNC_GETCARDINFO=START_ACTION+304;
	public static final int TASKID_SYNC_FOLDER=START_ACTION+305;
	/**
	 * Offsets 27 to 32 fill the gap between TASKID_DELETECHATS (26) and TASKID_REPLYCARD (33).
	 */
	public static final int TASKID_GETCONFIGURL_SYS=START_ACTION+27;
	public static final int TASKID_GETCONFIGURL_BRANCH=START_ACTION+28;
	public static final int TASKID_MODIFYUSER=START_ACTION+29;
	public static final int TASKID_UNBINDMOBILE=START_ACTION+30;
	public static final int TASKID_UNBINDMAIL=START_ACTION+31;
	public static final int TASKID_DELETECARD_O=START_ACTION+32;
	public static final int TASKID_GETMOBILEOK=START_ACTION+901;
	public static final int TASKID_ENUM_AD_P=START_ACTION+701;
	public static final int TASKID_UPLOAD_PHOTO=START_ACTION+501;
	public static final int TASKID_FONT_DOWNLOAD=START_ACTION+401;
	/**
	 * Value 1028, the same as TASKID_GETCONFIGURL_BRANCH, so any code that compares task IDs
	 * treats the two as one.
	 */
	public static final int TASKID_CHECKUSER=START_ACTION+28;
	public static final int TASKID_ENUM_DEPART_MEMBER=START_ACTION+604;
	public static final int TASKID_ENUM_MYCOMPANY=START_ACTION+601;
	public static final int TASKID_PARSEDNS=START_ACTION+300;
	/**
	 * 群组
	 */
	public static final int GROUP_ACTION=START_ACTION+1000;
	//枚举我的公司列表
	public static final int TASKID_GROUP_ENUM_MY_COMPANY = GROUP_ACTION + 1;
	//创建群/部门/公司
	public static final int TASKID_GROUP_CREATE_GROUP = GROUP_ACTION + 2;
	//部门添加成员
	public static final int TASKID_GROUP_INVITE_JOIN_GROUP = GROUP_ACTION + 6;
	//退部门或退公司
	public static final int TASKID_GROUP_EXIT_GROUP = GROUP_ACTION + 9;
	//枚举成员
	public static final int TASKID_GROUP_ENUM_RESOURCE = GROUP_ACTION + 25;
	
	//同意分公司授权
	public static final int TASKID_GROUP_AGREE_GROUP = GROUP_ACTION + 7;
	
	//变更分公司成员状态
	public static final int TASKID_GROUP_CHANGE_MEM_STATUS = GROUP_ACTION + 28;
	//获取分公司名片
	public static final int TASKID_GROUP_CHANGE_CARD = GROUP_ACTION + 26;
	//无需验证即成为分公司成员
	public static final int TASKID_GROUP_OUT_GROUP = GROUP_ACTION + 27;
	//搜索群
	public static final int TASKID_GROUP_SEARCH_GROUP = GROUP_ACTION + 21; 
	//申请加入/授权
	public static final int TASKID_GROUP_JOIN_GROUP = GROUP_ACTION+5; 
	//同意加群邀请
	public static final int TASKID_GROUP_AGREE_INVITE_GROUP = GROUP_ACTION + 8; 
	//获取公司 基本信息
	public static final int TASKID_GROUP_GET_COMPANY_BASE_INFO = GROUP_ACTION + 29; 
	//修改部门信息
	public static final int TASKID_GROUP_MODIFY_GROUP = GROUP_ACTION + 30; 
	//改变群的状态
	public static final int TASKID_GROUP_CHANGE_GROUP_STATUS = GROUP_ACTION + 31;  

	/**
	 * An absolute base, not derived from START_ACTION, so the DB IDs stay at 3001 and 3002
	 * whatever START_ACTION is. Keeping the ranges apart depends on START_ACTION staying low
	 * enough: at 1000, the highest START_ACTION-based ID is 2031 (GROUP_ACTION + 31).
	 */
	public static final int DB_ACTION=3000;
	public static final int TASKID_DB_ENUM_FOLD=DB_ACTION+1;
	public static final int TASKID_DB_BROWCARD_O=DB_ACTION+2;

	/**
	 * An absolute base like DB_ACTION; the two INIT_SYS IDs are 4001 and 4002.
	 */
	public static final int SERIAL_ACTION=4000;
	public static final int TASKID_SERIAL_INIT_SYS=SERIAL_ACTION+1;
	public static final int TASKID_SERIAL_INIT_SYS_NO_JUMP=SERIAL_ACTION+2;

	// 任务ID -> 字符串资源ID
	private static HashMap<Integer, Integer> taskMap=new HashMap<Integer, Integer>();

	/**
	 * 获取任务名称
	 */
	public static String getTaskName(int taskID){
	    // Starts empty so that a failed lookup hands callers "" rather than null.
	    String taskName="";
	    try{
	    	// taskMap.get returns an Integer that is unboxed to int here. An ID with no entry
	    	// throws NullPointerException before getString runs, and the catch turns that into the
	    	// empty result; for example, getTaskName(TASKID_LOGIN) with no 1018 key returns "".
	    	int resourceID=taskMap.get(taskID);
	    	// Any exception here also leaves taskName as the empty string, including one caused by
	    	// a missing context.
	    	taskName=QuavovoApplication.getContext().getString(resourceID);
	    }catch(Exception e){}
		// Holds either the resolved text or "". No exception leaves the method, because the catch
		// takes every Exception, including Resources.NotFoundException for a resource ID the app
		// does not define.
		return taskName;
	}
}
