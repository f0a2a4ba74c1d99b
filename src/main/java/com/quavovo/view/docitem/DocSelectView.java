/*
 * A form row that shows a chosen value in a right-aligned text and, when tapped, lets the user
 * pick it through a date, time, item or option dialog. DocSelectClickListener chooses the dialog
 * by type. The result listeners write back into the package-visible fields selectedValue,
 * selectedIndex and choiceAdapter and then call setText. getResult and markInvalid read those same
 * fields when the form is collected. The constructor needs options assigned before buildViews and
 * bindListeners, and fillData last so a stored value replaces the initial text.
 */
package com.quavovo.view.docitem;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.melmerix.util.picker.ItemPicker;
import com.quavovo.activity.OrgDocAddActivity;
import com.quavovo.activity.R;
import com.quavovo.adapter.TypeChoiceAdapter;
import com.quavovo.model.FormField;
import com.quavovo.util.FileSizeFormatter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class DocSelectView extends DocItemView {
	private TextView valueText;
	private OnClickListener clickListener;
	ArrayList<HashMap<String, Object>> options;
	/**
	 * Defaults to the first option, which bindListeners displays and getResult returns for type 17
	 * unless a stored id or a dialog choice changes it.
	 */
	int selectedIndex = 0;
	/**
	 * Stays null until a stored value is loaded or a picker returns, and markInvalid treats null
	 * as missing for types 11 to 13.
	 */
	Long selectedValue = null;
	TypeChoiceAdapter choiceAdapter;

	public DocSelectView(Context context, FormField item) {
		super(context, item);
		clickListener = new DocSelectClickListener(this);
		options = item.options;
		this.buildViews();
		this.bindListeners();
		this.fillData();
	}

	@Override
	public void buildViews() {
		super.buildViews();
		valueText = new TextView(context);
		valueText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		int paddingRight = getResources().getDimensionPixelSize(
				R.dimen.search_ui_header_minHeight);
		valueText.setPadding(0, 0, paddingRight, 0);
		// setText(CharSequence) always turns the value black, so the hint gray is applied
		// afterwards to give the placeholder its look.
		this.setText(getResources().getString(
				R.string.t_organization_doc_select_tips));
		this.setTextColor(getResources().getColor(R.color.hintgray));
		// The size is passed in pixels, matching setTextSize's COMPLEX_UNIT_PX.
		this.setTextSize(getResources().getDimensionPixelSize(
				R.dimen.big_text_size));
		this.extraView = valueText;
	}

	@Override
	public void fillData() {
		if (item.value != null) {
			switch (getType()) {
			case 11:
				// The stored value is parsed from its string form, so a non-numeric value throws
				// NumberFormatException.
				selectedValue = Long.valueOf(item.value.toString());
				setText(FileSizeFormatter.formatSize(
						Long.valueOf(item.value.toString()), 3));
				break;
			case 12:
				selectedValue = Long.valueOf(item.value.toString());
				setText(FileSizeFormatter.formatSize(
						Long.valueOf(item.value.toString()), 5));
				break;
			case 13:
				selectedValue = Long.valueOf(item.value.toString());
				setText(FileSizeFormatter.formatSize(
						Long.valueOf(item.value.toString()), 1));
				break;
			case 17:
				selectById();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void bindListeners() {
		super.bindListeners();
		setOnClickListener(clickListener);
		// With any options present, the placeholder is replaced at once by the first option's
		// text.
		if (options != null && options.size() != 0) {
			this.setText(String.valueOf(options.get(selectedIndex)
					.get("text")));
		}
	}

	private void selectById() {
		if (options == null || options.size() == 0 || item.value == null) {
			return;
		} else {
			for (int i = 0; i < options.size(); i++) {
				// Ids are compared to the stored value's string form, so a non-String id never
				// matches. If no row matches, the index stays 0.
				if (options.get(i).get("id").equals(item.value.toString())) {
					selectedIndex = i;
					// The label comes from item.getOptionText, not from the row's "text" entry.
					this.setText(item.getOptionText(item.value.toString()));
					return;
				}
			}
		}
	}

	public void showDatePicker(DatePickerDialog.OnDateSetListener dateSetListener) {
		final Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		int month = c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);
		DatePickerDialog dlg = new DatePickerDialog(context, dateSetListener,
				year, month, day);
		// The positive button is relabelled with the app's ok string. The dialog itself is its
		// click handler, which reports the date to dateSetListener.
		dlg.setButton(DialogInterface.BUTTON_POSITIVE, getResources()
				.getString(R.string.ok), dlg);
		dlg.show();
	}

	public void showTimePicker(TimePickerDialog.OnTimeSetListener timeSetListener) {
		Calendar calendar = Calendar.getInstance();
		// The final true selects the 24-hour format. The dialog opens at the current hour and
		// minute.
		TimePickerDialog dlg = new TimePickerDialog(context, timeSetListener,
				calendar.get(Calendar.HOUR_OF_DAY),
				calendar.get(Calendar.MINUTE), true);
		dlg.setButton(DialogInterface.BUTTON_POSITIVE, getResources()
				.getString(R.string.ok), dlg);
		dlg.show();
	}

	public void showItemPicker() {
		// The context must be an OrgDocAddActivity, or this cast throws ClassCastException.
		ItemPicker mPicker = new ItemPicker((OrgDocAddActivity) context);
		mPicker.show(new DocPickerClickListener(this, mPicker));
	}

	@Override
	public void setType(int type) {
		super.setType(type);
	}

	@Override
	public Object getResult() {
		// Types 11 to 13 return the Long value or null. Type 17 returns the selected row's "id"
		// and throws if options is null or empty. Any other type returns null.
		Object result = null;
		switch (getType()) {
		case 11:
		case 12:
		case 13:
			result = selectedValue;
			break;
		case 17:
			result = options.get(selectedIndex).get("id");
			break;
		default:
			break;
		}
		return result;
	}

	// Returns true and marks the label red when a required value is missing
	@Override
	public boolean markInvalid() {
		boolean marked = false;
		switch (this.getType()) {
		case 11:
		case 12:
		case 13:
			// A field counts as required only when minLength is exactly 1. The red label stays
			// until setText(CharSequence) turns it back to textblue.
			if (item.minLength == 1 && selectedValue == null) {
				nameView.setTextColor(getResources().getColor(R.color.red));
				marked = true;
			}
			break;
		case 17:
			// Type 17 counts as empty only while the placeholder is still shown, which after
			// bindListeners happens only when there are no options.
			if (item.minLength == 1
					&& valueText.getText().toString()
							.equals(getResources().getString(R.string.t_organization_doc_select_tips))) {
				nameView.setTextColor(getResources().getColor(R.color.red));
				marked = true;
			}
			break;
		default:
			break;
		}
		return marked;
	}

	public void setText(int resId) {
		// A resource id of 0 hides the value. Unlike the text overload, this one leaves both
		// colors unchanged.
		if (resId != 0) {
			this.valueText.setText(resId);
			this.valueText.setVisibility(View.VISIBLE);
		} else {
			this.valueText.setVisibility(View.GONE);
		}
	}

	public void setText(CharSequence text) {
		// Null or empty text hides the value but keeps the previous text in the view. Either way
		// the value color ends up black.
		if (!(TextUtils.isEmpty(text))) {
			valueText.setText(text);
			nameView.setTextColor(this.getResources().getColor(R.color.textblue));
			valueText.setVisibility(View.VISIBLE);
		} else {
			valueText.setVisibility(View.GONE);
		}
		this.setTextColor(getResources().getColor(R.color.black));
	}

	private void setTextColor(int color) {
		this.valueText.setTextColor(color);
	}

	private void setTextSize(float pixel) {
		this.valueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, pixel);
	}
}
