/*
 * Toast whose content is the app's own view_toast_custom layout, centred on screen and short by
 * default. The constructor inflates the layout and keeps its LinearLayout and TextView, so setText
 * and setTextSize write to that TextView. The static factories add a background drawable where
 * needed before setting text and duration. Factories that take a resource id resolve the text and
 * delegate to their CharSequence counterparts.
 */
package com.quavovo.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavovo.activity.R;

public class CustomToast extends Toast {

	private LinearLayout layout;
	private TextView textView;
	private View toastView;
	public CustomToast(Context context) {
		super(context);
		toastView = View.inflate(context, R.layout.view_toast_custom, null);
		layout = (LinearLayout) toastView.findViewById(R.id.toast_layout);
		textView = (TextView) toastView.findViewById(R.id.toast_tv);
		// Gravity CENTER with zero offsets places the toast mid-screen; the factories may change
		// the duration afterwards.
		setGravity(Gravity.CENTER, 0, 0);
		setDuration(Toast.LENGTH_SHORT);
		setView(toastView);
	}

	private void applyBackground(Drawable drawable) {
		layout.setBackgroundDrawable(drawable);
	}

	/**
	 * Keeps toastView in step with the view actually handed to Toast.
	 */
	@Override
	public void setView(View view) {
		this.toastView = view;
		super.setView(view);
	}

	/**
	 * Writes to the inflated TextView instead of calling Toast.setText, so the text goes into the
	 * custom layout.
	 */
	@Override
	public void setText(CharSequence s) {
		textView.setText(s);
	}

	@Override
	public void setDuration(int duration) {
		super.setDuration(duration);
	}

	@Override
	public void setGravity(int gravity, int xOffset, int yOffset) {
		super.setGravity(gravity, xOffset, yOffset);
	}

	/**
	 * 
	 * @param context
	 *            上下文
	 * @param s
	 *            文本
	 * @param duration
	 *            持续时间
	 * @return
	 */
	public static Toast makeCustomText(Context context, CharSequence s,
			int duration) {
		CustomToast result = new CustomToast(context);
		result.setText(s);
		result.setDuration(duration);
		return result;
	}

	public static Toast makeCustomTextResource(Context context, int resId,
			int duration) {
		return makeCustomText(context,
				context.getResources().getText(resId), duration);
	}

	/**
	 * Identical to makeCustomText, except that the bg_black_customtoast drawable replaces the
	 * layout's own background.
	 */
	public static Toast makeBlackText(Context context, CharSequence s,
			int duration) {
		CustomToast result = new CustomToast(context);
		Drawable black = context.getResources().getDrawable(
				R.drawable.bg_black_customtoast);
		result.applyBackground(black);
		result.setText(s);
		result.setDuration(duration);
		return result;
	}

	public static Toast makeBlackTextResource(Context context, int resId,
			int duration) {
		return makeBlackText(context,
				context.getResources().getText(resId), duration);
	}

	public static Toast makeCustomTextResourceSized(Context context, int resId,
			int duration, float textSize) {
		return makeCustomTextSized(context, context.getResources().getText(resId),
				duration, textSize);
	}

	/**
	 * Also applies the black background. textSize goes to TextView.setTextSize(float), which reads
	 * it in scaled pixels (sp).
	 */
	public static Toast makeCustomTextSized(Context context, CharSequence s,
			int duration, float textSize) {
		CustomToast result = new CustomToast(context);
		Drawable black = context.getResources().getDrawable(
				R.drawable.bg_black_customtoast);
		result.applyBackground(black);
		result.setText(s);
		result.setTextSize(textSize);
		result.setDuration(duration);
		return result;
	}

	/**
	 * textView is null when the layout has no toast_tv view, and in that case the size is ignored.
	 */
	public void setTextSize(float textSize) {
		if (textView != null)
			textView.setTextSize(textSize);
	}
}
