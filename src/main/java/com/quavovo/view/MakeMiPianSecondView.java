/*
 * Edits a card's contact fields inside a scrolling form and converts between the form and a list
 * of FieldData entries keyed by numeric codes. Loading passes DataHelper.getListByType(cardType)
 * to setItemList, which fills the EditTexts and opens the optional second and third title rows and
 * the second mobile row. Saving runs collectAndValidate, which reads the same codes back and hands
 * the list to DataHelper.saveList. The titleCount and mobileCount counters track how many optional
 * rows are open and decide which optional values are collected, so they must change together with
 * the rows' visibility.
 */
package com.quavovo.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TableRow;
import android.widget.Toast;

import com.quavovo.activity.R;
import com.quavovo.card.element.FieldData;
import com.quavovo.data.DataHelper;

import java.util.ArrayList;
import java.util.List;

public class MakeMiPianSecondView extends ScrollView {
	Context context;
	private View rootView;

	EditText orgNameEt, orgAddrEt, title2Et, title3Et, mobile2Et;
	private EditText personNameEt, departmentEt, title1Et, postCodeEt,
			phoneEt, faxEt, mobileEt, emailEt, webEt;

	TableRow title2Layout, title3Layout, mobile2Layout;
	private ImageView titleAddIv, title2DeleteIv, title3DeleteIv, mobileAddIv,
			mobile2DeleteIv;
	private Button reverseBtn;

	/**
	 * titleCount stays within 1..3 and mobileCount within 1..2. collectAndValidate keeps an
	 * optional title or mobile value only when the matching counter has reached that value's row.
	 */
	int titleCount = 1, mobileCount = 1;// ===保存按钮时，用来判断
	/**
	 * Selects which stored list getData loads and collectAndValidate saves. The attribute
	 * constructor reads it while it is still 1, so any other value takes effect only after a later
	 * getData call.
	 */
	public int cardType = 1;
	private List<FieldData> itemList;

	public MakeMiPianSecondView(Context context) {
		super(context);
		this.context = context;
		findViews();
		setupListeners();
	}

