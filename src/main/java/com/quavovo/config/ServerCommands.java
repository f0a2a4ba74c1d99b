/*
 * Holds the command strings the client uses for server requests, one public static String each;
 * the value, not the field name, is the command. The fields are not final, so any code may
 * reassign one. Every later read of that field then sees the change, while other fields holding
 * the same value keep theirs. Several fields hold equal values, such as login and loginAlias, so
 * searching by value can find more than one field. Groups follow the section comments, and the
 * last block repeats earlier commands under request-oriented names.
 */
package com.quavovo.config;

public class ServerCommands {

	// Card
	public static String register = "register";
	public static String visRegister = "visregister";
	public static String checkUser = "checkuser";
	public static String genUser = "genuser";
	public static String regInvite = "reginvite";
	/**
	 * loginAlias further down holds this same "login" value. They are still two fields, so
	 * assigning one leaves the other as it was.
	 */
	public static String login = "login";
	/** 登录（别名）*/
	public static String loginAlias = "login";

	public static String bindMobile = "bindmobile";
	/**
	 * Each bind group has three commands by value: the plain one, a c_-prefixed one and one ending
	 * in ok. The field names turn the c_ prefix into a Check suffix.
	 */
	public static String bindMobileCheck = "c_bindmobile";
	public static String bindMobileOk = "bindmobileok";

	public static String bindMail = "bindmail";
	public static String bindMailCheck = "c_bindmail";
	public static String bindMailOk = "bindmailok";

	/**
	 * Unbinding has two commands only, with no c_ value as binding has.
	 */
	public static String unbindMobile = "unbindmobile";
	public static String unbindMobileOk = "unbindmobileok";

	public static String unbindMail = "unbindmail";
	public static String unbindMailOk = "unbindmailok";

	public static String logout = "logout";
	public static String modifyPass = "modifypass";
	public static String modifyUser = "modifyuser";
	public static String addProtect = "addprotect";
	public static String deleteQuestion = "delquestion";
	public static String enumQuestion = "enumquestion";
	/**
	 * protectModifyPass and authCodeModifyPass shorten modify to modi in their values, so
	 * searching for "modifypass" finds only modifyPass.
	 */
	public static String protectModifyPass = "protectmodipass";
	public static String sendPass = "sendpass";
	public static String getUserInfo = "getuserinfo";
	public static String enumBranches = "enumbranches";
	public static String getUserBranch = "getuserbranch";

	/**
	 * sendPassAuthCode, checkAuthCode and authCodeModifyPass are distinct values. getAuthCode and
	 * getServerAuthCode further down are further separate commands.
	 */
	public static String sendPassAuthCode = "sendpassauthcode";
	public static String checkAuthCode = "checkauthcode";
	public static String authCodeModifyPass = "authcodemodipass";
	public static String getMobileOk = "getmobileok";

	// BoundCard
	public static String uploadCardS = "uploadcard_s";
	/**
	 * Where a value in this group ends in _s, the field name shows it as a trailing capital S, so
	 * uploadcard_s becomes uploadCardS. setCardAttr and the other plain values carry no suffix.
	 * The groups below use the same scheme with _o, _c, _g and _sh.
	 */
	public static String updateCardS = "updatecard_s";
	public static String uploadCardImageS = "uploadcardimage_s";
	public static String updateCardImageS = "updatecardimage_s";
	public static String setCardAttr = "setcardattr";
	public static String getCardAttr = "getcardattr";
	public static String enumCardS = "enumcard_s";
	public static String downCardS = "downcard_s";
	public static String downImageS = "downimage_s";
	public static String deleteCardS = "deletecard_s";
	public static String deleteCardsS = "deletecards_s";
	public static String setDefaultCard = "setdefaultcard";
	public static String getDefaultCard = "getdefaultcard";
	public static String setCardAlias = "setcardalias";

