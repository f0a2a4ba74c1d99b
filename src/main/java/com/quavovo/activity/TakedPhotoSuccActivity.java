/*
 * Shows the latest captured card photo in a landscape, full-screen preview and lets the user
 * retake it, shoot another card or back side, or submit every pending card to the server. The list
 * of captured cards arrives in the intent and goes back to the caller through setResult with one
 * of the RESULT_CODE values. Submitting first loads an auth code, then optionally merges cards
 * left over in the local pending table, and uploads each card on an UploadThread. That thread
 * reports progress to MyHandle on the UI thread through messages 1 (start), 2 (progress) and 3
 * (done). The thread and the activity share mAllCardList, isUploading and the interrupt flag.
 */
package com.quavovo.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavovo.R;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.dialog.CustomProgressDialog;
import com.quavovo.event.kind.Actor;
import com.quavovo.event.kind.ChangeKind;
import com.quavovo.event.payload.ActionEvent;
import com.quavovo.message.MessageHandler;
import com.quavovo.model.AddressEntry;
import com.quavovo.model.AlbumInfo;
import com.quavovo.model.CardDetail;
import com.quavovo.model.CardItem;
import com.quavovo.model.AlbumImageKeyValue;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.data.DataHelper;
import com.quavovo.task.misc.CardSaveTask;
import com.quavovo.view.CustomToast;
import com.manager.task.constant.ParamKeys;
import com.manager.task.core.TaskData;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.UUID;

/**
 * 展示拍照成功，可以继续拍照
 */
