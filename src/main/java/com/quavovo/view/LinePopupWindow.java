/*
 * A full-width popup offering five actions, all sent to one click listener that the caller
 * supplies. initView inflates the layout, titles each TabItem and configures the window. initEvent
 * then gives each item a distinct Integer tag, so the shared listener can tell items apart by
 * v.getTag(). initView must run first, because initEvent uses the fields it fills.
 */
package com.quavovo.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.quavovo.activity.R;

public class LinePopupWindow extends PopupWindow{
	private TabItem ti_del, ti_fold, ti_mail, ti_forward, ti_message;
	private Context mContext;
	private View mView;
	
	private View.OnClickListener mOnClickListener;

	public LinePopupWindow(Context context,View.OnClickListener onClickListener) {
		super(context);
		mContext=context;
		mOnClickListener=onClickListener;
		initView();
		initEvent();
	}

	private void initEvent() {
		// Tags 111 to 115 are the values the caller's listener has to switch on, so a change here
		// must be matched there.
		ti_del.setTag(111);
		ti_del.setOnClickListener(mOnClickListener);
		
		ti_fold.setTag(112);
		ti_fold.setOnClickListener(mOnClickListener);
		
		ti_mail.setTag(113);
		ti_mail.setOnClickListener(mOnClickListener);
		
		ti_forward.setTag(114);
		ti_forward.setOnClickListener(mOnClickListener);
		
		ti_message.setTag(115);
		ti_message.setOnClickListener(mOnClickListener);
	}
	
	private void initView(){
		mView = LayoutInflater.from(mContext).inflate(R.layout.view_bottompop, null, true);
		
		ti_del = (TabItem) mView.findViewById(R.id.row_del);
		ti_del.setTitle(R.string.delete);
		
		ti_fold = (TabItem) mView.findViewById(R.id.row_fold);
		ti_fold.setTitle(R.string.fold);
		
		ti_mail = (TabItem) mView.findViewById(R.id.row_mail);
		ti_mail.setTitle(R.string.mail);
		
		ti_forward = (TabItem) mView
				.findViewById(R.id.row_forward);
		ti_forward.setTitle(R.string.forward);

		ti_message = (TabItem) mView
				.findViewById(R.id.row_message);
		ti_message.setTitle(R.string.message);
		
		setContentView(mView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// The window neither takes focus nor reacts to outside touches, but it accepts touches on
		// its own content.
		setFocusable(false);
		setTouchable(true);
		setOutsideTouchable(false);
		// An empty BitmapDrawable gives the window a background object without drawing anything
		// visible.
		setBackgroundDrawable(new BitmapDrawable());
		update();
	}
}
