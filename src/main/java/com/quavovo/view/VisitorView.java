/*
 * Builds a guest-user panel from view_visitor with a name, a hint and a button. The name is parsed
 * as HTML from a string resource, and the hint's appended second string carries a ShowDialogSpan.
 * The constructor sizes the name, hint and button text from attributes 2, 3 and 5 and takes the
 * button text from attribute 4; later setters override any of these.
 */
package com.quavovo.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavovo.activity.R;
import com.quavovo.activity.StyleAttrs;

public class VisitorView extends LinearLayout {
	Context context;
	private View rootView;
	private TextView nameView;
	private TextView hintView;
	private Button btnView;

	public VisitorView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.context = context;
		initViews();
		TypedArray ta = this.context.obtainStyledAttributes(attributeSet,
				StyleAttrs.VisitorView);
		if (! isInEditMode()) {
			nameView.setText(Html.fromHtml(getResources().getString(R.string.visitor_user)));
			// Defaults 17, 16 and 18 apply when the attribute is absent; setTextSize with a float
			// takes scaled pixels.
			float nameSize = ta.getFloat(2, 17);
			nameView.setTextSize(nameSize);
			float hintSize = ta.getFloat(3, 16);
			hintView.setTextSize(hintSize);
			// The first string's length marks where the span starts: a 10-character hint plus a
			// 4-character tail gives a span over 10 to 14.
			String hint = context.getString(R.string.visitor_hint);
			SpannableString ss = new SpannableString(context.getString(R.string.visitor_hint) + context.getString(R.string.visitor_more_hint));
			ShowDialogSpan span = new ShowDialogSpan(this);
			ss.setSpan(span, hint.length(), ss.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			// LinkMovementMethod routes taps on the hint to clickable spans in its text.
			hintView.setMovementMethod(LinkMovementMethod.getInstance());
			hintView.setText(ss); 
			// A missing attribute 4 gives null, which leaves the button empty.
			btnView.setText(ta.getText(4));
			float btnSize = ta.getFloat(5, 18);
			btnView.setTextSize(btnSize);
		}
		ta.recycle();
	}
	private void initViews() {
		rootView = LayoutInflater.from(context).inflate(
				R.layout.view_visitor, this, true);
		nameView = (TextView) rootView.findViewById(R.id.visitor_name);
		hintView = (TextView) rootView.findViewById(R.id.visitor_hint);
		btnView = (Button) rootView.findViewById(R.id.visitor_btn);
	}

	/**
	 * set Name
	 * 
	 * @param text
	 */
	public void setName(CharSequence text) {
		nameView.setText(text);
	}

	/**
	 * set Name
	 * 
	 * @param textResId
	 *            resId
	 */
	public void setName(int textResId) {
		nameView.setText(textResId);
	}

	/**
	 * set Name Size
	 * 
	 * @param size
	 */
	public void setNameSize(float size) {
		// Sizes passed here also use scaled pixels and override the attribute value.
		nameView.setTextSize(size);
	}

	/**
	 * set Name Text Color
	 * 
	 * @param color
	 */
	public void setNameColor(int color) {
		nameView.setTextColor(color);
	}

	/**
	 * set Hint
	 * 
	 * @param text
	 */
	public void setHint(CharSequence text) {
		// Replacing the hint text drops the span built in the constructor.
		hintView.setText(text);
	}

	/**
	 * set Hint
	 * 
	 * @param hintResId
	 *            resId
	 */
	public void setHint(int hintResId) {
		hintView.setText(hintResId);
	}

	/**
	 * set Hint Size
	 * 
	 * @param size
	 */
	public void setHintSize(float size) {
		hintView.setTextSize(size);
	}

	/**
	 * set Hint Color
	 * 
	 * @param color
	 */
	public void setHintColor(int color) {
		hintView.setTextColor(color);
	}

	/**
	 * set Btn Text
	 * 
	 * @param text
	 */
	public void setBtnText(CharSequence text) {
		btnView.setText(text);
	}

	/**
	 * set Btn Text
	 * 
	 * @param textResId
	 *            resId
	 */
	public void setBtnText(int textResId) {
		btnView.setText(textResId);
	}

	/**
	 * set Btn Text Size
	 * 
	 * @param size
	 */
	public void setBtnTextSize(float size) {
		btnView.setTextSize(size);
	}

	/**
	 * set Btn Text Color
	 * 
	 * @param color
	 */
	public void setBtnTextColor(int color) {
		btnView.setTextColor(color);
	}
	/**
	 * set BtnClickListener
	 * 
	 * @param tag
	 * @param listener
	 */
	public void setBtnClickListener(Object tag,OnClickListener listener){
		// The tag goes on the button with the listener, so one listener shared by several views
		// can tell this click apart by tag.
		btnView.setTag(tag);
		btnView.setOnClickListener(listener);
	}

}
