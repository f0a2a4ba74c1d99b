/*
 * Shows one group member's card and the remarks kept for it. initData reads the card id and a
 * group or company id from the intent, loads the card locally and sends one of several queries
 * through TaskDispatcher. setData receives the results by request id, fills card.photo and calls
 * renderCard, which draws the faces in a CardFaceView. The mode taken from a 1034 result decides
 * whether the remark panel or the exchange-request tab and message menu item are shown. Remarks
 * are reloaded from local data on every resume, and all clickable views share one listener that is
 * given the activity.
 */
package com.quavovo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavovo.adapter.SignListAdapter;
import com.quavovo.model2.FieldGroup;
import com.quavovo.data.DataHelper;
import com.quavovo.model.CardDetail;
import com.quavovo.model.ContactEntry;
import com.quavovo.model.ItemList;
import com.quavovo.model.Pagination;
import com.quavovo.model.SyncRecord;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.util.FileSizeFormatter;
import com.quavovo.util.XmlParser;
import com.quavovo.view.CardFaceView;
import com.quavovo.view.CustomAlertBuilder;
import com.quavovo.view.CustomToast;
import com.quavovo.view.TabItem;
import com.melmerix.util.PhoneValidator;
import com.manager.task.constant.ParamKeys;
import com.manager.task.core.TaskData;

import java.util.ArrayList;
import java.util.List;

/**
 * 群成员
 */
