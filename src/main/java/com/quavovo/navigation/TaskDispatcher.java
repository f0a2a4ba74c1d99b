/*
 * Turns app requests into background tasks and, for outgoing cards, into socket sends. Nearly
 * every public method builds one task from its arguments, sometimes packing them into a model
 * object first, and passes it to one of three startTask helpers, which make a new
 * ProgressTaskHandler holding the caller's callback, add the single task and start it. Many
 * methods only forward to another method here, often reordering or adding constant arguments. The
 * card send path runs prepareAttachments, saves through MessageStore, then starts an
 * AttachmentRenameTask when the card has attachments or else enqueues a socket request chosen by
 * the card's errorCode.
 */
package com.quavovo.navigation;

import android.content.Intent;
import android.text.TextUtils;

import com.quavovo.activity.LoginActivity;
import com.quavovo.activity.BaseActivity;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.config.ServerCommands;
import com.quavovo.config.StoragePaths;
import com.quavovo.task.ProgressTaskHandler;
import com.quavovo.model.RequestOptions;
import com.quavovo.model.CardInfo;
import com.quavovo.model.ItemGroup;
import com.quavovo.model.DocumentItem;
import com.quavovo.model.OrgRelation;
import com.quavovo.model.ScrollState;
import com.quavovo.model.TimeSpan;
import com.quavovo.model.ItemKey;
import com.quavovo.model.ResponseData;
import com.quavovo.model.ShareRecord;
import com.quavovo.model.CardStyle;
import com.quavovo.model.Setting;
import com.quavovo.model.Album;
import com.quavovo.model.CardDetail;
import com.quavovo.model.CardData;
import com.quavovo.model.AttachmentFile;
import com.quavovo.data.index.LoginInfo;
import com.quavovo.socket.SocketManager;
import com.quavovo.socket.message.ChatIdQueryRequest;
import com.quavovo.socket.message.ChatIdRequest;
import com.quavovo.socket.message.MessageBatchRequest;
import com.quavovo.socket.message.MessageUpdateRequest;
import com.quavovo.socket.message.MsgRequest;
import com.quavovo.socket.message.PlainMsgRequest;
import com.quavovo.task.MessageStore;
import com.quavovo.card.task.AttachmentDownloadTask;
import com.quavovo.card.task.AttachmentRenameTask;
import com.quavovo.card.task.CardCountTask;
import com.quavovo.card.task.CardInfoTask;
import com.quavovo.card.task.CardPageSyncTask;
import com.quavovo.l.sync.ConstantResultTask;
import com.quavovo.task.data.CardCreateTask;
import com.quavovo.task.data.StringListTask;
import com.quavovo.task.data.ListLoadTask;
import com.quavovo.task.data.ListFetchTask;
import com.quavovo.task.data.ProfileLoadTask;
import com.quavovo.task.data.RecordFetchTask;
import com.quavovo.task.data.CardLookupTask;
import com.quavovo.task.data.ContactUpdateTask;
import com.quavovo.task.data.BatchSyncTask;
import com.quavovo.task.upload.CardUploadTask;
import com.quavovo.task.server.AccountTask;
import com.quavovo.task.server.BatchTask;
import com.quavovo.task.server.CardListTask;
import com.quavovo.task.server.CommentTask;
import com.quavovo.task.server.DefaultListTask;
import com.quavovo.task.server.GroupMembersTask;
import com.quavovo.task.server.LoginTask;
import com.quavovo.task.server.SearchCardsTask;
import com.quavovo.task.server.TimeRangeTask;
import com.quavovo.sync.task.FetchCardDetailTask;
import com.quavovo.task.card.CardCodeQueryTask;
import com.quavovo.sync.task.ContactKeyTask;
import com.quavovo.sync.task.FetchByNameTask;
import com.quavovo.sync.task.FetchCardExtraTask;
import com.quavovo.sync.task.FetchCardListTask;
import com.quavovo.sync.task.FetchGroupTask;
import com.quavovo.sync.task.FetchUnreadCountTask;
import com.quavovo.sync.task.MergeCardTask;
import com.quavovo.sync.task.SetCardRemarkTask;
import com.quavovo.sync.task.AddSelfCardTask;
import com.quavovo.sync.task.SyncRangeTask;
import com.quavovo.sync.task.UpdateCardTask;
import com.quavovo.sync.task.UploadProfileTask;
import com.quavovo.data.contact.ContactAddTask;
import com.quavovo.data.contact.ContactBatchTask;
import com.quavovo.data.contact.ContactLoadTask;
import com.quavovo.data.contact.ContactPushTask;
import com.quavovo.data.contact.ContactRemoveTask;
import com.quavovo.data.font.ListCheckTask;
import com.quavovo.data.user.LogoutTask;
import com.quavovo.data.user.RecordTask;
import com.quavovo.data.user.TagTask;
import com.quavovo.data.group2.FetchCardByIdTask;
import com.quavovo.data.group2.FetchCardTask;
import com.quavovo.data.group2.FetchDefaultPageTask;
import com.quavovo.data.group2.FetchFirstPageTask;
import com.quavovo.data.group2.FetchPageTask;
import com.quavovo.data.group2.KeyTypeTask;
import com.quavovo.data.group2.QueryTask;
import com.quavovo.data.group2.FetchByIdTask;
import com.quavovo.data.group2.GroupPageTask;
import com.quavovo.data.group2.SaveCardsTask;
import com.quavovo.data.group2.DeleteTask;
import com.quavovo.data.group2.SaveCardsAltTask;
import com.quavovo.data.group2.GroupTask;
import com.quavovo.data.group2.KeyCountTask;
import com.quavovo.data.group2.ListTask;
import com.quavovo.card.BatchCardTask;
import com.quavovo.card.GroupDeleteTask;
import com.quavovo.card.MemberListTask;
import com.quavovo.task.query.UserTokenTask;
import com.quavovo.account.CardFetchTask;
import com.quavovo.account.CardSaveTask;
import com.quavovo.account.DefaultCardSetTask;
import com.quavovo.account.FieldUpdateTask;
import com.quavovo.account.PairUpdateTask;
import com.quavovo.account.UserInfoTask;
import com.quavovo.l.sync.CardLoadTask;
import com.quavovo.l.sync.ContactFetchTask;
import com.quavovo.l.sync.InfoSyncTask;
import com.quavovo.l.sync.MapSyncTask;
import com.quavovo.task.fetch.ItemFetchTask;
import com.quavovo.task.fetch.ItemLoadTask;
import com.quavovo.task.fetch.ItemRemoveTask;
import com.quavovo.task.fetch.ProfileFetchTask;
import com.quavovo.task.query.AccountLoginTask;
import com.quavovo.task.query.AccountLoginRetryTask;
import com.quavovo.task.query.SaveCardTask;
import com.quavovo.task.query.SyncProfileTask;
import com.quavovo.task.query.RelationQueryTask;
import com.quavovo.task.query.UploadCardTask;
import com.quavovo.task.query.UploadCardQuietTask;
import com.quavovo.task.query.SendCardTask;
import com.quavovo.task.query.SendCardSilentTask;
import com.quavovo.task.query.UpdateRemarkTask;
import com.quavovo.task.query.PairQueryTask;
import com.quavovo.task.query.SearchCardTask;
import com.quavovo.task.query.DeleteCardTask;
import com.quavovo.task.query.UserFindTask;
import com.quavovo.task.query.NickQueryTask;
import com.quavovo.task.query.KeyQueryTask;
import com.quavovo.task.query.DeleteGroupTask;
import com.quavovo.task.query.UpdateNameTask;
import com.quavovo.task.query.RemoveContactTask;
import com.quavovo.task.query.SimpleQueryTask;
import com.quavovo.task.query.UserTokenRetryTask;
import com.quavovo.util.FileUtils;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskDataCallback;
import com.manager.task.handle.TaskMode;
import com.quavovo.task.query.FavoriteCardTask;
import com.quavovo.card.CardStatusTask;
import com.quavovo.l.detail.ContactDetailTask;
import com.quavovo.l.lookup.LookupByKeyTask;
import com.quavovo.l.detail.ItemQueryTask;
import com.quavovo.task.upload.KeywordTask;
import com.quavovo.task.upload.GroupListTask;
import com.quavovo.task.misc.InitTask;
import com.quavovo.l.sync.FullSyncTask;
import com.quavovo.l.sync.ShakeExchangeTask;
import com.quavovo.task.server.PageTask;
import com.quavovo.data.group2.VerifyTask;
import com.quavovo.profile.ProfileUpdateTask;
import com.quavovo.data.group2.GroupEnumTask;
import com.quavovo.data.font.PagedListTask;
import com.manager.task.handle.TaskManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Has no fields of its own, so calls share no state here; every request gets its own handler, and
 * the only shared state touched is the app database, MessageStore, SocketManager and the
 * TaskManager singleton.
 */
