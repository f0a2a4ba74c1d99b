/*
 * Loads a card layout into a CardEditView for editing and saves the result back through
 * RequestManager. onCreate builds the views and gives each control an Integer tag that one click
 * listener switches on. onResume, while no editor exists, posts loadCardFromIntent, which picks a
 * request by the "type" extra. setData receives results by task id: template XML (1068) or a
 * FieldGroup (1087) becomes cardInfo.photo before refreshCardView builds the editor. Save results
 * then close the activity through one of three exits. editType, cardInfo, cardView, editedName,
 * cardTitle and cardKey are state shared by these callbacks.
 */
package com.quavovo.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quavovo.adapter.FontListAdapter;
import com.quavovo.adapter.TempInfoAdapter;
import com.quavovo.model.CardDetail;
import com.quavovo.model.ShareRecord;
import com.quavovo.data.index.LoginInfo;
import com.quavovo.event.payload.ActionEvent;
import com.quavovo.event.kind.Actor;
import com.quavovo.event.kind.ChangeKind;
import com.quavovo.model2.FieldGroup;
import com.quavovo.request.RequestManager;
import com.quavovo.font.cache.FontFileManager;
import com.quavovo.view.CardEditView;
import com.quavovo.view.CustomDialogBuilder;
import com.quavovo.view.CustomToast;
import com.quavovo.view.MoreButtonView;
import com.quavovo.view.MorePopupWindow;
import com.quavovo.util.XmlParser;
import com.quavovo.util.XmlWriter;
import com.github.danielnilsson9.colorpickerview.dialog.ColorPickerDialogFragment;
import com.github.danielnilsson9.colorpickerview.dialog.ColorPickerDialogListener;
import com.manager.task.constant.ExtendedParamKeys;
import com.manager.task.core.TaskData;

import java.util.ArrayList;
import java.util.List;

/**
 * Also implements ColorPickerDialogListener, so the picker opened in showColorPicker reports the
 * chosen color back through onColorSelected.
 */
public class MipianEditActivity extends BaseActivity implements ColorPickerDialogListener {
	ActionBar actionBar;																// actionBar
	
	// 菜单栏
	Button editButton;														// 编辑按钮
	private Button faceButton;														// 名片面数按钮
	private Button addButton;														// 添加项按钮
	Button delButton;														// 删除项按钮
	Button upButton;														// 上移按钮
	Button downButton;														// 下移按钮
	Button leftButton;														// 左移按钮
	Button rightButton;														// 右移按钮
	LinearLayout editLayout;

	LinearLayout cardContainer;												// 名片容器
	private LinearLayout.LayoutParams cardLayoutParams;								// 名片布局参数
	
	private TextView titleView;														// 标题
	
	CardEditView cardView;																// 名片
	
	CardDetail cardInfo = new CardDetail();											// 名片信息
	private String cardId = "";														// 名片id
	private String cardTitle = "";														// 名片标题
	/**
	 * Set from the title dialog, or to the preview name for type 1. After a save it is compared
	 * with cardTitle to decide whether a rename request follows.
	 */
	String editedName = "";														// 编辑名片昵称
	/**
	 * Holds the font name last picked in the font dialog. It is sent as the token in
	 * shareToContacts and is the key for the font path in result 1505.
	 */
	String cardKey = "";																	// 字体token
	
	AlertDialog dialog;																// 对话框
	
	private MorePopupWindow popupMenu;														// 编辑菜单
	private MoreButtonView fontItem;
	private MoreButtonView fontSizeItem;
	private MoreButtonView colorItem;
	private ColorPickerDialogFragment colorDialog;
	FontListAdapter fontAdapter;											// 字库列表adapter
	private ArrayList<String> fontNames;												// 字体名称列表
	private ListView fontListView;
	
	private FontFileManager imageLoader;
	
	TempInfoAdapter templateAdapter;											// 模板列表adapter
	ShareRecord selectedTemplate;												// 选中的模板
	
	/**
	 * Read from the "type" extra and then applyTemplate. Types 1 and 3 load by id, 0 and 2 by a
	 * CardDetail, and saveCard picks its request by this value.
	 */
	private int editType = 0;													// 界面类型
	