	// Public Card
	public static String browseCardNC = "browsecard_n_c";
	public static String viewCardFromCompany = "viewcardfromcompany";
	public static String addCardFromCompany = "addcardfromcompany";

	// System Card
	public static String browCardO = "browcard_o";
	/**
	 * browCardO and browCardsO differ only by the plural s in both name and value, and are
	 * distinct commands. The same holds for deleteCardO and deleteCardsO.
	 */
	public static String browCardsO = "browcards_o";
	public static String deleteCardO = "deletecard_o";
	public static String deleteCardsO = "deletecards_o";
	public static String downCardO = "downcard_o";
	public static String downImageO = "downimage_o";
	/**
	 * The remark commands in this group carry no suffix. viewCardRemarkNew and addCardRemarkNew
	 * further down are separate values from these.
	 */
	public static String addCardRemark = "addcardremark";
	public static String viewCardRemark = "viewcardremark";
	public static String downCardRemark = "downcardremark";
	public static String updateCardRemark = "updatecardremark";
	public static String deleteCardRemark = "deletecardremark";
	public static String deleteCardRemarks = "deletecardremarks";

	// Company Card
	public static String uploadCardC = "uploadcard_c";
	/**
	 * The image commands here are listed in the reverse order of their BoundCard counterparts;
	 * order in the class has no effect, only the values matter.
	 */
	public static String updateCardC = "updatecard_c";
	public static String updateCardImageC = "updatecardimage_c";
	public static String uploadCardImageC = "uploadcardimage_c";
	public static String downCardC = "downcard_c";
	public static String browCardC = "browcard_c";
	public static String sendCard = "sendcard";
	public static String sendCards = "sendcards";
	/**
	 * enumcard_gs, enumcard_n_o and enumcard_g are three distinct values. The field names render
	 * the n_o suffix as NO and gs as Gs.
	 */
	public static String enumCardGs = "enumcard_gs";
	public static String enumCardNO = "enumcard_n_o";
	public static String receiveCard = "receivecard";
	public static String downCardG = "downcard_g";
	public static String enumCardG = "enumcard_g";
	public static String viewGrant = "viewgrant";
	/**
	 * The receive-grant fields spell out receive, while their values use rcv.
	 */
	public static String receiveGrant = "rcvgrant";
	public static String receiveGrants = "rcvgrants";
	public static String receiveGrantAids = "rcvgrantaids";
	/**
	 * cancelsendscard and cancelsendcard differ by one letter, and the field names put the s in
	 * the same place.
	 */
	public static String cancelSendsCard = "cancelsendscard";
	public static String enumCardLog = "enumcardlog";
	public static String cancelSendCard = "cancelsendcard";

	// NOReg
	public static String viewInfoNoReg = "viewinfonoreg";
	public static String viewNoReg = "viewnoreg";
	public static String downloadNoReg = "downloadnoreg";

	// ExCard
	public static String replyCard = "replycard";
	public static String forwardCard = "forwardcard";
	public static String forwardCards = "forwardcards";
	public static String getExInfo = "getexinfo";
	public static String introduce = "introduce";
	public static String enumIntro = "enumintro";
	/**
	 * The value is addintreply, without the o of intro, so a search for "addintroreply" does not
	 * find this field.
	 */
	public static String addIntroReply = "addintreply";
	public static String enumIntroWord = "enumintroword";
	public static String receiveIntro = "receiveintro";
	/**
	 * The _sh suffix used by the Share group also ends this value and the value of introduceSh
	 * further down.
	 */
	public static String receiveIntroSh = "receiveintro_sh";

	// Share
	public static String addShare = "addshare";
	public static String addShares = "addshares";
	public static String cancelShare = "cancelshare";
	public static String enumShareS = "enumshare_s";
	public static String enumShareO = "enumshare_o";
	public static String downCardSh = "downcard_sh";
	public static String downImageSh = "downimage_sh";
	public static String enumSharePerson = "enumshareperson";
	public static String searchShareO = "searchshare_o";
	/**
	 * These two values extend enumshare_s with a further suffix, _src and _rcv, and are separate
	 * from enumShareS.
	 */
	public static String enumShareSSrc = "enumshare_s_src";
	public static String enumShareSRcv = "enumshare_s_rcv";