public class TaskDispatcher {

	/**
	 * Base form: the handler is built with the callback only, so it runs in whatever mode
	 * ProgressTaskHandler uses by default. The task is added before start is called, and each call
	 * creates a separate handler for its one task.
	 */
	public static void startTask(TaskDataCallback result, BaseTask task) {
		ProgressTaskHandler taskHandle = new ProgressTaskHandler(result);
		taskHandle.addTask(task);
		taskHandle.start();
	}

	/**
	 * Same as the two-argument form but hands the mode to the handler constructor; methods in this
	 * class pass either S_PORBAR_S or S_NOMAL.
	 */
	public static void startTask(TaskDataCallback dataCallback, BaseTask task,
								 TaskMode mode) {
		ProgressTaskHandler taskHandle = new ProgressTaskHandler(dataCallback,
				mode);
		taskHandle.addTask(task);
		taskHandle.start();
	}

	/**
	 * Sets a retry limit of 1 before adding the task and keeps the default mode. Only
	 * runIntPairRequestWithBar, runGroupRequestWithBar, addForwardedCard and
	 * runStringPairIntSimple go through this helper.
	 */
	public static void startTaskWithStrategy(TaskDataCallback dataCallback, BaseTask task) {
		ProgressTaskHandler taskHandle = new ProgressTaskHandler(dataCallback);
		taskHandle.setRetryLimit(1);
		taskHandle.addTask(task);
		taskHandle.start();
	}

	/**
	 * Starts a ProfileLoadTask (1027) with the handler's default mode.
	 */
	public static void startDefaultTask(TaskDataCallback dataCallback) {
		// This is the ProfileLoadTask from com.quavovo.data.user, not the imported
		// com.quavovo.task.data one that requestDocTypeFields starts; checkVersion starts this
		// same class with the same default mode.
		startTask(dataCallback, new com.quavovo.data.user.ProfileLoadTask());
	}

	/**
	 * goLogin forwards here. The activity is both the intent's context and the one finished
	 * afterwards.
	 */
	public static void redirectToLogin(BaseActivity activity) {
		Intent intent = new Intent(activity, LoginActivity.class);
		// setFlags replaces any flags on the intent with FLAG_ACTIVITY_CLEAR_TOP alone, so Android
		// clears the activities above an existing LoginActivity in the task instead of stacking
		// another on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		activity.startActivity(intent);
		// Finishing after startActivity removes the calling activity, so pressing back from login
		// does not return to it.
		activity.finish();
	}

	/**
	 * login and loginWithAccount both forward here unchanged. showDialog travels inside
	 * AccountLoginTask and is separate from the handler's S_PORBAR_S mode.
	 */
	public static void runPairRequest(TaskDataCallback dataCallback, String mobile, String bcode,
									  boolean showDialog) {
		ProgressTaskHandler taskHandle = new ProgressTaskHandler(dataCallback,
				TaskMode.S_PORBAR_S);
		AccountLoginTask task = new AccountLoginTask(mobile, bcode, showDialog);
		taskHandle.addTask(task);
		taskHandle.start();
	}

	/**
	 * Same arguments as runPairRequest but uses AccountLoginRetryTask with the handler's default
	 * mode; runPairRequestWithBar starts the same task class in S_PORBAR_S.
	 */
	public static void runPairRequestSilently(TaskDataCallback dataCallback, String mobile, String bcode,
											  boolean showDialog) {
		startTask(dataCallback, new AccountLoginRetryTask(mobile, bcode, showDialog));
	}

	public static void loginWithThirdParty(TaskDataCallback dataCallback, String id, String pwd,
										   String ceoName, String mail, String telephone) {
		// SaveCardTask here is the com.quavovo.task.query class; modifyGroup starts a different
		// SaveCardTask from com.quavovo.data.group2.
		startTask(dataCallback, new SaveCardTask(id, pwd, ceoName, mail, telephone));
	}

	public static void runPairRequestWithBar(TaskDataCallback dataCallback, String mobile, String bcode,
											 boolean showDialog) {
		startTask(dataCallback, new AccountLoginRetryTask(mobile, bcode, showDialog),
				TaskMode.S_PORBAR_S);
	}

	/**
	 * Same effect as startDefaultTask: same task class, default mode, with the handler written out
	 * instead of using startTask.
	 */
	public static void checkVersion(TaskDataCallback dataCallback) {
		ProgressTaskHandler taskHandle = new ProgressTaskHandler(dataCallback);
		taskHandle.addTask(new com.quavovo.data.user.ProfileLoadTask());
		taskHandle.start();
	}

	/**
	 * Packs the arguments into a Setting: contactID becomes the mode, extra the name and job the
	 * extra. queryCardXml forwards (cardId, type, ownerId), so the card id ends up as the name,
	 * the type as the mode and the owner id as the extra.
	 */
	public static void runUpdateRequest(TaskDataCallback dataCallback, String extra, int contactID,
										String job) {
		Setting setting = new Setting();
		setting.setMode(contactID);
		setting.setName(extra);
		setting.setExtra(job);
		startTask(dataCallback, new UploadProfileTask(setting), TaskMode.S_PORBAR_S);
	}

	/**
	 * Uses 1 as the int passed to CardLoadTask; requestCardPhoto and queryCorporationCard reach
	 * this task through here.
	 */
	public static void runContactRequest(TaskDataCallback dataCallback, CardDetail detail) {
		runContactRequestWithMode(dataCallback, detail,  1);
	}

	public static void runContactRequestWithMode(TaskDataCallback dataCallback, CardDetail detail,
												 int contactID) {
		ProgressTaskHandler taskHandle = new ProgressTaskHandler(dataCallback,
				TaskMode.S_PORBAR_S);
		taskHandle.addTask(new CardLoadTask(detail, contactID));
		taskHandle.start();
	}

	/**
	 * Uses 1 as the int passed to ContactFetchTask; downloadCardPhoto and queryDepartmentCard
	 * forward here.
	 */
	public static void runContactAction(TaskDataCallback dataCallback, CardDetail detail) {
		runContactActionWithMode(dataCallback, detail, 1);
	}

	public static void runContactActionWithMode(TaskDataCallback dataCallback, CardDetail detail,
												int contactID) {
		startTask(dataCallback, new ContactFetchTask(detail, contactID),
				TaskMode.S_PORBAR_S);
	}

	public static void runQueryByInt(TaskDataCallback dataCallback, String code, int contactID) {
		startTask(dataCallback, new CardCodeQueryTask(code, contactID));
	}

	public static void runStringPairRequest(TaskDataCallback dataCallback, String code, String template) {
		startTask(dataCallback, new PairUpdateTask(code, template));
	}

	/**
	 * The options object is handed to ContactPushTask as is, in S_PORBAR_S mode.
	 */
	public static void runFolderRenameRequest(TaskDataCallback dataCallback, RequestOptions option) {
		ProgressTaskHandler taskHandle = new ProgressTaskHandler(dataCallback,
				TaskMode.S_PORBAR_S);
		taskHandle.addTask(new ContactPushTask(option));
		taskHandle.start();
	}

	/**
	 * runOtherStringRequest is the same call with ContactRemoveTask instead of ContactLoadTask.
	 */
	public static void runSingleStringRequest(TaskDataCallback dataCallback, String code) {
		ProgressTaskHandler taskHandle = new ProgressTaskHandler(dataCallback,
				TaskMode.S_PORBAR_S);
		taskHandle.addTask(new ContactLoadTask(code));
		taskHandle.start();
	}

	public static void runOtherStringRequest(TaskDataCallback dataCallback, String code) {
		ProgressTaskHandler taskHandle = new ProgressTaskHandler(dataCallback,
				TaskMode.S_PORBAR_S);
		taskHandle.addTask(new ContactRemoveTask(code));
		taskHandle.start();
	}

	public static void runStringPairWithBar(TaskDataCallback dataCallback, String account,
											String password) {
		startTask(dataCallback, new ContactAddTask(account, password),
				TaskMode.S_PORBAR_S);
	}

	public static void runListRequest(TaskDataCallback dataCallback, List<CardDetail> details,
									  String source) {
		startTask(dataCallback, new ContactBatchTask(details, source), TaskMode.S_PORBAR_S);
	}

	/**
	 * The values cross over here: done is stored as the page total and totalNum as the page index,
	 * so (img, 3, 10) gives title img, total 3, index 10. The task is
	 * com.quavovo.sync.task.UploadCardTask, not the task.query class that registerUser uses.
	 */
	public static void runScrollStateRequest(TaskDataCallback dataCallback, String image, int done,
											 int totalNum) {
		ScrollState pics = new ScrollState();
		pics.setTitle(image);
		pics.setPageTotal(done);
		pics.setPageIndex(totalNum);

		ProgressTaskHandler taskHandle = new ProgressTaskHandler(dataCallback);
		taskHandle.addTask(new com.quavovo.sync.task.UploadCardTask(pics));
		taskHandle.start();
	}

