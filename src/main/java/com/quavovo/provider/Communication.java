/*
 * Static entry points that turn UI requests into background work. Each method packs its arguments
 * into one Task, sometimes first filling a parameter object such as DowncardParam, Position,
 * ExchangeParam, SyncRequest or TempInfo. It then creates a fresh TaskHandle bound to the calling
 * BaseActivity or ISetData listener, adds that single task and starts it. Methods differ mainly in
 * how the handle is built: the plain constructor, TaskType.S_PORBAR_S or S_NOMAL, or interval type
 * 1 through startSingleTask. Every method is void, so the context or listener given to the handle
 * is the only link back to the caller; goLoginActivity alone starts no task and switches screens
 * instead.
 */
package com.quavovo.provider;

import android.content.Intent;
import android.text.TextUtils;

import com.quavovo.activity.BaseActivity;
import com.quavovo.activity.LoginActivity;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.entity.Attach;
import com.quavovo.entity.CardInfo;
import com.quavovo.entity.CardRemark;
import com.quavovo.entity.Chat;
import com.quavovo.entity.DowncardParam;
import com.quavovo.entity.ExchangeParam;
import com.quavovo.entity.Folder;
import com.quavovo.entity.Group;
import com.quavovo.entity.InJoinGroup;
import com.quavovo.entity.ModiConfig;
import com.quavovo.entity.Position;
import com.quavovo.entity.Request;
import com.quavovo.entity.SyncRequest;
import com.quavovo.entity.TempBrow;
import com.quavovo.entity.TempInfo;
import com.quavovo.entity.User;
import com.quavovo.task.ISetData;
import com.quavovo.task.Task;
import com.quavovo.task.ad.TaskEnumAd_p;
import com.quavovo.task.chat.TaskAddChat;
import com.quavovo.task.chat.TaskAddChats;
import com.quavovo.task.chat.TaskAddGroupChat;
import com.quavovo.task.chat.TaskDownloadAttach;
import com.quavovo.task.chat.TaskEnumChat;
import com.quavovo.task.chat.TaskEnumGroupChat;
import com.quavovo.task.chat.TaskEnumSysChatCount;
import com.quavovo.task.dbtask.TaskDBBrowcard_o;
import com.quavovo.task.dbtask.TaskDBEnumFold;
import com.quavovo.task.depart.TaskEnumDepartMember;
import com.quavovo.task.depart.TaskEnumMyCompany;
import com.quavovo.task.exchange.TaskAddtowave;
import com.quavovo.task.exchange.TaskDowncard;
import com.quavovo.task.exchange.TaskEnumExchangeCount;
import com.quavovo.task.exchange.TaskEnumSendLog;
import com.quavovo.task.exchange.TaskEnumcard_n_o;
import com.quavovo.task.exchange.TaskEnumwave;
import com.quavovo.task.exchange.TaskExCard;
import com.quavovo.task.exchange.TaskForwardcard;
import com.quavovo.task.exchange.TaskForwardcards;
import com.quavovo.task.exchange.TaskReceivecard;
import com.quavovo.task.exchange.TaskReplycard;
import com.quavovo.task.exchange.TaskRequestex;
import com.quavovo.task.exchange.TaskSaveAndReplycard;
import com.quavovo.task.exchange.TaskSendcard;
import com.quavovo.task.fold.TaskAssignCardFold;
import com.quavovo.task.fold.TaskAssignCardFolds;
import com.quavovo.task.fold.TaskCreatefold;
import com.quavovo.task.fold.TaskDeleteFold;
import com.quavovo.task.fold.TaskUpdateFoldName;
import com.quavovo.task.general.TaskAddContacts;
import com.quavovo.task.general.TaskAddfeedback;
import com.quavovo.task.general.TaskGetBranchConfigurl;
import com.quavovo.task.general.TaskGetSysConfigurl;
import com.quavovo.task.general.TaskGetUpdateurl;
import com.quavovo.task.general.TaskImagecode;
import com.quavovo.task.group.TaskAgreeGroup;
import com.quavovo.task.group.TaskAgreeInviteGroup;
import com.quavovo.task.group.TaskChangeCard;
import com.quavovo.task.group.TaskChangeGroupStatus;
import com.quavovo.task.group.TaskChangeMemStatus;
import com.quavovo.task.group.TaskEnumApplyGroup;
import com.quavovo.task.group.TaskEnumGroup;
import com.quavovo.task.group.TaskEnumGroupContact;
import com.quavovo.task.group.TaskEnumGroupMember;
import com.quavovo.task.group.TaskEnumInviteGroup;
import com.quavovo.task.group.TaskEnumResource;
import com.quavovo.task.group.TaskExitGroup;
import com.quavovo.task.group.TaskGetCompanyBaseInfo;
import com.quavovo.task.group.TaskGetGroupInfo;
import com.quavovo.task.group.TaskInviteJoinGroup;
import com.quavovo.task.group.TaskJoinGroup;
import com.quavovo.task.group.TaskModiConfig;
import com.quavovo.task.group.TaskModifyGroup;
import com.quavovo.task.group.TaskOutGroup;
import com.quavovo.task.group.TaskSearchGroup;
import com.quavovo.task.othermanage.TaskAddCardRemark;
import com.quavovo.task.othermanage.TaskDeleteCardRemarks;
import com.quavovo.task.othermanage.TaskDeleteCard_o;
import com.quavovo.task.othermanage.TaskDeleteCards_o;
import com.quavovo.task.qr.TaskSendQR_q;
import com.quavovo.task.selfmanage.TaskDeleteCard_s;
import com.quavovo.task.selfmanage.TaskFormatCard;
import com.quavovo.task.selfmanage.TaskSetCardAlias;
import com.quavovo.task.selfmanage.TaskSetDefaultCard;
import com.quavovo.task.selfmanage.TaskUpdateCard_s;
import com.quavovo.task.selfmanage.TaskUploadCard_s;
import com.quavovo.task.serial.TaskInitSys;
import com.quavovo.task.serial.TaskInitSysNoJump;
import com.quavovo.task.sign.TaskVerifySign;
import com.quavovo.task.sync.TaskGetCardInfo;
import com.quavovo.task.sync.TaskGetExCardInfo;
import com.quavovo.task.sync.TaskGetRemarkFreshStatus;
import com.quavovo.task.sync.TaskGetRemarkList;
import com.quavovo.task.tempmanage.TaskBrowtemp;
import com.quavovo.task.tempmanage.TaskDownloadtemp;
import com.quavovo.task.tempmanage.TaskSendcardfortemp;
import com.quavovo.task.usermanage.TaskAuthcodeModiPass;
import com.quavovo.task.usermanage.TaskBindmail;
import com.quavovo.task.usermanage.TaskBindmailok;
import com.quavovo.task.usermanage.TaskBindmobile;
import com.quavovo.task.usermanage.TaskBindmobileok;
import com.quavovo.task.usermanage.TaskCheckAuthCode;
import com.quavovo.task.usermanage.TaskCheckuser;
import com.quavovo.task.usermanage.TaskEnumBranches;
import com.quavovo.task.usermanage.TaskGetMobileOk;
import com.quavovo.task.usermanage.TaskGetUserBranch;
import com.quavovo.task.usermanage.TaskGetuserinfo;
import com.quavovo.task.usermanage.TaskLogin;
import com.quavovo.task.usermanage.TaskLoginAuto;
import com.quavovo.task.usermanage.TaskLogout;
import com.quavovo.task.usermanage.TaskMobileregok;
import com.quavovo.task.usermanage.TaskModifypass;
import com.quavovo.task.usermanage.TaskModifyuser;
import com.quavovo.task.usermanage.TaskRegister;
import com.quavovo.task.usermanage.TaskSendPassAuthCode;
import com.quavovo.task.usermanage.TaskSendpass;
import com.quavovo.task.usermanage.TaskUnbindmail;
import com.quavovo.task.usermanage.TaskUnbindmobile;
import com.quavovo.taskhandle.TaskHandle;
import com.quavovo.taskhandle.TaskHandle.TaskType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Only static methods and no fields, so nothing is kept between calls; two calls never share a
 * TaskHandle, and each handle created here receives exactly one task.
 */