	// Temp
	public static String addTemp = "addtemp";
	public static String deleteTemp = "deletetemp";
	public static String browTemp = "browtemp";
	public static String sendTemp = "sendtemp";
	public static String sendCardForTemp = "sendcardfortemp";
	public static String downloadTemp = "downloadtemp";

	// Fold
	public static String enumFold = "enumfold";
	public static String createFold = "createfold";
	public static String updateFoldName = "updatefoldname";
	public static String deleteFold = "deletefold";
	public static String assignCardFold = "assigncardfold";
	/**
	 * assignCardFold and assignCardFolds differ only by the plural s.
	 */
	public static String assignCardFolds = "assigncardfolds";

	// 初始化
	public static String getConfigUrl = "getconfigurl";
	/**
	 * getConfigUrl, getUpdateUrl and getServerUrl are command names. UrlBuilder's server address
	 * comes from QuavovoApplication.prefs, not from these fields.
	 */
	public static String getUpdateUrl = "getupdateurl";
	public static String getServerUrl = "getserverurl";
	public static String imageCode = "imagecode";
	public static String getGuid = "getguid";

	// 其他
	public static String downCard = "downcard";
	/**
	 * downCard just above has no suffix. It is distinct from downcard_s, downcard_o, downcard_c,
	 * downcard_g and downcard_sh in the card groups.
	 */
	public static String getCounts = "getcounts";
	public static String verifySign = "verifysign";
	public static String formatCard = "formatcard";
	public static String saveSrcCardImage = "savesrccardimage";
	public static String getAuthCode = "getauthcode";
	/**
	 * introduce_sh is a separate value from introduce in the ExCard group.
	 */
	public static String introduceSh = "introduce_sh";
	/** 发起聊天 */
	public static String addChat = "addchat";
	/** 回复消息*/
	public static String replyChat = "replychat";
	/** 枚举聊天人员*/
	public static String enumChatPerson = "enumchatperson";
	/** 枚举聊天记录*/
	public static String enumChat = "enumchat";
	/** 删除聊天记录*/
	public static String deleteChats = "deletechats";
	/** 添加反馈*/
	public static String addFeedback = "addfeedback";

	/** 获得系统时间*/
	public static String getSystemTime = "getsystemtime";

	/** 获得需要更新信息的个人名片的列表*/
	public static String getReupdateList = "getreupdatelist";

	/** 获得需要更新信息的其他名片的列表*/
	public static String getReupdateOtherList = "getreupdateotherlist";

	/** 获取记录列表，根据更新时间*/
	public static String getRemarkList = "getremarklist";

	/** 获得需要更新的名片信息列表*/
	public static String getReupdateInfoList = "getreupdateinfolist";

	/**	获得需要删除的列表*/
	public static String getDeleteList = "getdeletelist";

	/**	获得个人名片详细信息*/
	public static String getCardInfo = "getcardinfo";

	/**	获得交换的个人名片详细信息*/
	public static String getCardInfoEx = "getcardinfoex";

	/**	获得名片列表批量获取*/
	public static String getCardInfos = "getcardinfos";

	/**	获得记录列表，根据更新状态*/
	public static String getFreshStatus = "getfreshstatus";

	/**	获得记录列表，根据更新状态*/
	public static String getRemarkFreshStatus = "getremarkfreshstatus";

	/**	获得记录详细信息*/
	public static String getRemarkInfo = "getremarkinfo";
	/**	添加文件夹*/
	public static String getAddFolder = "getaddfolder";

	/**	获得文件夹配置*/
	public static String getAddFolderConfig = "getaddfolderconfig";