	public static void runStringStringIntRequest(TaskDataCallback dataCallback, String name,
												 String mobile, int contactID) {
		ProgressTaskHandler taskHandle = new ProgressTaskHandler(dataCallback);
		taskHandle.addTask(new ContactKeyTask(name, mobile, contactID));
		taskHandle.start();
	}

	public static void runIntPairRequest(TaskDataCallback dataCallback, int page, int source) {
		startTask(dataCallback, new SyncRangeTask(page, source));
	}

	/**
	 * CardCountTask takes no arguments and runs in the default mode.
	 */
	public static void loadRegionInfo(TaskDataCallback dataCallback) {
		ProgressTaskHandler taskHandle = new ProgressTaskHandler(dataCallback);
		taskHandle.addTask(new CardCountTask());
		taskHandle.start();
	}

	/**
	 * Passes -1 as synConfig, so FetchUnreadCountTask is built with -1; runIntRequest lets callers
	 * choose the value.
	 */
	public static void runDefaultCountRequest(TaskDataCallback dataCallback) {
		runIntRequest(dataCallback, -1);
	}

	public static void runIntRequest(TaskDataCallback dataCallback, int synConfig) {
		startTask(dataCallback, new FetchUnreadCountTask(synConfig));
	}

	public static void requestLogs(TaskDataCallback dataCallback, TimeSpan time) {
		startTask(dataCallback, new UpdateCardTask(time), TaskMode.S_PORBAR_S);
	}

	/**
	 * Only mobile varies; RelationQueryTask always gets a constant empty string as its second
	 * argument from this method.
	 */
	public static void applyMid(TaskDataCallback dataCallback, String mobile) {
		ProgressTaskHandler taskHandle = new ProgressTaskHandler(dataCallback);
		taskHandle.addTask(new RelationQueryTask(mobile, ""));
		taskHandle.start();
	}

	/**
	 * requestRegisterCode forwards here. UploadCardTask is the com.quavovo.task.query class, a
	 * different class from the sync.task one in runScrollStateRequest.
	 */
	public static void registerUser(TaskDataCallback dataCallback, CardStyle cardStyle,
										   int targetType) {
		ProgressTaskHandler taskHandle = new ProgressTaskHandler(dataCallback,
				TaskMode.S_PORBAR_S);
		taskHandle.addTask(new UploadCardTask(cardStyle, targetType));
		taskHandle.start();
	}

	/**
	 * Differs from registerUser only in the task used, UploadCardQuietTask. The mode is the
	 * same.
	 */
	public static void updateUser(TaskDataCallback dataCallback, CardStyle style,
												  int targetType) {
		startTask(dataCallback, new UploadCardQuietTask(style, targetType),
				TaskMode.S_PORBAR_S);
	}

	/**
	 * requestMobileCode forwards here with its int as position.
	 */
	public static void registerUserBySms(TaskDataCallback dataCallback, CardStyle style, int position) {
		startTask(dataCallback, new SendCardTask(style, position), TaskMode.S_PORBAR_S);
	}

	/**
	 * Same arguments and mode as registerUserBySms. Only the task class differs.
	 */
	public static void updateUserBySms(TaskDataCallback dataCallback, CardStyle style, int position) {
		startTask(dataCallback, new SendCardSilentTask(style, position), TaskMode.S_PORBAR_S);
	}

	/**
	 * Arguments go to UpdateRemarkTask in the same order, in the default mode.
	 */
	public static void runThreeStringRequest(TaskDataCallback dataCallback, String code, String mobile,
											 String password) {
		ProgressTaskHandler taskHandle = new ProgressTaskHandler(dataCallback);
		taskHandle.addTask(new UpdateRemarkTask( code, mobile, password));
		taskHandle.start();
	}

	/**
	 * PairQueryTask receives mobile first and code second, the reverse of this method's parameter
	 * order.
	 */
	public static void runSwappedPairRequest(TaskDataCallback dataCallback, String code, String mobile) {
		startTask(dataCallback, new PairQueryTask(mobile, code), TaskMode.S_PORBAR_S);
	}

	/**
	 * sendResetPasswordCode forwards here; SearchCardTask gets account and type unchanged.
	 */
	public static void runStringIntRequest(TaskDataCallback dataCallback, String account, int type) {
		ProgressTaskHandler taskHandle = new ProgressTaskHandler(dataCallback,
				TaskMode.S_PORBAR_S);
		taskHandle.addTask(new SearchCardTask(account, type));
		taskHandle.start();
	}

	/**
	 * DeleteCardTask here is the com.quavovo.task.query class; runContactUpdate starts
	 * com.quavovo.sync.task.DeleteCardTask with a CardDetail instead.
	 */
	public static void modifyPassword(TaskDataCallback dataCallback, String mobile, String localInfo) {
		startTask(dataCallback, new DeleteCardTask(mobile, localInfo), TaskMode.S_PORBAR_S);
	}

	public static void runThreeStringRequestWithBar(TaskDataCallback dataCallback, String account,
													String lang, String password) {
		startTask(dataCallback, new UserFindTask(account, lang, password), TaskMode.S_PORBAR_S);
	}

	public static void runPairTask(TaskDataCallback dataCallback, String pwd, String password) {
		startTask(dataCallback, new TagTask(pwd, password));
	}

	public static void runSingleStringTask(TaskDataCallback dataCallback, String ticket) {
		startTask(dataCallback, new NickQueryTask(ticket));
	}

	public static void runStringIntIntRequest(TaskDataCallback dataCallback, String mobile, int type,
											  int source) {
		// This is com.quavovo.task.query.GroupPageTask, not the data.group2 GroupPageTask used by
		// runStringIntStringRequest. sendBindMobileCode and the int-typed verifyMobile both
		// forward here with identical arguments.
		startTask(dataCallback, new com.quavovo.task.query.GroupPageTask(mobile, type, source), TaskMode.S_PORBAR_S);
	}

	public static void checkVerifyCode(TaskDataCallback dataCallback, String number) {
		startTask(dataCallback, new KeyQueryTask(number));
	}

	public static void runKeyValueRequest(TaskDataCallback dataCallback, String image, String password) {
		startTask(dataCallback, new DeleteGroupTask(image, password));
	}

	public static void runCredentialRequest(TaskDataCallback dataCallback, String code,
											String codeMd5) {
		startTask(dataCallback, new UpdateNameTask(code, codeMd5), TaskMode.S_PORBAR_S);
	}

	/**
	 * GroupDeleteTask takes the single code and runs in S_PORBAR_S.
	 */
	public static void runSingleStringFetch(TaskDataCallback dataCallback, String code) {
		startTask(dataCallback, new GroupDeleteTask(code), TaskMode.S_PORBAR_S);
	}

	public static void navigate(TaskDataCallback dataCallback, List<CardDetail> details) {
		// The list is handed to BatchCardTask as given.
		startTask(dataCallback, new BatchCardTask(details), TaskMode.S_PORBAR_S);
	}

	public static void runStringFetch(TaskDataCallback dataCallback, String code) {
		startTask(dataCallback, new UserInfoTask(code), TaskMode.S_PORBAR_S);
	}

	/**
	 * Builds a one-entry map from functionid to the last row id the app database reports for it;
	 * functionid "x" with last id 42 gives {x=42}. The database is read synchronously on the
	 * calling thread before the task starts. requestRemarkCount forwards here.
	 */
	public static void runTimestampSync(TaskDataCallback dataCallback, String functionid) {
		Map<String, Long> keys = new HashMap<String, Long>();
		long last = QuavovoApplication.getDatabase().getLastRowIdFor(functionid);
		keys.put(functionid, last);
		startTask(dataCallback, new MapSyncTask(keys));
	}

	/**
	 * Single-key form of runTimestampSync: the ItemKey carries functionid as its name and the same
	 * last row id as its start time. syncRemarks forwards here.
	 */
	public static void runTimestampSyncSingle(TaskDataCallback dataCallback, String functionid) {
		ItemKey key = new ItemKey();
		key.setName(functionid);
		long last = QuavovoApplication.getDatabase().getLastRowIdFor(functionid);
		key.setStartTime(last);
		startTask(dataCallback, new InfoSyncTask(key));
	}

	public static void runStringListRequest(TaskDataCallback dataCallback, List<String> gids,
											String contactsID) {
		startTask(dataCallback, new MemberListTask(gids, contactsID), TaskMode.S_PORBAR_S);
	}