public class Communication {

	/**
	 * Default path for most methods: a handle built from the activity alone, which the file's own
	 * comments pair with running without a progress dialog (see loginAuto and
	 * downloadAttachNoProgessBar). The task is added before startTask so the handle already holds
	 * it when it starts.
	 */
	public static void startTask(BaseActivity context,Task task){
		TaskHandle taskhandle=new TaskHandle(context);
		taskhandle.addTask(task);
		taskhandle.startTask();
	}
	/**
	 * Builds the handle with TaskType.S_PORBAR_S, the type the file's comments pair with a
	 * progress dialog (see downloadAttach); every caller in this class passes S_PORBAR_S as the
	 * third argument.
	 */
	public static void startTask(BaseActivity context,Task task, TaskType taskType){
		TaskHandle taskhandle=new TaskHandle(context, TaskType.S_PORBAR_S);
		taskhandle.addTask(task);
		taskhandle.startTask();
	}
	/**
	 * Same steps as the two-argument startTask, plus setIntervalType(1) applied before the task is
	 * added and started. Used by the local-database, contacts, ad and QR methods near the end of
	 * the class.
	 */
	public static void startSingleTask(BaseActivity context,Task task){
		TaskHandle taskhandle=new TaskHandle(context);
		taskhandle.setIntervalType(1);
		taskhandle.addTask(task);
		taskhandle.startTask();
	}
	
