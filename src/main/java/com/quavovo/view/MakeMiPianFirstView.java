/*
 * Form in a scroll view for editing one set of card fields: person and organisation names,
 * department, up to three titles, address, post code, phone, fax, up to two mobiles, email and
 * web. getData loads stored fields for editMode, merges in the current account when editMode is 0,
 * and fills the inputs through setItemList. collectItems reads the inputs back into FieldData
 * entries, saves them through DataHelper under the same editMode and reports whether they passed
 * the line and name checks. titleCount and mobileCount track how many title and mobile rows are in
 * use, and both collectItems and setItemList read and change them.
 */
package com.quavovo.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.quavovo.activity.R;
import com.quavovo.card.element.FieldData;
import com.quavovo.data.DataHelper;
import com.quavovo.util.PhoneNumberParser;
import com.melmerix.util.PhoneValidator;

import java.util.ArrayList;
import java.util.List;

public class MakeMiPianFirstView extends ScrollView {
	Context context;
	EditText orgNameEdit;
	private EditText personNameEdit;
	private EditText departmentEdit;
	private EditText title1Edit;
	EditText title2Edit;
	EditText title3Edit;
	EditText orgAddrEdit;
	private EditText postCodeEdit;
	private EditText phoneEdit;
	private EditText faxEdit;
	private EditText mobileEdit;
	EditText mobile2Edit;
	private EditText emailEdit;
	private EditText webEdit;
	private ImageView title1AddButton;
	private ImageView title2DeleteIcon;
	private ImageView title3DeleteIcon;
	private ImageView mobileAddIcon;
	private ImageView mobile2DeleteIcon;
	
	TableRow title2Row;
	TableRow title3Row;
	TableRow mobile2Row;

	private View rootView;
	
	LinearLayout moreInfoLayout;
	LinearLayout imaginaryLineLayout;
	TextView newMiPianMoreText;
	ImageView moreInfoImage;
	
	private List<FieldData> itemList;
	
	/**
	 * Number of title rows in use, from 1 to 3 as kept by showTitleRow and setItemList.
	 */
	int titleCount = 1;
	/**
	 * Number of mobile rows in use; collectItems also uses it as the level stored with the second
	 * mobile.
	 */
	int mobileCount = 1;
	
	/**
	 * Selects which stored list DataHelper reads and writes; 0 also makes getData add the
	 * account's mobile or email.
	 */
	public int editMode = 0;
	
	public MakeMiPianFirstView(Context context){
		this(context,null);
	}
	