	/**	获得展示的卡的属性定制数据*/
	public static String getCardAttrs = "getcardattrs";

	/**	获得其他个业名片信息*/
	public static String getExCardInfo = "getexcardinfo";
	/**	获得其他个业名片信息，多个*/
	public static String getExCardInfos = "getexcardinfos";
	/**	手机号注册 请求验证码*/
	public static String mobileRegOk = "mobileregok";
	/**	枚举发送请求日志*/
	public static String enumSendLog = "enumsendlog";

	/**	获取Font信息*/
	public static String getFontInfo = "getfontinfo";
	/**
	 * getFontHead and getWordsFont sit under the font comment above. getFontList near the end is a
	 * further, separate font command.
	 */
	public static String getFontHead = "getfonthead";
	public static String getWordsFont = "getwordsfont";

	/**	获取群组二维码信息*/
	public static String getGroupCode = "getgroupcode";
	/**	创建群组*/
	public static String createGroup = "creategroup";
	/**	修改群组*/
	public static String modifyGroup = "modifygroup";
	/**	获取群组信息*/
	public static String getGroupInfo = "getgroupinfo";
	/**	加入群组*/
	public static String joinToGroup = "jointogroup";
	/**	邀请加入群组*/
	public static String inviteJoinGroup = "invitejoingroup";
	/**	管理员同意加入群组*/
	public static String agreeGroup = "agreegroup";
	/**	同意邀请加入群组*/
	public static String agreeInviteGroup = "agreeinvitregroup";
	/**	自己退出群组*/
	public static String exitGroup = "exitgroup";
	/**	群主踢人*/
	public static String outGroup = "outgroup";
	/**	枚举群组成员*/
	public static String enumGroupMember = "enumgroupmember";
	/**	枚举管理的群*/
	public static String enumAdminGroup = "enumadmingroup";
	/**	枚举群的基本信息，获取群联系人*/
	public static String enumGroup = "enumgroup";
	/**	本人邀请加入，未同意的列表*/
	public static String enumInviteGroup = "enuminvitegroup";
	/**	本人邀请加入，已同意的列表*/
	public static String enumApplyGroup = "enumapplygroup";
	/**	修改个人群配置*/
	public static String modiConfig = "modiconfig";
	/**	修改群成员状态*/
	public static String changeMemStatus = "changememstatus";
	/**	修改群成员的卡片*/
	public static String changeCard = "changecard";
	/**	添加群联系人*/
	public static String addGroupContact = "addgroupcontact";
	/**	删除群联系人*/
	public static String delGroupContact = "delgroupcontact";
	/**	枚举群联系人，no=0*/
	public static String enumGroupContact = "enumgroupcontact";
	/**	搜索和自己无关的群*/
	public static String searchGroup = "searchgroup";
	/**	获取已注册企业信息*/
	public static String getCompanyBaseInfo = "getcompanybaseinfo";
	/**	修改群状态*/
	public static String changeGroupStatus = "changegroupstatus";

	/**	群文件管理-枚举资料列表*/
	public static String enumResource = "enumresource";
	/**	枚举我的所在组织机构*/
	public static String enumMyCompany = "enummycompany";
	/**	枚举部门成员*/
	public static String enumDepartMember = "enumdepartmember";
	/**
	 * uploadChatFile is separate from the upload values further down, several of which end in .mi.
	 * A .mi value and its plain counterpart, such as uploadfile.mi and uploadfile, are different
	 * strings.
	 */
	public static String uploadChatFile = "uploadchatfile";

