/*
 * Holds plain int tags that callers use to identify UI actions: tab and toolbar clicks, card and
 * group operations, swipes, settings screens and dialogs. Most tags are a group base plus an
 * offset, and some are literals placed into gaps between groups. Because these are ints rather
 * than an enum, the compiler checks uniqueness only when two equal constants are used as case
 * labels in the same switch, which is a compile error. Before adding a tag, work out its number
 * and check it against the nearby groups.
 */
package com.quavovo.tag;

public class TagStatic {
	
	private static final int START_SYS = 0;	
	
	
	/**
	 * Private base for the operation block: MAIN_TAB_ALL through MORE_SAVE are 100 plus 0 to 23,
	 * so 100 to 123.
	 */
	private static final int START_OPERATION = 100;
	//点击登录之后 根据是否存在名片跳转到主界面还是添加个人信息页面
	public static final int START_APP = 111;							//启动OPERATION_TYPE这个activity
	
	/**
	 * 322 is also the value of OPEN_RECORD (200 + 122), so the two compare equal.
	 */
	public static final int START_QUAVOVO_APP = 322;
	
	/**
	 * Private; at 1000 it is above the largest public tag here, 803.
	 */
	private static final int START_ACTION = 1000;		//开端					
	
	/**
	 * The swipe tags are literals 800 to 803 and do not depend on any base.
	 */
	public static final int MIPIAN_ITEM_UP = 800;			//上滑
	public static final int MIPIAN_ITEM_DOWN = 801;			//下滑
	public static final int MIPIAN_ITEM_LEFT = 802;			//左滑
	public static final int MIPIAN_ITEM_RIGHT = 803;			//右滑
	
	//浮层模块
	public static final int FLOAT_DEL = 700;					//浮层删除
	/**
	 * Float-layer tags are literals 700 to 702.
	 */
	public static final int FLOAT_CONTENT = 701;				//浮层内容
	public static final int FLOAT_QRCODE = 702;				//浮层二维码
	
	//MORE启动 
	public static final int MAIN_TAB_ALL = START_OPERATION;					//点击邮件联系人按钮
	
	//点击名片盒
	public static final int MAIN_TAB_CHANGE = MAIN_TAB_ALL + 1;				//点击名片盒按钮
	
	//点击聊天列表
	public static final int MAIN_TAB_MESSAGE = MAIN_TAB_ALL + 2;			//点击消息列表
	
	//点击直邮动态
	public static final int MAIN_TAB_SPACE = MAIN_TAB_ALL + 3;				//点击直邮动态按钮
	
	//点击MORE设置
	public static final int MAIN_TAB_SET = MAIN_TAB_ALL + 4;				//点击设置按钮
		
	//栏目
	public static final int DESKTOP_SORT = START_OPERATION + 5;				//桌面挂件 点击事件
	/**
	 * DESKTOP_PHONE is 106 and DESKTOP_EDIT is 107, following DESKTOP_SORT at 105.
	 */
	public static final int DESKTOP_PHONE = START_OPERATION + 6;
	public static final int DESKTOP_EDIT = START_OPERATION + 7;
	
	public static final int BAR_FILTER = START_OPERATION + 8;					//点击过滤按钮
	public static final int SEARCH = START_OPERATION + 9;						//搜索按钮
	/**
	 * BAR_MORE is 110. The card block starts right after it at 111.
	 */
	public static final int BAR_MORE = START_OPERATION + 10;					//点击更多
	//名片操作--需与NameCardAdapter一致
	public static final int CARD_DEL = START_OPERATION + 11;					//删除名片点击事件	
	/**
	 * The card actions span 111 to 116. CARD_DEL, at 111, has the same value as START_APP.
	 */
	public static final int CARD_FOLD = START_OPERATION + 12;					//保存到文件夹点击事件
	public static final int CARD_MAIL = START_OPERATION + 13;					// 发送邮件点击事件
	public static final int CARD_FORWARD = START_OPERATION + 14;				// 转发点击事件
	public static final int CARD_MESSAGE = START_OPERATION + 15;				//发送短信点击事件
	public static final int CARD_INFO = START_OPERATION + 16;					//头像弹出名片信息的点击事件
	