	/**
	 * remark always goes into the note and currentContactID into the card id.
	 */
	public static void runContactTypeRequest(TaskDataCallback dataCallback, String remarkName,
											 String remark, int currentContactID) {
		CardDetail info = new CardDetail();
		info.setNote(remark);
		info.setCardId(currentContactID);
		ProgressTaskHandler taskHandle = new ProgressTaskHandler(dataCallback,
				TaskMode.S_PORBAR_S);

		// With id 3, remarkName becomes the task's second argument and job stays unset; any other
		// id puts remarkName into the job and passes an empty second argument. So ("A", "r", 3)
		// sends note r with A as argument, while ("A", "r", 2) sends note r with job A.
		if (currentContactID == 3) {
			taskHandle.addTask(new SetCardRemarkTask(info, remarkName));
		} else {
			info.setJob(remarkName);
			taskHandle.addTask(new SetCardRemarkTask(info, ""));
		}

		taskHandle.start();
	}

	public static void runContactUpdate(TaskDataCallback dataCallback, CardDetail model) {
		ProgressTaskHandler taskHandle = new ProgressTaskHandler(dataCallback,
				TaskMode.S_PORBAR_S);
		// Fully qualified to pick the sync.task DeleteCardTask, which takes a CardDetail, over the
		// imported task.query one.
		taskHandle.addTask(new com.quavovo.sync.task.DeleteCardTask(model));
		taskHandle.start();
	}

	public static void runContactRemove(TaskDataCallback dataCallback, CardDetail model) {
		// CardSaveTask here is the com.quavovo.account class; runBatchRequest and
		// updateOrgRelation start two other classes of that name.
		startTask(dataCallback, new CardSaveTask( model), TaskMode.S_PORBAR_S);
	}

	public static void runResponseDataRequest(TaskDataCallback callback, ResponseData request) {
		startTask(callback, new ItemLoadTask(request), TaskMode.S_PORBAR_S);
	}

	public static void runStringActionRequest(TaskDataCallback dataCallback, String templateMsg) {
		startTask(dataCallback, new ItemFetchTask(templateMsg));
	}

	public static void runStringBarRequest(TaskDataCallback dataCallback, String templateMsg) {
		startTask(dataCallback, new ItemRemoveTask(templateMsg), TaskMode.S_PORBAR_S);
	}

	public static void runStringIntAction(TaskDataCallback dataCallback, String topic, int deviceID) {
		startTask(dataCallback, new FieldUpdateTask(topic, deviceID));
	}

	/**
	 * runStringIntNoBar builds the same FetchCardByIdTask and differs only in using the default
	 * mode.
	 */
	public static void runStringIntWithBar(TaskDataCallback dataCallback, String userID,
										   int scanFlags) {
		startTask(dataCallback, new FetchCardByIdTask(userID, scanFlags),
				TaskMode.S_PORBAR_S);
	}

	public static void runStringIntNoBar(TaskDataCallback dataCallback, String userID,
										 int scanFlags) {
		// queryGroupInfo starts this same class, com.quavovo.data.group2.FetchCardByIdTask, in the
		// same default mode, so the two methods behave alike.
		startTask(dataCallback, new FetchCardByIdTask(userID, scanFlags));
	}

	/**
	 * runAcRequest forwards here. The data.group2 SaveCardTask receives the CardInfo unchanged.
	 */
	public static void modifyGroup(TaskDataCallback dataCallback, CardInfo request) {
		ProgressTaskHandler taskHandle = new ProgressTaskHandler(dataCallback,
				TaskMode.S_PORBAR_S);
		taskHandle.addTask(new com.quavovo.data.group2.SaveCardTask(request));
		taskHandle.start();
	}

	/**
	 * FetchCardTask here is the data.group2 class; dispatch starts
	 * com.quavovo.sync.task.FetchCardTask with an Album instead.
	 */
	public static void addGroup(TaskDataCallback dataCallback, CardInfo request) {
		ProgressTaskHandler taskHandle = new ProgressTaskHandler(dataCallback,
				TaskMode.S_PORBAR_S);
		taskHandle.addTask(new FetchCardTask(request));
		taskHandle.start();
	}

	public static void runStringIntFetch(TaskDataCallback dataCallback, String materialId, int listType) {
		startTask(dataCallback, new KeyCountTask(materialId, listType));
	}

	public static void runPairWithBar(TaskDataCallback dataCallback, String param, String pattern) {
		ProgressTaskHandler taskHandle = new ProgressTaskHandler(dataCallback,
				TaskMode.S_PORBAR_S);
		taskHandle.addTask(new GroupTask(param, pattern));
		taskHandle.start();
	}

	/**
	 * ListTask gets the keyword, the page number and a constant page size of 20.
	 */
	public static void runStringIntPageRequest(TaskDataCallback dataCallback, String keyword,
											   int pageNo) {
		ProgressTaskHandler taskHandle = new ProgressTaskHandler(dataCallback,
				TaskMode.S_PORBAR_S);
		taskHandle.addTask(new ListTask(keyword, pageNo, 20));
		taskHandle.start();
	}

	public static void runStringIntTask(TaskDataCallback dataCallback, String timezone, int scanFlags) {
		startTask(dataCallback, new DefaultCardSetTask(timezone, scanFlags),
				TaskMode.S_PORBAR_S);
	}

	/**
	 * Uses com.quavovo.account.CardFetchTask; runContactStatus passes the same detail to
	 * com.quavovo.data.card.CardFetchTask.
	 */
	public static void runContactBatch(TaskDataCallback dataCallback, CardDetail detail) {
		startTask(dataCallback, new CardFetchTask(detail), TaskMode.S_PORBAR_S);
	}

	public static void runContactStatus(TaskDataCallback dataCallback, CardDetail detail) {
		startTask(dataCallback, new com.quavovo.data.card.CardFetchTask(detail), TaskMode.S_PORBAR_S);
	}

	public static void runTwoStringUpdate(TaskDataCallback callback, String code, String file) {
		startTask(callback, new RemoveContactTask(code, file));
	}

	/**
	 * Wraps name and members into a new Album; the members list object is set on the album as
	 * passed in.
	 */
	public static void runStringListUpdate(TaskDataCallback dataCallback, String name,
											 ArrayList<String> members) {
		Album info = new Album();
		info.setMembers(members);
		info.setName(name);
		startTask(dataCallback, new FetchCardDetailTask(info), TaskMode.S_PORBAR_S);
	}

	/**
	 * ids is assigned to the record field directly, so the task sees the caller's list object, not
	 * a snapshot. The template request reads the card id, receivers and name as url, tags and source.
	 */
	public static void runDraftRequest(TaskDataCallback dataCallback, String sourceId,
									   ArrayList<String> ids, String content) {
		ShareRecord record = new ShareRecord();
		record.tags = ids;
		record.url = sourceId;
		record.source = content;
		startTask(dataCallback, new ProfileFetchTask(record), TaskMode.S_PORBAR_S);
	}

	/**
	 * runStartupRequest, runLaunchRequest and runSetupRequest follow the same shape: one task with
	 * no arguments in the default mode.
	 */
	public static void runRefreshRequest(TaskDataCallback dataCallback) {
		ProgressTaskHandler taskHandle = new ProgressTaskHandler(dataCallback);
		taskHandle.addTask(new FetchDefaultPageTask());
		taskHandle.start();
	}

	public static void runStartupRequest(TaskDataCallback dataCallback) {
		ProgressTaskHandler taskHandle = new ProgressTaskHandler(dataCallback);
		taskHandle.addTask(new FetchFirstPageTask());
		taskHandle.start();
	}

	public static void runLaunchRequest(TaskDataCallback dataCallback) {
		startTask(dataCallback, new DefaultListTask());
	}

	public static void runPairWithBarTask(TaskDataCallback dataCallback, String account, String password) {
		startTask(dataCallback, new LoginTask(account, password), TaskMode.S_PORBAR_S);
	}

	public static void runSetupRequest(TaskDataCallback dataCallback) {
		startTask(dataCallback, new SimpleQueryTask());
	}

	/**
	 * Puts a single Album with name and sort order into a new one-element list, since
	 * FetchCardListTask takes a list.
	 */
	public static void runIntListRequest(TaskDataCallback dataCallback, String numInfo,
										 int nextIndexPath) {
		Album info = new Album();
		info.setName(numInfo);
		info.setSortOrder(nextIndexPath);
		ArrayList<Album> infos = new ArrayList<Album>();
		infos.add(info);
		startTask(dataCallback, new FetchCardListTask(infos));
	}

	public static void runTwoEntryRequest(TaskDataCallback dataCallback, Album source,
										  Album target) {
		ProgressTaskHandler taskHandle = new ProgressTaskHandler(dataCallback,
				TaskMode.S_PORBAR_S);
		// Source and target keep their order into MergeCardTask.
		taskHandle.addTask(new MergeCardTask(source, target));
		taskHandle.start();
	}

	public static void runMessageRequest(TaskDataCallback dataCallback, CardData message) {
		startTask(dataCallback, new CardPageSyncTask(message));
	}