	/**	上传图片（长存）*/
	public static String uploadMi = "upload.mi";
	/** 上传非图片类的文档*/
	public static String uploadDocFileMi = "uploaddocfile.mi";
	/** 上传文件*/
	public static String uploadFileMi = "uploadfile.mi";
	/**	下载图片（长存）*/
	public static String downloadMi = "download.mi";
	/**	下载非图片类的文档*/
	public static String downloadDocFileMi = "downloaddocfile.mi";
	/** 发起聊天 */
	public static String addChatAlt = "addchat";
	/** 发起群聊 */
	public static String addChats = "addchats";
	/** 发起群聊二 */
	public static String addGroupChat = "addgroupchat";
	/** 获取聊天来源信息 */
	public static String getChatSourceInfo = "getchatsoureinfo";
	/** 枚举聊天记录*/
	public static String enumChatAlt = "enumchat";
	/** 枚举群聊天记录*/
	public static String enumGroupChat = "enumgroupchat";
	/** 删除聊天记录*/
	public static String deleteChatsAlt = "deletechats";

	/** 加入心音*/
	public static String addToWave = "addtowave";
	/** 交换名片*/
	public static String exCard = "excard";
	/** 枚举心音*/
	public static String enumWave = "enumwave";

	/**	请求交换名片*/
	public static String requestEx = "requestex";

	/**	枚举推广信息*/
	public static String enumAdP = "enumad_p";
	/**	获取二维码*/
	public static String sendQrQ = "sendqr_q";

	/**	获取指定用户头像*/
	public static String getPhoto = "getphoto";
	/**	设置个人用户头像*/
	public static String setPhoto = "setphoto";
	/**	创建部门群*/
	public static String createCompanyGroup = "createcompanygroup";
	/**	邀请他人入群*/
	public static String addGroupMember = "addgroupmember";
	/**	枚举常用群组*/
	public static String enumFixyGroup = "enumfixygroup";
	/**	获取常用群成员*/
	public static String enumFixGroupMember = "enumfixgroupmember";
	/**	发送群信息*/
	public static String addFixGroupChat = "addfixgroupchat";
	/**	枚举常用信息*/
	public static String enumFixGroupChat = "enumfixgroupchat";

	/**	枚举客户名片*/
	public static String enumClientCard = "enumclientcard";
	/**	枚举客户*/
	public static String enumClient = "enumclient";
	/**	新建客户*/
	public static String addClient = "addclient";
	/**	修改备注名称*/
	public static String updateClientName = "updateclientname";
	/**	删除客户*/
	public static String deleteClient = "deleteclient";
	/**	添加名片到企业*/
	public static String addCardToCompany = "addcardtocompany";

	/**	获取我的名片备注信息*/
	public static String viewCardRemarkNew = "viewcardremarknew";

	/**	添加名片备注信息*/
	public static String addCardRemarkNew = "addcardremarknew";
	/**	合并企业名片*/
	public static String uniteCompanyCard = "unitecompanycard";
	/**	获取企业名片可见名片*/
	public static String downClientCard = "downclientcard";

	// Business Management(商务管理)
	public static String listDo = "list.do";
	
	/** 设置名片公开状态 */
	public static String setCardPublic = "setcardpublic";

	/**	分享名片*/
	public static String shareCard = "sharecard";

	// Documentary Management
	/**	上传文件*/
	public static String uploadGroupFile = "uploadgroupfile";
	/**	添加资料*/
	public static String addGroupResource = "addgroupresource";
	/**	设置群成员授权*/
	public static String authGroupDatum = "authgroupdatum";

