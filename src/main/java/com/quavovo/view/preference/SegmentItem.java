/*
 * Row that inflates a layout holding an icon, title, left and right labels, a check box and a text
 * area, configures them from styled attributes, and can draw a line along its own bottom edge. The
 * constructor runs initViews before applyAttributes because each setter used there dereferences a
 * looked-up child. Label setters show or hide their view depending on the value, the icon and
 * check box setters make those views visible, and footer color and thickness share one Paint read
 * by onDraw.
 */
package com.quavovo.view.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavovo.activity.R;
import com.quavovo.activity.StyleAttrs;
import com.quavovo.util.ThumbnailLoader;

public class SegmentItem extends LinearLayout {

	private Context context;
	private TextView titleView;
	private TextView labelView;
	private TextView rightLabelView;
	private View root;
	private ImageView profileIcon;
	private CheckBox checkBox;
	
	private LinearLayout textLabelLayout;
	
	private Path footerPath = new Path();
	private Paint footerPaint = new Paint();
	private int footerColor;
	private float footerLineHeight;

	public SegmentItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
		initViews();
		applyAttributes(attrs);
		
		
	}

	private void initViews() {
		root = LayoutInflater.from(context).inflate(
				R.layout.view_segmentation_item, this, true);
		profileIcon = (ImageView) root.findViewById(R.id.item_icon_iv);
		titleView = (TextView) root.findViewById(R.id.item_title);
		labelView = (TextView) root.findViewById(R.id.item_label);
		rightLabelView = (TextView) root.findViewById(R.id.item_rightlabel);
		checkBox = (CheckBox) root.findViewById(R.id.item_checkbox);
		
		textLabelLayout = (LinearLayout) root.findViewById(R.id.item_text_label_ll);
		
	}
	
	private void applyAttributes(AttributeSet attrs) {
		// Indices: 0 text size, 1 text color, 3 icon, 4 text-area minimum height, 5 title, 6
		// label, 7 footer color, 8 footer thickness.
		TypedArray a = context.obtainStyledAttributes(attrs,
				StyleAttrs.SegmentItem);
		
		setTitle(a.getString(5));
		setTitleColor(a.getColor(1, context.getResources().getColor(
				R.color.segment_item_title_color)));
		setTitleSize(a.getDimension(0, context.getResources().getDimension(
				R.dimen.sys_font_size_two)));
		
		// A missing or empty label attribute hides the label view.
		setLabel(a.getString(6));
		// Color and size reuse indices 1 and 0, so one XML value styles title and label alike;
		// only the fallback resources differ.
		setLabelColor(a.getColor(1, context.getResources().getColor(
				R.color.segment_item_label_color)));
		setLabelSize(a.getDimension(0, context.getResources().getDimension(
				R.dimen.sys_font_size_two)));
		

		Drawable d = a.getDrawable(3);
		// Without an icon attribute the icon keeps the visibility from the layout.
		if (d != null) {
			setProfileIcon(d);
		}
		
		// setMinHeight takes pixels, as getDimension returns them.
		setMinHeight((int)a.getDimension(4, context.getResources().getDimension(
				R.dimen.setting_item_minium_height)));
		
		footerColor = a.getColor(7,context.getResources().getColor(R.color.segment_item_footer_color));
		setFooterColor(footerColor);
		footerLineHeight = a.getDimension(8, 0);
		footerPaint.setStyle(Style.FILL_AND_STROKE);
		setFooterLineHeight(footerLineHeight);
		

		a.recycle();
	}
	
	public String getTitle(){
		return titleView.getText().toString();
	}
	
	public String getLabel(){
		// Returns the last label text even while the label is hidden.
		return labelView.getText().toString();
	}

	public ImageView getProfileImageView() {
		// Hands out the live icon view, so callers can change it directly.
		return profileIcon;
	}

	public void setProfileIcon(int resId) {
		profileIcon.setVisibility(VISIBLE);
		profileIcon.setImageResource(resId);
	}
	
	public void setProfileIcon(Drawable drawable){
		profileIcon.setVisibility(VISIBLE);
		profileIcon.setImageDrawable(drawable);
	}

	public void setProfileIcon(String img_url){
		profileIcon.setVisibility(VISIBLE);
		// The loader runs inline on the calling thread; the icon is already visible before its
		// bitmap is set.
		Bitmap bmp = ThumbnailLoader.loadScaledBitmap(img_url, 100, 100);
		profileIcon.setImageBitmap(bmp);
	}
	
	public void setProfileIcon(Bitmap bitmap){
		profileIcon.setVisibility(VISIBLE);
		profileIcon.setImageBitmap(bitmap);
	}

	public void setTitle(int resId) {
		titleView.setText(resId);
	}

	public void setTitle(CharSequence context) {
		titleView.setText(context);
	}

	public void setTitleColor(int resId) {
		this.titleView.setTextColor(resId);
	}

	public void setTitleSize(float size) {
		// Pixels, matching the getDimension values used in applyAttributes.
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}
	
	public void setTitleDrawable(int resId){
		Drawable d = getResources().getDrawable(resId);
		// setCompoundDrawables uses the drawable's own bounds, so they are set here from its
		// minimum size; it goes on the left and the other three sides are cleared.
		d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
		titleView.setCompoundDrawables(d, null, null, null);
	}

	public void setLabel(int resId) {
		// 0 hides the label and leaves its previous text in place.
		if (resId != 0) {
			labelView.setText(resId);
			labelView.setVisibility(VISIBLE);
		} else {
			labelView.setVisibility(GONE);
		}
	}

	public void setLabel(CharSequence context) {
		if (!TextUtils.isEmpty(context)) {
			labelView.setText(context);
			labelView.setVisibility(VISIBLE);
		} else {
			labelView.setVisibility(GONE);
		}
	}

	public void setLabelColor(int resId) {
		this.labelView.setTextColor(resId);
	}

	public void setLabelSize(float size) {
		this.labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}

	public void setRightLabel(int resId) {
		if (resId != 0) {
			rightLabelView.setText(resId);
			rightLabelView.setVisibility(VISIBLE);
		} else {
			rightLabelView.setVisibility(GONE);
		}
	}

	public void setRightLabel(CharSequence context) {
		// Null or empty hides the right label; anything else sets and shows it.
		if (!TextUtils.isEmpty(context)) {
			rightLabelView.setText(context);
			rightLabelView.setVisibility(VISIBLE);
		} else {
			rightLabelView.setVisibility(GONE);
		}
	}

	public void setRightLabelColor(int resId) {
		// Taken as an ARGB color, not a resource id.
		this.rightLabelView.setTextColor(resId);
	}

	public void setRightLabelSize(float size) {
		this.rightLabelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}

	public void setChecked(boolean checked) {
		// The first call reveals the check box; a listener from setListener fires when the checked
		// state actually changes.
		if (checkBox.getVisibility() != VISIBLE) {
			checkBox.setVisibility(VISIBLE);
		}

		checkBox.setChecked(checked);
	}

	public void setListener(CompoundButton.OnCheckedChangeListener listener) {
		checkBox.setOnCheckedChangeListener(listener);
	}

	public int getFooterColor() {
		return footerPaint.getColor();
	}

	public void setFooterColor(int footerColor) {
		footerPaint.setColor(footerColor);
		invalidate();
	}

	public float getFooterLineHeight() {
		return footerLineHeight;
	}

	public void setFooterLineHeight(float footerLineHeight) {
		// The argument is in pixels.
		this.footerLineHeight = footerLineHeight;

		footerPaint.setStyle(Style.FILL_AND_STROKE);
		footerPaint.setStrokeWidth(this.footerLineHeight);
		
		if(this.footerLineHeight > 0){
			// ViewGroups start with willNotDraw set, so onDraw runs only after this; a later 0
			// leaves it cleared and onDraw skips the line by its own check.
			setWillNotDraw(false);
		}
		
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(footerLineHeight != 0){
			// Uses the full row height, so the stroke's lower edge meets the bottom: height 96 and
			// thickness 2 put the line at y 95, covering 94 to 96.
			int height = getHeight();
			footerPath.reset();
			footerPath.moveTo(getPaddingLeft(), height - footerLineHeight/2);
			footerPath.lineTo(getWidth() - getPaddingRight(), height - footerLineHeight/2);
			footerPath.close();
			canvas.drawPath(footerPath, footerPaint);
		}
	}
	
	public void setMinHeight(int minheight){
		// The argument is in pixels, and it sets the minimum height of the text area, not of the row.
		textLabelLayout.setMinimumHeight(minheight);
	}
	
	public void setIconOnClickListener(OnClickListener l){
		// Null only makes the icon unclickable; a listener set earlier stays registered.
		if(l == null){
			profileIcon.setClickable(false);
		}else{
			profileIcon.setClickable(true);
			profileIcon.setOnClickListener(l);
		}
	}

}
