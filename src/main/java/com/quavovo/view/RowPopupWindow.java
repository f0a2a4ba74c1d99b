/*
 * A popup window whose content is an empty inflated LinearLayout that callers fill with addView;
 * it wraps its content, takes focus and closes on a touch outside.
 */
package com.quavovo.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.quavovo.activity.R;

public class RowPopupWindow extends PopupWindow {

    private Context mContext;

    private LinearLayout mView;

    public RowPopupWindow(Context context) {
        super(context);
        mContext = context;
        initView();
        initEvent();
    }

    private void initEvent() {

    }

    private void initView() {
        // Inflated with no parent, so the layout's root params are not applied; the popup's own
        // width and height below decide its size.
        mView = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.view_rowpop, null);
        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);
        // An empty BitmapDrawable background is set because PopupWindow relies on having a
        // background to dismiss on outside touches on older platform releases.
        setBackgroundDrawable(new BitmapDrawable());
        update();
    }

    /**
     * Appends to the inflated root layout, so added views stack in that layout's orientation.
     */
    public void addView(View view) {
        mView.addView(view);
    }

    @Override
    public void update() {
        super.update();
    }

}