	//更多栏目
	public static final int MORE_MC	= START_OPERATION + 17;					//创建名片
	public static final int MORE_PHOTO = START_OPERATION + 18;					//本地图片
	public static final int MORE_SORT = START_OPERATION + 19;					//文件夹排序
	public static final int MORE_LOG = START_OPERATION + 20;					//聊天记录
	public static final int MORE_SHARE = START_OPERATION + 21;					//名片库分享
	public static final int MORE_SYNC = START_OPERATION + 22;					//同步本地通讯录
	/**
	 * MORE_SAVE is 123, the top of the operation block; the next tag defined is CREATE_GROUP at
	 * 128.
	 */
	public static final int MORE_SAVE = START_OPERATION + 23; 					//添加本地通讯录
	
	//创建群组(从更多点击进入 0,3,1)
	public static final int CREATE_GROUP = 128;						//创建群组	
	/**
	 * Offsets are declared out of order, but the values run INTRO 129, ATTR 130, QRCODE 131,
	 * MEMBER 132, INFO 133, FROZEN 134, PINGBI 135, GELI 136 and FROZEN_CANCEL 137.
	 */
	public static final int GROUP_INTRO = CREATE_GROUP + 1;					//群简介  
	public static final int GROUP_QRCODE = CREATE_GROUP + 3;				//群二维码 
	public static final int GROUP_ATTR = CREATE_GROUP + 2;					//群属性
	/**
	 * 128 + 22 gives 150, outside the 128 to 137 group and above the folder block at 140 to 143.
	 */
	public static final int ORG_NAME = CREATE_GROUP + 22;					//机构名称
	public static final int GELI = CREATE_GROUP + 8;						//隔离
	public static final int PINGBI = CREATE_GROUP + 7;						//屏蔽发名片
	public static final int GROUP_FROZEN = CREATE_GROUP + 6;				//冻结群
	public static final int GROUP_INFO = CREATE_GROUP + 5;					//群信息
	public static final int GROUP_MEMBER= CREATE_GROUP + 4;					//群成员
	public static final int GROUP_FROZEN_CANCEL = CREATE_GROUP + 9;		//解冻群
	/**
	 * The literal 226 equals ALL + 24, an offset the ALL block does not use.
	 */
	public static final int JUMP_TO = 226;					//跳转到地理位置
	
	//名片盒操作
	public static final int FOLD_RENAME = 140;								//重命名名片盒
	/**
	 * Folder actions run 140 to 143 from FOLD_RENAME.
	 */
	public static final int FOLD_NEW = FOLD_RENAME + 1;						//新建名片盒
	public static final int FOLD_SORT = FOLD_RENAME + 2;					//名片盒排序
	public static final int FOLD_DELETE = FOLD_RENAME + 3;					//删除名片盒
	
	//分享操作
	public static final int INVITE_SHARE = 180; 						//分享链接
	/**
	 * Invite and share tags run 181 to 185 above INVITE_SHARE at 180.
	 */
	public static final int INVITE_VIA_MIPIAN = INVITE_SHARE + 1;			//从名片好友界面跳入
	public static final int INVITE_VIA_SMS = INVITE_SHARE + 2;
	public static final int INVITE_VIA_EMAIL = INVITE_SHARE + 3;
	public static final int SHARE_VIA_SINA = INVITE_SHARE + 4;
	public static final int SHARE_VIA_TX = INVITE_SHARE + 5;
	
	//碰一碰等操作
	public static final int EXCH_VIA_SHAKE = 160;					//摇一摇
	/**
	 * Shake and QR tags run 161 to 165 above EXCH_VIA_SHAKE at 160.
	 */
	public static final int REQ_VIA_SHAKE = EXCH_VIA_SHAKE + 1;				//添加
	public static final int RESULT_VIA_SHAKE = EXCH_VIA_SHAKE + 2;			//结果
	public static final int EXCH_VIA_QRCODE = EXCH_VIA_SHAKE + 3;			//二维码
	public static final int GENQR = EXCH_VIA_SHAKE + 4;						//生成二维码
	public static final int SEND_TEMPLATE = EXCH_VIA_SHAKE + 5;				//发送模板
	
	//消息或聊天 操作
	public static final int ALL = 202;								//全部
	public static final int APPLY = ALL + 1;								//申请添加好友
	public static final int ADD = ALL + 2;									//添加
	public static final int LOG = ALL + 3;									//聊天记录
	public static final int REQUEST = ALL + 4;								//请求
	public static final int CALL = ALL + 5; 								//打电话
	public static final int SMS = ALL + 6;									//发短信
	public static final int VIEWPAGER = ALL + 7; 							//分页浏览
	
