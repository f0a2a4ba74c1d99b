/*
 * Popup menu that either takes its rows as added views or shows a caller's view as it is. The
 * constructors pick the content: the plain row layout, the edit-row layout, or the given view. The
 * window is sized to its content, a tap outside dismisses it, and the menu key closes it through
 * PopupKeyListener.
 */
package com.quavovo.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.quavovo.activity.R;

/***
 * @ClassName: MorePopupWindow
 * @Description: 行式弹出菜单
 */
public class MorePopupWindow extends PopupWindow {
    
    private View                contentView;
    private Drawable            background = null;
    private LinearLayout        container;
    
    public MorePopupWindow(Context context) {
        this(context, null, false);
    }
    
    /**
     * The boolean argument is not read; this constructor always uses the edit-row layout.
     */
    public MorePopupWindow(Context context, boolean early) {
        this(context, null, true);
    }
    
    public MorePopupWindow(Context context, View v, boolean isEditMiPian) {
        super(context);
        
        background = context.getResources().getDrawable(R.drawable.more_bg);
        
        // When a caller's view is given, container stays null, so clearItems does nothing for that
        // popup.
        if (v == null) {
            if (isEditMiPian)
                container = (LinearLayout) LayoutInflater.from(context)
                        .inflate(R.layout.view_editmipian_rowpop, null);
            else
                container = (LinearLayout) LayoutInflater.from(context)
                        .inflate(R.layout.view_rowpop, null);
            
            contentView = container;
        } else {
            contentView = v;
        }
        
        // 设置弹框主窗口
        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(background);
        
        // 接收菜单键以关闭弹框
        contentView.setFocusableInTouchMode(true);
        
        // The content view must be focusable in touch mode to receive key events, which is what
        // lets the menu key close the popup.
        View.OnKeyListener listener = new PopupKeyListener(this);
        contentView.setOnKeyListener(listener);
        update();
    }
    
    public void addItemView(View v) {
        container.addView(v);
    }
    
    public void clearItems() {
        // Clearing a menu that is already empty is skipped.
        if (container != null && container.getChildCount() > 0) {
            container.removeAllViews();
        }
    }
}
