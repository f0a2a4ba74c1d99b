/*
 * An AlertDialog whose setters and getters forward to a CustomAlertController built on the
 * dialog's window, so the controller lays out the title, message, buttons and list. onCreate hands
 * content creation to controller.installContent. Key events go to the controller first and reach
 * AlertDialog only when the controller returns false. The deprecated button setters map onto the
 * three DialogInterface button constants.
 */
package com.quavovo.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.quavovo.activity.R;

public class CustomAlertDialog extends AlertDialog implements DialogInterface {

	CustomAlertController controller;

    protected CustomAlertDialog(Context context) {
        // The one-argument constructor uses the app's dialog theme.
        this(context, R.style.MyThemeDialogAlert);
    }

    protected CustomAlertDialog(Context context, int theme) {
        super(context, theme);
        // The window exists once super returns, so the controller is built here and is in place
        // before any setter can run.
        controller = new CustomAlertController(context, this, getWindow());
    }
    
    @Override
    public Button getButton(int whichButton){
    	return controller.getButton(whichButton);
    }
    
    @Override
    public ListView getListView(){
    	return controller.getListView();
    }
    
    @Override
    public void setTitle(CharSequence title) {
        // Unlike the other setters, setTitle also passes the title to AlertDialog itself before
        // giving it to the controller.
        super.setTitle(title);
        controller.setTitle(title);
    }
    
    @Override
    public void setCustomTitle(View customTitleView) {
    	controller.setCustomTitle(customTitleView);
    }
    
    @Override
    public void setMessage(CharSequence message) {
    	controller.setMessage(message);
    }

    @Override
    public void setView(View view) {
        // The view must not be null, since its background color is set after the controller
        // receives it.
        controller.setView(view);
        //为自定义View设置背景颜色
        view.setBackgroundColor(getContext().getResources().getColor(R.color.window_bg_color));
    }
    
    @Override
    public void setView(View view, int viewSpacingLeft, int viewSpacingTop, int viewSpacingRight, int viewSpacingBottom) {
    	// The spaced variant applies the same background color after passing on the spacing.
    	controller.setView(view, viewSpacingLeft, viewSpacingTop, viewSpacingRight, viewSpacingBottom);
    	//为自定义View设置背景颜色
        view.setBackgroundColor(getContext().getResources().getColor(R.color.window_bg_color));
    }
    
    @Override
    public void setButton(int whichButton, CharSequence text, Message msg) {
    	// Message-based buttons pass no listener, listener-based ones pass no Message, and both
    	// overloads pass a null icon.
    	controller.setButton(whichButton, text, null, msg, null);
    }

    @Override
    public void setButton(int whichButton, CharSequence text, OnClickListener listener) {
    	controller.setButton(whichButton, text, listener, null, null);
    }

    @Override
    @Deprecated
    public void setButton(CharSequence text,
                Message msg) {
        // Among the deprecated overloads, setButton maps to positive, setButton2 to negative and
        // setButton3 to neutral.
        setButton(DialogInterface.BUTTON_POSITIVE, text, msg);
    }

    @Override
    @Deprecated
    public void setButton2(CharSequence text,
                Message msg) {
        setButton(DialogInterface.BUTTON_NEGATIVE, text, msg);
    }

    @Override
    @Deprecated
    public void setButton3(CharSequence text,
                Message msg) {
        setButton(DialogInterface.BUTTON_NEUTRAL, text, msg);
    }

    @Override
    @Deprecated
    public void setButton(CharSequence text, final OnClickListener listener) {
        setButton(DialogInterface.BUTTON_POSITIVE, text, listener);
    }

    @Override
    @Deprecated
    public void setButton2(CharSequence text, final OnClickListener listener) {
        setButton(DialogInterface.BUTTON_NEGATIVE, text, listener);
    }

    @Override
    @Deprecated
    public void setButton3(CharSequence text, final OnClickListener listener) {
        setButton(DialogInterface.BUTTON_NEUTRAL, text, listener);
    }
    
    @Override
    public void setIcon(int resId) {
    	controller.setIcon(resId);
    }

    @Override
    public void setIcon(Drawable icon) {
    	controller.setIcon(icon);
    }

    
    @Override
    public void setInverseBackgroundForced(boolean forceInverseBackground) {
    	controller.setInverseBackgroundForced(forceInverseBackground);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// The content is built by the controller from the values set before the dialog is created.
    	controller.installContent();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A true from the controller consumes the key; otherwise AlertDialog handles it as usual.
        if (controller.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (controller.onKeyUp(keyCode, event)) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

}