	public static void getUserBranch(BaseActivity context, String aid,
			String pw) {
		// Account id and password go to the task unchanged, on the plain handle with no progress
		// type.
		TaskGetUserBranch task = new TaskGetUserBranch(aid, pw);
		startTask(context, task);
	}
	public static void enumBranches(BaseActivity context){
		// Same task style as getUserBranch but without credentials, and run through the S_PORBAR_S
		// variant.
		TaskEnumBranches task=new TaskEnumBranches();
		startTask(context, task,TaskType.S_PORBAR_S);
	}
	public static void initSys(BaseActivity context){
		// initSys and initSysNojump both use the plain handle; they differ only in which task
		// class is started.
		TaskInitSys task=new TaskInitSys();
		startTask(context, task);
	}
	public static void initSysNojump(BaseActivity baseActivity) {
		TaskInitSysNoJump taskParseDNS = new TaskInitSysNoJump();
		startTask(baseActivity, taskParseDNS);
	}
	public static void getSysConfigurl(BaseActivity context){
		TaskGetSysConfigurl task=new TaskGetSysConfigurl();
		startTask(context, task);
	}
	public static void getBranchConfigurl(BaseActivity context){
		TaskGetBranchConfigurl task=new TaskGetBranchConfigurl();
		startTask(context, task);
	}
	public static void goLoginActivity(BaseActivity context){
		// FLAG_ACTIVITY_CLEAR_TOP means that if a LoginActivity is already in the task's back
		// stack, the activities above it are closed rather than another copy being stacked on top.
		// finish() then closes the calling activity as well, so pressing back does not return to
		// it.
		Intent intent=new Intent();
		intent.setClass(context, LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
		context.finish();
	}
	public static void login(BaseActivity context, String aid, String pw, boolean isAutoLogin) {
		// Builds its own S_PORBAR_S handle instead of calling startTask, so unlike loginAuto this
		// login runs with the progress-dialog type; isAutoLogin is handed to TaskLogin as is.
		TaskHandle taskhandle = new TaskHandle(context, TaskType.S_PORBAR_S);
		TaskLogin task2 = new TaskLogin(aid, pw, isAutoLogin);
		taskhandle.addTask(task2);
		taskhandle.startTask();
		
	}
	/**
	 * @category 自动登录，不弹进度框
	 * @param context
	 * @param aid
	 * @param pw
	 */
	public static void loginAuto(BaseActivity context, String aid, String pw, boolean isAutoLogin){
		// Goes through the plain two-argument startTask, which matches the Javadoc's note that no
		// progress dialog is shown.
		TaskLoginAuto task=new TaskLoginAuto(aid, pw, isAutoLogin);
		startTask(context, task);
	}
	
	public static void logOut(BaseActivity context) {
		// Logout bound to an activity; the overload below starts the same TaskLogout for callers
		// that only have an ISetData.
		TaskHandle taskhandle = new TaskHandle(context);
		TaskLogout task = new TaskLogout();
		taskhandle.addTask(task);
		taskhandle.startTask();
	}
	/**
	 * @category 通过ISetData执行登出
	 * @param taskListener
	 */
	public static void logOut(ISetData taskListener) {
		// The handle is bound to the listener rather than to an activity, so this logout can be
		// started from code that has no BaseActivity.
		TaskHandle taskhandle = new TaskHandle(taskListener);
		TaskLogout task = new TaskLogout();
		taskhandle.addTask(task);
		taskhandle.startTask();
	}
	public static void getUpdateURL(BaseActivity context){
		// Plain handle; the task needs no arguments.
		TaskGetUpdateurl task=new TaskGetUpdateurl();
		startTask(context, task);
	}
	
	public static void downCard(BaseActivity context, String sCardId, int iClass, String addtionInfo){
		// The three arguments are copied into a new DowncardParam so that TaskDowncard takes a
		// single object; values are set as given, with no checks for null or empty here.
		DowncardParam downcardParam=new DowncardParam();
		downcardParam.setiClass(iClass);
		downcardParam.setsCardid(sCardId);
		downcardParam.setsAddtioninfo(addtionInfo);
		TaskDowncard task=new TaskDowncard(downcardParam);
		startTask(context, task);
	}
	public static void downCard4WatchMiByNfcActivity(BaseActivity context, String sCardId, int iClass, String addtionInfo){
		// Builds the DowncardParam exactly as downCard does; the only difference is the S_PORBAR_S
		// handle in place of the plain one.
		DowncardParam downcardParam=new DowncardParam();
		downcardParam.setiClass(iClass);
		downcardParam.setsCardid(sCardId);
		downcardParam.setsAddtioninfo(addtionInfo);
		TaskDowncard task=new TaskDowncard(downcardParam);
		TaskHandle taskhandle = new TaskHandle(context, TaskType.S_PORBAR_S);
		taskhandle.addTask(task);
		taskhandle.startTask();
	}
	public static void getExCardInfo(BaseActivity context, CardInfo cardInfo){
		TaskHandle taskhandle=new TaskHandle(context, TaskType.S_PORBAR_S);
		// The fixed second argument 1 matches getCardInfo below; the two methods differ only in
		// task class, and both use the S_PORBAR_S handle.
		TaskGetExCardInfo taskGetExCardInfo=new TaskGetExCardInfo(cardInfo, 1);
		taskhandle.addTask(taskGetExCardInfo);
		taskhandle.startTask();
	} 
	public static void getCardInfo(BaseActivity context, CardInfo cardInfo){
		TaskHandle taskhandle=new TaskHandle(context, TaskType.S_PORBAR_S);
		TaskGetCardInfo taskGetCardInfo=new TaskGetCardInfo(cardInfo, 1);
		taskhandle.addTask(taskGetCardInfo);
		taskhandle.startTask();
	}
	
	public static void setCardAliasNormal(BaseActivity context, String cardId, String cardAlias){
		// Same task as setCardAlias; this variant runs on the plain handle and setCardAlias on
		// S_PORBAR_S.
		TaskSetCardAlias task=new TaskSetCardAlias(cardId, cardAlias);
		startTask(context, task);
	}
	public static void setCardAlias(BaseActivity context, String cardId, String cardAlias){
		TaskSetCardAlias task=new TaskSetCardAlias(cardId, cardAlias);
		startTask(context, task,TaskType.S_PORBAR_S);
	}
	
	public static void renameFolder(BaseActivity context, Folder fold){
		// Renaming, creating and deleting folders all build their own S_PORBAR_S handle; here the
		// whole Folder object is handed to the task.
		TaskHandle taskhandle=new TaskHandle(context, TaskType.S_PORBAR_S);
		TaskUpdateFoldName taskGetExCardInfo=new TaskUpdateFoldName(fold);
		taskhandle.addTask(taskGetExCardInfo);
		taskhandle.startTask();
	}
	/***
	 * @category 创建文件夹
	 * @param context
	 * @param foldName
	 */
	public static void createFolder(BaseActivity context, String foldName){
		TaskHandle taskhandle=new TaskHandle(context, TaskType.S_PORBAR_S);
		// Only the name is sent; no folder id is created on this side.
		TaskCreatefold taskCreatefold=new TaskCreatefold(foldName);
		taskhandle.addTask(taskCreatefold);
		taskhandle.startTask();
	}
	public static void deleteFolder(BaseActivity context, String foldid){
		TaskHandle taskhandle=new TaskHandle(context, TaskType.S_PORBAR_S);
		TaskDeleteFold taskDeleteFold=new TaskDeleteFold(foldid);
		taskhandle.addTask(taskDeleteFold);
		taskhandle.startTask();
	}
	public static void assignCardFold(BaseActivity context, String cardId, String foldId){
		// Single-card form on the plain handle; assignCardFolds below does the same for a list of
		// CardInfo and one target folder id.
		TaskAssignCardFold task=new TaskAssignCardFold(cardId, foldId);
		startTask(context, task);
	}
	public static void assignCardFolds(BaseActivity context, List<CardInfo> cardList, String foldId){
		TaskAssignCardFolds task=new TaskAssignCardFolds(cardList, foldId);
		startTask(context, task);
	}
	
	public static void addtoWave(BaseActivity context,String cardid,int Latitude,int Longitude)
	{
		// Card id and coordinates are wrapped in a new Position; latitude and longitude arrive as
		// int values and are stored without conversion.
		Position pos=new Position();
		
		pos.setsCardid(cardid);
		pos.setiLatitude(Latitude);
		pos.setiLongitude(Longitude);
		
		// Plain handle, so this runs without the progress type.
		TaskHandle taskhandle=new TaskHandle(context);

		
		TaskAddtowave taskAddtowave=new TaskAddtowave(pos);
		
		taskhandle.addTask(taskAddtowave);
		taskhandle.startTask();
		
	}
	
	public static void enumWave(BaseActivity context,String SWLatitude,String NELatitude,int levels) {
		
		
		TaskHandle taskhandle=new TaskHandle(context);

		
		// The two latitude strings and the level count go straight into TaskEnumwave in the order
		// received.
		TaskEnumwave taskAddtowave=new TaskEnumwave(SWLatitude, NELatitude, levels);
		
		taskhandle.addTask(taskAddtowave);
		taskhandle.startTask();
		
	}
	
	public static void enumCardUnsettled(ISetData context,int source,int max)
	{
		// Takes an ISetData instead of an activity, like enumSysChatCount, enumExchangeCount,
		// enumInviteGroup and enumApplygroup, so these lists and counts can be requested from a
		// listener; source and max pass through unchanged.
		TaskHandle taskhandle=new TaskHandle(context);

		TaskEnumcard_n_o task=new TaskEnumcard_n_o(source, max);
		
		taskhandle.addTask(task);
		taskhandle.startTask();
	}
	/**
	 * @category 通过TaskHandle把TaskEnumSysChatCount加入异步任务
	 * @param context
	 */
	public static void enumSysChatCount(ISetData context){
		TaskHandle taskhandle=new TaskHandle(context);
		TaskEnumSysChatCount task=new TaskEnumSysChatCount();
		taskhandle.addTask(task);
		taskhandle.startTask();
	}
	/**
	 * @category 枚举交换个数
	 */
	public static void enumExchangeCount(ISetData context){
		TaskHandle taskhandle=new TaskHandle(context);
		TaskEnumExchangeCount task=new TaskEnumExchangeCount();
		taskhandle.addTask(task);
		taskhandle.startTask();
	}
	public static void enumSendLog(BaseActivity context,Request request){
		// Uses the S_PORBAR_S variant of startTask; the Request object is handed over whole.
		TaskEnumSendLog task=new TaskEnumSendLog(request);
		startTask(context, task,TaskType.S_PORBAR_S);
	}
	

	/**
	 * 获取图片验证码
	 */
	public static void getImageCode(BaseActivity context)
	{      
		// Plain handle with a task that takes no arguments.
		TaskHandle taskhandle=new TaskHandle(context);
		TaskImagecode taskEnumSendLog=new TaskImagecode();
		taskhandle.addTask(taskEnumSendLog);
		taskhandle.startTask();
	}
	
	/**
	 * 检查用户
	 * @param context
	 * @param aid
	 */
	public static void checkUser(BaseActivity context,String aid)
	{      
		TaskHandle taskhandle=new TaskHandle(context);
		// Only aid comes from the caller; the task's second argument is always the empty string in
		// this method.
		TaskCheckuser taskCheckuser=new TaskCheckuser(aid,"");
		taskhandle.addTask(taskCheckuser);
		taskhandle.startTask();
	}
	/**
	 * 注册
	 * @param baseActivity
	 * @param user
	 * @param engType
	 */
	public static void register(BaseActivity baseActivity,
			User user, int engType) {
		// Registration builds its own S_PORBAR_S handle; engType is passed through next to the
		// User without checks.
		TaskHandle taskhandle = new TaskHandle(baseActivity, TaskType.S_PORBAR_S);
		TaskRegister taskRegister = new TaskRegister(user, engType);
		taskhandle.addTask(taskRegister);
		taskhandle.startTask();
	}
	/**
	 * 
	 * @param context
	 * @param codeString 
	 * @param mobileno
	 */
	public static void mobileRegOk(BaseActivity context, String codeString,
			String mobileno) {
		// Code and mobile number are passed in the same order as this method's parameters.
		TaskHandle taskhandle=new TaskHandle(context);
		TaskMobileregok taskMobileregok=new TaskMobileregok(codeString,mobileno);
		taskhandle.addTask(taskMobileregok);
		taskhandle.startTask();
	}
	/**
	 * 
	 * @param context
	 * @param authcode 
	 * @param aid
	 */
	public static void checkAuthCode(BaseActivity context,
			String authcode, String aid) {
		TaskHandle taskhandle=new TaskHandle(context);
		// The task receives aid first and authcode second, the reverse of this method's own
		// parameter order, so a caller reading only this signature must not assume the task's
		// order matches.
		TaskCheckAuthCode task=new TaskCheckAuthCode(aid, authcode);
		taskhandle.addTask(task);
		taskhandle.startTask();
	}
	/**
	 * 添加名片备注
	 */
	public static void addCardRemark(BaseActivity context,
			CardRemark cardRemark) {
		// Uses S_PORBAR_S, like the other remark-changing call, rather than the plain handle used
		// by the remark list and delete methods.
		TaskHandle taskhandle = new TaskHandle(context, TaskType.S_PORBAR_S);
		TaskAddCardRemark task = new TaskAddCardRemark(cardRemark);
		taskhandle.addTask(task);
		taskhandle.startTask();
		
	}
	public static void sendPass(BaseActivity context, final String aid) {
		// Both password-recovery requests use S_PORBAR_S handles; sendPassAuthCode also forwards
		// iFlag unchanged.
		TaskHandle taskhandle = new TaskHandle(context, TaskType.S_PORBAR_S);
		TaskSendpass task = new TaskSendpass(aid);
		taskhandle.addTask(task);
		taskhandle.startTask();
	}
	public static void sendPassAuthCode(BaseActivity context, final String aid, int iFlag) {
		TaskHandle taskhandle = new TaskHandle(context, TaskType.S_PORBAR_S);
		TaskSendPassAuthCode task = new TaskSendPassAuthCode(aid, iFlag);
		taskhandle.addTask(task);
		taskhandle.startTask();
	}
	
	public static void authcodeModiPass(BaseActivity context, String auithcode, String passwd) {
		// Plain handle; the auth code and new password go to the task in parameter order.
		TaskHandle taskhandle = new TaskHandle(context);
		TaskAuthcodeModiPass task = new TaskAuthcodeModiPass(auithcode, passwd);
		taskhandle.addTask(task);
		taskhandle.startTask();
	}
	/**
	 * 修改密码
	 * @param oldPass 旧密码
	 * @param newPass 新密码
	 */
	public static void modifyPass(BaseActivity context, String oldPass, String newPass) {
		TaskHandle taskhandle = new TaskHandle(context);
		// Old and new password are sent together in one task, on the plain handle.
		TaskModifypass task = new TaskModifypass(oldPass, newPass);
		taskhandle.addTask(task);
		taskhandle.startTask();
	}
	/**
	 * @category 添加我的意见
	 * @param context
	 * @param content 内容
	 * @param contact 
	 */
	public static void addFeedback(BaseActivity context, String content, String contact)
	{
		
		// Content and contact are passed as given; an empty contact is not filtered here.
		TaskAddfeedback task=new TaskAddfeedback(content, contact);
		startTask(context, task);
		
	}
	/**
	 * 绑定邮箱
	 * @param context
	 * @param aid 邮箱
	 */
	public static void bindMail( BaseActivity context,
			 String aid) {
		// Sends only the mail address; the follow-up bindMailOk carries only the auth code and no
		// address.
		TaskBindmail task=new TaskBindmail(aid);
		startTask(context, task);
	}
	/**
	 * 绑定邮箱验证
	 */
	public static void bindMailOk(BaseActivity context, String authcode){
		TaskBindmailok task=new TaskBindmailok(authcode);
		startTask(context, task);
	}
	/**
	 * 绑定手机
	 * @param context
	 */
	public static void bindMobile( BaseActivity context,
			 String aid, int bindFlag, int istr) {
		// Both ints go to TaskBindmobile unchanged, on the S_PORBAR_S handle; bindMobileOk below
		// takes only the code.
		TaskBindmobile task=new TaskBindmobile(aid,bindFlag,istr);
		startTask(context, task,TaskType.S_PORBAR_S);
	}
	/**
	 * 绑定手机验证
	 */
	public static void bindMobileOk( BaseActivity context,
			 String authcode) {
		TaskBindmobileok task=new TaskBindmobileok(authcode);
		startTask(context, task);
	}
	/**
	 * 解除绑定手机
	 * @param context
	 * @param password
	 */
	public static void unBindMbno( BaseActivity context,
			 String mbno, String password) {
		// The number and password are passed in this order; unBindMail below does the same for a
		// mail address but on the S_PORBAR_S handle.
		TaskUnbindmobile task=new TaskUnbindmobile(mbno,password);
		startTask(context, task);
	}
	/**
	 * 解除绑定邮箱
	 * @param baseActivity
	 * @param password
	 */
	public static void unBindMail(BaseActivity baseActivity,
			String mail, String password) {
		TaskUnbindmail task = new TaskUnbindmail(mail, password);
		startTask(baseActivity, task,TaskType.S_PORBAR_S);
	}
	/**
	 * @category 删除其他人名片
	 * @param sCardid
	 */
	public static void deleteCard_o(BaseActivity baseActivity, String sCardid) {
		// All three delete methods use S_PORBAR_S; this one deletes by a single id, deleteCards_o
		// by a list of CardInfo.
		TaskDeleteCard_o task=new TaskDeleteCard_o(sCardid);
		startTask(baseActivity, task,TaskType.S_PORBAR_S);
	}
	
	/**
	 * 删除其他人名片
	 * @param baseActivity
	 * @param cardList
	 */
	public static void deleteCards_o(BaseActivity baseActivity, List<CardInfo> cardList){
		TaskDeleteCards_o task=new TaskDeleteCards_o(cardList);
		startTask(baseActivity, task,TaskType.S_PORBAR_S);
	}
	/**
	 * 删除自己名片
	 * @param baseActivity
	 * @param sCardids
	 */
	public static void deleteCard_s(BaseActivity baseActivity, String sCardids){
		// Despite the plural parameter name, one String is passed to the task as is.
		TaskDeleteCard_s task=new TaskDeleteCard_s(sCardids);
		startTask(baseActivity, task,TaskType.S_PORBAR_S);
	}
	
	public static void getRemarkStatus(BaseActivity baseActivity, String cardId){
		// Builds a one-entry map from cardId to the last remark time stored in the local user
		// database, read at call time before the task runs; each call checks exactly one card.
		Map<String, Long> mapStatus=new HashMap<String, Long>();
		mapStatus.put(cardId, QuavovoApplication.getDBHelperUser().getCardRemarkLastTime(cardId));
		TaskGetRemarkFreshStatus task=new TaskGetRemarkFreshStatus(mapStatus);
		startTask(baseActivity, task);
	}
	public static void getRemarkList(BaseActivity baseActivity, String cardId){
		SyncRequest remarkRequest=new SyncRequest();
		remarkRequest.setsCardid(cardId);
		// The start time comes from the same local value that getRemarkStatus reads, so if the
		// stored time changes between the two calls the list request starts from the newer point.
		remarkRequest.setlStarttime(QuavovoApplication.getDBHelperUser().getCardRemarkLastTime(cardId));
		TaskGetRemarkList task=new TaskGetRemarkList(remarkRequest);
		startTask(baseActivity, task);
	}
	public static void deleteCardRemark(BaseActivity baseActivity, List<String> sIdList, String cardId){
		// Ids of the remarks to delete are sent together with the card they belong to, on the
		// plain handle.
		TaskDeleteCardRemarks task=new TaskDeleteCardRemarks(sIdList, cardId);
		startTask(baseActivity, task);
	}
	
	/**
	 * 发起交换请求
	 * @param baseActivity
	 * @param sCardId
	 * @param sPeerCardId
	 * @param iExSource
	 */
	public static void requestEx(BaseActivity baseActivity, String sCardId, String sPeerCardId, int iExSource){
		// A fresh CardInfo carries only the own card id, the peer card id and the source; every
		// other field keeps its default.
		CardInfo cardInfo=new CardInfo();
		cardInfo.setsCardid(sCardId);
		cardInfo.setsPeercarid(sPeerCardId);
		cardInfo.setiExSource(iExSource);
		TaskHandle taskhandle=new TaskHandle(baseActivity, TaskType.S_PORBAR_S);
		TaskRequestex taskRequestex=new TaskRequestex(cardInfo);
		taskhandle.addTask(taskRequestex);
		taskhandle.startTask();
	}
	/**
	 * 交换名片
	 * @param baseActivity
	 * @param cardInfo
	 */
	public static void ExCard(BaseActivity baseActivity, CardInfo cardInfo){
		// Unlike requestEx, the caller's CardInfo is passed on whole.
		TaskHandle taskhandle=new TaskHandle(baseActivity, TaskType.S_PORBAR_S);
		TaskExCard task=new TaskExCard(cardInfo);
		taskhandle.addTask(task);
		taskhandle.startTask();
	}
	/**
	 * 上传自己名片
	 * 
	 * @param baseActivity
	 * @param cardInfo
	 */
	public static void uploadCard_s(BaseActivity baseActivity, CardInfo cardInfo){
		// Upload and update of own cards both run through the S_PORBAR_S variant of startTask.
		TaskUploadCard_s task=new TaskUploadCard_s(cardInfo);
		startTask(baseActivity, task,TaskType.S_PORBAR_S);
	}
	/**
	 * @category 浏览模板
	 */
	public static void browTemp(BaseActivity baseActivity, TempBrow tempBrow){
		// Template browsing shows the progress type; downTemp below uses the plain handle.
		TaskBrowtemp task=new TaskBrowtemp(tempBrow);
		startTask(baseActivity, task,TaskType.S_PORBAR_S);
	}
	public static void downTemp(BaseActivity baseActivity, String sCardid){
		TaskDownloadtemp task=new TaskDownloadtemp(sCardid);
		startTask(baseActivity, task);
	}
	public static void formatCard(BaseActivity baseActivity, String data, int iSaveType){
		// Raw data and the save type go to TaskFormatCard unchanged, on the plain handle.
		TaskFormatCard task=new TaskFormatCard(data, iSaveType);
		startTask(baseActivity, task);
	}
	/***
	 * @category 获取组织信息
	 * @param baseActivity
	 * @param sGroupId
	 * @param iFlag
	 */
	public static void getgroupinfo(BaseActivity baseActivity,String sGroupId, int iFlag){
		// sGroupId and iFlag are passed straight through; no progress type.
		TaskGetGroupInfo task=new TaskGetGroupInfo(sGroupId, iFlag);
		startTask(baseActivity, task);
	}
	/**
	 * @category 修改组织，有进度框
	 * @param baseActivity
	 * @param group
	 */
	public static void modifyGroup(BaseActivity baseActivity,Group group){
		// Builds an S_PORBAR_S handle directly instead of going through startTask.
		TaskHandle taskhandle=new TaskHandle(baseActivity, TaskType.S_PORBAR_S);
		TaskModifyGroup task=new TaskModifyGroup(group);
		taskhandle.addTask(task);
		taskhandle.startTask();
	}
	public static void changeGroupStatus(BaseActivity baseActivity, String sGroupId, int iStatus){
		// Group status change runs on the plain handle.
		TaskChangeGroupStatus task=new TaskChangeGroupStatus(sGroupId, iStatus);
		startTask(baseActivity, task);
	}
	
	/**
	 * @category 枚举组织资源
	 * @param baseActivity
	 * @param sGroupid
	 */
	public static void enumGroupRes(BaseActivity baseActivity,String sGroupid,int pageno,int type,int iCount,String sLike){
		// All five arguments, including page number, resource type, count and search text, go to
		// the task in order.
		TaskEnumResource task=new TaskEnumResource(sGroupid, pageno, type,iCount,sLike);
		startTask(baseActivity, task);
	}
	
	/**
	 * @category 枚举组织里的所有联系人
	 * @param baseActivity
	 * @param groupId
	 */
	public static void enumGroupContact(BaseActivity baseActivity, String groupId, String updateTime){
		TaskHandle taskhandle=new TaskHandle(baseActivity, TaskType.S_PORBAR_S);
		// updateTime is passed as a String, unparsed.
		TaskEnumGroupContact task=new TaskEnumGroupContact(groupId, updateTime);
		taskhandle.addTask(task);
		taskhandle.startTask();
	}
	public static void searchGroup(BaseActivity baseActivity, String sLike, int page){
		TaskHandle taskhandle=new TaskHandle(baseActivity, TaskType.S_PORBAR_S);
		// The third task argument is fixed at 20 here, as in enumGroup and enumGroupMember;
		// callers choose only the search text and page.
		TaskSearchGroup task=new TaskSearchGroup(sLike, page, 20);
		taskhandle.addTask(task);
		taskhandle.startTask();
	}/**
	 * @category 设置默认自己名片
	 * @param baseActivity	
	 * @param sCardId
	 * @param iAutoReply
	 */
	public static void setDefaultCard(BaseActivity baseActivity,String sCardId, int iAutoReply){
		// Card id and auto-reply flag are sent together on the S_PORBAR_S handle.
		TaskSetDefaultCard task=new TaskSetDefaultCard(sCardId, iAutoReply);
		startTask(baseActivity, task,TaskType.S_PORBAR_S);
	}
	/**
	 * 更新自己名片
	 * @param baseActivity
	 * @param cardInfo
	 */
	public static void updateCard_s(BaseActivity baseActivity,CardInfo cardInfo){
		TaskUpdateCard_s task=new TaskUpdateCard_s(cardInfo);
		startTask(baseActivity, task,TaskType.S_PORBAR_S);
	}
	public static void modifyuser(BaseActivity baseActivity,String appendix,String value){
		// One field change per call, given as an appendix name and its value.
		TaskModifyuser task=new TaskModifyuser(appendix, value);
		startTask(baseActivity, task);
	}
	public static void sendCard(BaseActivity baseActivity,String cardid,ArrayList<String> listPaids){
		// The ExchangeParam gets the recipient list, the card id and iAuto fixed at 2; callers
		// cannot change iAuto through this method.
		ExchangeParam exChangeParam=new ExchangeParam();
		
		exChangeParam.setListAids(listPaids);
		exChangeParam.setsCardid(cardid);
		exChangeParam.setiAuto(2);
		
		TaskSendcard task=new TaskSendcard(exChangeParam);
		startTask(baseActivity, task,TaskType.S_PORBAR_S);
	} 
	public static void sendCardAsTemplate(BaseActivity baseActivity,String cardId, ArrayList<String> listPaids, String sName){
		// TempInfo fields are assigned directly rather than through setters, and the task runs on
		// the plain handle.
		TempInfo exChangeParam=new TempInfo();
		exChangeParam.listPaids=listPaids;
		exChangeParam.sCardid=cardId;
		exChangeParam.sName=sName;
		
		TaskSendcardfortemp task=new TaskSendcardfortemp(exChangeParam);
		startTask(baseActivity, task);
	} 
	
	/**
	 * @category 枚举组织邀请
	 * @param context
	 * 
	 */
	public static void enumInviteGroup(ISetData context){
		TaskHandle taskhandle=new TaskHandle(context);
		// Listener-bound like enumApplygroup below; neither takes arguments besides the listener.
		TaskEnumInviteGroup task=new TaskEnumInviteGroup();
		taskhandle.addTask(task);
		taskhandle.startTask();
	}

	/**
	 * @category 枚举组织申请
	 * @param context
	 */
	public static void enumApplygroup(ISetData context){
		TaskHandle taskhandle=new TaskHandle(context);
		TaskEnumApplyGroup task=new TaskEnumApplyGroup();
		taskhandle.addTask(task);
		taskhandle.startTask();
	}
	public static void enumMyCompany(BaseActivity context){
		// Company and department listing both use the S_PORBAR_S variant of startTask.
		TaskEnumMyCompany taskMyCompany=new TaskEnumMyCompany();
		startTask(context, taskMyCompany, TaskType.S_PORBAR_S);
	}
	public static void enumDepartMember(BaseActivity context, String departId){
		TaskEnumDepartMember taskDepartMember=new TaskEnumDepartMember(departId);
		startTask(context, taskDepartMember, TaskType.S_PORBAR_S);
	}
	public static void getUserInfo(BaseActivity context){
		// Plain handle; the task takes no arguments.
		TaskGetuserinfo taskDepartMember=new TaskGetuserinfo();
		startTask(context, taskDepartMember);
	}/**
	 * @category 接收名片
	 * @param baseActivity
	 * @param sCardId
	 * @param iAction
	 */
	public static void receiveCard(BaseActivity baseActivity,String sCardId,int iAction){
		// One ExchangeParam is built and wrapped in a one-element list, because TaskReceivecard
		// takes a list; each call therefore handles exactly one card.
		ExchangeParam exchangeParam=new ExchangeParam();
		exchangeParam.setsCardid(sCardId);
		exchangeParam.setiAction(iAction);
		
		ArrayList<ExchangeParam> list=new ArrayList<ExchangeParam>();
		list.add(exchangeParam);
		
		TaskReceivecard task=new TaskReceivecard(list);
		startTask(baseActivity, task);
	}
	
	public static void saveAndReplyCard(BaseActivity context, ExchangeParam receivedParam, ExchangeParam sendParam){
		// Both parameter objects are passed to a single task on an S_PORBAR_S handle.
		TaskHandle taskhandle=new TaskHandle(context, TaskType.S_PORBAR_S);
		TaskSaveAndReplycard task=new TaskSaveAndReplycard(receivedParam, sendParam);
		taskhandle.addTask(task);
		taskhandle.startTask();
	}
	/**
	 * @category 好友聊天
	 */
	public static void addChat(BaseActivity baseactivity,Chat chat)
	{
		// Single chat, batch chat and chat listing all go through the plain two-argument startTask
		// with the caller's Chat.
		TaskAddChat task=new TaskAddChat(chat);
		startTask(baseactivity, task);
	}
	/**
	 * 好友批量发送
	 */
	public static void addChats(BaseActivity context,Chat chat)
	{
		TaskAddChats addGroupTask=new TaskAddChats(chat);
		startTask(context, addGroupTask);
	}
	/**
	 * 枚举好友聊天
	 */
	public static void enumChat(BaseActivity baseactivity,Chat chat)
	{
		TaskEnumChat enumTask=new TaskEnumChat(chat);
		startTask(baseactivity, enumTask);
	}
	/**
	 * @param baseActivity
	 * @param pageno
	 */
	public static void enumGroup(BaseActivity baseActivity,int pageno){
		TaskHandle taskhandle=new TaskHandle(baseActivity, TaskType.S_PORBAR_S);
		// The fixed 20 is the task's second argument; only the page number comes from the caller.
		TaskEnumGroup taskEnumGroup=new TaskEnumGroup(pageno, 20);
		taskhandle.addTask(taskEnumGroup);	
		taskhandle.startTask();
	}

	/**
	 * 枚举组织成员
	 * @param baseActivity
	 * @param sGroupId
	 * @param iOldestchatid
	 */
	public static void enumGroupMember(BaseActivity baseActivity,String sGroupId,int iOldestchatid, String sLike){
		TaskHandle taskhandle=new TaskHandle(baseActivity, TaskType.S_PORBAR_S);
		// iOldestchatid and sLike pass through; the 20 in third position is fixed here as well.
		TaskEnumGroupMember task=new TaskEnumGroupMember(sGroupId, iOldestchatid, 20, sLike);
		taskhandle.addTask(task);	
		taskhandle.startTask();
	}
	/**
	 * 组织聊天
	 */
	public static void addGroupChat(BaseActivity baseActivity,Chat chat)
	{
		// Builds a plain handle directly, which matches what startTask does; enumGroupChat below
		// is built the same way.
		TaskHandle taskhandle=new TaskHandle(baseActivity);
		TaskAddGroupChat addGroupTask=new TaskAddGroupChat(chat);
		taskhandle.addTask(addGroupTask);
		taskhandle.startTask();
	}
	public static void enumGroupChat(BaseActivity baseActivity,Chat chat)
	{
		TaskHandle taskhandle=new TaskHandle(baseActivity);
		TaskEnumGroupChat chatTask=new TaskEnumGroupChat(chat);
		taskhandle.addTask(chatTask);
		taskhandle.startTask();
	}
	/**
	 * @category 有进度框
	 * @param baseActivity
	 * @param att
	 */
	public static void downloadAttach(BaseActivity baseActivity,Attach att){
		// Same TaskDownloadAttach as the method below; only this one uses S_PORBAR_S.
		TaskHandle taskhandle=new TaskHandle(baseActivity, TaskType.S_PORBAR_S);
		TaskDownloadAttach task=new TaskDownloadAttach(att);
		taskhandle.addTask(task);
		taskhandle.startTask();
	}
	/**
	 * @category 无进度框
	 * @param context
	 * @param att
	 */
	public static void downloadAttachNoProgessBar(BaseActivity context, Attach att){
		// Plain handle, matching the Javadoc's no-progress-dialog note.
		TaskHandle taskhandle=new TaskHandle(context);
		TaskDownloadAttach task=new TaskDownloadAttach(att);
		taskhandle.addTask(task);
		taskhandle.startTask();
	}
	/**
	 * @category 处理组织申请
	 * @param baseActivity
	 * @param sCancelId
	 * @param iStatus
	 */
	public static void agreeGroup(BaseActivity baseActivity,String sCancelId, int iStatus){
		// Handling an application runs on the plain handle, whereas handling an invitation below
		// requests TaskType.S_NOMAL explicitly.
		TaskHandle taskhandle=new TaskHandle(baseActivity);
		TaskAgreeGroup task=new TaskAgreeGroup(sCancelId, iStatus);
		taskhandle.addTask(task);
		taskhandle.startTask();
	}
	
	/**
	 * @category 处理组织邀请
	 * @param baseActivity
	 * @param sGroupName
	 * @param sCancelId
	 * @param iStatus
	 */
	public static void agreeInviteGroup(BaseActivity baseActivity, String sGroupName,String sCancelId, int iStatus){
		// S_NOMAL is also used by inviteJoinGroup, outGroup, forwardCard and forwardCards.
		TaskHandle taskhandle=new TaskHandle(baseActivity, TaskType.S_NOMAL);
		TaskAgreeInviteGroup task=new TaskAgreeInviteGroup(sGroupName, sCancelId, iStatus);
		taskhandle.addTask(task);
		taskhandle.startTask();
	}
	public static void getCompanyBaseInfo(BaseActivity baseActivity,String sGroupId){
		// Plain handle with the group id only.
		TaskGetCompanyBaseInfo task=new TaskGetCompanyBaseInfo(sGroupId);
		startTask(baseActivity, task);
	}
	public static void replyCard(BaseActivity baseActivity,ExchangeParam replyParams){
		// The caller's ExchangeParam is passed on as is.
		TaskReplycard task=new TaskReplycard(replyParams);
		startTask(baseActivity, task);
	}
	
	/**
	 * @category 申请加入组
	 * @param baseActivity
	 * @param sCardId	卡片id
	 * @param sGroupId	组织id
	 * @param invite	申请内容，为空时不设置
	 */
	public static void joinGroup(BaseActivity baseActivity,String sCardId, String sGroupId, String invite){
		// The handle is built before the task, but nothing starts until startTask at the end.
		TaskHandle taskhandle=new TaskHandle(baseActivity, TaskType.S_PORBAR_S);
		TaskJoinGroup task=new TaskJoinGroup(sCardId, sGroupId);
		// TextUtils.isEmpty is true for both null and "", so the content is set only for a
		// non-empty invite; for example invite "" leaves the task without content.
		if(!TextUtils.isEmpty(invite)){
			task.setContent(invite);
		}
		taskhandle.addTask(task);
		taskhandle.startTask();
	}

	/**
	 * @category 邀请加入组
	 * @param baseActivity	
	 * @param joinGroup	InJoinGroup类需要传入listId、sGroupId、sRemark三个字段
	 */
	public static void inviteJoinGroup(BaseActivity baseActivity,InJoinGroup joinGroup){
		TaskHandle taskhandle=new TaskHandle(baseActivity, TaskType.S_NOMAL);
		// Reads listID, sGroupId and sRemark directly from joinGroup; a null joinGroup throws a
		// NullPointerException here, after the handle is built but before any task is added or
		// started.
		TaskInviteJoinGroup task=new TaskInviteJoinGroup(joinGroup.listID, joinGroup.sGroupId, joinGroup.sRemark);
		taskhandle.addTask(task);
		taskhandle.startTask();
	}
	public static void changeCard(BaseActivity baseActivity, String companyId, String cardId){
		// Company id and card id are passed in this order, on the plain handle.
		TaskChangeCard task=new TaskChangeCard(companyId, cardId);
		startTask(baseActivity, task);
	}
	
	/**
	 * @category 修改配置
	 * @param baseActivity
	 * @param config
	 */
	public static void mofiConfig(BaseActivity baseActivity,ModiConfig config){
		// The whole ModiConfig object is passed to the task.
		TaskModiConfig task=new TaskModiConfig(config);
		startTask(baseActivity, task);
	}
	
	/**
	 * @category 修改组的单独成员状态
	 * @param baseActivity
	 * @param sGroupId
	 * @param sAid
	 * @param iStatus
	 */
	public static void changememstatus(BaseActivity baseActivity, String sGroupId, String sAid, int iStatus){
		// Group id, member aid and new status go together on an S_PORBAR_S handle.
		TaskHandle taskhandle=new TaskHandle(baseActivity, TaskType.S_PORBAR_S);
		TaskChangeMemStatus task=new TaskChangeMemStatus(sGroupId, sAid, iStatus);
		taskhandle.addTask(task);
		taskhandle.startTask();
	} 
	
	/**
	 * @category 主动退出组
	 * @param baseActivity
	 * @param sGroupId
	 */
	public static void exitGroup(BaseActivity baseActivity,String sGroupId){
		// Leaving a group yourself uses the plain handle; removing another member in outGroup uses
		// S_NOMAL.
		TaskExitGroup task=new TaskExitGroup(sGroupId);
		startTask(baseActivity, task);
	}
	
	/**
	 * @category 组踢出成员
	 * @param baseActivity
	 * @param groupid
	 * @param aid
	 */
	public static void outGroup(BaseActivity baseActivity,String groupid, String aid){
		TaskHandle taskhandle=new TaskHandle(baseActivity, TaskType.S_NOMAL);
		TaskOutGroup task=new TaskOutGroup(groupid, aid);
		taskhandle.addTask(task);
		taskhandle.startTask();
	}
	
	public static void verifysign(BaseActivity baseActivity, String cardId){ 
		// Only the card id is sent.
		TaskVerifySign task=new TaskVerifySign(cardId);
		startTask(baseActivity, task);
	}
	
	public static void forwardCard(BaseActivity baseActivity, ExchangeParam param){
		// The task is created before the handle here; the order does not matter, since the two are
		// linked only by addTask.
		TaskForwardcard taskForwardcard=new TaskForwardcard(param);
		TaskHandle taskhandle=new TaskHandle(baseActivity, TaskType.S_NOMAL);
		taskhandle.addTask(taskForwardcard);
		taskhandle.startTask();
	}
	public static void forwardCards(BaseActivity baseActivity, ExchangeParam param){
		// Same shape as forwardCard but with the plural task class and the same S_NOMAL handle.
		TaskForwardcards taskForwardcards=new TaskForwardcards(param);
		TaskHandle taskhandle=new TaskHandle(baseActivity, TaskType.S_NOMAL);
		taskhandle.addTask(taskForwardcards);
		taskhandle.startTask();
	}
	
	
	public static void enumFoldDB(BaseActivity baseActivity,int iSortRule){
		// The sort rule goes to the database task, which runs through startSingleTask like the
		// other local-database reads below.
		TaskDBEnumFold taskDBEnumFold=new TaskDBEnumFold(iSortRule);
		startSingleTask(baseActivity, taskDBEnumFold);
	}
	
	/**
	 * @category 从数据库浏览名片夹中的名片
	 * @param baseActivity
	 */
	public static void browCard_oDB(BaseActivity baseActivity, Folder fold){
		// The Folder is handed to the database task whole.
		TaskDBBrowcard_o task=new TaskDBBrowcard_o(fold);
		startSingleTask(baseActivity, task);
	}
	public static void miToContacts(BaseActivity baseActivity){
		// Started through startSingleTask, so interval type 1 is set on this handle too.
		TaskAddContacts task=new TaskAddContacts();
		startSingleTask(baseActivity, task);
	}
	public static void enumAd_p(BaseActivity baseActivity){
		// Ad listing takes no arguments and also goes through startSingleTask.
		TaskEnumAd_p TaskEnumAd_p1=new TaskEnumAd_p();
		startSingleTask(baseActivity, TaskEnumAd_p1);
	}
	public static void sendQR_q(BaseActivity baseActivity, String url, String localId, int ADFlag){
		// url, localId and ADFlag pass through in order, on a startSingleTask handle.
		TaskSendQR_q taskSendQR_q=new TaskSendQR_q(url, localId, ADFlag);
		startSingleTask(baseActivity, taskSendQR_q);
	}
	
	public static void getMobileOk(BaseActivity context,String sAid, int iBound){ 
		// sAid and iBound pass through unchanged on the plain handle.
		TaskGetMobileOk task=new TaskGetMobileOk(sAid, iBound);
		startTask(context, task);
	}
}
