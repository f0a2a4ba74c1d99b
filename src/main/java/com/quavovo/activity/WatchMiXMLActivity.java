/*
 * Shows another person's card fetched by id and offers save, exchange-request, save-and-reply and
 * message actions. initData picks one of three intent sources (company, scanned code or market),
 * sets sourceType, status and mode, and requests the card through runUpdateRequest. setData turns
 * a 1034 or 1107 result into cardInfo by parsing the page title as XML faces, and showCard then
 * draws the card and enables the tabs. Buttons carry tags that the shared clickListener reads. A
 * scanned card returned through request 521 is filled in with the scan's id, auth code and remark
 * before it is saved.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.quavovo.data.DataHelper;
import com.quavovo.model.CardDetail;
import com.quavovo.model.PageData;
import com.quavovo.model.Pagination;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.util.XmlParser;
import com.quavovo.view.CardFaceView;
import com.quavovo.view.CustomToast;
import com.quavovo.view.TabItem;
import com.melmerix.util.PhoneValidator;
import com.manager.task.constant.ExtendedParamKeys;
import com.manager.task.constant.ParamKeys;
import com.manager.task.core.TaskData;

public class WatchMiXMLActivity extends BaseActivity{
	
	
	android.support.v7.app.ActionBar actionBar;
	private LinearLayout cardLayout;
	private TabItem saveTabItem, requestTabItem,saveAndReplyTabItem, messageTabItem;
	private MenuItem messageMenuItem;
	private Button anotherSideButton;
	private ViewGroup.LayoutParams cardLayoutParams;
	
	Window window;
	//名片显示view
	CardFaceView cardView;
	/**
	 * Starts as an empty CardDetail; setData fills its job, group index and faces.
	 */
	CardDetail cardInfo = new CardDetail();
	PageData companyInfo;

	//名片来源
	private int sourceType = 11;
	String cardId = "";
	String authCode = "";
	String cardRemark = "";
	
	private String companyName = ""; String currentUserId = "";
	String userId = "";
	/**
	 * A value of 1 lets showCard enable the request tab outside scan mode.
	 */
	private int status = 0;
	//打开的方式
	int mode = -1;
	private boolean isScanResult = false;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_watch_mi_xml);
		this.initViews();
		this.initEvents();
		initData();
	}
	
	@Override
	protected void initData() {
		// Branches are checked in order: a company extra wins over a bare card id, which wins over
		// market.
		if(getIntent().hasExtra("company")){
			//来自公司的名片，写来源编号
			companyInfo = (PageData) getIntent().getSerializableExtra("company");
			cardId = getIntent().getStringExtra(ExtendedParamKeys.CARD_ID);
			status = getIntent().getIntExtra("status", 0);
			if(getIntent().hasExtra("userId")){
				userId = getIntent().getStringExtra("userId");
			}
			if(companyInfo != null){
				// companyName holds the company page's id; runUpdateRequest receives it.
				companyName = companyInfo.id;
			}
			sourceType = 10;
		} else if(getIntent().hasExtra(ExtendedParamKeys.CARD_ID)){
			// 扫二维码得到的
			cardId = getIntent().getStringExtra(ExtendedParamKeys.CARD_ID);
			authCode = getIntent().getStringExtra(ParamKeys.authCode);
			cardRemark = getIntent().getStringExtra("cardremark");
			// 显示保存并回复按钮
			saveAndReplyTabItem.setVisibility(View.VISIBLE);
			sourceType = 11;
			isScanResult = true;
		}else if(getIntent().hasExtra("market")){
			mode = 6;
			cardId = getIntent().getStringExtra(ExtendedParamKeys.CARD_ID);
			authCode = getIntent().getStringExtra("authcode");
			userId = getIntent().getStringExtra("userId");
			messageTabItem.setVisibility(View.VISIBLE);
			// Market status starts at 1 and drops to 0 if the card is already stored or no account
			// key exists.
			status = 1;
			if (DataHelper.hasCard(cardId)) {
				status = 0;
			}
			currentUserId = DataHelper.getCurrentAccountKey();
			if(TextUtils.isEmpty(currentUserId)){
				status = 0;
			}
		}
		// With no card id nothing is requested, and every tab stays disabled as initViews left it.
		if (!TextUtils.isEmpty(cardId)) {
			if(getIntent().hasExtra("market")){
				TaskDispatcher.runUpdateRequest(this, cardId, 0, "");
			}else{
				TaskDispatcher.runUpdateRequest(this, cardId, sourceType, companyName);
			}
			if (isScanResult) {
				saveTabItem.setVisibility(View.VISIBLE);

				actionBar.setTitle(R.string.scan_result);
			} else {
				requestTabItem.setVisibility(View.VISIBLE);
			}
		}
		
	}
	
	
	public void showCard(){
		// Without faces this shows an error toast and disables request, save and save-and-reply.
		if(cardInfo.photo != null){
		cardLayout.removeAllViews();
		cardView = new CardFaceView(this, cardInfo);
		cardLayout.addView(cardView, cardLayoutParams);
		cardLayout.setGravity(Gravity.CENTER);
		// The load task runs only after the view is attached to the layout.
		cardView.post(new WatchMiXMLLoadTask(this));
		if (isScanResult) {
			actionBar.setTitle(R.string.scan_result);
			requestTabItem.setEnabled(true);
		} else {
			if(!TextUtils.isEmpty(cardView.getS101())){
				String shortText = PhoneValidator.truncate(cardView.getS101(), 10);
				actionBar.setTitle(shortText);
			}else{
				actionBar.setTitle(R.string.card_101_err);
			}
			if(status == 1){
                requestTabItem.setEnabled(true);
			}
		}
		// The other-side button shows only for cards with more than one face.
		if(cardView.getFaceSize() > 1){
			anotherSideButton.setVisibility(View.VISIBLE);
		}
		
		if (mode == 6) {
			messageTabItem.setEnabled(true);
		}
		saveTabItem.setEnabled(true);
		saveAndReplyTabItem.setEnabled(true);
		}else{
			CustomToast.makeCustomTextResource(getApplicationContext(), R.string.card_err, Toast.LENGTH_SHORT).show();
			requestTabItem.setEnabled(false);
			saveTabItem.setEnabled(false);
			saveAndReplyTabItem.setEnabled(false);
		}
	}
	@Override
	public void setData(int identity, TaskData data) {
		// Any nonzero code sets the error title before the base class handles the result.
		if(data.getReturnCode() != 0){
			actionBar.setTitle(R.string.card_101_err);
			super.setData(identity, data);
		}else {
			switch (identity) {
			case 1034:
			case 1107:
				Pagination pageInfo = (Pagination) data.getPayload();
				cardInfo.setJob(cardId);
				// The page number becomes the card's group index, and the page title is parsed as
				// the face XML.
				cardInfo.setGroupIndex(pageInfo.getPageNo());
				XmlParser parser = new XmlParser(this, pageInfo.getPageTitle());
				cardInfo.photo = parser.getResult();
				if(cardInfo.photo != null){
				showCard();
				}else{
					toast(R.string.card_err);
				}
				break;
			case 1123:
				toast(R.string.operate_success);
				break;
			case 1122:
				toast(R.string.operate_success);
				startSyncMiOtherService();
				finish();
				break;
			default:
				break;

			}
		}
	}

	@Override
	protected void initEvents() {
		anotherSideButton.setTag(310);
		anotherSideButton.setOnClickListener(clickListener);
		requestTabItem.setTag(338);
		requestTabItem.setOnClickListener(clickListener);
		saveTabItem.setTag(512);
		saveTabItem.setOnClickListener(clickListener);
		saveAndReplyTabItem.setTag(521);
		saveAndReplyTabItem.setOnClickListener(clickListener);
		messageTabItem.setTag(509);
		messageTabItem.setOnClickListener(clickListener);
	}

	@Override
	protected void initViews() {
		actionBar = this.getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		anotherSideButton = (Button) findViewById(R.id.another_side_btn);
		cardLayout = (LinearLayout) findViewById(R.id.card_layout);

		saveTabItem = (TabItem) findViewById(R.id.save_ti);
		saveTabItem.setTitle(R.string.save);
		saveAndReplyTabItem = (TabItem) findViewById(R.id.save_and_reply_ti);
		saveAndReplyTabItem.setTitle(R.string.save_and_reply);
		requestTabItem = (TabItem) findViewById(R.id.request_ti);
		requestTabItem.setTitle(R.string.exch_request);
		messageTabItem = (TabItem) findViewById(R.id.message_ti);
		messageTabItem.setTitle(R.string.message_send);
		// All action tabs start disabled; showCard enables them once faces are parsed.
		messageTabItem.setEnabled(false);
		requestTabItem.setEnabled(false);
		saveTabItem.setEnabled(false);
		saveAndReplyTabItem.setEnabled(false);
		cardLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		window = getWindow();

	}


	

	
	
	@Override
	public boolean onCreateOptionsMenu(Menu parentMenu) {
		// Adds the message item only when a userId came with the intent and mode is not 6. Market
		// mode uses the message tab instead.
		if (!TextUtils.isEmpty(userId) && mode != 6) {
			messageMenuItem = parentMenu.add(getString(R.string.message));
			View actionView = getIconMenuItem(509,R.drawable.actionbar_ic_chat_normal,clickListener);
			setActionViewAlways(messageMenuItem,actionView);
		}
		return super.onCreateOptionsMenu(parentMenu);
	}
	

	@Override
	protected void onDestroy() {
		if(cardView != null){
			cardView.release();
			cardView = null;
		}
		super.onDestroy();
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode){
		case 521:
			// Saves only on RESULT_OK with non-null data and a non-null card under cardinfo.
			if(resultCode == RESULT_OK && data != null){
				// This local shadows the cardInfo field, which stays untouched.
				CardDetail cardInfo = (CardDetail) data.getSerializableExtra("cardinfo");
				if(cardInfo != null){
					saveScannedCard(cardInfo);
				}
			}
			
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 保存扫描得到的名片
	 */
	final void saveScannedCard(CardDetail card) {
		// Stamps the scan's card id, auth code and remark onto the note, language and display-name
		// fields before runContactUpdate.
		card.setNote(cardId);
		card.setLanguage(authCode);
		card.setDisplayName(cardRemark);
		TaskDispatcher.runContactUpdate(this, card);

	}
	
	/**
	 * Built at construction, so initEvents and the menu can attach it.
	 */
	View.OnClickListener clickListener = new WatchMiXMLClickListener(this);

}
