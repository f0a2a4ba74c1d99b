/*
 * Shows one of the user's own cards, with bottom-bar tabs and dialogs for signatures, deletion and
 * alias editing. onCreate reads the card from the intent and binds the toolbar, bars and listeners
 * only in portrait. prepareCard then either fetches the faces through TaskDispatcher or builds a
 * CardFaceView at once. Task results come back through setData, keyed by an identity code, and
 * they update cardInfo and the views. onConfigurationChanged rebuilds the layout on rotation:
 * landscape shows only the enlarged face, while portrait rebinds views and listeners and redraws
 * the card. The tags set in initEvents are what the shared clickListener switches on.
 */
package com.quavovo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavovo.adapter.SignListAdapter;
import com.quavovo.data.DataHelper;
import com.quavovo.event.kind.ChangeKind;
import com.quavovo.event.kind.Actor;
import com.quavovo.event.payload.ActionEvent;
import com.quavovo.model2.FieldGroup;
import com.quavovo.model.CardDetail;
import com.quavovo.model.ContactEntry;
import com.quavovo.model.ItemList;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.util.StringUtils;
import com.quavovo.util.XmlWriter;
import com.quavovo.view.CardFaceView;
import com.quavovo.view.CustomAlertBuilder;
import com.quavovo.view.CustomToast;
import com.quavovo.view.TabItem;
import com.melmerix.util.PhoneValidator;
import com.manager.task.constant.ExtendedParamKeys;
import com.manager.task.core.TaskData;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class WatchMiSelfActivity extends BaseActivity{
	
	/**
	 * Set only by initViews, which runs in portrait.
	 */
	private android.support.v7.app.ActionBar actionBar;
	private Context context;
	//卡片信息
	private LinearLayout cardLayout;
	//卡片模板类型
	private int cardMode = 0;
	//底栏
	private LinearLayout bottomLayout;
	private LinearLayout editLayout;
	
	private ImageView signImageView;
	//底栏中的按钮TabItem
	private TabItem genQrTabItem,sendTemplateTabItem,editTabItem,deleteTabItem,saveTabItem,cancelTabItem,defaultTabItem;
	/**
	 * Shared by every addCardView call: full width, with height wrapping the card face.
	 */
	private ViewGroup.LayoutParams cardLayoutParams;
	/**
	 * Replaced by handleSignList. The adapter of dialog 514 takes whatever list this holds when
	 * that dialog is created.
	 */
	private List<ContactEntry> signItems = new ArrayList<ContactEntry>();
	
	/**正常*/
	public static int STATUS_NORMAL=0;
	/**编辑中*/
	public static int STATUS_EDITING=1;
	/**
	 * STATUS_NORMAL unless the intent's status extra says otherwise. It decides which bar
	 * updateTabVisibility shows and whether showCard hides the send-template tab.
	 */
	private int status = STATUS_NORMAL;
	/**
	 * Created in onCreateOptionsMenu, so it can still be null when showCard first runs; showCard
	 * checks for that.
	 */
	private MenuItem reverseMenuItem;
	
	Window window;
	/**
	 * Action bar title, cut by PhoneValidator.truncate with a limit of 10. exitEditMode restores
	 * the title from it.
	 */
	private String shortText;
	//名片显示view
	CardFaceView cardView;
	CardDetail cardInfo;
	/**
	 * Account key read in loadCardData. A card whose job equals it gets its default tab disabled.
	 */
	private String currentUserId;
	/**
	 * Applied to cardInfo as its phonetic text when task 1039 succeeds.
	 */
	String pendingAlias;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_watch_mi_self);
		context = this;
		cardLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		window = getWindow();
		//无论横竖，都要初始化数据和广播
		loadCardFromIntent();
		// 横向展示名片页面
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// Landscape binds only cardLayout, so the action bar, tabs, bars and their listeners
			// stay unbound in this orientation.
			setContentView(R.layout.activity_watch_mi_self);
			cardLayout = (LinearLayout) findViewById(R.id.card_layout);
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {// 竖向展示名片页面
			this.initViews();
			this.initEvents();
		}
		// Must follow the view binding, because in portrait prepareCard reaches the tabs and bars
		// through showCard and updateTabVisibility.
		loadCardData();
		initCloseReceiver();

	}
	
	
	//从intent中获取cardInfo
	protected void loadCardFromIntent(){
		// The serialized "cardinfo" extra takes precedence over the "id" extra. If neither extra is
		// present, cardInfo keeps its current value, and on first creation loadCardData then shows
		// nothing.
		if (getIntent().hasExtra("cardinfo")) {
			cardInfo = (CardDetail) getIntent().getSerializableExtra("cardinfo");
		} else if(getIntent().hasExtra(ExtendedParamKeys.id)) {
			cardInfo = DataHelper.getCardById(getIntent().getStringExtra(ExtendedParamKeys.id));
		}
		
		if (getIntent().hasExtra("status")) {
			status = getIntent().getIntExtra("status", STATUS_NORMAL);
		}
	}
	protected void loadCardData(){
		// Read before prepareCard because updateTabVisibility compares the card's job with this
		// key.
		currentUserId = DataHelper.getCurrentAccountKey();
		// 展示名片
		if (cardInfo != null) {
		   prepareCard();
		}
	}
	
	private void prepareCard(){
		// With group index -1 the card is reloaded from DataHelper, using its job as the id. The
		// reloaded copy then supplies the group index below.
		if(cardInfo.getGroupIndex() == -1){
			cardInfo = DataHelper.getCardById(cardInfo.getJob());
		}
		// showCard reads cardMode: mode 1 hides the send-template tab in normal status.
		cardMode = StringUtils.toCardMode(cardInfo.getGroupIndex());
		//获取名片信息的文件
		if (cardInfo.photo == null) {
			// The faces are fetched instead of drawn here. setData's 1087 branch is the one that
			// stores the payload as photo and draws the card.
			TaskDispatcher.runContactAction(this, cardInfo);
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// Landscape binds no toolbar or bars, so it shows the enlarged face as setData does.
			cardView = new CardFaceView(context, cardInfo, 1, false);
			addCardView();
		} else {
			showCard();
		}
		// Runs even while the faces are still loading, so the bars already match status before the
		// card appears.
		updateTabVisibility();
	}
	
	private void updateTabVisibility(){
		//竖屏才需要做非卡面的显示
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
		// A positive rating shows the valid-sign badge. Otherwise the badge keeps its layout
		// state.
		if(cardInfo.getRating() > 0){
			signImageView.setVisibility(View.VISIBLE);
			signImageView.setBackgroundResource(R.drawable.icon_sign_valid);
		}
		
		// Disables the default tab when the card's job equals the current account key.
		if(cardInfo.getJob().equals(currentUserId)){
			defaultTabItem.setEnabled(false);
		}	
		// Editing status hides the normal bottom bar, and any other status value leaves it as laid
		// out.
		if(status == STATUS_NORMAL){
			bottomLayout.setVisibility(View.VISIBLE);
			defaultTabItem.setVisibility(View.VISIBLE);
			editTabItem.setVisibility(View.VISIBLE);
		}else if(status == STATUS_EDITING){
			bottomLayout.setVisibility(View.GONE);
		}
		}
	}
	
	

	
	/**
	 * 展示名片，cardInfo必须不为null
	 */
	public void showCard() {
		// photo is checked again here because onConfigurationChanged and setData call this
		// directly, not only through prepareCard.
		if (cardInfo.photo != null) {
			// The two-argument face is the portrait form. The landscape paths pass 1 and false
			// instead.
			cardView = new CardFaceView(context, cardInfo);
			addCardView();
			if(cardView != null){
				// In normal status the send-template tab hides for card mode 1 or a detail-flagged
				// view. In editing status it always shows.
				if((cardMode == 1 || cardView.isDetailFlag()) && status == STATUS_NORMAL){
					sendTemplateTabItem.setVisibility(View.GONE);
				}else{
					sendTemplateTabItem.setVisibility(View.VISIBLE);
				}
				// The edit tab shows only for sources below 100: a source of 99 shows it, and 100
				// hides it.
				if(cardView.getSource() < 100){
					editTabItem.setVisibility(View.VISIBLE);
				}else{
					editTabItem.setVisibility(View.GONE);
				}
				// A multi-face card unhides the reverse item when the menu already exists.
				// onCreateOptionsMenu covers the case where the menu is built after the card.
				if (cardView.getFaceSize() > 1 && reverseMenuItem != null) {
					reverseMenuItem.setVisible(true);
				}
			}
			updateShortText();
		} else {
			CustomToast.makeCustomTextResource(getApplicationContext(), R.string.card_err, Toast.LENGTH_SHORT).show();
			
		}

	}
	/**
	 * 为cardLayout（名片展示层）添加view，添加cardView
	 */
	private void addCardView(){
		// Clearing first means a rebuilt face replaces the old one instead of stacking under it.
		cardLayout.removeAllViews();		
		cardLayout.addView(cardView, cardLayoutParams);
		//延迟到cardView加入布局后再执行
		cardView.post(new WatchMiSelfReloadTask(this));
	}
	
	/**
	 * 保存名片xml编辑后的值
	 */
	final void saveFaces() {
		// Builds a fresh CardDetail holding only the job and the faces serialised to XML in the
		// phonetic-given field, then sends it through runContactBatch.
		XmlWriter writer = new XmlWriter();
		CardDetail card = new CardDetail();

		try {
			String xmlField = writer.toXml(cardView.getFaceList());
			card.setJob(cardInfo.getJob());
			card.setPhoneticGiven(xmlField);
		} catch (Exception e) {
			e.printStackTrace();
		}
		TaskDispatcher.runContactBatch(this, card);
	}
	
	protected void exitEditMode(){
		// Title first, then the bars and view mode, then showCard rebuilds a new CardFaceView from
		// cardInfo and replaces the one that was being edited.
		actionBar.setTitle(shortText);
		restoreViewMode();
		showCard();
	}
	
	/**
	 * 恢复显示模式
	 */
	protected void restoreViewMode(){
		editLayout.setVisibility(View.GONE);
		editLayout.setAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_out));
		bottomLayout.setVisibility(View.VISIBLE);
		bottomLayout.setClickable(true);
		bottomLayout.setAnimation(AnimationUtils.loadAnimation(context, R.anim.push_top_in));
		// A failure here, including a null cardView, is swallowed, so the bars above are already
		// restored.
		try {
			cardView.setMode(0);
		} catch (Exception e) {
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// Each case inflates a common alert layout into v. The built dialog is both stored in the
		// dialog field and returned.
		AlertDialog.Builder builder = new CustomAlertBuilder(this);
		View v = null;
		switch(id){
		case 514:
			v = LayoutInflater.from(this).inflate(R.layout.view_alert_common, null);
			TextView signTitle = (TextView)v.findViewById(R.id.message_tv);
			ListView signListview = (ListView) v.findViewById(R.id.common_listview);
			builder.setTitle(R.string.sign_title);
			signTitle.setVisibility(View.GONE);
			signListview.setVisibility(View.VISIBLE);
			signListview.setAdapter(new SignListAdapter(context, signItems));
			// In every case here, ok goes on the negative button and cancel on the positive one.
			builder.setNegativeButton(R.string.ok, new WatchMiSelfCancelListener(this));
			builder.setPositiveButton(R.string.cancel, new WatchMiSelfCloseListener(this));
			break;
		case 518:
			v = LayoutInflater.from(this).inflate(R.layout.view_alert_common, null);
			TextView deleteTitle = (TextView)v.findViewById(R.id.message_tv);
			builder.setTitle(R.string.delete_card);
			deleteTitle.setText(R.string.delete_card_hint);
			builder.setNegativeButton(R.string.ok, new WatchMiSelfConfirmListener(this));
			builder.setPositiveButton(R.string.cancel, new WatchMiSelfDismissListener(this));
			break;
			//修改别名
		case 328:
			v = LayoutInflater.from(this).inflate(	R.layout.view_alert_common_edit, null);
			EditText rename = (EditText) v.findViewById(R.id.content_et);
			builder.setTitle(R.string.edit_alias);
			// Prefills the current alias with the cursor at its end. getPhoneticText must not be
			// null, or length() throws.
			rename.setText(cardInfo.getPhoneticText());
			rename.setSelection(cardInfo.getPhoneticText().length());
			builder.setNegativeButton(R.string.ok, new FolderRenameListener(this, rename));
			builder.setPositiveButton(R.string.cancel,new WatchMiSelfDismissListener(this));
			break;
		default:
			// Unknown ids go to the base class and skip the shared dialog assignment below.
			return super.onCreateDialog(id);
		}
		
		dialog = builder.create();		
		// Zero spacing lets the inflated layout fill the dialog body.
		dialog.setView(v, 0, 0, 0, 0);
		return dialog;
	}
	
	@Override
	protected void onDestroy() {
		// Releases the face view and clears both card references, so no face or card data is held
		// past destruction.
		if(cardView != null){
			cardView.release();
			cardView = null;
		}
		cardInfo = null;
		super.onDestroy();
	}
	
	@Override
	public void setData(int identity, TaskData data) {
		// Return code 0 counts as success. -701 is accepted too, but only for 1040, so that code
		// still runs the delete branch. Every other result goes to the base class.
		if(data.getReturnCode() == 0 || (data.getReturnCode() == -701 && identity == 1040)){
	   
		switch (identity) {
		case 1039:
			// The alias is written to cardInfo only now, after the task succeeds; the title and
			// sync follow from it.
			cardInfo.setPhoneticText(pendingAlias);    
			updateShortText();    
			startSyncMiSelfService(); 
			break;
		case 1128:
			toast(R.string.edit_def_succ);
			defaultTabItem.setEnabled(false);
			break;
		case 1040:
			// If the deleted card's job equals the current account key, the account is reset with
			// an empty string. An ActionEvent for the card's job is then posted before the sync,
			// toast and finish.
			String uid = DataHelper.getCurrentAccountKey();
			if(TextUtils.equals(cardInfo.getJob(), uid)){
				DataHelper.createAccount("");
			}
			de.greenrobot.event.EventBus.getDefault().post(new ActionEvent(Actor.SELF, ChangeKind.DELETE, cardInfo.getJob()));
			startSyncMiSelfService();
			toast(R.string.delete_card_succ);
			finish();
			break;
		case 1087:
			// Stores the fetched faces, then draws for the current orientation the same way
			// prepareCard does.
			cardInfo.photo = (FieldGroup) data.getPayload();
			// 横向展示名片页面
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				cardView = new CardFaceView(context, cardInfo, 1, false);
				addCardView();
			} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {// 竖向展示名片页面
				showCard();
			}

			break;
		case 1041:
			startSyncMiSelfService();
			toast(R.string.edit_save_succ);
			finish();
			// restoreViewMode still runs after finish, since finish only schedules the close.
			restoreViewMode();
			break;
		case 1098:
			//显示签名列表
			handleSignList(data);
			break;

		default:
			break;

		}
		}else{
			super.setData(identity, data);
		}
	}

	
	private void handleSignList(TaskData data){
		// A null or empty list ends in the toast branch. Otherwise the badge and dialog 514 show.
		// With counts [2, 0, 1], the loop sets the valid-sign background at index 1 and returns.
		signItems = ((ItemList) data.getPayload()).entries;
		if (this.signItems != null && this.signItems.size() > 0) {
			this.signImageView.setVisibility(View.VISIBLE);
			this.showDialog(514);
			for(int i = 0; i < signItems.size(); i++){
				if(signItems.get(i).count == 0){
					this.signImageView.setBackgroundResource(R.drawable.icon_sign_valid);
					return;
				}
			}
		}else{
			CustomToast.makeCustomTextResource(context, R.string.sign_info_no, Toast.LENGTH_SHORT).show();
		}
		
	}
	
	private void updateShortText(){
		// Prefers the card's phonetic text and falls back to the view's S101 value. With neither,
		// shortText keeps its previous value, which can still be null.
		if (cardInfo != null && !TextUtils.isEmpty(cardInfo.getPhoneticText())) {
			shortText = PhoneValidator.truncate(cardInfo.getPhoneticText(), 10);
		}else if (cardView != null && !TextUtils.isEmpty(cardView.getS101())) {
			shortText = PhoneValidator.truncate(cardView.getS101(), 10);
			}
		actionBar.setTitle(shortText);
	}
	
	@Override
	protected void initEvents() {
		// signImageView reuses 514, the sign dialog's id, and deleteTabItem reuses 518, the delete
		// dialog's id, as their tags.
		signImageView.setTag(514);
		signImageView.setOnClickListener(clickListener);
		genQrTabItem.setTag(235);
		genQrTabItem.setOnClickListener(clickListener);
		sendTemplateTabItem.setTag(236);
		sendTemplateTabItem.setOnClickListener(clickListener);
		editTabItem.setTag(511);
		editTabItem.setOnClickListener(clickListener);
		deleteTabItem.setTag(518);
		deleteTabItem.setOnClickListener(clickListener);
		saveTabItem.setTag(512);
		saveTabItem.setOnClickListener(clickListener);
		cancelTabItem.setTag(513);
		cancelTabItem.setOnClickListener(clickListener);
		defaultTabItem.setTag(323);
		defaultTabItem.setOnClickListener(clickListener);
	}

	@Override
	protected void initViews() {
		// onConfigurationChanged calls this again after each setContentView, because the old
		// references point into the discarded layout.
		actionBar = this.getSupportActionBar();
		enableActionBarUp();
		

		signImageView = (ImageView) findViewById(R.id.sign_iv);
		// cardview init

		cardLayout = (LinearLayout) findViewById(R.id.card_layout);

		bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);

		genQrTabItem = (TabItem) findViewById(R.id.gen_qr_ti);
		genQrTabItem.setTitle(R.string.gen_qrcode);
		sendTemplateTabItem = (TabItem) findViewById(R.id.send_template_ti);
		sendTemplateTabItem.setTitle(R.string.send_template);
		editTabItem = (TabItem) findViewById(R.id.edit_ti);
		editTabItem.setTitle(R.string.edit);
		// 编辑模式底栏
		editLayout = (LinearLayout) findViewById(R.id.edit_layout);
		deleteTabItem = (TabItem) findViewById(R.id.delete_ti);
		deleteTabItem.setTitle(R.string.delete);
		saveTabItem = (TabItem) findViewById(R.id.save_ti);
		saveTabItem.setTitle(R.string.edit_save);
		cancelTabItem = (TabItem) findViewById(R.id.cancel_ti);
		cancelTabItem.setTitle(R.string.edit_cancel);
		defaultTabItem = (TabItem) findViewById(R.id.def_ti);
		defaultTabItem.setTitle(R.string.edit_def);
	}
	
	private void enableActionBarUp() {
   		actionBar.setDisplayHomeAsUpEnabled(true);
   	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu parentMenu) {
		reverseMenuItem = parentMenu.add(getString(R.string.reverse));
		// Visible only when the card has more than one face. If the face loads after this runs,
		// showCard unhides the item.
		if (cardView != null && cardView.getFaceSize() > 1) {
			reverseMenuItem.setVisible(true);
		} else {
			reverseMenuItem.setVisible(false);
		}
		// The action view is tagged 510, so its taps go through the same clickListener as the
		// tabs.
		View actionView = getTextMenuItem(510, R.string.reverse, clickListener);
		
		setActionViewAlways(reverseMenuItem, actionView);
		return super.onCreateOptionsMenu(parentMenu);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back while the face view is in op mode 1 leaves edit mode and consumes the key, so the
		// screen stays open.
		if(keyCode == KeyEvent.KEYCODE_BACK && cardView != null && cardView.getOpMode() == 1){
			exitEditMode();
		} else{
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// If request 511 returns RESULT_OK, this screen closes as well.
		case 511:
			if(resultCode == RESULT_OK){
				finish();
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onConfigurationChanged(Configuration configuration) {
		// Called in place of recreation when rotation is declared as handled. Each branch rebinds
		// its views to the newly set layout.
		if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// configuration.ORIENTATION_LANDSCAPE时视图是横向的大图展示，将初始化视图隐藏，显示横向大图视图
			setContentView(R.layout.activity_watch_mi_self);
			// cardview init
			cardLayout = (LinearLayout) findViewById(R.id.card_layout);
			cardView = new CardFaceView(context, cardInfo, 1, false);
			// When needsRecreate is true, the landscape face first advances to its next face.
			if(needsRecreate){
				cardView.showNextFace();
			}
			addCardView();
		} else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
			// configuration.ORIENTATION_PORTRAIT时视图是竖向的，将横向视图隐藏，显示竖向视图
			needsRecreate = false;
			setContentView(R.layout.activity_watch_mi_self);
			initViews();
			initEvents();
			// When the intent carries cardinfo or id, cardInfo is replaced by that copy before the
			// bars and card are redrawn.
			loadCardFromIntent();
			updateTabVisibility();
			showCard();
		}
		super.onConfigurationChanged(configuration);
	}
	
	/**
	 * Built by the field initialiser at construction, before onCreate, so it is ready when
	 * initEvents attaches it.
	 */
	View.OnClickListener clickListener = new WatchMiSelfClickListener(this);
	/**
	 * Last dialog built by onCreateDialog.
	 */
	AlertDialog dialog;
	/**
	 * Read only in the landscape branch of onConfigurationChanged and cleared in the portrait
	 * branch.
	 */
	boolean needsRecreate = false;

}