	public static void runPageRequest(TaskDataCallback dataCallback, int pageCount) {
		// Page size is the constant 20 and pageCount is the page index passed in; getGroupList
		// forwards here.
		startTask(dataCallback, new FetchPageTask(pageCount, 20));
	}

	public static void runStringIntStringRequest(TaskDataCallback dataCallback, String groupId,
												 int pageNo, String filter) {
		ProgressTaskHandler taskHandle = new ProgressTaskHandler(dataCallback,
				TaskMode.S_PORBAR_S);
		// The page size is fixed at 20 and sits between pageNo and filter in the task arguments.
		taskHandle.addTask(new GroupPageTask(groupId, pageNo, 20, filter));
		taskHandle.start();
	}

	/**
	 * Field mapping: newContactID goes to name, saveTime to update time, query to author and
	 * optionsIndex to count, all on one new Album.
	 */
	public static void runLongRequest(TaskDataCallback dataCallback, String newContactID, long saveTime,
									  String query, int optionsIndex) {
		Album info = new Album();
		info.setName(newContactID);
		info.setUpdateTime(saveTime);
		info.setAuthor(query);
		info.setCount(optionsIndex);
		startTask(dataCallback, new FetchCardExtraTask(info));
	}

	public static void runAttachmentRequest(TaskDataCallback dataCallback, AttachmentFile item) {
		startTask(dataCallback, new AttachmentDownloadTask(item), TaskMode.S_PORBAR_S);
	}

	public static void resendFirstAttachment(TaskDataCallback dataCallback, CardData entry) {
		// The checks short-circuit left to right, so the item list is indexed only when revision
		// is positive and the list is non-null and non-empty.
		if (entry.revision > 0 && entry.getItems() != null && entry.getItems().size() > 0) {
			AttachmentFile mediaItem = entry.getItems().get(0);
			// count must be exactly 1 and the first item's media type 1 or 3. Revision 2, count 1,
			// type 3 starts a download in S_NOMAL; count 2 or type 2 starts nothing, and the
			// callback is never given to a handler.
			if (1 == entry.count
					&& (3 == mediaItem.getMediaType()
					|| 1 == mediaItem.getMediaType())) {
				startTask(dataCallback, new AttachmentDownloadTask(mediaItem), TaskMode.S_NOMAL);
			}
		}
	}

	public static void runAttachmentWithCache(TaskDataCallback dataCallback, AttachmentFile item) {
		// The two-argument constructor gets ServerCommands.downloadDocFileMi, whereas
		// runAttachmentRequest and runAttachmentPlain use the one-argument form.
		startTask(dataCallback, new AttachmentDownloadTask(item, ServerCommands.downloadDocFileMi),
				TaskMode.S_PORBAR_S);
	}

	public static void runAttachmentPlain(TaskDataCallback dataCallback, AttachmentFile item) {
		startTask(dataCallback, new AttachmentDownloadTask(item));
	}

	/**
	 * Same task class and mode as runStringIntNoBar.
	 */
	public static void queryGroupInfo(TaskDataCallback dataCallback, String groupId, int type) {
		ProgressTaskHandler taskHandle = new ProgressTaskHandler(dataCallback);
		taskHandle.addTask(new com.quavovo.data.group2.FetchCardByIdTask(groupId, type));
		taskHandle.start();
	}

	public static void runStringStringIntWithMode(TaskDataCallback dataCallback, String groupId,
										   String message, int type) {
		// S_NOMAL is passed explicitly here rather than relying on the handler default.
		ProgressTaskHandler taskHandle = new ProgressTaskHandler(dataCallback,
				TaskMode.S_NOMAL);
		taskHandle.addTask(new QueryTask(groupId, message, type));
		taskHandle.start();
	}

	public static void queryCompanyInfo(TaskDataCallback dataCallback, String groupId) {
		startTask(dataCallback, new FetchByIdTask(groupId));
	}

	public static void dispatch(TaskDataCallback dataCallback, Album item) {
		// replyCard forwards here; the task is com.quavovo.sync.task.FetchCardTask.
		startTask(dataCallback, new com.quavovo.sync.task.FetchCardTask(item));
	}

	/**
	 * The three-string runStringFiveRequest overload forwards here, sending its name as groupId
	 * and its id as name.
	 */
	public static void runStringTripleWithBar(TaskDataCallback dataCallback, String groupId,
										   String name, String description) {
		ProgressTaskHandler taskHandle = new ProgressTaskHandler(dataCallback,
				TaskMode.S_PORBAR_S);
		GroupEnumTask task = new GroupEnumTask(groupId, name);
		// The description is only sent when one was given
		if (!TextUtils.isEmpty(description)) {
			// TextUtils.isEmpty treats null and an empty string alike, so both leave the extra
			// unset.
			task.setExtra(description);
		}
		taskHandle.addTask(task);
		taskHandle.start();
	}

	/**
	 * group must be non-null; its items, title and subtitle are read into
	 * com.quavovo.data.group2.BatchTask, not the task.server BatchTask used by
	 * runListStringsRequest. runAgRequest forwards here.
	 */
	public static void runItemGroupRequest(TaskDataCallback dataCallback, ItemGroup group) {
		ProgressTaskHandler taskHandle = new ProgressTaskHandler(dataCallback,
				TaskMode.S_NOMAL);
		taskHandle.addTask(new com.quavovo.data.group2.BatchTask(group.items, group.title, group.subtitle));
		taskHandle.start();
	}

	public static void runPairSilentRequest(TaskDataCallback dataCallback, String groupId, String name) {
		// data.group2.PairTask with the default mode.
		startTask(dataCallback, new com.quavovo.data.group2.PairTask(groupId, name));
	}

	public static void runStringPairIntRequest(TaskDataCallback dataCallback, String groupId,
											 String members, int type) {
		ProgressTaskHandler taskHandle = new ProgressTaskHandler(dataCallback,
				TaskMode.S_PORBAR_S);
		// KeyTypeTask gets groupId, members and type in the same order.
		taskHandle.addTask(new KeyTypeTask(groupId, members, type));
		taskHandle.start();
	}

	public static void runMessageStringRequest(TaskDataCallback dataCallback, String groupId) {
		startTask(dataCallback, new DeleteTask(groupId));
	}

	public static void runKeyedPairRequest(TaskDataCallback dataCallback, String groupId,
											 String member) {
		ProgressTaskHandler taskHandle = new ProgressTaskHandler(dataCallback,
				TaskMode.S_NOMAL);
		// Fully qualified to the data.group2 PairQueryTask, not the task.query one
		// runSwappedPairRequest uses, and runs in S_NOMAL.
		taskHandle.addTask(new com.quavovo.data.group2.PairQueryTask(groupId, member));
		taskHandle.start();
	}

	public static void runStringFetchRequest(TaskDataCallback dataCallback, String content) {
		startTask(dataCallback, new KeywordTask(content));
	}

	public static void runEntryWithBar(TaskDataCallback dataCallback, Album item) {
		// The task is built before the handler; runEntryWithBar only hands over the Album.
		FetchGroupTask task = new FetchGroupTask(item);
		ProgressTaskHandler taskHandle = new ProgressTaskHandler(dataCallback,
				TaskMode.S_PORBAR_S);
		taskHandle.addTask(task);
		taskHandle.start();
	}

	public static void runIntPairRequestWithBar(TaskDataCallback dataCallback, int pageIndex, int pageSize) {
		// Runs with a retry limit of 1 and the default mode, since it goes through
		// startTaskWithStrategy.
		startTaskWithStrategy(dataCallback, new GroupListTask(pageIndex, pageSize));
	}

	public static void runGroupRequestWithBar(TaskDataCallback dataCallback, RequestOptions request) {
		startTaskWithStrategy(dataCallback, new CardUploadTask(request));
	}

	public static void addForwardedCard(TaskDataCallback dataCallback) {
		// Starts LogoutTask with a retry limit of 1; runDefaultTaskI starts the same task without
		// one.
		startTaskWithStrategy(dataCallback, new LogoutTask());
	}

	public static void runStringPairIntSimple(TaskDataCallback dataCallback, String number,
											  String codeTest, int type) {
		// Same UserTokenTask as verifyBindMobile but with the retry limit of 1.
		startTaskWithStrategy(dataCallback, new UserTokenTask(number, codeTest, type));
	}

	public static void verifyBindMobile(TaskDataCallback dataCallback, String account,
										  String code, int type) {
		// No retry limit is set; the String-typed verifyMobile overload forwards here.
		startTask(dataCallback, new UserTokenTask(account, code, type));
	}

	public static void runStringPairIntWithBar(TaskDataCallback dataCallback, String account,
											String code, int type) {
		// UserTokenRetryTask takes the same three arguments as UserTokenTask, in S_PORBAR_S.
		startTask(dataCallback, new UserTokenRetryTask(account, code, type), TaskMode.S_PORBAR_S);
	}

