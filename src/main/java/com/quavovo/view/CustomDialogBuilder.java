package com.quavovo.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

/**
 * The CustomAlertBuilder with the setters the card face and editor use: a header title, and two
 * buttons with icons, left and right.
 */
public class CustomDialogBuilder extends CustomAlertBuilder {

	public CustomDialogBuilder(Context context) {
		super(context);
	}

	public CustomDialogBuilder setHeaderTitle(int titleId) {
		setTitleResource(titleId);
		return this;
	}

	/** The left button is the positive one. */
	public CustomDialogBuilder setLeftIconButton(int textId, Drawable icon,
			DialogInterface.OnClickListener listener) {
		setPositiveButtonWithIcon(textId, icon, listener);
		return this;
	}

	/** The right button is the negative one. */
	public CustomDialogBuilder setRightIconButton(int textId, Drawable icon,
			DialogInterface.OnClickListener listener) {
		setNegativeButtonWithIcon(textId, icon, listener);
		return this;
	}
}
