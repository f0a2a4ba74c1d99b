/*
 * A progress dialog that replaces the standard look with a custom layout showing a message and a
 * spinning image. The static show helpers build it with a message, stop cancelling on outside
 * touch and show it; the first show runs onCreate, which inflates the layout, removes background
 * dimming, sets the message and installs a show listener that starts an endless rotation.
 */
package com.quavovo.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavovo.activity.R;

public class CustomProgressDialog extends ProgressDialog 
{
	private ImageView image;
	private TextView tv_message;
	/**
	 * Only the message constructor sets this; with the other constructors it stays null and the
	 * message view shows empty text.
	 */
	private CharSequence cMessage;
	public static ProgressDialog show(Context context, CharSequence title,
			CharSequence message) 
	{
		// The title is ignored; only the message is used.
		return show_2(context, title, message);

	}

	public CustomProgressDialog(Context context, int theme) 
	{
		super(context, theme);
	}

	public CustomProgressDialog(Context context)
	{
		super(context);
	}
	
	public CustomProgressDialog(Context context,CharSequence message) 
	{
		super(context);
		cMessage = message;
	}

	public static CustomProgressDialog show_2(Context context, CharSequence title,CharSequence message) 
	{
		CustomProgressDialog dialog = new CustomProgressDialog(context,message);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		return dialog;
	}

	public static CustomProgressDialog show(Context context,CharSequence message, boolean cancelable,OnCancelListener cancelListener)
	{
		CustomProgressDialog dialog = new CustomProgressDialog(context,message);
		dialog.setCancelable(cancelable);
		dialog.setOnCancelListener(cancelListener);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		return dialog;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.view_custom_progress_dialog);
		setScreenBrightness();
		tv_message=(TextView) this.findViewById(R.id.loading_tv);
		image = (ImageView) this.findViewById(R.id.loading_img);
		tv_message.setText(cMessage);
		// Dialog.show runs onCreate before it dispatches the show event, so this listener fires on
		// the first show and replaces any show listener set before it.
		setOnShowListener(new OnShowListener() {
			
			@Override
			public void onShow(DialogInterface dialog) 
			{
				Animation anim = new RotateAnimation(0, 360,
		        		Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);  
		        // -1 equals Animation.INFINITE; with the linear interpolator the image turns one
		        // full circle around its centre every 1000 ms at constant speed.
		        anim.setRepeatCount(-1);//-1 无限重复
		        anim.setDuration(1000);
		        anim.setInterpolator(new LinearInterpolator());
		        anim.setStartOffset(0);
		        image.startAnimation(anim); 
		        anim.startNow();
			}
		});
	}
	
	private void setScreenBrightness()
	{
		Window window=this.getWindow();
		WindowManager.LayoutParams lParams=window.getAttributes();
		// A dimAmount of 0 leaves the screen behind the dialog undimmed.
		lParams.dimAmount=0;
		window.setAttributes(lParams);
		this.getWindow();
	}
}