	public static final int NEXT = ALL + 8;									//下一条
	public static final int SEND = ALL + 9;									//发送
	public static final int UNABLE = ALL + 10;								//禁用
	public static final int LONGCLICK = ALL + 11;							//长按
	/**
	 * Both this and LONGCLICK are 213, so they compare equal and cannot both be case labels in one
	 * switch.
	 */
	public static final int CANCEL = ALL + 11;								//取消
	public static final int SORT_LETTER = ALL + 12;							//排序首字母
	public static final int SORT_TIME = ALL + 13;							//排序时间
	public static final int GET = ALL + 14;									//建议名片
	/**
	 * ALL + 16 is 218. ALL + 15, which is 217, is the value of CHOICE (BACK + 17).
	 */
	public static final int PREV = ALL + 16;									//前一条									
	public static final int CONTACTS = ALL + 17;								//联系人
	public static final int CHOOSE_FILE = ALL + 18;							//选择文件
	public static final int CHOOSE_PIC = ALL + 19;							//选择图片
	public static final int CHANGE = ALL + 20;								//切换
	public static final int DEFALUT = ALL + 21;								//默认
	public static final int GROUP_BULLETIN = ALL + 22;						//群公告
	public static final int GROUP_SHARE = ALL + 23;							//群分享
	/**
	 * ALL + 25 is 227; ALL + 24 (226) is held by JUMP_TO.
	 */
	public static final int SUBMIT = ALL + 25;								//群分享-提交
	public static final int TITLE = ALL + 26;								//群分享-头衔
	public static final int LONGCLICK_ATTACH = ALL + 27;						//长按图标，添加附属名片
	public static final int TOGGLE = ALL + 28;								//启动关闭切换
	/**
	 * SEND_SMS is 231, the highest value in the ALL block, which spans 203 to 231.
	 */
	public static final int SEND_SMS = ALL + 29;								//发送短信
	

	/**
	 * A literal base of 170. AUDIO is 171, and INPUT and MESSAGE_RECORDS chain off it to 172 and
	 * 173.
	 */
	public static final int MESSAGE_NEW = 170;							//新消息
	public static final int AUDIO = 171;								//录音 
	public static final int INPUT = AUDIO + 1;								//编辑
	/**
	 * Chained through INPUT, so changing AUDIO shifts both INPUT and this tag.
	 */
	public static final int MESSAGE_RECORDS = INPUT + 1;						//聊天记录
	
	//框架操作
	public static final int BACK = 200;								//返回
	/**
	 * CLEAN is 201, the same value as NFC_WRITE.
	 */
	public static final int CLEAN = BACK + 1;								//清空
	/**
	 * Equal to BACK (200), so NFC_SCAN and BACK compare equal.
	 */
	public static final int NFC_SCAN = BACK;								//通过NFC扫描添加名片
	public static final int NFC_WRITE = BACK + 1;								//通过NFC生成名片信息
	/**
	 * 199 and 198 fill the space just below BACK.
	 */
	public static final int SECOND_REVERSE = BACK - 1;						//二次添加
	public static final int FIRST_REVERSE = BACK - 2;						//首次添加
	/**
	 * The literals 189 to 197 together with 198 to 201 from BACK make one unbroken run from 189 to
	 * 201.
	 */
	public static final int ADD_TITLE = 193;							//添加职称
	public static final int DEL_TITLE = 194;							//删除职称
	public static final int DEL_TITLE2 = 195;							//删除二级界面职称
	public static final int ADD_MOBILE = 196;							//添加附属电话
	public static final int DEL_MOBILE = 197;							//删除附属电话
	public static final int MAKEMY = 189;								//制作名片
	public static final int MANUALLY = 190;							//手动添加
	public static final int TEMPLATE = 191;								//制作模板
	public static final int CAMERA = 192;								//拍照添加
	/**
	 * BACK + 254 is 454, which fits between NOTIFY_SOUND (453) and FEEDBACK (455) in the settings
	 * range.
	 */
	public static final int HELP = BACK + 254;								//帮助
	/**
	 * BACK + 17 is 217, which equals ALL + 15.
	 */
	public static final int CHOICE = BACK + 17;								//对方同意添加或拒绝添加申请
	public static final int PREVIEW = BACK + 40;								//制作预览
	
	/**
	 * FORGET through INTRO are 300 to 305.
	 */
	public static final int FORGET = BACK + 100;								//忘记密码
	public static final int LOGIN = BACK + 101;								//登陆
	public static final int REGISTER = BACK + 102;							//注册
	public static final int CITY = BACK + 103;								//城市
	public static final int MORE = BACK + 104;								//更多
	public static final int INTRO = BACK + 105;								//简介
	
