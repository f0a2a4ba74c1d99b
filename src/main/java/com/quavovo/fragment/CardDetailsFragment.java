/*
 * Turns one card's fields into tappable sections. The arguments supply the CardDetail and a type.
 * onCreateView finds the container, and onViewCreated then sets colours and the highlight set
 * before loadCard fills itemsByType, a map from field type code to deduplicated TextItems, either
 * from database XML groups or from an asynchronous contacts query. showSections renders one
 * SegmentContainer per code, in sectionTypes order. The listener classes in this package share the
 * fragment's context, cardInfo, cardId, dialog and optionAdapter fields, while edits change
 * cardGroups through replaceValue before saveCard serialises it and hands it to TaskDispatcher by
 * cardType.
 */
package com.quavovo.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.quavovo.activity.MipianInfoOtherActivity;
import com.quavovo.activity.R;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.data.DataHelper;
import com.quavovo.model.CardDetail;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.util.DimenUtil;
import com.quavovo.util.StringUtils;
import com.quavovo.util.XmlWriter;
import com.quavovo.view.CardFaceView;
import com.quavovo.view.CustomAlertBuilder;
import com.quavovo.view.CustomToast;
import com.quavovo.view.NoInfoView;
import com.quavovo.view.preference.SegmentContainer;
import com.quavovo.view.preference.SegmentItem;
import com.quavovo.model2.Element;
import com.quavovo.model2.FieldGroup;
import com.quavovo.model2.TextItem;
import com.manager.task.core.TaskData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows a card's fields in titled sections, one per field type, and lets the user copy, edit,
 * dial, mail or open them. Fields come from the local database when sendFlag is 4, or from the
 * contacts provider when it is 3.
 */
public class CardDetailsFragment extends BaseFragment{

	private LinearLayout container;// 信息项容器（布局）
	private NoInfoView emptyView;
	
	private int titleColor ;
	private int highlightTitleColor;
	
	private Map<Integer, List<TextItem>> itemsByType = new HashMap<Integer, List<TextItem>>();// 以信息类型为key的信息项集合
	/**
	 * Only the keys matter: buildSection checks containsKey, and the values just repeat the keys.
	 */
	private Map<Integer, Integer> highlightedTypes = new HashMap<Integer, Integer>();// 变色突出显示信息
	
	/**
	 * Chooses the save task in saveCard: 0 and 1 each dispatch a task, and any other value saves
	 * nothing. It is overwritten from the "type" argument in onCreateView.
	 */
	private int cardType = 1;// 本地类型
	private FieldGroup cardGroups;// 获取到的名片分组数据（xml）
	CardDetail cardInfo;// 名片基本数据
	/**
	 * Holds cardInfo.getJob(), set in loadCard. It is the database key for local cards, the
	 * CONTACT_ID for the contacts query, and the cardid that the item click listener puts in its
	 * route URL.
	 */
	String cardId;
	/**
	 * Codes missing from this array may still be collected into itemsByType, but they are never
	 * shown.
	 */
	private int[] sectionTypes = {101, 179, 181, 133, // 数组中定义的信息类型会按顺序展示在界面上
			102, 103, 104, 131,
			132, 135, 182, 134, 106 };
	
	/**
	 * Application context, set in onCreate only when an activity is attached. It is used for
	 * inflating views and dialogs and for starting activities from the listeners.
	 */
	Context context ;
	/**
	 * A single instance serves every item; each item's Integer tag tells the listener which field
	 * type was pressed.
	 */
	private View.OnLongClickListener itemLongClickListener = new CardItemLongClickListener(this);
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without an attached activity, context stays null.
		if(getActivity() != null){
			context = getActivity().getApplicationContext();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_card_details, container, false);
		// The arguments must carry a Serializable "cardinfo" and an int "type"; a missing "type"
		// reads as 0, which saveCard maps to the status task.
		cardInfo = (CardDetail) getArguments().getSerializable("cardinfo");
		cardType = getArguments().getInt("type");
		
        // This must run here, before onViewCreated calls loadCard, because showSections and
        // clearViews use container and emptyView.
        findViews();
		