	/**
	 * FACE_EDIT and SAVE are view tags, not request codes. clickListener also switches on literal
	 * tags, and 328, 530 and 531 equal the dialog ids below, so any new tag must not clash with
	 * them.
	 */
	public static final int FACE_EDIT = 511;										// 编辑
	public static final int SAVE = 512;												// 保存
	
	static final int DIALOG_BACK_CONFIRM = 332;										// 取消编辑对话框
	public final static int DIALOG_EDIT_TITLE = 328;									// 弹出框修改名片标题（别名）
	/**
	 * Also the tag of the font popup item. Clicking it only requests the font list; the dialog is
	 * shown once result 1504 arrives with a non-empty list.
	 */
	private final static int DIALOG_FONT_CHOICE = 530;									// 字体选择对话框
	private final static int DIALOG_FONT_SIZE = 531;									// 字号选择对话框
	
	String contactName = "";
	
	/**
	 * Last color read from or picked for the selected item.
	 */
	private int textColor = 0;
	private int fontSize = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, whose findViewById calls need it.
		setContentView(R.layout.activity_edit_mipian);
		
		// initViews must run first, because initEvents attaches listeners to the buttons it looks
		// up.
		initViews();
		initEvents();
	}
	
	/**
	 * Without a "type" extra editType stays 0. Types 1 and 3 request the card by its "id" extra
	 * and send nothing when the id is empty. Types 0 and 2 send the CardDetail passed in the
	 * extras.
	 */
	final void loadCardFromIntent() {
		if(getIntent().hasExtra("type")){
			editType = getIntent().getIntExtra("type", 0);
		}
		if(editType == 1 || editType == 3){
			if(getIntent().hasExtra("id")){
				cardId = getIntent().getStringExtra("id");
			}
			if(!TextUtils.isEmpty(cardId)){
				RequestManager.runStringActionRequest(this, cardId);
			}
		}else if(editType == 0 || editType == 2){
			// Without this extra the default empty CardDetail is still sent. An extra holding null
			// leaves cardInfo null, and no request is made.
			if(getIntent().hasExtra("cardinfo")){
				cardInfo = (CardDetail)getIntent().getSerializableExtra("cardinfo");
			}
			if(cardInfo != null){
				RequestManager.runContactAction(this, cardInfo);
			}
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Loads only while no editor exists, so returning to the activity after the card is built
		// does not reload it. postDelayed on editLayout runs the load on the UI thread after 500
		// ms.
		if(cardView == null){
			editLayout.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					loadCardFromIntent();
				}
			}, 500L);
		}
	}
	
	/**
	 * 刷新名片显示
	 */
	private void refreshCardView() {
		// Nothing is built until a result has filled cardInfo.photo. Types 1 and 3 reset the group
		// index to 0. Type 1 also takes the preview name as both alias and phonetic text, so the
		// title shows it.
		if(cardInfo.photo != null){
			if(editType == 1 || editType == 3){
				cardInfo.setGroupIndex(0);
				if(editType == 1){
					editedName = getString(R.string.preview_card_name);
					cardInfo.setPhoneticText(editedName);
				}
			}
			// Each call makes a fresh editor and replaces whatever the container held.
			cardView = new CardEditView(mContext, cardInfo, 1);
			cardView.setMode(1);
			cardView.setYDif(actionBar.getHeight());
			cardContainer.removeAllViews();
			cardContainer.addView(cardView, cardLayoutParams);
			if(cardView != null){
				// An empty argument makes updateTitle fall back to the card's own name.
				updateTitle("");
				// The face-switch button appears only for cards with more than one face. INVISIBLE
				// keeps its space in the bar.
				if(cardView.getFaceSize() > 1) {
					faceButton.setVisibility(View.VISIBLE);
				} else {
					faceButton.setVisibility(View.INVISIBLE);
				}
				cardView.setOnItemChangeListener(new EditViewStateListener(this));
				// This listener calls shareToContacts on each reported item change.
				cardView.setOnItemChangeListener(new CardEditView.OnItemChangeListener() {

					@Override
					public void onItemChanged() {
						shareToContacts();
					}
					
				});
			}
		}
	}
	
	/**
	 * With an empty argument, cardTitle takes cardInfo's phonetic text, else cardView.getS101(),
	 * else keeps its old value. For example, "" with phonetic text "Li" sets cardTitle to "Li" and
	 * shows it. A non-empty name is shown without touching cardTitle, so cardTitle keeps the
	 * loaded name that setData compares against.
	 */
	void updateTitle(String newName){
		if(TextUtils.isEmpty(newName)){
			if(cardInfo != null && !TextUtils.isEmpty(cardInfo.getPhoneticText())){
				cardTitle = cardInfo.getPhoneticText();
			}else if(cardView != null && !TextUtils.isEmpty(cardView.getS101())){
				cardTitle = cardView.getS101();
			}
			newName = cardTitle;
		}
		titleView.setText(newName);
		// For type 3 the title cannot be tapped, so the alias dialog cannot open.
		if(editType == 3){
			titleView.setClickable(false);
		}
	}
	
	@Override
	public void setData(int taskid, TaskData data) {
		// A non-zero return code is left to BaseActivity's handling, and none of the cases below
		// run.
		if (data.getReturnCode() != 0) {
			// 错误处理
			super.setData(taskid, data);
		} else {
			switch (taskid) {
			case 1022:
				finishToMain();
				break;
			case 1023:
				toast(R.string.mipian_make_success);
				finishWithResult();
				break;
			case 1038:
				// A non-empty alias that differs from cardTitle triggers a rename request, and the
				// activity waits for that result. For example, cardTitle "Li" with editedName
				// "Lee" sends the request, while an empty editedName finishes at once.
				if(!TextUtils.isEmpty(editedName) && !editedName.equals(cardTitle)){
					RequestManager.runStringPairRequest(this, cardInfo.getJob(), editedName);
				}else{
					toast(R.string.edit_save_succ);
					finishWithName();
				}
				break;
			case 1039:
				toast(R.string.edit_save_succ);
				finishWithResult();
				break;
			case 1041:
				// Same rename check as 1038, but the plain success path goes through
				// finishWithResult.
				if(!TextUtils.isEmpty(editedName) && !editedName.equals(cardTitle)){
					RequestManager.runStringPairRequest(this, cardInfo.getJob(), editedName);
				}else{
					toast(R.string.edit_save_succ);
					finishWithResult();
				}
				break;
			case 1068:
				String xml = (String)data.getPayload();
				// An empty XML payload only shows an error toast, and no editor is built.
				if(TextUtils.isEmpty(xml)){
					toast(R.string.temp_err);
				}else{
					XmlParser xmlParser = new XmlParser(MipianEditActivity.this, xml);
					cardInfo.photo = xmlParser.getResult();
					refreshCardView();
				}
				break;
			case 1087:
				// This result already holds a parsed FieldGroup, so no XML parsing is needed.
				cardInfo.photo = (FieldGroup)data.getPayload();
				
				refreshCardView();
				break;
			case 1504: {
				fontNames = (ArrayList<String>) data.getPayload();
				fontAdapter = new FontListAdapter(mContext);
				fontAdapter.setFonts(fontNames);
				// The adapter is rebuilt on every result, but the dialog opens only for a
				// non-empty list.
				if (fontNames != null && fontNames.size() > 0) {
					showDialog(DIALOG_FONT_CHOICE);
				}
			}
				break;
			case 1505:
				if(data.getReturnCode() == 0) {
					try {
						// Resolves the file path of the chosen font (cardKey, index 0) and applies
						// it to the editor. Any failure is only printed.
						imageLoader = new FontFileManager(true);
						cardView.updateItem(imageLoader.getFontPath(cardKey, 0), cardKey);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * 创建名片完成，返回首页
	 */
	private void finishToMain(){
		// Posts an ADD event attributed to Actor.OTHER with the card's job value before returning
		// to MainActivity.
		de.greenrobot.event.EventBus.getDefault().post(new ActionEvent(Actor.OTHER, ChangeKind.ADD, cardInfo.getJob()));
		
		startSyncMiSelfService();
		
		setResult(BaseActivity.RESULT_OK);
		
		Intent intent = new Intent(this, MainActivity.class);
		// CLEAR_TOP makes the existing MainActivity come to the front, with the activities above
		// it closed, instead of a new copy opening.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}
	
	/**
	 * 新建或编辑名片，完成后跳转
	 */
	private void finishWithResult(){
		// Type 1 opens ExchangeActivity and reports an ADD; every other type reports a MODIFY for
		// the same job value.
		if(editType == 1){
			Intent selfIntent = new Intent(MipianEditActivity.this, ExchangeActivity.class);
			selfIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(selfIntent);
			de.greenrobot.event.EventBus.getDefault().post(new ActionEvent(Actor.SELF, ChangeKind.ADD, cardInfo.getJob()));
		}else{
			de.greenrobot.event.EventBus.getDefault().post(new ActionEvent(Actor.SELF, ChangeKind.MODIFY, cardInfo.getJob()));
		}

		startSyncMiSelfService();
		
		Intent intent = new Intent();
		// The caller receives the alias under CARD_ALIAS; it may be empty if no alias was set.
		intent.putExtra(ExtendedParamKeys.CARD_ALIAS, editedName);
		setResult(BaseActivity.RESULT_OK, intent);
		finish();
		
		// finish() does not end this method, so the close broadcast is still sent.
		sendCloseBroadcast();
	}
	
	private void finishWithName(){
		startSyncMiOtherService();

		Intent intent = new Intent();
		// Returns the name read from the editor, and starts the other-card sync rather than the
		// self one.
		intent.putExtra(ExtendedParamKeys.CARD_NAME, cardView.getName());
		setResult(BaseActivity.RESULT_OK, intent);
		finish();
	}
	
	@Override
	protected void initEvents() {
		editButton.setTag(FACE_EDIT);
		editButton.setOnClickListener(clickListener);
		faceButton.setTag(310);
		faceButton.setOnClickListener(clickListener);
		addButton.setTag(336);
		addButton.setOnClickListener(clickListener);
		delButton.setTag(518);
		delButton.setOnClickListener(clickListener);
		upButton.setTag(650);
		upButton.setOnClickListener(clickListener);
		// Only the four move buttons also get a long-click handler.
		upButton.setOnLongClickListener(longClickListener);
		downButton.setTag(651);
		downButton.setOnClickListener(clickListener);
		downButton.setOnLongClickListener(longClickListener);
		leftButton.setTag(652);
		leftButton.setOnClickListener(clickListener);
		leftButton.setOnLongClickListener(longClickListener);
		rightButton.setTag(653);
		rightButton.setOnClickListener(clickListener);
		rightButton.setOnLongClickListener(longClickListener);
	}
	
	View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
		
		@Override
		public boolean onLongClick(View v) {
			// Returning true below consumes the long press, so onClick is not also delivered for
			// it.
			v.setBackgroundResource(R.drawable.bg_bad_mipian);
			switch ((Integer) v.getTag()) {
			case 650://上移
				cardView.upLongClick();
				break;
			case 651://下移
				cardView.downLongClick();
				break;
			case 652://左移
				cardView.leftLongClick();
				break;
			case 653://右移
				cardView.rightLongClick();
				break;
			}
			return true;
		}
	};
	
	View.OnClickListener clickListener = new View.OnClickListener() {
		
		// 编辑事件处理
		@Override
		public void onClick(View v) {
			// Every view wired to this listener must carry an Integer tag, or the cast fails.
			switch ((Integer) v.getTag()) {
			case 310://切换面
				cardView.changeFace();
				break;
			case 504://全屏、取消全屏
				toggleActionBar();
				break;
			case FACE_EDIT://编辑
				int state = cardView.getState();
				// In text or background state the button background is reset and the editor
				// switches view. In the none state the font popup opens, offset left by the edit
				// bar's width and down by the action bar's height. Any other state does nothing.
				switch (state) {
				case PointerUtil.MIEDIT_STATE_TEXT:
					editButton.setBackgroundResource(R.drawable.button_parent);
					cardView.switchView();
					break;
				case PointerUtil.MIEDIT_STATE_BG:
					editButton.setBackgroundResource(R.drawable.button_parent);
					cardView.switchView();
					break;
				case PointerUtil.MIEDIT_STATE_NONE:
					showFontPopup(-1 * editLayout.getWidth(), actionBar.getHeight());
					break;
				}
				break;
			case SAVE://保存
				saveCard();
				break;
			case 518: //删除
				cardView.delItem();
				break;
			case 336: // 增加
				cardView.createItem();
				break;
			case 530: // 字体修改
				RequestManager.runTokenFontReq(MipianEditActivity.this);
				break;
			case 531: // 字体大小修改
				showDialog(DIALOG_FONT_SIZE);
				break;
			case 532:// 字体颜色修改
				pickTextColor();
				break;
			case 540: // 加到通讯录
				shareToContacts();
				break;
			case 650://上移
				cardView.up();
				break;
			case 651://下移
				cardView.down();
				break;
			case 652://左移
				cardView.left();
				break;
			case 653://右移
				cardView.right();
				break;
			
			case 328://弹出框编辑标题
				showDialog(DIALOG_EDIT_TITLE);
				break;
				
			}
		}
	};
	
	final void saveCard() {
		// Checks run in order: no editor, then masked fields (the message depends on the face
		// count), then a missing name item. Only a card passing all three is sent.
		if (cardView == null) {
			CustomToast.makeCustomTextResource(getApplicationContext(),
					R.string.tip_data_error, 0).show();
		} else if (cardView.hasMaskedField()) {
			if (cardView.getFaceSize() > 1) {
				CustomToast.makeCustomTextResource(getApplicationContext(),
						R.string.temp_star_err, 0).show();
			} else {
				CustomToast.makeCustomTextResource(getApplicationContext(),
						R.string.temp_star_first_err, 0).show();
			}
		} else if (!cardView.hasNameItem()) {
			CustomToast.makeCustomTextResource(getApplicationContext(),
					R.string.card_person_name_err, 0).show();
		} else {
			
			XmlWriter faceWriter = new XmlWriter();
			// A fresh CardDetail is sent carrying only the face XML plus the fields each type needs.
			// Type 1 sends the alias and uses the card id as its region. Type 3 sets star level
			// 11.
			CardDetail card = new CardDetail();
			try {
				// An exception from the XML writer or a request is only printed. No toast appears
				// and the activity stays open.
				card.setPhoneticGiven(faceWriter.toXml(cardView.getFaceList()));
				switch (editType) {
				case 0:
					card.setJob(cardInfo.getJob());
					RequestManager.runContactBatch(this, card);
					break;
				case 1:
					card.setPhoneticText(editedName);
					card.setRegion(cardId);
					RequestManager.runContactRemove(this, card);
					break;
				case 2:
					card.setJob(cardInfo.getJob());
					RequestManager.runContactStatus(this, card);
					break;
				case 3:
					card.setStarLevel(11);
					RequestManager.runBatchRequest(this, card);
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			
		}
	}
	
	protected void toggleActionBar() {
		if (actionBar.isShowing()) {
			actionBar.hide();
		} else {
			actionBar.show();
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// The dialogs are cached by id through showDialog. The title and back dialogs call
		// removeDialog, so they are rebuilt with current values, while the font dialogs are only
		// dismissed and reused.
		AlertDialog.Builder builder = new CustomDialogBuilder(this);
		View content = null;
		switch (id) {
		case DIALOG_EDIT_TITLE://编辑标题
			LayoutInflater factory = LayoutInflater.from(this);
			content = factory.inflate(R.layout.view_alert_modify, null);
			final EditText nameEdit = (EditText) content.findViewById(R.id.itemContent);
			nameEdit.requestFocus();
			// The field starts with the shown title, and the cursor is placed at its end.
			final String currentName = titleView.getText().toString().trim();
			builder.setTitle(R.string.edit_alias);
			nameEdit.setText(currentName);
			if(!TextUtils.isEmpty(currentName)){
				nameEdit.setSelection(currentName.length());
			}
			// The negative button carries the OK label and applies the alias. Empty or unchanged
			// input just closes the dialog.
			builder.setNegativeButton(R.string.ok,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							String newName = nameEdit.getText().toString().trim();
							if(TextUtils.isEmpty(newName) || newName.equals(currentName)){
								removeDialog(DIALOG_EDIT_TITLE);
								
								return;
							}
							editedName = newName;
							updateTitle(newName);
							removeDialog(DIALOG_EDIT_TITLE);
						}
					});
			builder.setPositiveButton(R.string.cancel,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							/* User clicked Cancel */
							removeDialog(DIALOG_EDIT_TITLE);
						}
					});
			break;
		case DIALOG_BACK_CONFIRM:
			builder.setTitle(R.string.hint);
			builder.setMessage(R.string.edit_back_hint);
			// Confirming leaves with result code 0 and discards all edits.
			builder.setPositiveButton(R.string.edit_cancel_btn,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							setResult(0);
							finish();
							removeDialog(DIALOG_BACK_CONFIRM);
						}
					});
			// This choice only shows a hint toast and closes the dialog, so the user stays in the
			// editor.
			builder.setNegativeButton(R.string.edit_back_btn,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
							toast(R.string.mipian_edit_back_save);
							removeDialog(DIALOG_BACK_CONFIRM);
						}
					});
			break;
		case DIALOG_FONT_CHOICE: {
			content = LayoutInflater.from(this).inflate(
					R.layout.card_view_font, null);
			fontListView = (ListView) content.findViewById(R.id.lv_font);
			builder.setTitle(R.string.t_choice_card_text_font);
			// 将listview添加到dialog中
			fontListView.setAdapter(fontAdapter);
			builder.setView(content);
			fontListView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// Records the font name and current item text that shareToContacts
							// sends, then applies the font by its list position.
							cardKey = fontNames.get(position);
							contactName = cardView.getChoiceText();
							cardView.fontChoice(position);
							dismissDialog(DIALOG_FONT_CHOICE);
						}
					});
		}
			break;
		case DIALOG_FONT_SIZE: {
			// 弹出字体大小选择对话框
			content = LayoutInflater.from(this).inflate(R.layout.card_seekbar,
					null);

			SeekBar seekbar_r = (SeekBar) content
					.findViewById(R.id.seekbar_r);
			builder.setTitle(R.string.t_choice_card_text_fontsize);
			builder.setView(content);
			builder.setPositiveButton(R.string.cancel,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							dismissDialog(DIALOG_FONT_SIZE);
						}

					});
			builder.setNegativeButton(R.string.ok,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							// Passes this dialog's id together with the seek bar value, so the
							// editor knows which property the value sets.
							cardView.adjustSelected(DIALOG_FONT_SIZE, seekbar_r.getProgress());
							dismissDialog(DIALOG_FONT_SIZE);
						}

					});
		}
			break;
		default:
			// Ids not handled here go to the base class.
			return super.onCreateDialog(id);
		}

		dialog = builder.create();
		if(id == DIALOG_EDIT_TITLE){
			// Only the title dialog gets its content this way, with zero spacing; the other
			// dialogs gave theirs to the builder.
			dialog.setView(content, 0, 0, 0, 0);
		}
		return dialog;
	}
	
	// 初始化界面组件
	@Override
	protected void initViews() {
		actionBar = getSupportActionBar();
		setupActionBar();
		
		cardContainer = (LinearLayout)findViewById(R.id.card_layout);
		editLayout = (LinearLayout)findViewById(R.id.edit_layout);
		editButton = (Button)findViewById(R.id.edit_btn);
		faceButton = (Button)findViewById(R.id.face_btn);
		addButton = (Button) findViewById(R.id.add_btn);
		delButton = (Button) findViewById(R.id.del_btn);
		upButton = (Button) findViewById(R.id.up_btn);
		downButton = (Button)findViewById(R.id.down_btn);
		leftButton = (Button)findViewById(R.id.left_btn);
		rightButton = (Button)findViewById(R.id.right_btn);
		
	    // Full width and wrap-content height, used each time refreshCardView adds the editor.
	    cardLayoutParams = new LinearLayout.LayoutParams(
	    		LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	}
	
	private void setupActionBar(){
		titleView = (TextView)LayoutInflater.from(this).inflate(R.layout.actionbar_title, null);
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		titleParams.setMargins(0,10,0,10);
		titleView.setLayoutParams(titleParams);
		titleView.setBackgroundResource(R.drawable.bg_searchview_textfield);
		// Tagged with the dialog id, so a tap reaches clickListener case 328 and opens the alias
		// dialog.
		titleView.setTag(DIALOG_EDIT_TITLE);
		titleView.setOnClickListener(clickListener);
		
		actionBar.setCustomView(titleView);
		actionBar.setDisplayShowTitleEnabled(false);
		// The up arrow is handled in onOptionsItemSelected, which asks for confirmation instead of
		// leaving.
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowCustomEnabled(true);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem item = menu.add(getString(R.string.save));
		// The save entry shows as an action view labelled OK, tagged SAVE, so a tap reaches
		// saveCard through clickListener.
		setActionViewAlways(item,
				getTextMenuItem(SAVE, R.string.ok, clickListener));
		return super.onCreateOptionsMenu(menu);
	}
	
	/*
	 * 动作条返回处理
	 * 
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		case android.R.id.home:
			showDialog(DIALOG_BACK_CONFIRM);
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}
		return result;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The action bar is shown first, since toggleActionBar may have hidden it. Returning
			// true keeps the default back action from finishing the activity.
			actionBar.show();
			showDialog(DIALOG_BACK_CONFIRM);
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(cardView != null){
			// Releases the editor's resources and drops the references.
			cardView.release();
			cardView = null;
		}
		cardInfo = null;
	}
	
	/**
	 * 创建编辑菜单弹窗
	 */
	private void createFontPopup() {
		// Built once and reused. The three items carry tags 530, 531 and 532, so their clicks go
		// through clickListener like the toolbar buttons.
		popupMenu = new MorePopupWindow(this, true);
		popupMenu.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupMenu.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		fontItem = new MoreButtonView(this);
		fontItem.setTitle(R.string.t_choice_card_text_font);
		fontItem.setTag(DIALOG_FONT_CHOICE);
		fontItem.setOnClickListener(clickListener);
		popupMenu.addItemView(fontItem);
		fontSizeItem = new MoreButtonView(this);
		fontSizeItem.setTitle(R.string.t_choice_card_text_fontsize);
		fontSizeItem.setTag(DIALOG_FONT_SIZE);
		fontSizeItem.setOnClickListener(clickListener);
		popupMenu.addItemView(fontSizeItem);
		colorItem = new MoreButtonView(this);
		colorItem.setTitle(R.string.t_choice_card_text_color);
		colorItem.setTag(532);
		colorItem.setOnClickListener(clickListener);
		popupMenu.addItemView(colorItem);
	}

	/**
	 * 显示编辑菜单弹窗
	 */
	protected void showFontPopup(float x, float y ) {
		if (popupMenu == null) {
			createFontPopup();
		}
		
		int menuWidth = (int) (editLayout.getWidth() + x);
		int menuHeight = (int) (actionBar.getHeight() + y);
		
		// Shown at the given offsets from the window origin, with no gravity applied.
		popupMenu.showAtLocation(cardContainer, Gravity.NO_GRAVITY, (int) x, (int) y);
	}
	

	/**
	 * 弹窗消失
	 */
	public void dismissFontPopup() {
		if (popupMenu != null && popupMenu.isShowing()) {
			popupMenu.dismiss();
		}
	}
	
	/**
	 * Opens the picked template in the editor, as the template list does (type 1: by its id).
	 */
	void applyTemplate() {
		// After this the activity behaves as type 1, so saving sends runContactRemove with the
		// alias and this id. selectedTemplate must be set before the call.
		editType = 1;
		cardId = selectedTemplate.title;
		RequestManager.runStringActionRequest(this, cardId);
	}
	
	public void requestFace() {
		// Asks for a face with both arguments zero.
		RequestManager.runIntPairAction(this, 0, 0);	
	}
	
	public void shareToContacts() {
		List<LoginInfo> staticinfo = new ArrayList<LoginInfo>();
		// The request always goes out: with one entry holding contactName, cardKey and a login
		// count of 0 when cardKey is non-null, otherwise with an empty list.
		if (cardKey != null) { 
			LoginInfo info = new LoginInfo();
			info.setUserName(contactName);
			info.setToken(cardKey);
			info.setLoginCount(0);
			staticinfo.add(info);
		}
		
		RequestManager.runListAction(this, staticinfo);
	}
	
	public void pickTextColor() {
		// The picker opens preset to the selected item's current color.
		textColor = cardView.getChoiceColor();
		showColorPicker(textColor);
	}
	
	public void showColorPicker(int presetColor) {
		// Dialog id 1 is what onColorSelected matches to apply the result.
		colorDialog = ColorPickerDialogFragment.newInstance(
						1,
						getResources().getString(R.string.t_choice_card_text_color),
						null, presetColor, false);

		colorDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.AppBaseTheme);
		colorDialog.show(getFragmentManager(), "pre_dialog");
	}


	@Override
	public void onDialogDismissed(int color) {
	}

	@Override
	public void onColorSelected(int progress, int endState) {
		// progress is matched against the id 1 given in showColorPicker. endState is kept as
		// textColor and applied to the selected item.
		switch (progress) {
		case 1:
			textColor = endState;
			cardView.setSelectedItemX(textColor);
			onDialogDismissed(1);
			break;
		default:
			break;
		}
		
	}
}
