/*
 * A labelled text input built from an inflated layout, with a label, an edit box, a
 * password-visibility checkbox and a middle container whose background shows focus. Construction
 * always runs initViews and then bindListeners, in that order. The attribute constructor then
 * reads the hint, label, input type, length limit and password mode from StyleAttrs.labelEditText.
 * The listener classes in this package share the package-visible editText and midLayout fields to
 * switch backgrounds and masking, and the public methods pass text, hints and watchers through to
 * the inner views.
 */
package com.quavovo.view.account;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavovo.activity.R;
import com.quavovo.activity.StyleAttrs;

public class LabelEditText extends LinearLayout {
	private TextView labelView;
	/**
	 * Package-visible so the listener classes can move focus, change masking and move the cursor.
	 */
	EditText editText;
	private CheckBox passwordToggle;
	private CheckBox ruleToggle;
	/**
	 * Package-visible because the click and focus listeners swap its background.
	 */
	LinearLayout midLayout;
	private View root;

	/**
	 * The code-only constructor applies no XML attributes, so the layout's defaults for hint,
	 * input type and label stay.
	 */
	public LabelEditText(Context context) {
		super(context);
		this.initViews();
		this.bindListeners();
	}

	public LabelEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initViews();
		this.bindListeners();
		// Attribute indices used below: 0 hint, 1 label, 2 input type, 3 maximum length, 4
		// password shown.
		TypedArray a = getContext().obtainStyledAttributes(attrs,
				StyleAttrs.labelEditText);
		// In the layout editor preview the attributes are skipped, but the TypedArray is still
		// recycled below.
		if (!isInEditMode()) {
			if (a.hasValue(0)) {
				editText.setHint(a.getString(0));
			}
			// A missing attribute gives -1, which falls to the default case and keeps the input
			// type from the layout.
			int inputType = a.getInt(2, -1);
			switch (inputType) {
			case 0:// email
				editText.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
				break;
			case 1:// signed decimal number
				editText.setInputType(InputType.TYPE_CLASS_NUMBER
						| InputType.TYPE_NUMBER_FLAG_DECIMAL
						| InputType.TYPE_NUMBER_FLAG_SIGNED);
				break;
			default:// normal
				break;
			}
			// With 0 or below no filter is set; a positive value, for example 11, replaces any
			// existing filters with one 11-character limit.
			int maxNum = a.getInt(3, 0);
			if (maxNum > 0) {
				editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						maxNum) });
			}
			// Defaults to true, so text is masked only when the attribute is explicitly false;
			// only then is the toggle made visible.
			boolean showPassWord = a.getBoolean(4, true);
			if (showPassWord == false) {
				editText.setTransformationMethod(PasswordTransformationMethod
						.getInstance());
				passwordToggle.setVisibility(View.VISIBLE);
			}
			labelView.setText(a.getString(1));
		}
		a.recycle();
	}

	protected void initViews() {
		// Inflating with attachToRoot true returns this view itself, so the lookups below search
		// the inflated children.
		root = ((LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.view_label_edit_text, this, true);
		midLayout = (LinearLayout) root.findViewById(R.id.ll_mid);
		labelView = (TextView) root.findViewById(R.id.tv_label);
		editText = (EditText) root.findViewById(R.id.et_connent);
		passwordToggle = (CheckBox) root.findViewById(R.id.cb_view_pw);
		ruleToggle = (CheckBox) root.findViewById(R.id.iv_mi_rule);
	}

	/**
	 * Must run after initViews, because every view used here is null before then.
	 */
	private void bindListeners() {
		editText.setOnClickListener(new LabelClickListener(this));
		editText.setOnFocusChangeListener(new LabelFocusChangeListener(this));
		editText.setOnEditorActionListener(new LabelEditorActionListener(this));
		midLayout.setOnClickListener(new LabelContainerClickListener(this));
		// The toggle listener is bound even when the toggle stays hidden.
		passwordToggle
				.setOnCheckedChangeListener(new LabelPasswordToggleListener(
						this));
	}

	public Editable getText() {
		return editText.getText();
	}

	public void setText(CharSequence text) {
		editText.setText(text);
	}

	public void setText(int resid) {
		editText.setText(resid);
	}

	public void addTextWatcher(TextWatcher watcher) {
		editText.addTextChangedListener(watcher);
	}

	public void setLabelText(CharSequence text) {
		labelView.setText(text);
	}

	public void setLabelText(int resid) {
		labelView.setText(resid);
	}

	public void setEditTextHint(int resid) {
		editText.setHint(resid);
	}

}