	public static void runStringRequest(TaskDataCallback dataCallback, String userId) {
		// runQueryStringRequest makes the identical call with LookupByKeyTask.
		startTask(dataCallback, new LookupByKeyTask(userId), TaskMode.S_PORBAR_S);
	}

	public static void runBarRequest(TaskDataCallback dataCallback) {
		startTask(dataCallback, new ConstantResultTask(), TaskMode.S_PORBAR_S);
	}

	public static void runUuidRequest(TaskDataCallback dataCallback) {
		// Every call asks for the same fixed card id. Changing it changes what all callers
		// send.
		startTask(dataCallback, new AddSelfCardTask("5021132B-46C0-B026-DB46-146FE1804555"));
	}

	public static void runInfoListRequest(TaskDataCallback dataCallback) {
		startTask(dataCallback, new FullSyncTask());
	}

	public static void runLoadDefaults(TaskDataCallback dataCallback) {
		startTask(dataCallback, new InitTask(), TaskMode.S_PORBAR_S);
	}

	public static void createOrgRelation(TaskDataCallback dataCallback, OrgRelation relation) {
		// Fully qualified task.server CardFetchTask with S_PORBAR_S; updateOrgRelation uses
		// task.server.CardSaveTask with the default mode.
		startTask(dataCallback, new com.quavovo.task.server.CardFetchTask(relation), TaskMode.S_PORBAR_S);
	}

	public static void runStringIntRequestNoBar(TaskDataCallback dataCallback, String groupid,
												int txPower) {
		// Runs in S_PORBAR_S mode.
		startTask(dataCallback, new CardListTask(groupid, txPower), TaskMode.S_PORBAR_S);
	}

	public static void updateOrgRelation(TaskDataCallback dataCallback, OrgRelation relation) {
		startTask(dataCallback, new com.quavovo.task.server.CardSaveTask(relation));
	}

	public static void runStringFiveRequest(TaskDataCallback dataCallback, String documentId,
										   String docTag, int index, String tagId) {
		// Page size 20 is appended as the last argument. Java selects this runStringFiveRequest
		// overload by the (String, String, int, String) parameter types.
		startTask(dataCallback, new GroupMembersTask(documentId, docTag, index, tagId, 20), TaskMode.S_PORBAR_S);
	}

	public static void runStringIntIntWithBar(TaskDataCallback dataCallback, String cardStyle,
											  int position, int targetType) {
		startTask(dataCallback, new CardInfoTask(cardStyle, position, targetType),
				TaskMode.S_PORBAR_S);
	}

	public static void runThreeStringThreeIntRequest(TaskDataCallback dataCallback, String companyid,
													 String cardsyn, String json, int txPower, int installPower, int languageCode) {
		// queryCorpCards and searchGroupCards both land here. searchGroupCards fills it as
		// (groupId, null, keyword, 1, pageNo, 20), so the three int slots carry 1, the page number
		// and 20 in that order.
		startTask(dataCallback, new SearchCardsTask(companyid, cardsyn, json, txPower, installPower, languageCode), TaskMode.S_PORBAR_S);
	}

	public static void runListStringsRequest(TaskDataCallback dataCallback, String email, ArrayList<String> groupList,
										   String tag, String cardList) {
		ProgressTaskHandler taskHandle = new ProgressTaskHandler(dataCallback,
				TaskMode.S_PORBAR_S);
		// The com.quavovo.task.server BatchTask gets email, group list, tag and card list in the
		// same order.
		taskHandle.addTask(new BatchTask(email, groupList, tag, cardList));
		taskHandle.start();
	}

	public static void addRemark(TaskDataCallback dataCallback, String mobile,
											  String key, String value) {
		ProgressTaskHandler taskHandle = new ProgressTaskHandler(dataCallback,
				TaskMode.S_PORBAR_S);
		// com.quavovo.task.server.AccountTask; runPairMRequest starts the task.data AccountTask.
		taskHandle.addTask(new AccountTask(mobile, key, value));
		taskHandle.start();
	}

	public static void queryDepartments(TaskDataCallback dataCallback, String postId, String keyword,
										 int currentCommentCount) {
		// CommentTask gets the current comment count followed by the constant page size 20.
		startTask(dataCallback, new CommentTask(postId, keyword, currentCommentCount, 20), TaskMode.S_PORBAR_S);
	}

	// pageSize is accepted but not passed on to the task
	public static void runLongPairRequest(TaskDataCallback dataCallback, String query, String filter,
										  long companyid, long cardid, int pageSize, int count, int pageIndex) {
		ProgressTaskHandler taskHandle = new ProgressTaskHandler(dataCallback,
				TaskMode.S_PORBAR_S);
		// TimeRangeTask receives count before pageIndex, after the two ids.
		taskHandle.addTask(new TimeRangeTask(query, filter, companyid, cardid, count, pageIndex));
		taskHandle.start();
	}

	public static void runCompanyMemberRequest(TaskDataCallback dataCallback, String companyId,
											   ArrayList<String> members, String tag) {
		ProgressTaskHandler taskHandle = new ProgressTaskHandler(dataCallback,
				TaskMode.S_PORBAR_S);
		// com.quavovo.task.server.ShareTask gets the members list object as passed.
		taskHandle.addTask(new com.quavovo.task.server.ShareTask(companyId, members, tag));
		taskHandle.start();
	}

	public static void runPairIntIntRequest(TaskDataCallback dataCallback, String companyId,
											  String keyword, int pageIndex, int pageSize) {
		// Unlike the page requests with a constant 20, pageSize here comes from the caller.
		startTask(dataCallback, new PageTask(companyId, keyword, pageIndex, pageSize));
	}

	public static void runBatchRequest(TaskDataCallback dataCallback, CardDetail detail) {
		// com.quavovo.data.card.CardSaveTask, a third CardSaveTask class in this file.
		startTask(dataCallback, new com.quavovo.data.card.CardSaveTask(detail), TaskMode.S_PORBAR_S);
	}

	public static void runIntStringRequest(TaskDataCallback dataCallback, int pageIndex, String type) {
		// Sets the page size to 20 and, through runNoticePageRequestWithSize, the mode to S_NOMAL;
		// (2, "t") starts ItemQueryTask(2, 20, "t").
		runNoticePageRequestWithSize(dataCallback, pageIndex, 20, type);
	}

	public static void runNoticePageRequestWithSize(TaskDataCallback dataCallback, int pageIndex,
													int pageSize, String type) {
		runNoticePageRequestWithMode(dataCallback, pageIndex, pageSize, type, TaskMode.S_NOMAL);
	}

	/**
	 * The only place the ItemQueryTask mode is chosen; both public callers end up passing S_NOMAL.
	 */
	private static void runNoticePageRequestWithMode(TaskDataCallback dataCallback, int pageIndex,
													 int pageSize, String type, TaskMode mode) {
		startTask(dataCallback, new ItemQueryTask(pageIndex, pageSize, type), mode);
	}

	public static void requestShareUrl(TaskDataCallback dataCallback, String id) {
		// CardStatusTask with the id, default mode.
		startTask(dataCallback, new CardStatusTask(id));
	}

	public static void runContactListWithName(TaskDataCallback dataCallback, String id,
											ArrayList<CardDetail> details) {
		// com.quavovo.task.upload.ContactSyncTask gets the id and the details list.
		startTask(dataCallback, new com.quavovo.task.upload.ContactSyncTask(id, details));
	}

	public static void runQueryStringRequest(TaskDataCallback dataCallback, String id) {
		startTask(dataCallback, new LookupByKeyTask(id), TaskMode.S_PORBAR_S);
	}

	public static void requestSupplies(TaskDataCallback dataCallback) {
		// The since value comes from the database's getLastTime for MessageStore's owner id and
		// 108, read on the calling thread before the task is built.
		runNoticeSinceRequest(dataCallback,
				QuavovoApplication.getDatabase().getLastTime(MessageStore.getOwnerId(), 108));
	}

	public static void runNoticeSinceRequest(TaskDataCallback dataCallback, long since) {
		startTask(dataCallback, new ContactDetailTask(since));
	}

	public static void runFiveFieldListRequest(TaskDataCallback dataCallback, String groupId, String title,
										   String content, int type, List<AttachmentFile> items) {
		// SaveCardsTask gets the five values in parameter order.
		startTask(dataCallback, new SaveCardsTask(groupId, title, content, type, items), TaskMode.S_PORBAR_S);
	}

	public static void createDoc(TaskDataCallback dataCallback, String id, DocumentItem item) {
		startTask(dataCallback, new CardCreateTask(id, item), TaskMode.S_PORBAR_S);
	}