	public MakeMiPianFirstView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
		// initViews must run first so bindListeners finds the views it attaches to.
		initViews();
		bindListeners();
	}
	
	/**
	 * Field initializers run before the constructor body, so this listener already exists when
	 * bindListeners attaches it.
	 */
	View.OnClickListener clickListener = new MakeFirstClickListener(this);

	
	private void bindListeners(){

		// 标签值供点击监听区分各个按钮
		title1AddButton.setTag(293);
		title1AddButton.setOnClickListener(clickListener);
		
		title2DeleteIcon.setTag(294);
		title2DeleteIcon.setOnClickListener(clickListener);
		
		title3DeleteIcon.setTag(295);
		title3DeleteIcon.setOnClickListener(clickListener);
		
		mobileAddIcon.setTag(296);
		mobileAddIcon.setOnClickListener(clickListener);
		
		mobile2DeleteIcon.setTag(297);
		mobile2DeleteIcon.setOnClickListener(clickListener);
		
		// The watchers and the expand toggle are built with this view, giving them access to its
		// inputs and state.
		orgNameEdit.addTextChangedListener(new HeaderLineLimitWatcher(this));
		orgAddrEdit.addTextChangedListener(new NoteLineLimitWatcher(this));
		mobileEdit.addTextChangedListener(new NoteCountWatcher(this));
		
		imaginaryLineLayout.setOnClickListener(new ExpandToggleListener(this));
	}
	
	/**
	 * 显示一行职务
	 */
	protected void showTitleRow(){
		// Each call reveals one more row: 1 becomes 2 and shows row 2, 2 becomes 3 and shows row
		// 3; at 3 only the limit toast appears.
		if(titleCount < 3){
			titleCount++;
		}else{
			titleCount = 3;
			CustomToast.makeCustomTextResource(context.getApplicationContext(), R.string.title_max, Toast.LENGTH_SHORT).show();
		}
		
		if(titleCount == 2){
			title2Row.setVisibility(View.VISIBLE);
			title3Row.setVisibility(View.GONE);
		}else if(titleCount == 3){
			title2Row.setVisibility(View.VISIBLE);
			title3Row.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 显示第二行手机
	 */
	protected void showMobileRow(){
		// Same scheme as showTitleRow, with a limit of 2 mobile rows.
		if(mobileCount < 2){
			mobileCount++;
		}else{
			mobileCount = 2;
			CustomToast.makeCustomTextResource(context.getApplicationContext(), R.string.mbno_max, Toast.LENGTH_SHORT).show();
		}
		
		if(mobileCount == 2){
			mobile2Row.setVisibility(View.VISIBLE);
		}
	}
	
	@SuppressLint("NewApi")
	private void initViews(){
		// Inflating with attachToRoot true adds the layout as this scroll view's child, so
		// findViewById on this view or on rootView searches the same tree.
		rootView = LayoutInflater.from(context).inflate(R.layout.include_make_mipian_first, this, true);
		
		moreInfoLayout = (LinearLayout) findViewById(R.id.moreinfo_layout);
		imaginaryLineLayout = (LinearLayout) findViewById(R.id.imaginaryline_layout);
		// On API 14 and later this layout is drawn in a software layer rather than with hardware
		// acceleration.
		if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			imaginaryLineLayout.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		newMiPianMoreText = (TextView) findViewById(R.id.newmipian_more_text);
		moreInfoImage = (ImageView) findViewById(R.id.more_info_newmymipian);
		
		orgNameEdit = 			(EditText) rootView.findViewById(R.id.first_org_name_et);
		personNameEdit = 		(EditText) rootView.findViewById(R.id.first_person_name_et);
		departmentEdit = 		(EditText) rootView.findViewById(R.id.first_department_et);
		title1Edit = 			(EditText) rootView.findViewById(R.id.first_title1_et);
		title2Edit = 			(EditText) rootView.findViewById(R.id.first_title2_et);
		title3Edit = 			(EditText) rootView.findViewById(R.id.first_title3_et);
		orgAddrEdit = 			(EditText) rootView.findViewById(R.id.first_org_addr_et);
		postCodeEdit = 			(EditText) rootView.findViewById(R.id.first_post_code_et);
		phoneEdit = 			(EditText) rootView.findViewById(R.id.first_phone_et);
		faxEdit = 				(EditText) rootView.findViewById(R.id.first_fax_et);
		mobileEdit = 			(EditText) rootView.findViewById(R.id.first_mobile_et);
		mobile2Edit = 			(EditText) rootView.findViewById(R.id.first_mobile2_et);
		emailEdit = 			(EditText) rootView.findViewById(R.id.first_email_et);
		webEdit = 				(EditText) rootView.findViewById(R.id.first_web_et);
		
		title1AddButton = 		(ImageView) rootView.findViewById(R.id.first_title_add_iv);
		title2DeleteIcon = 		(ImageView) rootView.findViewById(R.id.first_title2_delete_iv);
		title3DeleteIcon = 		(ImageView) rootView.findViewById(R.id.first_title3_delete_iv);
		mobileAddIcon = 		(ImageView) rootView.findViewById(R.id.first_mobile_add_iv);
		mobile2DeleteIcon = 	(ImageView) rootView.findViewById(R.id.first_mobile2_delete_iv);
		
		title2Row = 			(TableRow) rootView.findViewById(R.id.first_title2_layout);
		title3Row = 			(TableRow) rootView.findViewById(R.id.first_title3_layout);
		mobile2Row =			(TableRow) rootView.findViewById(R.id.first_mobile2_layout);
		
	}
	
	/**
	 * 
	 * @param bLimit 是否限制录入的行数并要求填写姓名
	 * @return 是否收集到数据且通过校验
	 */
	public boolean collectItems(boolean bLimit){
		// Stays false when every field is empty, since nothing is then saved.
		boolean valid = false;
		
		itemList = new ArrayList<FieldData>();
		
		String strOrgName = 	orgNameEdit.getText().toString().trim();
		String strOrgAddr = 	orgAddrEdit.getText().toString().trim();
		String strName = 		personNameEdit.getText().toString().trim();
		String strDepartment = 	departmentEdit.getText().toString().trim();
		
		String strTitle1 = 		title1Edit.getText().toString().trim();
		String strTitle2 = 		"";
		// Hidden extra title and mobile rows count as empty even if their inputs still hold text.
		if(title2Row.getVisibility() == View.VISIBLE){
			strTitle2 = title2Edit.getText().toString().trim();
		}
		
		String strTitle3 = 		"";
		if(title3Row.getVisibility() == View.VISIBLE){
			strTitle3 = title3Edit.getText().toString().trim();
		}
		
		String strPostCode = 	postCodeEdit.getText().toString().trim();
		String strPhone = 		phoneEdit.getText().toString().trim();
		String strFax = 		faxEdit.getText().toString().trim();
		String strMobile = 		mobileEdit.getText().toString().trim();
		String strWeb = 		webEdit.getText().toString().trim();
		String strEmail = 		emailEdit.getText().toString().trim();
		String strMobile2 = "";
		if(mobile2Row.getVisibility() == View.VISIBLE){
			strMobile2 = 	mobile2Edit.getText().toString().trim();
		}
		
		if(!TextUtils.isEmpty(strOrgName)){
			// Codes used here are the same ones setItemList switches on, so a saved list reloads
			// into the same inputs.
			FieldData itemData = new FieldData(102, strOrgName);
			itemList.add(itemData);
			
			// Example: "A\nB\nC" splits into 3 lines and is rejected; trim has already removed
			// trailing newlines, so they add no lines. The early return comes before saving, so
			// nothing from this call is stored.
			if(bLimit && strOrgName.split("\n").length > 2){//判断是否超过两行
				CustomToast.makeCustomTextResource(context, R.string.line_max, Toast.LENGTH_SHORT).show();
				
				orgNameEdit.requestFocus();
				
				return false;
			}
		}
		
		if(!TextUtils.isEmpty(strOrgAddr)){
			FieldData itemData = new FieldData(131, strOrgAddr);
			itemList.add(itemData);
			
			if(bLimit && strOrgAddr.split("\n").length > 2){//判断是否超过两行
				CustomToast.makeCustomTextResource(context, R.string.line_max, Toast.LENGTH_SHORT).show();
				
				orgAddrEdit.requestFocus();
				
				return false;
			}
		}
		
		if(!TextUtils.isEmpty(strName)){
			FieldData itemData = new FieldData(101, strName);
			itemList.add(itemData);
		}
		
		if(!TextUtils.isEmpty(strDepartment)){
			FieldData itemData = new FieldData(103, strDepartment);
			itemList.add(itemData);
		}
		
		if(!TextUtils.isEmpty(strTitle1)){
			// The level marks which of the three title rows the text came from; setItemList uses
			// it to pick the row again.
			FieldData itemData = new FieldData(104, strTitle1, 1);
			itemList.add(itemData);
		}
		
		if(!TextUtils.isEmpty(strTitle2) && titleCount >= 2){
			FieldData itemData = new FieldData(104, strTitle2, 2);
			itemList.add(itemData);
		}
		
		if(!TextUtils.isEmpty(strTitle3) && titleCount == 3){
			FieldData itemData = new FieldData(104, strTitle3, 3);
			itemList.add(itemData);
		}
		
		if(!TextUtils.isEmpty(strPostCode)){
			FieldData itemData = new FieldData(132, strPostCode);
			itemList.add(itemData);
		}
		
		if(!TextUtils.isEmpty(strPhone)){
			FieldData itemData = new FieldData(181, strPhone);
			itemList.add(itemData);
		}
		
		if(!TextUtils.isEmpty(strFax)){
			FieldData itemData = new FieldData(182, strFax);
			itemList.add(itemData);
		}
		
		if(!TextUtils.isEmpty(strMobile)){
			FieldData itemData = new FieldData(179, strMobile, 1);
			itemList.add(itemData);
		}else{
			// With no first mobile the count drops to 1, so a second mobile is then saved as level
			// 1 and reloads into the first mobile input.
			mobileCount = 1;
		}
		
		if(!TextUtils.isEmpty(strMobile2)){
			if(mobileCount == 0){
				mobileCount = 1;
			}
			FieldData itemData = new FieldData(179, strMobile2, mobileCount);
			itemList.add(itemData);
		}
		
		if(!TextUtils.isEmpty(strWeb)){
			FieldData itemData = new FieldData(135, strWeb);
			itemList.add(itemData);
		}
		
		if(!TextUtils.isEmpty(strEmail)){
			FieldData itemData = new FieldData(133, strEmail);
			itemList.add(itemData);
		}
		
		// The list is saved before the name check, so a false result for a missing name still
		// leaves the entries stored.
		if(itemList.size() > 0){
			DataHelper.saveList(itemList, editMode);//保存数据
			
			valid = true;
			
			//判断姓名必填
			if(bLimit && TextUtils.isEmpty(strName)){
				
				CustomToast.makeCustomTextResource(context, R.string.make_mi_input_name, Toast.LENGTH_SHORT).show();
				
				personNameEdit.requestFocus();
				
				valid = false;
			}
		}
		
		return valid;
	}
	
	/**
	 * Size of the list built by the last collectItems call, or 0 before any call.
	 */
	public int getItemSize(){
		return itemList != null ? itemList.size() : 0;
	}

	public void setItemList(List<FieldData> items){

		// Entries whose codes are not handled below are skipped, and a later entry with the same
		// code and level overwrites an earlier one.
		if(items != null && items.size() > 0){
			for(FieldData itemData : items){
				
				switch(itemData.getCode()){
					case 101: // 姓名
						
						personNameEdit.setText(itemData.getLabel());
						
						Editable etext = personNameEdit.getText();
						// Only the name input moves its cursor to the end of the loaded text.
						personNameEdit.setSelection(etext.length());
						
						break;
						
					case 102: // 单位名称
						
						orgNameEdit.setText(itemData.getLabel());
						break;
						
					case 103: // 部门
						
						departmentEdit.setText(itemData.getLabel());
						break;
						
					case 104: // 职务
						
						if(itemData.getLevel() == 1){
							title1Edit.setText(itemData.getLabel());
						}else if(itemData.getLevel() == 2){
							// Loading a level 2 or 3 title reveals its row and raises titleCount
							// so collectItems reads it back.
							if(title2Row.getVisibility() == View.GONE){
								titleCount = 2;
								title2Row.setVisibility(View.VISIBLE);
							}
							title2Edit.setText(itemData.getLabel());
						}else if(itemData.getLevel() == 3){
							if(title3Row.getVisibility() == View.GONE){
								titleCount = 3;
								title3Row.setVisibility(View.VISIBLE);
							}
							title3Edit.setText(itemData.getLabel());
						}
						
						break;
						
					case 131: // 单位地址
						
						orgAddrEdit.setText(itemData.getLabel());
						break;
						
					case 132: // 邮编
						
						postCodeEdit.setText(itemData.getLabel());
						break;
						
					case 181: // 电话
						
						phoneEdit.setText(itemData.getLabel());
						break;
						
					case 182: // 传真
						
						faxEdit.setText(itemData.getLabel());
						break;
						
					case 179: // 手机
						
						if(itemData.getLevel() == 1){
							mobileEdit.setText(itemData.getLabel());
						}else if(itemData.getLevel() == 2){
							if(mobile2Row.getVisibility() == View.GONE){
								mobileCount = 2;
								mobile2Row.setVisibility(View.VISIBLE);
							}
							mobile2Edit.setText(itemData.getLabel());
						}
						break;
					
					case 133: // 邮箱
						
						emailEdit.setText(itemData.getLabel());
						break;
						
					case 135: // 网址
						
						webEdit.setText(itemData.getLabel());
						break;
				}
			}
		}
	}
	
	/**
	 * 获得相应数据，目前只取该用户的邮箱和手机
	 * 
	 */
	public void getData(){
		List<FieldData> items = DataHelper.getListByType(editMode);
		
		if(editMode == 0){
			String account = DataHelper.getCurrentAccount().getAccountName();
			
			// An account starting with "00" and without "@" is formatted and treated as a mobile,
			// an email-shaped account as an email; otherwise fieldType stays -1, matches no stored
			// code and nothing is added.
			int fieldType = -1;
			
			if(account.startsWith("00") && !account.contains("@")){
				account = PhoneNumberParser.formatMobile(account);
				fieldType = 179;
			}else if(PhoneValidator.isEmail(account)){
				fieldType = 133;
			}
			
			FieldData itemData = new FieldData(fieldType, account);
			
			if(itemData != null){
				int mailSize = 0;
				int mobileSize = 0;
				int mobileIndex = 0;
				
				// Counts stored entries with the account's code; mobileIndex ends at the last
				// match, which is the entry compared when there is exactly one.
				for(int i = 0; i < items.size(); i++){
					if(fieldType == items.get(i).getCode()){
						
						mobileIndex = i;
						
						if(fieldType == 133){
							mailSize ++;
						}else if(fieldType == 179){
							mobileSize ++;
						}
					}
				}
				
				// Example: one stored mobile with a different number gets the account added as
				// level 2; two stored mobiles, or one equal to the account, add nothing. An email
				// is added only when none is stored.
				if(fieldType == 133 && mailSize == 0){
					items.add(itemData);
				}else if(fieldType == 179 && mobileSize < 2){
					if(mobileSize == 0 || (mobileSize == 1 && !account.equals(items.get(mobileIndex).getLabel()))){//如果已存在，不另再添加
						itemData.setLevel(mobileSize + 1);//添加第几个手机号码
						items.add(itemData);
					}
				}
			}
		}
		
		setItemList(items);
	}
	/**
	 * The inflate call with attachToRoot true returned this view, so rootView is the scroll view
	 * itself.
	 */
	public View getView(){
		return rootView;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// After the standard layout, each child is laid out again at its own left and top with its
		// measured width and height.
		for (int i = 0; i < getChildCount(); ++i) {
            View v = getChildAt(i);
            //左上右下
            v.layout(v.getLeft(), v.getTop(), v.getLeft() + v.getMeasuredWidth(), v.getTop() + v.getMeasuredHeight());
        } 
	}
	
}