	/**
	 * Unlike the single-argument constructor, this one also loads saved data once the views and
	 * listeners exist.
	 */
	public MakeMiPianSecondView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		findViews();
		setupListeners();
		getData();
	}

	View.OnClickListener tagClickListener = new MakeSecondClickListener(this);

	/**
	 * The five image buttons share one listener and carry distinct integer tags so that listener
	 * can tell them apart. Separate text watchers go on the organization name and address fields.
	 */
	private void setupListeners() {
		titleAddIv.setTag(293);
		titleAddIv.setOnClickListener(tagClickListener);
		title2DeleteIv.setTag(294);
		title2DeleteIv.setOnClickListener(tagClickListener);
		title3DeleteIv.setTag(295);
		title3DeleteIv.setOnClickListener(tagClickListener);

		mobileAddIv.setTag(296);
		mobileAddIv.setOnClickListener(tagClickListener);
		mobile2DeleteIv.setTag(297);
		mobile2DeleteIv.setOnClickListener(tagClickListener);

		orgNameEt.addTextChangedListener(new FirstLineLimitWatcher(this));
		orgAddrEt.addTextChangedListener(new SecondLineLimitWatcher(this));

	}

	/**
	 * Each call opens one more title row, capped at three. From 1 it goes to 2 and shows row 2,
	 * from 2 it goes to 3 and shows row 3, and at 3 it only shows row 3 again.
	 */
	protected void showNextTitle() {
		if (titleCount < 3) {
			titleCount++;
		} else {
			titleCount = 3;
		}
		if (titleCount == 2) {
			title2Layout.setVisibility(View.VISIBLE);
		} else if (titleCount == 3) {
			title3Layout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Follows the same pattern with a cap of two: the first call shows the second mobile row, and
	 * later calls leave it shown.
	 */
	protected void showNextMobile() {
		if (mobileCount < 2) {
			mobileCount++;
		} else {
			mobileCount = 2;
		}
		if (mobileCount == 2) {
			mobile2Layout.setVisibility(View.VISIBLE);
		}
	}

	private void findViews() {
		// Inflating with attachToRoot true adds the layout as this ScrollView's child and returns
		// this view, so every lookup below searches the inflated content.
		rootView = LayoutInflater.from(context).inflate(
				R.layout.include_make_mipian_second, this, true);
		orgNameEt = (EditText) rootView.findViewById(R.id.second_org_name_et);
		personNameEt = (EditText) rootView
				.findViewById(R.id.second_person_name_et);
		departmentEt = (EditText) rootView.findViewById(R.id.second_department_et);
		title1Et = (EditText) rootView.findViewById(R.id.second_title1_et);
		title2Et = (EditText) rootView.findViewById(R.id.second_title2_et);
		title3Et = (EditText) rootView.findViewById(R.id.second_title3_et);
		orgAddrEt = (EditText) rootView.findViewById(R.id.second_org_addr_et);
		postCodeEt = (EditText) rootView.findViewById(R.id.second_post_code_et);
		phoneEt = (EditText) rootView.findViewById(R.id.second_phone_et);
		faxEt = (EditText) rootView.findViewById(R.id.second_fax_et);
		mobileEt = (EditText) rootView.findViewById(R.id.second_mobile_et);
		mobile2Et = (EditText) rootView.findViewById(R.id.second_mobile2_et);
		emailEt = (EditText) rootView.findViewById(R.id.second_email_et);
		webEt = (EditText) rootView.findViewById(R.id.second_web_et);

		titleAddIv = (ImageView) rootView.findViewById(R.id.second_title_add_iv);
		title2DeleteIv = (ImageView) rootView
				.findViewById(R.id.second_title2_delete_iv);
		title3DeleteIv = (ImageView) rootView
				.findViewById(R.id.second_title3_delete_iv);
		mobileAddIv = (ImageView) rootView.findViewById(R.id.second_mobile_add_iv);
		mobile2DeleteIv = (ImageView) rootView
				.findViewById(R.id.second_mobile2_delete_iv);

		title2Layout = (TableRow) rootView.findViewById(R.id.second_title2_layout);
		title3Layout = (TableRow) rootView.findViewById(R.id.second_title3_layout);
		mobile2Layout = (TableRow) rootView.findViewById(R.id.second_mobile2_layout);
		reverseBtn = (Button) rootView.findViewById(R.id.second_reverse_btn);
	}

	/**
	 * Returns true only when at least one field is filled, the organization name and address each
	 * have at most two lines, and a person name is present. With validate false, neither the line
	 * check nor the name check can stop it.
	 */
	public boolean collectAndValidate(boolean validate) {
		itemList = new ArrayList<FieldData>();
		String orgName = orgNameEt.getText().toString().trim();
		String orgAddr = orgAddrEt.getText().toString().trim();
		String personName = personNameEt.getText().toString().trim();
		String department = departmentEt.getText().toString().trim();

		String title1 = title1Et.getText().toString().trim();
		// A hidden optional row contributes an empty string, so text left in a hidden field is
		// never saved.
		String title2 = "";
		if (title2Layout.getVisibility() == View.VISIBLE) {
			title2 = title2Et.getText().toString().trim();
		}
		String title3 = "";
		if (title3Layout.getVisibility() == View.VISIBLE) {
			title3 = title3Et.getText().toString().trim();
		}
		String postCode = postCodeEt.getText().toString().trim();
		String phone = phoneEt.getText().toString().trim();
		String fax = faxEt.getText().toString().trim();
		String mobile = mobileEt.getText().toString().trim();
		String web = webEt.getText().toString().trim();
		String email = emailEt.getText().toString().trim();
		String mobile2 = "";
		if (mobile2Layout.getVisibility() == View.VISIBLE) {
			mobile2 = mobile2Et.getText().toString().trim();
		}

		boolean isValidated = true;

		if (!TextUtils.isEmpty(orgName)) {
			FieldData data = new FieldData(102, orgName);
			itemList.add(data);
			// split drops trailing empty pieces, so "a\nb\n" counts as 2 lines and passes while
			// "a\nb\nc" gives 3 and fails. Failing here returns before anything is saved.
			if (validate && orgName.split("\n").length > 2) {
				CustomToast.makeCustomTextResource(context, R.string.line_max,
						Toast.LENGTH_SHORT).show();
				orgNameEt.requestFocus();
				isValidated = false;
				return isValidated;
			}
		}
		if (!TextUtils.isEmpty(orgAddr)) {
			FieldData data = new FieldData(131, orgAddr);
			itemList.add(data);
			if (validate && orgAddr.split("\n").length > 2) {
				CustomToast.makeCustomTextResource(context, R.string.line_max,
						Toast.LENGTH_SHORT).show();
				orgAddrEt.requestFocus();
				isValidated = false;
				return isValidated;
			}
		}
		if (!TextUtils.isEmpty(personName)) {
			FieldData data = new FieldData(101,
					personName);
			itemList.add(data);
		}
		if (!TextUtils.isEmpty(department)) {
			FieldData data = new FieldData(103,
					department);
			itemList.add(data);
		}
		if (!TextUtils.isEmpty(title1)) {
			FieldData data = new FieldData(104, title1,
					1);
			itemList.add(data);
		}
		if (!TextUtils.isEmpty(title2) && titleCount >= 2) {
			FieldData data = new FieldData(104, title2,
					2);
			itemList.add(data);
		}
		if (!TextUtils.isEmpty(title3) && titleCount == 3) {
			FieldData data = new FieldData(104, title3,
					3);
			itemList.add(data);
		}
		if (!TextUtils.isEmpty(postCode)) {
			FieldData data = new FieldData(132, postCode);
			itemList.add(data);
		}
		if (!TextUtils.isEmpty(phone)) {
			FieldData data = new FieldData(181, phone);
			itemList.add(data);
		}
		if (!TextUtils.isEmpty(fax)) {
			FieldData data = new FieldData(182, fax);
			itemList.add(data);
		}
		if (!TextUtils.isEmpty(mobile)) {
			FieldData data = new FieldData(179, mobile, 1);
			itemList.add(data);
		}
		if (!TextUtils.isEmpty(mobile2) && mobileCount == 2) {
			FieldData data = new FieldData(179, mobile2, 2);
			itemList.add(data);
		}
		if (!TextUtils.isEmpty(web)) {
			FieldData data = new FieldData(135, web);
			itemList.add(data);
		}
		if (!TextUtils.isEmpty(email)) {
			FieldData data = new FieldData(133, email);
			itemList.add(data);
		}

		// The list is saved before the name check, so a form with content but no person name is
		// still stored while the method reports false. An entirely empty form saves nothing and
		// returns false without a toast.
		if (itemList.size() > 0) {
			DataHelper.saveList(itemList, cardType);
			if (validate && TextUtils.isEmpty(personName)) {
				CustomToast.makeCustomTextResource(context,
						R.string.make_mi_input_name, Toast.LENGTH_SHORT).show();
				personNameEt.requestFocus();
				isValidated = false;
				return isValidated;
			}
		} else {
			isValidated = false;
		}
		return isValidated;
	}

	/**
	 * Reports the size of the list built by the last collectAndValidate call, or 0 if it has never
	 * run.
	 */
	public int getItemSize() {
		return (itemList != null) ? itemList.size() : 0;
	}

	/**
	 * Uses the same codes and levels as collectAndValidate, so a saved list loads back into the
	 * same fields. Null or empty input leaves the form unchanged, and codes not listed here are
	 * ignored.
	 */
	public void setItemList(List<FieldData> formList) {
		if (formList == null || formList.size() <= 0) {
			return;
		}
		for (FieldData fieldItem : formList) {
			switch (fieldItem.getCode()) {
			case 101:
				personNameEt.setText(fieldItem.getLabel());
				break;
			case 102:
				orgNameEt.setText(fieldItem.getLabel());
				break;
			case 103:
				departmentEt.setText(fieldItem.getLabel());
				break;
			case 104:
				if (fieldItem.getLevel() == 1) {
					title1Et.setText(fieldItem.getLabel());
				} else if (fieldItem.getLevel() == 2) {
					// Opening the row and raising the counter keeps the loaded value collectable
					// on the next save.
					if (title2Layout.getVisibility() == View.GONE) {
						titleCount = 2;
						title2Layout.setVisibility(View.VISIBLE);
					}
					title2Et.setText(fieldItem.getLabel());
				} else if (fieldItem.getLevel() == 3) {
					if (title3Layout.getVisibility() == View.GONE) {
						titleCount = 3;
						title3Layout.setVisibility(View.VISIBLE);
					}
					title3Et.setText(fieldItem.getLabel());
				}
				break;
			case 131:
				orgAddrEt.setText(fieldItem.getLabel());
				break;
			case 132:
				postCodeEt.setText(fieldItem.getLabel());
				break;
			case 181:
				phoneEt.setText(fieldItem.getLabel());
				break;
			case 182:
				faxEt.setText(fieldItem.getLabel());
				break;
			case 179:
				if (fieldItem.getLevel() == 1) {
					mobileEt.setText(fieldItem.getLabel());
				} else if (fieldItem.getLevel() == 2) {
					if (mobile2Layout.getVisibility() == View.GONE) {
						mobileCount = 2;
						mobile2Layout.setVisibility(View.VISIBLE);
					}
					mobile2Et.setText(fieldItem.getLabel());
				}
				break;
			case 135:
				webEt.setText(fieldItem.getLabel());
				break;
			case 133:
				emailEt.setText(fieldItem.getLabel());
				break;
			default:
				break;
			}
		}
	}

	public void getData() {
		List<FieldData> list = DataHelper.getListByType(cardType);
		setItemList(list);
	}

	public void setOnReverseClickListener(OnClickListener l) {
		reverseBtn.setOnClickListener(l);
	}

	/**
	 * The tag lets a listener shared by several views recognize this button through getTag.
	 */
	public void setReverseTagListener(int tag, OnClickListener l) {
		reverseBtn.setTag(tag);
		reverseBtn.setOnClickListener(l);
	}

	public View getView() {
		return rootView;
	}

	/**
	 * After ScrollView's own layout pass, each child is laid out again at its current left and top
	 * edges with its measured width and height.
	 */
	@Override
	 protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		for (int k = 0; k < getChildCount(); k++) {
			View v = getChildAt(k);
			int childLeft = v.getLeft();
			int childTop = v.getTop();
			int childWidth = v.getMeasuredWidth();
			int childHeight = v.getMeasuredHeight();
			v.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
		}
	 }
}