	public static final int FORWARD = BACK + 106;								//转发
	public static final int REMARK = BACK + 107;								//备注
	public static final int SHARE = BACK + 108;								//分享
	public static final int MESSAGE = BACK + 109;								//消息
	public static final int REVERSE = BACK + 110;								//添加
	public static final int EDIT = BACK + 111;								//编辑
	public static final int SAVE = BACK + 112;								//保存
	/**
	 * FOLD is 315, declared after SAVE (312). No tag here takes 313, and SIGN takes 314.
	 */
	public static final int FOLD = BACK + 115;								//名片盒
	public static final int SIGN = BACK + 114;								//签名
	public static final int REPLY = BACK + 116;								//回复
	public static final int SCAN = BACK + 117;								//扫描一下
	public static final int DELETE = BACK + 118;								//删除
	/**
	 * REFUSE is 320 and LOGOUT is 319; the declaration order does not follow the values.
	 */
	public static final int REFUSE = BACK + 120;								//拒绝添加
	public static final int LOGOUT = BACK + 119;								//退出
	/**
	 * OPEN_RECORD is 322, which equals START_QUAVOVO_APP.
	 */
	public static final int OPEN_RECORD = BACK + 122;							//打开聊天记录
	public static final int SAVEANDREPLY = BACK + 121;						//保存并回复
	
	
	
	//第二层框架				
	public static final int MBNO = BACK + 205;								//2级界面的手机号码按钮-使用更清晰明了的按键操作
	/**
	 * The second-level screens use 400 to 415: MIRULE 400, CHECKUSER 401, AGREEMENT 402, CHG 403,
	 * ABOUT 404, MBNO 405, MAIL 406, AID 407 and PASSRULE 408.
	 */
	public static final int MAIL = BACK + 206;								//2级界面的邮箱按钮
	public static final int CHG = BACK + 203;									//2级界面的切换按钮	
	public static final int ABOUT = BACK + 204;								//2级界面的关于按钮
	public static final int AID = BACK + 207;									//2级界面的帮助按钮
	public static final int PASSRULE = BACK + 208;							//2级界面的密码规则按钮
	public static final int BINDMAIL = BACK + 209;							//2级界面的绑定邮箱按钮
	public static final int BINDMOBILE = BACK + 210;							//2级界面的绑定手机按钮 
		
	/**
	 * UNBINDMOBILE through MODIFYUSER continue the second-level range at 411 to 415.
	 */
	public static final int UNBINDMOBILE = BACK + 211;  						//2级界面的解绑定按钮
	public static final int UNBINDMAIL = BACK + 212;							//2级界面的取消绑定邮箱按钮
	public static final int BINDMAILOK = BACK + 213;							//2级界面的已经绑定邮箱
	public static final int BINDMOBILEOK = BACK + 214;						//2级界面的已经绑定手机按钮
	public static final int MODIFYUSER = BACK + 215; 							//2级界面的用户管理
	
	
	
	
	// 相关功能 说明 与列表
	public static final int CHANGEPW = BACK + 250;  							//修改密码
	/**
	 * The settings tags span 450 to 462, with HELP at 454 declared further up.
	 */
	public static final int NOTIFY_OFFLINE = BACK + 251;						//通知消息类
	public static final int NOTIFY_SOUND = BACK + 253;						//通知声音
	public static final int EXPLAIN = BACK + 260;							//说明
	public static final int TO_CONTACTS = BACK + 261;						//通讯录
	public static final int FEEDBACK = BACK + 255;							//提交反馈意见
	public static final int SMSTO = BACK + 256;								//发送短信到
	public static final int NEWEDITION = BACK + 257;							//软件更新
	public static final int CHECK = BACK + 258;								//检查新版本
	public static final int AGREE = BACK + 259;								//同意条款
	public static final int DEFAULT_SET = BACK + 262;						//默认设置
	
	
	//第二层框架
	public static final int CHECKUSER = BACK + 201;							//验证手机号
	/**
	 * AGREEMENT (402) and MIRULE (400), together with CHECKUSER (401), fill the bottom of the 400
	 * block.
	 */
	public static final int AGREEMENT = BACK + 202;							//同意协议
	public static final int MIRULE = BACK + 200;								//隐私条款
	
	
	
	
	//对话框
	public static final int DIALOG_SEND_RESULT = BACK + 300;				//发送结果
	
	/**
	 * The dialog tags are BACK + 300 (500) and BACK + 400 (600).
	 */
	public static final int DIALOG_SYNC_CONTACTS = BACK + 400;			//同步名片
}