	public static void runStringListSingle(TaskDataCallback dataCallback, String id) {
		List<String> ids = new ArrayList<>();
		ids.add(id);
		// Wraps the single id into a new list because StringListTask takes a list.
		startTask(dataCallback, new StringListTask(ids), TaskMode.S_PORBAR_S);
	}

	public static void updateDoc(TaskDataCallback dataCallback, String id, DocumentItem item,
												List<AttachmentFile> added, List<AttachmentFile> removed) {
		// added comes before removed in the BatchSyncTask arguments.
		startTask(dataCallback, new BatchSyncTask(id, item, added, removed), TaskMode.S_PORBAR_S);
	}

	public static void runTripleStringRequestB(TaskDataCallback dataCallback, String id, String target,
											   String message) {
		startTask(dataCallback, new CardLookupTask(id, target, message), TaskMode.S_PORBAR_S);
	}

	public static void runStringFiveRequest(TaskDataCallback dataCallback, String id, String tag,
											 String name, int type, String extra) {
		startTask(dataCallback, new ContactUpdateTask(id, tag, name, type, extra), TaskMode.S_PORBAR_S);
	}

	public static void runLongDetailRequest(TaskDataCallback dataCallback, String keyword, int type,
												int status, int order, int pageIndex, int pageSize,
												String tag, long startTime, long endTime) {
		// All nine values reach RecordFetchTask in the same order.
		startTask(dataCallback, new RecordFetchTask(keyword, type, status, order, pageIndex, pageSize,
				tag, startTime, endTime), TaskMode.S_PORBAR_S);
	}

	public static void runPairMRequest(TaskDataCallback dataCallback, String id, String name) {
		// com.quavovo.task.data.AccountTask, not the task.server AccountTask used by addRemark.
		startTask(dataCallback, new com.quavovo.task.data.AccountTask(id, name), TaskMode.S_PORBAR_S);
	}

	public static void requestDocFlow(TaskDataCallback dataCallback, String id, String tag,
											  int pageIndex, int pageSize) {
		startTask(dataCallback, new ListFetchTask(id, tag, pageIndex, pageSize), TaskMode.S_PORBAR_S);
	}

	public static void runStringIntLRequest(TaskDataCallback dataCallback, String id, int type) {
		startTask(dataCallback, new ListLoadTask(id, type), TaskMode.S_PORBAR_S);
	}

	public static void requestDocTypeFields(TaskDataCallback dataCallback, String id, int pageIndex) {
		// The imported com.quavovo.task.data ProfileLoadTask, called with a constant 0 as third
		// argument; a different class from the data.user one started by startDefaultTask.
		startTask(dataCallback, new ProfileLoadTask(id, pageIndex, 0), TaskMode.S_PORBAR_S);
	}

	public static void runFiveFieldListRequestB(TaskDataCallback dataCallback, String groupId, String postId,
											String content, int type, List<AttachmentFile> items) {
		// Same shape as runFiveFieldListRequest, but the second value is postId and the task is
		// SaveCardsAltTask.
		startTask(dataCallback, new SaveCardsAltTask(groupId, postId, content, type, items), TaskMode.S_PORBAR_S);
	}

	public static void runIntStringAction(TaskDataCallback dataCallback, int eventLevel,
										  String eventMsg) {
		startTask(dataCallback, new RecordTask(eventLevel, eventMsg), TaskMode.S_PORBAR_S);
	}

	public static void runPairNRequest(TaskDataCallback dataCallback, String query, String from) {
		startTask(dataCallback, new FetchByNameTask(query, from), TaskMode.S_PORBAR_S);
	}

	public static void runIntPairAction(TaskDataCallback dataCallback, int pageIndex, int pageSize) {
		// runTokenFontReq forwards here with 0 and 0.
		startTask(dataCallback, new PagedListTask(pageIndex, pageSize), TaskMode.S_PORBAR_S);
	}

	public static void runListAction(TaskDataCallback dataCallback, List<LoginInfo> request) {
		// The LoginInfo list is passed to ListCheckTask as is.
		startTask(dataCallback, new ListCheckTask(request), TaskMode.S_PORBAR_S);
	}

	/**
	 * Prepare attachment file paths for CardData before sending.
	 * Copies the first attachment to the storage directory of its media type.
	 */
	public static void prepareAttachments(CardData card) {
		// Returns before any refresh when the card has no items, so such a card is left untouched.
		if (card.getItems() == null || card.getItems().size() == 0) {
			return;
		}

		// Only the first attachment is copied and re-pointed; later items are left alone.
		AttachmentFile mediaItem = card.getItems().get(0);
		// The name from FileUtils.toSafeName is the last part of every target path built below.
		String safeName = FileUtils.toSafeName(mediaItem.getFileName());
		String targetFilePath = "";

		switch (mediaItem.getMediaType()) {
			case 1:
				// Target is the image dir, then card.url, then the name, joined with no separator
				// added here; dir D, url u/ and name a.jpg give Du/a.jpg.
				targetFilePath = StoragePaths.imageDir + card.url + safeName;
				// The first branch is chosen whenever sourceUrl already contains imageDir,
				// regardless of kind.
				if (mediaItem.sourceUrl != null && mediaItem.sourceUrl.contains(StoragePaths.imageDir)) {
					writeFileQuietly(mediaItem.getFile(), targetFilePath);
				} else if (1 == mediaItem.getKind()) {
					// copyFile2 takes the target path first and the source path second, the
					// reverse of writeFileQuietly's source-then-target order.
					FileUtils.copyFile2(targetFilePath, mediaItem.getPath());
				} else {
					writeFileQuietly(mediaItem.getFile(), targetFilePath);
				}
				break;
			case 3:
				String orginPath = mediaItem.getPath();
				// Audio whose path is empty or already contains MiChat/Audio/ is not copied; no
				// target is chosen, so the item falls through to refresh below.
				if (!TextUtils.isEmpty(orginPath) && !orginPath.contains("MiChat/Audio/")) {
					targetFilePath = StoragePaths.audioDir + card.url + safeName;
					writeFileQuietly(mediaItem.getFile(), targetFilePath);
				}
				break;
			default:
				break;
		}

		// The path is switched only when a target was chosen and the file exists there.
		// Otherwise the item is refreshed and keeps its current path.
		if (!TextUtils.isEmpty(targetFilePath) && new File(targetFilePath).exists()) {
			mediaItem.setPath(targetFilePath);
		} else {
			mediaItem.refresh();
		}
	}

	/**
	 * Write file content to a new location, printing IO errors instead of throwing them.
	 */
	public static void writeFileQuietly(File srcFile, String targetFilePath) {
		try {
			// createFile runs first to produce the target File, and writeFile then fills it from
			// srcFile.
			FileUtils.writeFile(srcFile, FileUtils.createFile(targetFilePath));
		} catch (IOException e) {
			// Failures are printed and any partial target file is removed. The method returns
			// normally, so callers tell whether the file was written by checking that it exists.
			e.printStackTrace();
			new File(targetFilePath).delete();
		}
	}

	/**
	 * Send card data by socket, routed by error code.
	 */
	public static int sendBySocketType(CardData card) {
		// Stays 0 for any errorCode other than 0, 4, 5 or 6, and nothing is enqueued in that case.
		int state = 0;
		// The codes are exclusive, so the order of checks does not matter; errorCode 4 sends a
		// ChatIdRequest and 5 a ChatIdQueryRequest.
		if (0 == card.errorCode) {
			state = SocketManager.enqueue(new MsgRequest(card));
		} else if (4 == card.errorCode) {
			state = SocketManager.enqueue(new ChatIdRequest(card));
		} else if (6 == card.errorCode) {
			state = SocketManager.enqueue(new PlainMsgRequest(card));
		} else if (5 == card.errorCode) {
			state = SocketManager.enqueue(new ChatIdQueryRequest(card));
		}
		return state;
	}

	/**
	 * Resend a card: prepares attachments, saves the card and then
	 * renames attachments or sends it by error code.
	 */
	public static void retrySend(TaskDataCallback callback, CardData card) {
		// Attachments are prepared before the save, so the stored card already carries any new
		// local path.
		prepareAttachments(card);

		// Save card
		try {
			// An exception from save is caught and dropped, and the resend continues either way.
			MessageStore.save(card);
		} catch (Exception e) {
		}

		if (card.getItems() != null && card.getItems().size() > 0) {
			// With attachments the rename task runs in S_NOMAL and the callback is given to its
			// handler; without them the callback is not used.
			startTask(callback, new AttachmentRenameTask(card), TaskMode.S_NOMAL);
		} else {
			// Unlike runSyncAndSend, a resend without attachments goes through sendByFlag rather
			// than sendBySocketType, and its return value is not used.
			sendByFlag(card);
		}
	}