public class GroupCardXMLActivity extends BaseActivity {
	Context context;
	/**
	 * @Fields cardView 名片
	 */
	CardFaceView cardView;
	/**
	 * 名片编号
	 */
	String cardId = "";
	/**
	 * Set from the page size of a successful 1034 result; 1 shows the remark panel, and any other
	 * value shows the exchange-request tab and message menu item.
	 */
	int mode = 1;
	private TabItem messageTi,requestTi, recordTi;
	private Button anotherSideButton;
	private LinearLayout cardLayout, remarkLayout, remarkContentLayout;
	private ImageView remarkDivider, moreIv,signIv;
	private TextView remarkTime1, remarkContent1, remarkTime2, remarkContent2, moreTv;
	/**
	 * 个人名片
	 */
	String myCardId = "";
	/**
	 * 群
	 */
	String groupId = "";
	/**
	 * 名片
	 */
	private CardDetail card;
	Window window;
	private ActionBar actionBar;
	/**
	 * Assigned only in onCreateOptionsMenu, so it stays null until the menu is built; setData
	 * checks for null before it toggles the item.
	 */
	private MenuItem messageMenuItem;
	private ViewGroup.LayoutParams layoutParams;
	/**
	 * 名片备注
	 */
	List<SyncRecord> groupMembers;
	/**
	 * Starts empty and is replaced by the entries of each 1098 result; the sign dialog's adapter
	 * reads it at the moment the dialog is built.
	 */
	private List<ContactEntry> signList=new ArrayList<ContactEntry>();
	boolean fromPosition = false;
	/**
	 * 单位编号
	 */
	String companyId = "";
	/**
	 * The last sign dialog built; onCreateDialog dismisses it before it builds another.
	 */
	AlertDialog alertDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_card_xml);
		context = this;
		// initViews must come before initEvents and initData, because both of them, and the result
		// handlers they lead to, use the views it assigns.
		initViews();
		initEvents();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate on the first start and again on each return to the screen, so
		// remarks changed elsewhere show up here.
		refreshRemarks();
	}

	@Override
	protected void initData() {
		// The local card lookup and every query below are keyed on this id.
		cardId = getIntent().getStringExtra(ParamKeys.oCardId);

		// A company id in the intent takes precedence; myCardId and groupId are read only when it
		// is absent, so they stay empty in the company case.
		if (getIntent().hasExtra("companyid")) {
			companyId = getIntent().getStringExtra("companyid");
		} else {
			int position = getIntent().getIntExtra("position", -1);
			if (position == -1) {
				fromPosition = false;
			}else{
				fromPosition=true;
			}
			myCardId = getIntent().getStringExtra("mycardid");
			groupId = getIntent().getStringExtra("groupid");
		}

		card = DataHelper.getCard(cardId);
		// The locally stored card decides which query is sent. A card with a department sends a
		// department or corporation query, chosen by whether a corporation is set; otherwise the
		// card XML query goes out with 10 and the company id, or with 9 and the group id.
		if (!TextUtils.isEmpty(card.getDepartment())) {
			if (TextUtils.isEmpty(card.getCorporation())) {
				TaskDispatcher.queryDepartmentCard(this, card);
			} else {
				TaskDispatcher.queryCorporationCard(this, card);
			}
		} else {
			if(!TextUtils.isEmpty(companyId)){
				TaskDispatcher.queryCardXml(this, cardId, 10, companyId);
			}else{
				// With neither a company id nor a group id, no query is sent and the card area
				// stays empty.
				if (!TextUtils.isEmpty(groupId)) {			
					TaskDispatcher.queryCardXml(this, cardId, 9, groupId);
				}
			}
		}

	}

	/*
	 * 加载页面显示名片
	 */

	public void renderCard() {
		// Without parsed fields nothing is drawn; a toast reports the error and the request tab is
		// disabled.
		if (card.photo != null) {
			// Clears any earlier face, so a repeated result replaces the card view instead of
			// stacking a second one.
			cardLayout.removeAllViews();
			cardView = new CardFaceView(context, card);
			cardLayout.addView(cardView, layoutParams);
			// Shown when the card has more than one face, e.g. a front and a back.
			if (cardView.getFaceSize() > 1) {
				anotherSideButton.setVisibility(View.VISIBLE);
			}
			cardLayout.setGravity(Gravity.CENTER);
			// Queued with post, so the loader runs later on the UI thread rather than inside this
			// call.
			cardView.post(new GroupCardLoader(this));
			// When the card's S101 value is set, it is passed through PhoneValidator.truncate with
			// 10 and appended to the group-members title after a hyphen.
			if(!TextUtils.isEmpty(cardView.getS101())){
				String truncate = PhoneValidator.truncate(cardView.getS101(), 10);
				actionBar.setTitle(getString(R.string.group_members)+"-"+truncate);
			}
			
			// getRating holds the page count copied in the 1034 handler; any positive count shows
			// the sign icon with the valid image.
			if (card.getRating() > 0) {
				signIv.setVisibility(View.VISIBLE);
				signIv.setBackgroundResource(R.drawable.icon_sign_valid);
			}

		} else {
			CustomToast.makeCustomTextResource(getApplicationContext(), R.string.card_err, Toast.LENGTH_SHORT).show();
			requestTi.setEnabled(false);
		}
	}

	@Override
	public void setData(int requestId, TaskData data) {
		// Return code -80000 is let through like success for every case except 1034, which hands
		// it to the base class. Any other code sets the error title and is passed on to the base
		// class.
		if (data.getReturnCode() == 0 || data.getReturnCode() == -80000) {
			switch (requestId) {
			case 1034:
				if (data.getReturnCode() == 0) {
					Pagination result = (Pagination) data.getPayload();
					// A fresh CardDetail replaces the locally loaded one. The card id goes into
					// setJob, the page number into setGroupIndex and the page count into
					// setRating, and the page title is handed to XmlParser, whose result becomes
					// card.photo.
					card = new CardDetail();
					card.setJob(cardId);
					card.setGroupIndex(result.getPageNo());
					card.setRating(result.getPageCount());
					XmlParser xmlParser = new XmlParser(GroupCardXMLActivity.this, result.getPageTitle());
					// 获取xml转换后的名片信息
					card.photo = xmlParser.getResult();

					if (card.photo != null) {
						renderCard();
					} else {
						toast(R.string.card_err);

					}
					// E.g. a page size of 1 calls refreshRemarks and shows the remark panel while
					// hiding the request tab and message item; a page size of 2 does the opposite
					// and re-enables the request tab that initViews disabled.
					mode = result.getPageSize();
					if (mode == 1) {
						refreshRemarks();
						remarkLayout.setVisibility(View.VISIBLE);
						requestTi.setVisibility(View.GONE);
						if (messageMenuItem != null) {
							messageMenuItem.setVisible(false);
						}

					} else {
						remarkLayout.setVisibility(View.GONE);
						requestTi.setVisibility(View.VISIBLE);
						requestTi.setEnabled(true);
						if (messageMenuItem != null) {
							messageMenuItem.setVisible(true);
						}
					}
				} else {
					super.setData(requestId, data);
				}
				break;
			case 1087:
			case 1088:
				// These results carry the card fields directly, so no XML parsing is needed; card
				// is the object loaded in initData.
				card.photo = (FieldGroup) data.getPayload();
				renderCard();
				break;
			case 1098:
				handleSignList(data);
				break;
			case 1122:
				toast(R.string.operate_success);
				break;
			case 1123:
				toast(R.string.operate_success);		
				break;
			default:
				break;
			}
		} else {
			// A failed 1098 leaves the title alone, so a sign-list failure does not mark the card
			// itself as an error.
			if (requestId != 1098) {
				actionBar.setTitle(R.string.card_101_err);
			}
			super.setData(requestId, data);
		}
	}
	private void handleSignList(TaskData data){
		// The payload's entries replace signList before the dialog is shown, since onCreateDialog
		// builds its adapter from this field.
		signList = ((ItemList) data.getPayload()).entries;
		if (signList != null && signList.size() > 0) {
			signIv.setVisibility(View.VISIBLE);
			// 514 is also the tag that initEvents gives to signIv.
			showDialog(514);
			// Stops at the first entry with count 0 and switches the icon to the valid image; if
			// no entry has count 0, the icon keeps whatever background it had.
			for(int i=0;i<signList.size();i++){
				if(signList.get(i).count==0 ){
					signIv.setBackgroundResource(R.drawable.icon_sign_valid);	
					break;
				}
			}
		} else {
			// A null or empty list shows a toast and leaves the sign icon as it was.
			CustomToast.makeCustomTextResource(context, R.string.sign_info_no, 0).show();
		}
	}

	View.OnClickListener clickListener = new GroupCardClickListener(this);
	@Override
	protected Dialog onCreateDialog(int id) {
		// Any earlier sign dialog is dismissed first, so two are never on screen together.
		if(alertDialog!=null){
			alertDialog.dismiss();		
		}
		Dialog dialog;
		AlertDialog.Builder builder = new CustomAlertBuilder(this);

		switch (id) {
		
		case 514:
			 View view = LayoutInflater.from(this).inflate(R.layout.view_alert_common, null);
			TextView tvMessage = (TextView) view.findViewById(R.id.message_tv);		
			ListView lvSign=(ListView) view.findViewById(R.id.common_listview);
			builder.setTitle(R.string.sign_title);
			tvMessage.setVisibility(View.GONE);
			lvSign.setVisibility(View.VISIBLE);
			SignListAdapter adapter=new SignListAdapter(context, signList);
			lvSign.setAdapter(adapter);
			DialogInterface.OnClickListener done = new GroupCardCloseListener(this);
			DialogInterface.OnClickListener negative = new GroupCardCancelListener(this);
			
			// The negative button carries the ok label with the close listener, and the positive
			// button carries the cancel label with the cancel listener.
			builder.setNegativeButton(R.string.ok, done);
			
			builder.setPositiveButton(R.string.cancel, negative);
			alertDialog=builder.create();
		    // The custom view is set with zero spacing on every side, so the list fills the dialog
		    // body.
		    alertDialog.setView(view, 0, 0, 0, 0);
		    dialog = alertDialog;
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	/**
	 * 
	 * @Title refreshRemarks
	 * @Description 刷新备注
	 */
	public void refreshRemarks() {

		// Remarks are stored under the master card when one exists, e.g. a card with master id M
		// reads M's remarks; otherwise the card's own id is used.
		String entityId = cardId;
		String masterId = DataHelper.getMasterCardId(cardId);
		if (!TextUtils.isEmpty(masterId)) {
			entityId = masterId;
		}

		// At most the first two remarks are shown. Each shows its last-sync value formatted with
		// FileSizeFormatter.formatSize, together with its extra info.
		groupMembers = DataHelper.getRemarks(entityId, 2);
		if (groupMembers != null && groupMembers.size() > 0) {
			remarkContentLayout.setVisibility(View.VISIBLE);
			String remarkTimeStr1 = FileSizeFormatter.formatSize(groupMembers.get(0).getLastSync(), 1);
			remarkTime1.setText(remarkTimeStr1);
			remarkContent1.setText(groupMembers.get(0).getExtraInfo());
			// Two or more remarks show the more text in place of the more icon, along with the
			// second remark and the divider.
			if (groupMembers.size() >= 2) {
				moreTv.setVisibility(View.VISIBLE);
				moreIv.setVisibility(View.GONE);
				String remarkTimeStr2 = FileSizeFormatter.formatSize(groupMembers.get(1).getLastSync(), 1);
				remarkTime2.setText(remarkTimeStr2);
				remarkContent2.setText(groupMembers.get(1).getExtraInfo());
				remarkTime2.setVisibility(View.VISIBLE);
				remarkContent2.setVisibility(View.VISIBLE);
				remarkDivider.setVisibility(View.VISIBLE);
			} else {
				remarkTime2.setVisibility(View.GONE);
				remarkContent2.setVisibility(View.GONE);
				remarkDivider.setVisibility(View.GONE);
			}
		} else {
			// With no remarks, the content area is hidden and the more icon takes the place of the
			// more text.
			moreTv.setVisibility(View.GONE);
			moreIv.setVisibility(View.VISIBLE);
			remarkContentLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initEvents() {
		// Each view gets a numeric tag and the same clickListener; the tag is all that tells the
		// views apart when a click reaches the listener.
		signIv.setTag(514);
		signIv.setOnClickListener(clickListener);
		remarkLayout.setTag(507);
		remarkLayout.setOnClickListener(clickListener);
		requestTi.setTag(338);
		requestTi.setOnClickListener(clickListener);
		// 509 is also the id given to the message icon in onCreateOptionsMenu, so the tab and the
		// action-bar icon share a tag.
		messageTi.setTag(509);
		messageTi.setOnClickListener(clickListener);
		recordTi.setTag(253);
		recordTi.setOnClickListener(clickListener);
		anotherSideButton.setTag(510);
		anotherSideButton.setOnClickListener(clickListener);
	}

	@Override
	protected void initViews() {

		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(R.string.group_members);
		signIv=(ImageView) findViewById(R.id.sign_iv);
		cardLayout = (LinearLayout) findViewById(R.id.card_layout);
		remarkLayout = (LinearLayout) findViewById(R.id.remark_layout);
		moreTv = (TextView) findViewById(R.id.more_tv);
		moreIv = (ImageView) findViewById(R.id.more_iv);
		remarkContentLayout = (LinearLayout) findViewById(R.id.remark_content_layout);
		remarkTime1 = (TextView) findViewById(R.id.remark_time1);
		remarkContent1 = (TextView) findViewById(R.id.remark_content1);
		remarkTime2 = (TextView) findViewById(R.id.remark_time2);
		remarkContent2 = (TextView) findViewById(R.id.remark_content2);
		remarkDivider = (ImageView) findViewById(R.id.remark_divider);
		messageTi = (TabItem) findViewById(R.id.message_ti);
		messageTi.setTitle(R.string.message_apply);
		requestTi = (TabItem) findViewById(R.id.request_ti);
		requestTi.setTitle(R.string.exch_request);
		recordTi = (TabItem) findViewById(R.id.record_ti);
		recordTi.setTitle(R.string.group_member_message_history);
		// Stays disabled until a 1034 result with a page size other than 1 enables it.
		requestTi.setEnabled(false);
		// Fill width and wrap height; renderCard adds each card view with these parameters.
		layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window = getWindow();
		anotherSideButton = (Button) findViewById(R.id.another_side_btn);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The item is visible when created, and a later 1034 result hides it when the mode is 1.
		// If that result arrives before the menu exists, the null check in setData skips it and
		// the item stays visible.
		messageMenuItem = menu.add(getString(R.string.message));
		View view = getIconMenuItem(509,
				R.drawable.actionbar_ic_chat_normal, clickListener);
		setActionViewAlways(messageMenuItem, view);
		messageMenuItem.setVisible(true);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		// The card view is released and dropped before the base teardown; the null check covers a
		// card that never rendered.
		if (cardView != null) {
			cardView.release();
			cardView = null;
		}
		super.onDestroy();
	}
}