public class TakedPhotoSuccActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Codes returned to the caller through setResult, telling it what the user chose on this
	 * screen.
	 */
	public static final int RESULT_CODE_UPLOAD = 1001;
	public static final int RESULT_CODE_NEXT = 1002;
	public static final int RESULT_CODE_BACK = 1003;
	public static final int RESULT_CODE_AGAIN = 1004;
	public static final int RESULT_CODE_BACK_AGAIN = 1005;
	public static final int RESULT_CODE_FINISH = 1006;// 该页面结束
	/**
	 * Defaults to RESULT_CODE_UPLOAD; each button handler and onBackPressed overwrite it before
	 * returnPreActivity sends it.
	 */
	private int resultCode = RESULT_CODE_UPLOAD;
	/********************************** 控件 start *******************************************/
	private ImageView imageViewPreview;
	private LinearLayout linearLayoutControl;
	private TextView textView;
	private RelativeLayout relativeLayoutPreview;
	private Button buttonTakeNext;
	Button buttonAgain;
	Button buttonNextFace;
	Button buttonSubmit;
	/********************************** 控件 end *******************************************/

	private Bitmap mBitmapDisplay;

	/********************************** 基本工具 start *******************************************/
	private Context mContext;
	public CustomProgressDialog progressDialog = null;
	MyHandle mHandler;
	UploadThread mUploadThread;
	/********************************** 基本工具 end *******************************************/

	/******************************** 数据 start ***********************************************/
	ArrayList<AlbumInfo> mAllCardList = new ArrayList<AlbumInfo>();
	/**
	 * Set once an upload starts, even if the merge dialog is then cancelled; returnPreActivity
	 * then saves every card not marked selected to the pending table.
	 */
	private boolean hasClickUpload = false;
	private String mUserID;
	private int mUserNO;
	private String mAuthcode;
	boolean isUploading = false;
	/**
	 * True while the auth code request is outstanding; onClick ignores all buttons until setData
	 * clears it.
	 */
	private boolean getParaming = false;
	/******************************** 数据 end ***********************************************/

	private boolean mIsBack = false;
	/**
	 * Cleared in onPause and set in onResume; MyHandle shows the progress dialog only while this
	 * is true.
	 */
	boolean mIsOnTop = true;
	/**
	 * Set by the upload thread when a card of kind 2 is saved; after the final message the screen
	 * closes with RESULT_CODE_FINISH.
	 */
	boolean mIsContainSelfCard = false;

	/**
	 * Attribute string copied into each CardItem built by addCard2DB; its 720 and 440 match the
	 * aspect ratio setSize uses for the preview.
	 */
	private String sAttri = "<w>720</w><h>440</h><c>FFFFFF</c>";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置横屏显示
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		// 设置全屏显示
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // KEEP_SCREEN_ON

		// Views must exist before initEvents attaches listeners, and initDatas must load the list
		// before handleCardList reads it.
		initViews();
		initEvents();
		initDatas();

		mUserID = this.getIntent().getStringExtra(ParamKeys.userId);
		mUserNO = this.getIntent().getIntExtra(ParamKeys.userNo, 0);

		handleCardList();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mIsOnTop = true;
	}

	@Override
	protected void onDestroy() {
		if (mBitmapDisplay != null) {
			mBitmapDisplay.recycle();
			mBitmapDisplay = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mIsOnTop = false;
		if (mUploadThread != null) {
			try {
				if (mUploadThread.isAlive()) {
					// Leaving the screen stops the upload at the thread's next flag check; cards
					// already saved stay saved.
					mUploadThread.isInerrupted = true;
				}
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void setData(int index, TaskData data) {
		switch (index) {
		// Index 1024 carries the auth code: on success it is stored and checkPara continues the
		// submit, otherwise the base class handles the failure. Either way getParaming is cleared
		// so the buttons respond again.
		case 1024:
			if (data.getReturnCode() == 0) {
				mAuthcode = (String) data.getPayload();
				checkPara();
			} else {
				super.setData(index, data);
			}
			getParaming = false;
			break;
		default:
			super.setData(index, data);
		}
	}

	/**
	 * Replaces mAllCardList with the intent's serialized list, which may be null; handleCardList
	 * closes the screen in that case.
	 */
	public void initDatas() {
		mContext = this;
		mHandler = new MyHandle(this, mContext);
		hasClickUpload = false;
		mIsOnTop = true;
		mAllCardList.clear();
		mAllCardList = (ArrayList<AlbumInfo>) getIntent().getSerializableExtra(
				ParamKeys.data);
	}

	@Override
	protected void initEvents() {
		buttonSubmit.setOnClickListener(this);
		buttonTakeNext.setOnClickListener(this);
		buttonAgain.setOnClickListener(this);
		buttonNextFace.setOnClickListener(this);
	}

	@Override
	protected void initViews() {
		this.setContentView(R.layout.activity_takephoto_succ);
		relativeLayoutPreview = (RelativeLayout) findViewById(R.id.relativeLayoutSuccPreview);
		imageViewPreview = (ImageView) findViewById(R.id.imageViewTakephotoSuccPreview);
		textView = (TextView) findViewById(R.id.editTextTakephotoSuccPrompt);
		linearLayoutControl = (LinearLayout) findViewById(R.id.linearLayout_control);
		buttonSubmit = (Button) findViewById(R.id.buttonTakephotoSuccSubmit);
		buttonTakeNext = (Button) findViewById(R.id.buttonTakephotoSuccTakeNext);
		buttonAgain = (Button) findViewById(R.id.buttonTakephotoSuccAgain);
		buttonNextFace = (Button) findViewById(R.id.buttonTakephotoSuccTakeNextFace);
	}

	/**
	 * Uses only the last card in the list. If it has a cover path, the back side is shown and
	 * "next face" is disabled, since that card has both sides. The previous bitmap is recycled
	 * before decoding the new file.
	 */
	public void handleCardList() {
		if (mAllCardList == null || mAllCardList.size() == 0) {
			this.finish();
			return;
		}
		AlbumInfo item = mAllCardList.get(mAllCardList.size() - 1);
		if (!TextUtils.isEmpty(item.cover)) {
			mIsBack = true;
			buttonNextFace.setEnabled(false);
			buttonNextFace.setTextColor(getResources().getColor(
					R.color.bg_takepicsucess_btn_unable));
		}

		// 已经获取 " + mAllCardList.size() + " 张名片待上传
		StringBuffer prompt = new StringBuffer();
		prompt.append(getString(R.string.n_cards_need_upload_l)).append(" ")
				.append(mAllCardList.size()).append(" ")
				.append(getString(R.string.n_cards_need_upload_r));
		textView.setText(prompt.toString());

		String tUrl = mIsBack ? item.cover : item.author;
		if (mBitmapDisplay != null) {
			mBitmapDisplay.recycle();
		}
		mBitmapDisplay = BitmapFactory.decodeFile(tUrl);
		imageViewPreview.setImageBitmap(mBitmapDisplay);
		setSize();
	}

	/**
	 * An empty auth code triggers a fresh load whose result comes back through setData; the submit
	 * button empties mAuthcode first, so each submit fetches a new one.
	 */
	private void getPara() {
		if (TextUtils.isEmpty(mAuthcode)) {
			getParaming = true;
			TaskDispatcher.runLoadDefaults(this);
		} else {
			checkPara();
		}
	}

	/**
	 * Upload starts only when DataHelper.getIdByType(5) and the auth code are both non-empty;
	 * otherwise a toast names the missing piece and false is returned.
	 */
	private boolean checkPara() {
		boolean flag = false;
		if (TextUtils.isEmpty(DataHelper.getIdByType(5))) {
			toast(R.string.photo_update_err);
		} else if (TextUtils.isEmpty(mAuthcode)) {
			toast(R.string.authcode_nocode);
		} else {
			flag = true;
			uploadCard();
		}
		return flag;
	}

	/**
	 * Gives the control column 20% of the screen width and fits the preview into the rest, less
	 * margins, at a 720:440 ratio. Example on 1280x720: the column is 256, the box is 984x640, and
	 * 984/640 = 1.54 is below 1.64, so the height shrinks to 601 and the preview becomes 984x601.
	 */
	private void setSize() {
		DisplayMetrics dm = new DisplayMetrics();
		dm = getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		ViewGroup.LayoutParams lp = linearLayoutControl.getLayoutParams();
		lp.width = (int) (screenWidth * 0.200);
		linearLayoutControl.setLayoutParams(lp);
		int w = (int) (screenWidth * 0.800 - 40);
		int h = screenHeight - 40 - 40;
		double bw = 720 * 1.0;
		double bh = 440 * 1.0;
		if (w * 1.0 / (h * 1.0) > bw / bh) {
			w = (int) (bw / bh * h);
		} else {
			h = (int) (w / (bw / bh));
		}
		lp = relativeLayoutPreview.getLayoutParams();
		lp.width = w;
		lp.height = h;
		relativeLayoutPreview.setLayoutParams(lp);
	}

	@Override
	public void onClick(View v) {
		if (getParaming) {
			return;
		}
		switch (v.getId()) {
		case R.id.buttonTakephotoSuccTakeNextFace:
			// Asks the caller to shoot the back side of the current card.
			resultCode = RESULT_CODE_BACK;
			returnPreActivity();
			this.finish();
			break;
		case R.id.buttonTakephotoSuccAgain:
			if (mIsBack) {
				// 重新拍摄反面
				resultCode = RESULT_CODE_BACK_AGAIN;
			} else {
				// 重拍
				resultCode = RESULT_CODE_AGAIN;
			}
			returnPreActivity();
			this.finish();
			break;
		case R.id.buttonTakephotoSuccTakeNext:
			// 拍摄名片
			resultCode = RESULT_CODE_NEXT;
			returnPreActivity();
			this.finish();
			break;
		case R.id.buttonTakephotoSuccSubmit:
			// 提交至服务器
			mAuthcode = "";
			// Submit runs getPara, then checkPara, then uploadCard; the screen stays open for the
			// upload.
			getPara();
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// Back returns the list as it stands, so the caller keeps any cards not yet uploaded.
		resultCode = RESULT_CODE_UPLOAD;
		returnPreActivity();
		super.onBackPressed();
	}

	/**
	 * After an upload attempt, each card not marked selected (not saved) goes to the pending table
	 * and the list is cleared, so the caller receives an empty list. Without an upload, the
	 * untouched list is returned. The loop stops at the first exception.
	 */
	private void returnPreActivity() {
		if (hasClickUpload) {
			for (int i = 0; i < mAllCardList.size(); i++) {
				try {
					AlbumInfo info = mAllCardList.get(i);
					if (!info.selected) {// 没被选中表示没上传成功，存数据库下次再上传
						insertNeedUploadCard(info);
					}
				} catch (Exception e) {
					break;
				}
			}
			mAllCardList.clear();
		}
		setResult(resultCode,
				getIntent().putExtra(ParamKeys.data, mAllCardList));
	}

	/**
	 * isUploading blocks a second upload until the thread finishes or the merge dialog is
	 * cancelled. If the pending table has cards, the user either merges them into this upload or
	 * discards them and uploads only the current list.
	 */
	private void uploadCard() {
		if (isUploading) {
			// 请稍候
			toast(R.string.photo_wait_a_moment);
			return;
		}
		isUploading = true;
		hasClickUpload = true;
		// A new thread is created on each call, because a Thread can be started only once.
		mUploadThread = new UploadThread(this);
		final ArrayList<AlbumInfo> needUploadCard = getNeedUploadCard();
		if (needUploadCard.size() != 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(Html.fromHtml(String.format(
					getString(R.string.photo_update_latest),
					needUploadCard.size())));
			builder.setPositiveButton(R.string.photo_update_merge,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							mAllCardList.addAll(needUploadCard);
							mUploadThread.start();
						}
					});
			builder.setNegativeButton(R.string.photo_update_only,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							delNeedUploadCard();
							mUploadThread.start();
						}
					});
			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					isUploading = false;
				}
			});
			builder.show();
		} else {
			mUploadThread.start();
		}
	}

	/**
	 * Uploads mAllCardList one card at a time, synchronously on this thread. Each saved card is
	 * stored locally, removed from the pending table and marked selected. The thread stops early
	 * when isInerrupted is set by onPause or the dialog's dismiss button.
	 */
	public class UploadThread extends Thread {
		public boolean isInerrupted = false;
		final TakedPhotoSuccActivity activity;

		public UploadThread(TakedPhotoSuccActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void run() {
			int successCount = 0;
			int totalCount = 0;
			boolean selfCardChaged = false;
			String selfCardLink = null;
			boolean otherCardChanged = false;
			try {
				totalCount = activity.mAllCardList.size();
				// Message 1 carries the total in arg2 so the handler can size the progress dialog.
				Message msgFist = activity.mHandler.obtainMessage(1, 1,
						totalCount);
				activity.mHandler.sendMessage(msgFist);
				for (int index = 0; index < totalCount; index++) {
					if (isInerrupted) {
						break;
					}
					AlbumInfo info;
					try {
						info = activity.mAllCardList.get(index);
					} catch (Exception e) {
						break;
					}
					// Fills user id, user number, auth code and both images into the card before
					// the save request.
					activity.buildPhotoCard(info);
					TaskData data = new CardSaveTask(info).execute(null);
					// Only a successful save counts; a failed card is marked unselected, so it
					// stays in the list and goes to the pending table on return.
					if (data != null && data.getReturnCode() == 0) {
						AlbumInfo albumInfo = (AlbumInfo) data.getPayload();
						if (info.kind == 2) {// 自己
							activity.mIsContainSelfCard = true;
							selfCardChaged = true;
							selfCardLink = albumInfo.getLink();
							QuavovoApplication.getDatabase()
									.setSelfCardLink(selfCardLink);
						}
						if (info.kind == 13) {// 他人名片
							otherCardChanged = true;
						}
						activity.addCard2DB(albumInfo);
						activity.delNeedUploadCard(info.author);
						info.selected = true;
						successCount++;

						// Checked again after a save so no progress is posted once cancelled; the
						// card just saved is still counted.
						if (isInerrupted) {
							break;
						}
						Message msg = activity.mHandler.obtainMessage(2,
								successCount, totalCount);
						activity.mHandler.sendMessage(msg);
					} else {
						info.selected = false;
					}
				}
				// Events are posted at most once per kind after the loop, however many cards of
				// that kind were saved.
				if (otherCardChanged) {
					EventBus.getDefault().post(
							new ActionEvent(Actor.OTHER, ChangeKind.ADD, ""));
				}
				if (selfCardChaged) {
					EventBus.getDefault().post(
							new ActionEvent(Actor.SELF, ChangeKind.ADD,
									selfCardLink));
				}
				Message msg = activity.mHandler.obtainMessage(3,
						successCount, totalCount);
				activity.mHandler.sendMessage(msg);
				// Collects saved cards and removes them, leaving only failed or unprocessed cards
				// for a retry or for returnPreActivity.
				ArrayList<AlbumInfo> newAllCardList = new ArrayList<AlbumInfo>();
				for (int i = 0; i < totalCount; i++) {
					try {
						AlbumInfo t = activity.mAllCardList.get(i);
						if (t.selected) {
							newAllCardList.add(t);
						}
					} catch (Exception e) {

					}
				}
				activity.mAllCardList.removeAll(newAllCardList);
			} catch (Exception e) {
				e.printStackTrace();
				// On any failure the done message is still sent, so the dialog closes and the
				// buttons are restored with the counts reached so far.
				activity.mHandler.sendMessage(activity.mHandler.obtainMessage(3,
						successCount, totalCount));
			} finally {
				// This is the activity's flag, released here so a later submit can start.
				isUploading = false;
			}
		}
	}

	/**
	 * Runs on the UI thread and turns the upload thread's messages into dialog, button and toast
	 * updates: what 1 carries the total in arg2, and what 2 and 3 carry the success count in arg1
	 * and the total in arg2.
	 */
	class MyHandle extends MessageHandler {
		final TakedPhotoSuccActivity activity;

		public MyHandle(TakedPhotoSuccActivity activity, Context context) {
			super(context);
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			dealData(msg);
			switch (msg.what) {
			case 1:
				// With zero cards no dialog is shown; any earlier dialog is cancelled before a new
				// one is created.
				if (msg.arg2 > 0) {
					try {
						activity.progressDialog.cancel();
					} catch (Exception e) {
					}
					activity.buttonAgain.setEnabled(false);
					activity.buttonNextFace.setEnabled(false);
					activity.buttonAgain.setTextColor(getResources().getColor(
							R.color.bg_takepicsucess_btn_unable));
					activity.buttonNextFace.setTextColor(getResources()
							.getColor(R.color.bg_takepicsucess_btn_unable));
					// 进度Dialog
					activity.progressDialog = CustomProgressDialog
							.create(activity);
					activity.progressDialog.max = msg.arg2;
					activity.progressDialog.progressBar.setMax(msg.arg2);
					String string = String.format(
							TakedPhotoSuccActivity.this
									.getString(R.string.photo_update_ing), 1);
					activity.progressDialog.setStatus(Html
							.fromHtml("<font color=\"#FFFFFF\">" + string));
					activity.progressDialog.setProgress(0);
					activity.progressDialog.setCancelable(false);
					activity.progressDialog
							.setDismissListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Dismissing only requests a stop; the thread finishes its
									// current card before checking the flag.
									activity.mUploadThread.isInerrupted = true;
									activity.progressDialog.cancel();
								}
							});
					if (activity.mIsOnTop) {
						activity.progressDialog.show();
					}
				}
				break;
			case 2:
				// Progress counts successes only, since the thread sends this message only after a
				// save. Example: with 2 of 5 saved, the status shows card 3 as in progress.
				if (msg.arg1 > 0) {
					activity.progressDialog.setProgress(msg.arg1);
					if (msg.arg1 == msg.arg2) {
						activity.progressDialog.setStatus(Html
								.fromHtml("<font color=\"#FFFFFF\">"
										+ activity.getString(R.string.photo_update_end)));
					} else {
						String string = String.format(
								TakedPhotoSuccActivity.this
										.getString(R.string.photo_update_ing),
								(msg.arg1 + 1));
						activity.progressDialog.setStatus(Html
								.fromHtml("<font color=\"#FFFFFF\">" + string));
						if (activity.progressDialog.progress != msg.arg1) {
							activity.progressDialog.progress = msg.arg1;
							activity.progressDialog.updateCount();
						}
					}
				}
				break;
			case 3:
				try {
					activity.progressDialog.cancel();
				} catch (Exception e) {
				}

				// Submit is disabled only when every card was saved; otherwise it stays enabled
				// for a retry.
				if (msg.arg1 == msg.arg2) {
					// 已经全部提交完毕
					activity.buttonSubmit.setEnabled(false);
					activity.buttonSubmit.setTextColor(getResources().getColor(
							R.color.bg_takepicsucess_btn_unable));
				} else {
					activity.buttonSubmit.setEnabled(true);
				}

				String prompt = String.format(activity.getString(R.string.photo_update_result), msg.arg1, msg.arg2);
				CustomToast.makeCustomText(activity,
						Html.fromHtml("<html><h1><br>" + prompt + "</h1></html>"),
						Toast.LENGTH_SHORT).show();

				// After a self card upload the screen closes at once with RESULT_CODE_FINISH
				// instead of returning the card list.
				if (activity.mIsContainSelfCard) {
					activity.setResult(RESULT_CODE_FINISH);
					activity.finish();
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Maps a saved AlbumInfo onto a local CardDetail: starLevel is kind + 100 (kind 2 gives 102),
	 * and createTime fills the server, remote and parent ids. The stamp count is 0 only for kind
	 * 2. items must hold at least two entries; the second address and phone pair is added only
	 * when the second key is non-empty.
	 */
	protected void addCard2DB(AlbumInfo info) {
		CardDetail cardDetail = new CardDetail();
		cardDetail.setJob(info.link);
		cardDetail.setDepartment(info.path);
		cardDetail.setPhoneticText(info.albumName);
		cardDetail.setGroupIndex(16);
		cardDetail.setStarLevel(info.kind + 100);
		cardDetail.setServerId(info.createTime);
		cardDetail.setRemoteId(info.createTime);
		cardDetail.setParentId(info.createTime);
		cardDetail.setRevision(3);
		cardDetail.setRating(0);
		if(info.kind == 2) {
			cardDetail.setStampCount(0);
		}else{
			cardDetail.setStampCount(1);
		}
		cardDetail.setCardTypeValue(-1);

		ArrayList<AddressEntry> addrList = new ArrayList<AddressEntry>();
		AddressEntry addr1 = new AddressEntry(cardDetail);
		addr1.street = UUID.randomUUID().toString();
		addr1.type = 1;
		addr1.value = info.items.get(0).key;
		addrList.add(addr1);

		ArrayList<CardItem> infoList = new ArrayList<CardItem>();
		CardItem info1 = new CardItem(cardDetail);
		info1.id = UUID.randomUUID().toString();
		info1.index = 1;
		info1.kind = 1;
		info1.attributes = sAttri;
		info1.status = 1;

		infoList.add(info1);

		if (!TextUtils.isEmpty(info.items.get(1).key)) {
			AddressEntry addr2 = new AddressEntry(cardDetail);
			addr2.street = UUID.randomUUID().toString();
			addr2.type = 2;
			addr2.value = info.items.get(1).key;
			addrList.add(addr2);

			CardItem info2 = new CardItem(cardDetail);
			info2.id = UUID.randomUUID().toString();
			info2.index = 2;
			info2.kind = 1;
			info2.attributes = sAttri;
			info2.status = 1;

			infoList.add(info2);
		}
		cardDetail.setPhones(infoList);
		cardDetail.setAddresses(addrList);
		QuavovoApplication.getDatabase().saveCard(cardDetail);
	}

	/**
	 * Item value 1 holds the front image (author) and value 2 the back image (cover), both Base64.
	 * A missing cover encodes as an empty string.
	 */
	final void buildPhotoCard(AlbumInfo info) {
		info.setPath(mUserID);
		info.setState(mUserNO);
		info.setNote(mAuthcode);

		AlbumImageKeyValue item = new AlbumImageKeyValue();
		item.setValue(1);
		item.setKey(file2Base64(info.author));
		AlbumImageKeyValue item2 = new AlbumImageKeyValue();
		item2.setValue(2);
		item2.setKey(file2Base64(info.cover));
		ArrayList<AlbumImageKeyValue> itemList = new ArrayList<AlbumImageKeyValue>(2);
		itemList.add(item);
		itemList.add(item2);
		info.setItems(itemList);
	}

	private ArrayList<AlbumInfo> getNeedUploadCard() {
		return QuavovoApplication.getDatabase().getNeedUploadCard();
	}

	private void insertNeedUploadCard(AlbumInfo cardItem) {
		QuavovoApplication.getDatabase().insertNeedUploadCard(cardItem);
	}

	final boolean delNeedUploadCard() {
		return QuavovoApplication.getDatabase().clearNeedUploadCard();
	}

	/**
	 * Removes one pending entry, matched by the card's front image path.
	 */
	final boolean delNeedUploadCard(String path) {
		return QuavovoApplication.getDatabase().removeNeedUploadCard(path);
	}

	/**
	 * Reads the whole file in a single read into a buffer sized to the file length. It returns an
	 * empty string for an empty name or on any read error, so callers get no exception.
	 */
	private String file2Base64(String fileName) {
		String encodeString = "";
		if (!TextUtils.isEmpty(fileName)) {
			FileInputStream fis = null;
			try {
				File file = new File(fileName);
				fis = new FileInputStream(file);
				byte[] buffer = new byte[(int) file.length()];
				fis.read(buffer);
				encodeString = Base64
						.encodeToString(buffer, Base64.DEFAULT);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					fis.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return encodeString;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The menu key is consumed so it has no effect on this screen.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