	/**
	 * Route message to one of two socket requests by error code.
	 */
	public static int sendByFlag(CardData card) {
		// errorCode 9 selects MessageUpdateRequest; every other value, 0 included, goes to
		// MessageBatchRequest.
		if(9==card.errorCode){
			return SocketManager.enqueue(new MessageUpdateRequest(card));
		}else{
			return SocketManager.enqueue(new MessageBatchRequest(card));
		}
	}

	/**
	 * Initial send flow for a sent card.
	 * Copies attachments, saves the card, renames attachments,
	 * or else sends it by socket type.
	 */
	public static void runSyncAndSend(TaskDataCallback callback, CardData card) {
		// Runs before the saves below, so each saved copy already has the prepared attachment
		// path.
		prepareAttachments(card);

		// tags must be non-null here, and labels needs at least as many entries as tags, since
		// index i is read from both.
		int recipientSize = card.tags.size();

		// Save a copy for each entry of tags
		if (recipientSize > 0) {
			for (int i = 0; i < recipientSize; i++) {
				// The same card object is changed and saved on each pass: tags [a, b] with labels
				// [x, y] save with hash a and version x, then hash b and version y, and the card
				// keeps b and y afterwards.
				card.time = System.currentTimeMillis();
				card.hash = card.tags.get(i);
				card.version = card.labels.get(i);
				card.bookId=card.labels.get(i);
				MessageStore.save(card);
			}
		}

		// The rename task or socket send therefore sees the fields of the last tag entry.
		if (card.getItems() != null && card.getItems().size() > 0) {
			startTask(callback, new AttachmentRenameTask(card), TaskMode.S_NOMAL);
		} else {
			// The socket state is not returned to the caller.
			sendBySocketType(card);
		}
	}

	public static void goLogin(BaseActivity activity) {
		// Plain alias of redirectToLogin.
		redirectToLogin(activity);
	}

	/**
	 * Cancels every task the task manager still holds.
	 */
	public static void stopAll(BaseActivity activity) {
		TaskManager.getInstance().stopAll();
	}

	public static void login(TaskDataCallback dataCallback, String account, String password,
							 boolean showDialog) {
		// login and loginWithAccount make the same call with the same arguments.
		runPairRequest(dataCallback, account, password, showDialog);
	}

	public static void loginWithAccount(TaskDataCallback dataCallback, String account, String password,
										boolean showDialog) {
		runPairRequest(dataCallback, account, password, showDialog);
	}

	/**
	 * The register code goes out with the registration itself (1017); a mobile code with 1950.
	 */
	public static void requestRegisterCode(TaskDataCallback dataCallback, CardStyle card, int type) {
		registerUser(dataCallback, card, type);
	}

	public static void requestMobileCode(TaskDataCallback dataCallback, CardStyle card, int type) {
		// Plain alias of registerUserBySms; type goes in as position.
		registerUserBySms(dataCallback, card, type);
	}

	public static void sendResetPasswordCode(TaskDataCallback dataCallback, String mobile, int type) {
		// Goes to SearchCardTask through runStringIntRequest.
		runStringIntRequest(dataCallback, mobile, type);
	}

	public static void sendBindMobileCode(TaskDataCallback dataCallback, String mobile, int type,
										  int source) {
		// Same call as the int-typed verifyMobile overload.
		runStringIntIntRequest(dataCallback, mobile, type, source);
	}

	public static void verifyMobile(TaskDataCallback dataCallback, String mobile, int type, int source) {
		runStringIntIntRequest(dataCallback, mobile, type, source);
	}

	/**
	 * Chosen over the other verifyMobile when the second value is a String code; it ends in
	 * UserTokenTask without a retry limit.
	 */
	public static void verifyMobile(TaskDataCallback dataCallback, String mobile, String code, int type) {
		verifyBindMobile(dataCallback, mobile, code, type);
	}

	public static void reviewDoc(TaskDataCallback dataCallback, String id, String docId, String message,
								 int type, String next) {
		// Mapping into ContactUpdateTask: docId becomes the tag, message the name and next the
		// extra.
		runStringFiveRequest(dataCallback, id, docId, message, type, next);
	}

	public static void getGroupList(TaskDataCallback dataCallback, int pageIndex) {
		// The int goes to FetchPageTask as the page, with page size 20.
		runPageRequest(dataCallback, pageIndex);
	}

	public static void runAcRequest(TaskDataCallback dataCallback, CardInfo request) {
		// Plain alias of modifyGroup.
		modifyGroup(dataCallback, request);
	}

	public static void replyCard(TaskDataCallback dataCallback, Album item) {
		// Plain alias of dispatch.
		dispatch(dataCallback, item);
	}

	public static void downloadCardPhoto(TaskDataCallback dataCallback, CardDetail detail) {
		// Runs ContactFetchTask with 1, the same as queryDepartmentCard.
		runContactAction(dataCallback, detail);
	}

	public static void requestCardPhoto(TaskDataCallback dataCallback, CardDetail detail) {
		// Runs CardLoadTask with 1, the same as queryCorporationCard.
		runContactRequest(dataCallback, detail);
	}

	public static void queryDepartmentCard(TaskDataCallback dataCallback, CardDetail detail) {
		runContactAction(dataCallback, detail);
	}

	public static void queryCorporationCard(TaskDataCallback dataCallback, CardDetail detail) {
		runContactRequest(dataCallback, detail);
	}

	public static void requestRemarkCount(TaskDataCallback dataCallback, String functionid) {
		// Reads the last row id on the calling thread, then starts MapSyncTask.
		runTimestampSync(dataCallback, functionid);
	}

	public static void syncRemarks(TaskDataCallback dataCallback, String functionid) {
		// Reads the last row id on the calling thread, then starts InfoSyncTask.
		runTimestampSyncSingle(dataCallback, functionid);
	}

	public static void queryCardXml(TaskDataCallback dataCallback, String cardId, int type, String ownerId) {
		// Same argument order as runUpdateRequest's (extra, contactID, job).
		runUpdateRequest(dataCallback, cardId, type, ownerId);
	}

	public static void queryCorpCards(TaskDataCallback dataCallback, String companyId, String clientId,
									  String like, int flag, int pageNo, int pageSize) {
		// flag, pageNo and pageSize fill the three int slots in order, and like goes in as the
		// third string.
		runThreeStringThreeIntRequest(dataCallback, companyId, clientId, like, flag, pageNo, pageSize);
	}

	public static void searchGroupCards(TaskDataCallback dataCallback, String groupId, int pageNo,
										String keyword) {
		// The int flag is 1 and the page size 20 here, with null in the second string slot.
		runThreeStringThreeIntRequest(dataCallback, groupId, null, keyword, 1, pageNo, 20);
	}

	public static void runStringWithBar(TaskDataCallback dataCallback, String photo) {
		// FavoriteCardTask in S_PORBAR_S.
		startTask(dataCallback, new FavoriteCardTask(photo), TaskMode.S_PORBAR_S);
	}

	public static void runSilentRequest(TaskDataCallback dataCallback) {
		// ShakeExchangeTask takes no arguments and runs in S_NOMAL.
		startTask(dataCallback, new ShakeExchangeTask(), TaskMode.S_NOMAL);
	}

	public static void handleApply(TaskDataCallback dataCallback, String id, int state) {
		// VerifyTask gets the id and state unchanged.
		startTask(dataCallback, new VerifyTask(id, state), TaskMode.S_PORBAR_S);
	}

	public static void runStringStringIntNoBar(TaskDataCallback dataCallback, String url, String param,
											   int type) {
		// ProfileUpdateTask runs in the default mode.
		startTask(dataCallback, new ProfileUpdateTask(url, param, type));
	}

	public static void runStringFiveRequest(TaskDataCallback dataCallback, String name, String id,
											String extra) {
		// Overload chosen by three String parameters; name becomes groupId, id becomes the name
		// and extra the optional description.
		runStringTripleWithBar(dataCallback, name, id, extra);
	}

	public static void runAgRequest(TaskDataCallback dataCallback, ItemGroup group) {
		// Plain alias of runItemGroupRequest.
		runItemGroupRequest(dataCallback, group);
	}

	public static void requestDocTypes(TaskDataCallback dataCallback, String id, int type) {
		// Ends in ListLoadTask with S_PORBAR_S.
		runStringIntLRequest(dataCallback, id, type);
	}

	public static void runCardRequest(TaskDataCallback dataCallback, String cardId, int type) {
		// Ends in DefaultCardSetTask with S_PORBAR_S.
		runStringIntTask(dataCallback, cardId, type);
	}

	public static void runDefaultTaskI(TaskDataCallback dataCallback) {
		// LogoutTask in the default mode with no retry limit, unlike addForwardedCard.
		startTask(dataCallback, new LogoutTask());
	}

	public static void runTokenFontReq(TaskDataCallback dataCallback) {
		// Starts PagedListTask with page index 0 and page size 0.
		runIntPairAction(dataCallback, 0, 0);
	}

}
