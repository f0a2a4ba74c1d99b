/*
 * Compound preference row with an icon, a title, a tappable label area and a dropdown spinner
 * filled from the group_scale_list string array. Tapping the label area opens the spinner through
 * SpinnerClickListener. SpinnerSelectionListener copies each selected entry into groupScale, and
 * both listeners work through the package-visible scaleSpinner, scaleItems and groupScale fields.
 * Views must exist before listeners are bound, so the constructor runs initViews before
 * bindListeners.
 */
package com.quavovo.view.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.quavovo.activity.R;

public class SpinnerItem extends RelativeLayout {

	private ImageView 			icon;
	private ImageView 			arrow;
	private TextView 			title;
	private LinearLayout 		labelLayout;
	private TextView			label;
	private View				rootView;
	/**
	 * Package-visible so SpinnerClickListener can open it with performClick.
	 */
	Spinner 					scaleSpinner;
	String[] 					scaleItems = null;
	/**
	 * Stays null until the spinner reports a selection, then holds one of the scaleItems entries.
	 */
	String 						groupScale;

	private Context 			context;

	public SpinnerItem(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;
		initViews();
		bindListeners();
	}

	/**
	 * Keeps each child at its current left and top, and passes its measured width and height as
	 * the right and bottom arguments, in place of RelativeLayout's rule-based placement.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			View childView = getChildAt(i);
			int left = childView.getLeft();
			int top = childView.getTop();
			int right = childView.getMeasuredWidth();
			int bottom = childView.getMeasuredHeight();

			childView.layout(left, top, right, bottom);
		}
	}

	private void bindListeners() {
		labelLayout.setOnClickListener(new SpinnerClickListener(this));
		scaleSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this));
	}

	private void initViews() {
		// Must be loaded before the adapter below is built, since the adapter is constructed over
		// this array.
		scaleItems = context.getResources().getStringArray(R.array.group_scale_list);

		// With attachToRoot true the layout is added under this view and this view is returned, so
		// the lookups below search the inflated children.
		rootView = LayoutInflater.from(context).inflate(R.layout.view_spinner_item, this, true);
		icon = (ImageView) rootView.findViewById(R.id.item_icon);
		arrow = (ImageView) rootView.findViewById(R.id.item_arrow);
		title = (TextView) rootView.findViewById(R.id.item_title);
		labelLayout = (LinearLayout) rootView.findViewById(R.id.label_layout);
		label = (TextView) rootView.findViewById(R.id.item_label);
		scaleSpinner = (Spinner) findViewById(R.id.group_scale_spinner);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, scaleItems);
		adapter.setDropDownViewResource(R.layout.item_spinner_drop_down);
		scaleSpinner.setAdapter(adapter);
	}

	/**
	 * Also makes the icon visible; a row that never calls this keeps the visibility set in the
	 * layout.
	 */
	public void setIcon(int iconRes) {
		icon.setImageResource(iconRes);
		icon.setVisibility(View.VISIBLE);
	}
	
	public void setTitle(int textRes) {
		title.setText(textRes);
	}

	public void setTitle(CharSequence text) {
		title.setText(text);
	}

	public void setLabel(int textRes) {
		label.setText(textRes);
	}

	public void setLabel(CharSequence text) {
		label.setText(text);
	}
	
	public String getLabel(){
		return label.getText().toString();
	}
	
	public String getGroupScale() {
		return groupScale;
	}

	public void setLabelGravity(int gravity) {
		labelLayout.setGravity(gravity);
	}
}