		return rootView;
	}
	
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The colours and highlightedTypes must be ready before loadCard, because buildSection
		// reads them while it creates each item.
		titleColor = getResources().getColor(R.color.segment_item_title_color);
		highlightTitleColor = getResources().getColor(R.color.segment_item_title_color_blue);
		
		initHighlightedTypes();
		loadCard();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	protected void findViews() {
		container = (LinearLayout) rootView.findViewById(R.id.card_details_fragment);
		emptyView = (NoInfoView) rootView.findViewById(R.id.empty_niv_mipianinfo);
		
	}
	

	@Override
	public void onClick(View v) {
		
	}
	
	
	@Override
	public void setData(int sign, TaskData td) {
		// A non-zero return code goes to the base class handling; only successful results are
		// acted on here.
		if(td.getReturnCode() != 0){
			super.setData(sign, td);
		}
		else{
			switch (sign) {
				// On sign 1038 the hosting activity must be a MipianInfoOtherActivity. It receives
				// the current sort key, which replaceValue may have just changed.
				case 1038:
					((MipianInfoOtherActivity) getActivity()).applyRemark(cardInfo.getSortKey());
					showToast(R.string.edit_save_succ);
					break;
					
				case 1041://保存
					showToast(R.string.edit_save_succ);
					break;

				default:
					break;
			}
		}
	}
	
	/**
	 * Returns the card's sort key rather than the cardId field, which holds getJob(); returns null
	 * when no card was passed.
	 */
	public String getCardId(){
		return cardInfo != null ? cardInfo.getSortKey() : null;
	}
	
	/**
	 * Each section spans the container's width and wraps its height; sections stack in call order,
	 * and showSections sets that order from sectionTypes.
	 */
	private void addSection(SegmentContainer view){
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		container.addView(view, params);
	}
	
	private void clearViews(){
		if(container != null){
			container.removeAllViews();
		}
	}
	
	private void clearItemsByType(){
		if(itemsByType != null){
			itemsByType.clear();
		}
	}
	
	/**
	 * cardId comes from getJob() and is used as the database key or as the CONTACT_ID. Other
	 * sendFlag values show nothing and raise no toast.
	 */
	private void loadCard(){
		if(cardInfo != null){
			cardId = cardInfo.getJob();
			if(cardInfo.sendFlag == 4){//查询本地名片
				// Local cards try the stored field groups first, then the groups held by a
				// fragment tagged "750" that has the card being edited.
				cardGroups = QuavovoApplication.getDatabase().queryCardFields(cardId);
				if(cardGroups == null){
					CardDetailFragment fragment = (CardDetailFragment) getActivity().getSupportFragmentManager().findFragmentByTag("750");
					if(fragment != null){
						cardGroups = fragment.getCardImage();//获取编辑中的名片
					}
				}
				// A card with no groups still reaches showSections, so the empty view appears
				// together with the error toast.
				if(cardGroups != null){
					buildItems();
				}
				else {
					CustomToast.makeCustomTextResource(getActivity().getApplicationContext(), R.string.card_err, Toast.LENGTH_SHORT).show();
				}
				showSections();
			}
			else if(cardInfo.sendFlag == 3){
				// The contacts path only starts an asynchronous query. Items arrive through
				// fillFromCursor, and showSections is not called from here.
				queryContacts(cardId);
			}
		}
		else {
			CustomToast.makeCustomTextResource(getActivity().getApplicationContext(), R.string.card_err, Toast.LENGTH_SHORT).show();
		}
	}
	
	public void refresh() {
		// Clearing the item map before reloading matters for addItem's duplicate check: without
		// it, an edited value would appear beside its old text, because the old entry would still
		// be in the list.
		clearViews();
		clearItemsByType();
		loadCard();
		rootView.invalidate();
	}
	
	/**
	 * Codes in this map give their item titles highlightTitleColor; the other shown codes 103,
	 * 104, 132, 182, 134 and 106 use titleColor.
	 */
	private void initHighlightedTypes(){
		highlightedTypes.put(101, 101);
		highlightedTypes.put(179, 179);
		highlightedTypes.put(181, 181);
		highlightedTypes.put(133, 133);
		highlightedTypes.put(102, 102);
		highlightedTypes.put(131, 131);
		highlightedTypes.put(135, 135);
	}
	
	/**
	 * Flattens every element's children into itemsByType through addItem, so blank and repeated
	 * texts are dropped and only each item's index decides its section. The element grouping is
	 * not kept, and the return value is the shared map itself.
	 */
	private Map<Integer, List<TextItem>> buildItems(){
		List<Element> els = cardGroups.getElements();
		int es = els.size();
		for(int i = 0; i < es; i++){
			List<TextItem> ts = els.get(i).getChildren();
			int ts_size = ts.size();
			for(int j = 0; j < ts_size; j++){
				TextItem item = ts.get(j);
				addItem(item.getIndex(), item.getText());// 添加信息项
			}
		}
		return itemsByType;
	}
	
	
	/**构建界面*/
	final void showSections(){
		// Sections follow the sectionTypes order, not the order in which items were added.
		for(int i = 0; i < sectionTypes.length; i++){
			buildSection(sectionTypes[i]);
		}
		// Example: recognize status 250 shows the failed text and 150 the recognizing text; at 100
		// or below, the empty view keeps whatever text it already had.
		if(container.getChildCount() == 0){
			if(cardInfo.getRecognizeStatus() > 200){
				emptyView.setText(R.string.mipian_photo_recognized_fail);
			}
			else if(cardInfo.getRecognizeStatus() > 100){//识别中
				emptyView.setText(R.string.mipian_photo_recoging);
			}
			emptyView.setVisibility(View.VISIBLE);
		}
		else {
			emptyView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 添加区域
	 * @param type 信息类别
	 */
	private void buildSection(int type){
		List<TextItem> items = itemsByType.get(type);// 信息项
		// A type that is absent from the map, or has an empty list, adds no section, so a card
		// with no listed types leaves the container empty and shows the empty view.
		if(items == null){
			return;
		}
		int size = items.size();// 信息项数量
		if(size == 0){
			return;
		}
		SegmentContainer sectionContainer = new SegmentContainer(context, null);// 整个区域
		sectionContainer.setTitle(StringUtils.getItemTypeName(type));
		sectionContainer.setFooterLineHeight(DimenUtil.getDimenPx(context, R.dimen.segment_item_footer_height));
		for(int i = 0; i < size; i++){
			SegmentItem item = new SegmentItem(context, null);
			// The tag carries the field type, which both listeners cast back to Integer to choose
			// their action.
			item.setTag(Integer.valueOf(type));
			// Every item except the last gets a footer line: with three items, items 0 and 1 get
			// one, and the section container has its own footer line height.
			if(i != size - 1){
				item.setFooterLineHeight(DimenUtil.getDimenPx(context, R.dimen.segment_item_footer_height));
			}
			
			item.setTitle(items.get(i).getText());
			if(highlightedTypes.containsKey(type)){
				item.setTitleColor(highlightTitleColor);
			}
			else {
				item.setTitleColor(titleColor);
			}
			item.setMinHeight((int) context.getResources().getDimension(R.dimen.card_details_item_minHeight));
			item.setBackgroundResource(R.drawable.selector_listview_item);
			
			item.setOnClickListener(itemClickListener);
			item.setOnLongClickListener(itemLongClickListener);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			sectionContainer.addView(item, params);
		}
		addSection(sectionContainer);
	}
	
	private View.OnClickListener itemClickListener = new CardItemClickListener(this);
	
	/**
	 * Uses the legacy android.text.ClipboardManager with the application context, then shows the
	 * copy-success toast.
	 */
	void copyText(String content){
		ClipboardManager clipboard = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setText(content);
		CustomToast.makeCustomTextResource(context,
				R.string.copy_succ, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Opens the system insert-or-edit contact screen with the text prefilled as a phone number;
	 * nothing opens when no app can handle the intent.
	 */
	void insertContact(String phone){
		Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
		intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
		intent.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
		
		if(QuavovoApplication.canHandleIntent(intent)){
			startActivity(intent);
		}
	}
	
	/**
	 * All four checks must pass: the card's department equals the current user id, the recognize
	 * status is 100 or below, the group index is not 48, and CardDetail does not treat the status
	 * as singular form. If any check fails, the result is false.
	 */
	public boolean isEditable(){
		if(cardInfo.getDepartment().equals(DataHelper.getCurrentUserId())
				&& cardInfo.getRecognizeStatus() <= 100){
			if(cardInfo.getGroupIndex() != 48){
				if(!CardDetail.isSingularForm(cardInfo.getRecognizeStatus())){
					return true;
				}
			}
		}
		return false;
	}
	
	private void addItem(int type, String value){
		// Null, empty and exactly one space are dropped, but two spaces are kept as an item.
		if(TextUtils.isEmpty(value) || TextUtils.equals(" ", value)){
			return;
		}
		
		TextItem item = new TextItem();
		item.setIndex(type);
		item.setText(value);
		
		// Duplicates are judged by exact text within one type. Adding "123" under 179 twice keeps
		// one entry, but "123" under both 179 and 181 keeps two, and so do "123" and "123 " under
		// the same type.
		if(itemsByType.containsKey(type)){
			List<TextItem> items = itemsByType.get(type);
			boolean itemExist = false;//该TextItem是否已存在
			int size_temp = items.size();
			for(int i = 0; i < size_temp; i++)
			{
				TextItem item_temp = items.get(i);
				if(item_temp.getText().equals(value))
				{
					itemExist = true;
					break;
				}
			}
			
			if(!itemExist)
			{
				List<TextItem> items_temp = itemsByType.get(type);
				items_temp.add(item);
			}
		}
		else{
			List<TextItem> items = new ArrayList<TextItem>();
			items.add(item);
			itemsByType.put(type, items);
		}
	}
	
	/**
	 * Builds one of two dialogs, shows it and stores it in the dialog field: 511 edits refValue,
	 * and 339 offers call or SMS for a number. CallClickListener and SmsClickListener dismiss the
	 * dialog through that field.
	 */
	protected Dialog createDialog(int id, String refValue) {
		DialogInterface.OnClickListener listener = null;
		View dialogView = null;
		
		CustomAlertBuilder builder = new CustomAlertBuilder(getActivity());
		switch (id) {
		case 511:
			builder.setTitleResource(R.string.edit);
			dialogView = (LinearLayout) LayoutInflater.from(context).inflate(
					R.layout.view_edittext, null);
			final EditText box_edit = (EditText) dialogView.findViewById(R.id.content_et);
			
			final String value = refValue;
			box_edit.setText(value);
			// Puts the cursor after the last character; refValue must be non-null here.
			box_edit.setSelection(value.length());
			
			// ConfirmEditListener gets both the field and the original value. Save sits in the
			// builder's negative slot and Cancel in its positive slot.
			listener = new ConfirmEditListener(this, box_edit, value);
			builder.setNegativeButtonResource(R.string.save, listener);
			listener = new CancelEditListener(this, box_edit);
			builder.setPositiveButtonResource(R.string.cancel, listener);

			break;
			
		case 339:
			builder.setTitleResource(R.string.options);
			dialogView = View.inflate(context, R.layout.view_alert_call_sms, null);
			// The number goes into an editable field, so the call and SMS listeners read whatever
			// text the field holds when a button is pressed.
			EditText call_sms = (EditText) dialogView.findViewById(R.id.phone);
			String phone = refValue;
			// Adds a plus to a leading 86 prefix, e.g. "86 1234" becomes "+86 1234". Only the
			// leading prefix is rewritten.
			if(phone.startsWith("(86")){
				phone = "(+86" + phone.substring(3);
			}
			else if(phone.startsWith("86 ")){
				phone = "+86 " + phone.substring(3);
			}
			call_sms.setText(phone);
			
			Drawable drawable_call = context.getResources().getDrawable(R.drawable.dialog_ic_call);
			Drawable drawable_sms = context.getResources().getDrawable(R.drawable.dialog_ic_sms);
			
			builder.setNegativeButtonWithIcon(R.string.option_calling, drawable_call, new CallClickListener(this, call_sms));
			builder.setPositiveButtonWithIcon(R.string.option_send_message, drawable_sms, new SmsClickListener(this, call_sms));
			
			break;

		default:
			break;
		}
		
		// The dialog is created after the switch, so any other id gives a dialog with no custom
		// view.
		dialog = builder.create();
		dialog.setView(dialogView, 0, 0, 0, 0);
		dialog.show();

		return dialog;
	}
	
	
	/**
	 * Example: "138****5678" counts as masked, but "a*b" does not, because a single star does not
	 * match.
	 */
	public boolean isMasked(String value){
		return value.contains("**");
	}
	
	/**
	 * Shared with the listener classes: createDialog and the long-click listener store the current
	 * dialog here, and the option and call/SMS listeners dismiss it. Only one dialog is tracked at
	 * a time.
	 */
	AlertDialog dialog;
	/**
	 * The long-click listener sets this so that OptionClickListener can read the chosen label by
	 * position.
	 */
	ArrayAdapter<String> optionAdapter = null;
	
	
	/**
	 * In each element, only the first item whose text equals oldText is replaced. Only cardGroups
	 * changes; the shown views stay stale until refresh.
	 */
	void replaceValue(String oldText, String newText){
		List<Element> els = cardGroups.getElements();
		int es = els.size();
		for(int i = 0; i < es; i++){
			List<TextItem> ts = els.get(i).getChildren();
			for(int j = 0; j < ts.size(); j++){
				TextItem item = ts.get(j);
				if(item.getText().equals(oldText)){
					item.setText(newText);
					// Only a replacement whose index is 101 changes cardInfo; it updates the sort
					// key that getCardId and setData's sign 1038 read.
					if(item.getIndex() == 101){
						cardInfo.setSortKey(newText);//第一个name为排序字段
					}
					break;
				}
			}
		}
	}
	
	/** 转成xml保存 */
	final void saveCard() {
		// The CardFaceView is built from cardInfo to run the save checks: masked fields block
		// saving first, and a missing person name blocks it next.
		CardFaceView cardView = new CardFaceView(getActivity(), this.cardInfo);
		
		// 含星号的信息项不允许保存
		if (cardView.hasMaskedField()) {
			// The message depends on the face count: more than one face gets the general star
			// message, and a single face gets the first-face message.
			if(cardView.getFaceSize() > 1){
				CustomToast.makeCustomTextResource(getActivity().getApplicationContext(), R.string.temp_star_err, Toast.LENGTH_SHORT).show();
			}
			else{
				CustomToast.makeCustomTextResource(getActivity().getApplicationContext(), R.string.temp_star_first_err, Toast.LENGTH_SHORT).show();
			}
		}
		else if(!cardView.hasPersonName()){
			CustomToast.makeCustomTextResource(getActivity().getApplicationContext(), R.string.card_person_name_err, Toast.LENGTH_SHORT).show();
		}
		else {
			XmlWriter xmlBuilder = new XmlWriter();
			CardDetail cardInfoNew = new CardDetail();

			// An exception here is printed and nothing is saved.
			try {
				// The whole cardGroups tree is serialised, so edits made through replaceValue are
				// included; job carries the card key.
				cardInfoNew.setPhoneticGiven(xmlBuilder.toXml(cardGroups));
				cardInfoNew.setJob(this.cardInfo.getJob());
			} catch (Exception ex) {
				ex.printStackTrace();
				return;
			}

			// Type 0 runs the status task and type 1 the batch task; any other value builds the
			// XML but sends nothing.
			switch(cardType){
				case 0:
					TaskDispatcher.runContactStatus(this, cardInfoNew);
		
					break;
		
				case 1:
					TaskDispatcher.runContactBatch(this, cardInfoNew);
		
					break;
		
				default:
					break;
			}
		}
	}
	
	
	//手机联系人功能
	private String contactSelection = ContactsContract.Data.CONTACT_ID + "=?";
	/**
	 * Sorting by MIME type keeps rows of the same kind together, so all phone rows, for example,
	 * arrive in one run; the order within a kind is left to the provider.
	 */
	private String contactSortOrder = ContactsContract.CommonDataKinds.StructuredName.MIMETYPE+" asc ";
	
	private void queryContacts(String contactId){
		// The query runs asynchronously through CursorQueryHandler on the application's content
		// resolver. It selects every column of the Data rows whose CONTACT_ID equals contactId,
		// with token 0 and a null cookie.
		CursorQueryHandler queryHandler = new CursorQueryHandler(this, QuavovoApplication.getAppContext().getContentResolver());
		queryHandler.startQuery(0, null, ContactsContract.Data.CONTENT_URI, null, contactSelection, new String[]{contactId}, contactSortOrder);
	}
	
	
	/**
	 * Maps each contact data row to a field code and adds it through addItem. It fills only
	 * itemsByType and builds no views; a null cursor adds nothing.
	 */
	public void fillFromCursor(Cursor cursor){
		if(cursor == null){
			return;
		}
		// type and value carry over from one row to the next, so every branch sets type, and the
		// branches handled by helpers reset it to -1 so the previous row's value is not added
		// again.
		String mime_type = null;
		int type = -1;
		String value = null;
		while(cursor.moveToNext()){
			mime_type = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.MIMETYPE));
			
			if(TextUtils.equals(ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, mime_type)){
				type = 101;
				value = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME));
			}
			else if(TextUtils.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE, mime_type))
			{
				int sub_type = -1;
				value = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				sub_type = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
				
				// Mobile numbers map to 179, work and home fax to 182, and every other phone type
				// to 181; for example, a TYPE_WORK row goes to 181.
				switch(sub_type){
					case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
						type = 179;
						break;
						
					case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_WORK:
					case ContactsContract.CommonDataKinds.Phone.TYPE_FAX_HOME:
						type = 182;
						break;
					
					default :
						type = 181;
						break;
				}				
			}
			else if(TextUtils.equals(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, mime_type)){
				type = 133;
				// API level 11 and later read Email.ADDRESS; older levels read the DATA1 column.
				if(Build.VERSION.SDK_INT >= 11){
					value = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.ADDRESS));
				}
				else{
					value = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA1));
				}
			}
			else if(TextUtils.equals(ContactsContract.CommonDataKinds.Website.CONTENT_ITEM_TYPE, mime_type)){
				type  = 135;
				value = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Website.URL));
			}
			else if(TextUtils.equals(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE, mime_type)){
				addAddress(cursor);
				type = -1;
			}
			else if(TextUtils.equals(ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE, mime_type))
			{
				addOrganization(cursor);
				type = -1;
			}
			else if(TextUtils.equals(ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE, mime_type))
			{
				type = 106;
				value = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Note.NOTE));
			}
			else
			{
				type = -1;
				value = "";
			}
			
			if(type != -1)
			{
				addItem(type, value);
			}
		}
	}
	
	/**
	 * One organisation row can give up to three items (company, department and title), and addItem
	 * drops each one that is blank.
	 */
	private void addOrganization(Cursor cursor){
		addItem(102, cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.COMPANY)));
		addItem(103, cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.DEPARTMENT)));
		addItem(104, cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.TITLE)));
	}
	
	private void addAddress(Cursor cursor){ 
		// The postcode goes in as its own item under 132; the remaining parts are joined with no
		// separator into a single item under 131.
		addItem(132, cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE)));
		StringBuilder addresString = new StringBuilder();
		String country = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY));
		String region = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.REGION));
		String city = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY));
		String neighborhood = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.NEIGHBORHOOD));
		String street = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET));
		// Language index 0 orders the parts from country down to street; other languages go from
		// street up to country, with city before neighbourhood. For example, country "X", city "Y"
		// and street "Z" give "XYZ" at index 0 and "ZYX" otherwise.
		if(QuavovoApplication.getLanguageIndex() == 0){
			if(!TextUtils.isEmpty(country)){
				addresString.append(country);
			}
			if(!TextUtils.isEmpty(region)){
				addresString.append(region);
			}
			if(!TextUtils.isEmpty(city)){
				addresString.append(city);
			}
			if(!TextUtils.isEmpty(neighborhood)){
				addresString.append(neighborhood);
			}
			if(!TextUtils.isEmpty(street)){
				addresString.append(street);
			}
		}
		else
		{
			if(!TextUtils.isEmpty(street)){
				addresString.append(street);
			}
			if(!TextUtils.isEmpty(city)){
				addresString.append(city);
			}
			if(!TextUtils.isEmpty(neighborhood)){
				addresString.append(neighborhood);
			}
			if(!TextUtils.isEmpty(region)){
				addresString.append(region);
			}
			if(!TextUtils.isEmpty(country)){
				addresString.append(country);
			}
			
		}
		// When every part is empty the string is "", which addItem discards.
		addItem(131, addresString.toString());
	}
	
	
}