	// Documentary Center
	public static String uploadDocFile = "uploaddocfile";
	/**
	 * Apart from uploadDocFile above, the document-center values have no suffix. uploadDocFile
	 * itself differs from uploadDocFileMi by the .mi ending.
	 */
	public static String addCompanyDoc = "addcompanydoc";
	public static String viewDocInfo = "viewdocinfo";
	public static String delDocAttach = "deldocattach";
	public static String delCompanyDoc = "delcompanydoc";
	public static String updateCompanyDoc = "updatecompanydoc";
	public static String submitCompanyDoc = "submitcompanydoc";
	public static String checkCompanyDoc = "checkcompanydoc";
	public static String enumCompanyDoc = "enumcompanydoc";
	/**
	 * enumcompanydocflow is a separate value from enumcompanydoc.
	 */
	public static String enumCompanyDocFlow = "enumcompanydocflow";
	public static String enumDocType = "enumdoctype";
	public static String viewDocDetail = "viewdocdetail";
	public static String getDocTypeInfo = "getdoctypeinfo";
	public static String enumMoneyType = "enummoneytype";
	/**
	 * uploadFile holds "uploadfile", which is distinct from uploadFileMi's "uploadfile.mi" and
	 * from the values of uploadGroupFile and uploadChatFile.
	 */
	public static String uploadFile = "uploadfile";

	/**
	 * addFixGroupDatum follows the fix-group naming of addFixGroupChat and is listed apart from
	 * the document-center block.
	 */
	public static String addFixGroupDatum = "addfixgroupdatum";
	/**	获取authCode*/
	public static String getServerAuthCode = "getserverauthcode";
	
	/** 替换名片 */
	public static String replaceCard = "replacecard";

	/** 获取名片服务器字体列表 */
	public static String getFontList = "getfontlist";

	/**
	 * Paths the request classes of com.quavovo.net.request and com.quavovo.k.b name after the
	 * request rather than the command; each holds the command that request sends.
	 */
	public static String cardBatch = "receivecard";
	/**
	 * Each field in this block copies a value already held by a command field above, as a separate
	 * field. cardInfo and setAutoReply both hold getDefaultCard's value, so three fields read
	 * "getdefaultcard", and reassigning one changes none of the others.
	 */
	public static String cardInfo = "getdefaultcard";
	public static String cardList = "enumsendlog";
	/**
	 * cardPublish matches sendCard and cardSync matches sendCards. The two names differ far more
	 * than their values, which differ by one s.
	 */
	public static String cardPublish = "sendcard";
	public static String cardQuery = "getexinfo";
	/**
	 * cardRemark holds "excard", the value of exCard, and none of the card remark commands.
	 */
	public static String cardRemark = "excard";
	public static String cardSave = "downcard";
	public static String cardShare = "requestex";
	/**
	 * cardStatus holds replyCard's value, and cardSubmit holds forwardCards' value.
	 */
	public static String cardStatus = "replycard";
	public static String cardSubmit = "forwardcards";
	public static String cardSync = "sendcards";
	public static String cardTransfer = "replacecard";
	public static String enumGroupMessage = "enumfixgroupchat";
	/**
	 * extendedString and uploadCardList hold the values of deleteCardO and deleteCardsO, and
	 * uploadList holds the value of deleteCardRemarks.
	 */
	public static String extendedString = "deletecard_o";
	/**
	 * getCard holds uploadCardS's value, saveCard holds updateCardS's and singleField holds
	 * deleteCardS's.
	 */
	public static String getCard = "uploadcard_s";
	/**
	 * idCount holds formatCard's value and listQuery holds verifySign's; pageList holds
	 * enumCardNO's.
	 */
	public static String idCount = "formatcard";
	public static String listQuery = "verifysign";
	public static String pageList = "enumcard_n_o";
	public static String saveCard = "updatecard_s";
	/**
	 * sessionInit holds sendQrQ's value, sendqr_q.
	 */
	public static String sessionInit = "sendqr_q";
	public static String setAutoReply = "setdefaultcard";
	public static String singleField = "deletecard_s";
	/**
	 * stringQuery holds shareCard's value, and syncList holds enumWave's.
	 */
	public static String stringQuery = "sharecard";
	public static String syncList = "enumwave";
	public static String twoField = "setcardalias";
	public static String uploadCardList = "deletecards_o";
	public static String uploadList = "deletecardremarks";
	/**
	 * Despite its name, url holds a command, the value of getExCardInfos, not an address.
	 */
	public static String url = "getexcardinfos";
}
