/*
 * Compares the first argument of checkKeyboardState with a baseline taken on its first call after
 * setView, then posts the show or hide runnable to the target view so the change runs later on the
 * UI thread.
 */
package com.quavovo.view.login;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 使用ScrollView容器<br>
 * 通过控制目标view的visibility来自动适应键盘的收起和弹出：弹出就隐藏目标view，收回就显示目标view。<br>
 * 弹出时会使容器滚动到最底部，并通知OnResizeEndListener。
 */
public class KeyboardUperView extends ScrollView {

	/**
	 * Static: every instance shares one baseline, and setView on any of them resets it.
	 */
	private static int baseHeight = -1;

	View targetView;
	OnResizeEndListener resizeEndListener;
	

	public KeyboardUperView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * 设置键盘弹起时需要隐藏的view对象
	 */
	public void setView(View view) {
		targetView = view;
		baseHeight = -1;
	}

	/**
	 * 判断键盘是否弹起，并作出相应处理
	 */
	public final void checkKeyboardState(int w, int h) {
		// -1 means unset; e.g. a first call with 720 stores 720, after which 720 posts show and
		// 400 posts hide.
		if (baseHeight == -1) {
			baseHeight = w;
		}
		if (w == baseHeight) { // 如果键盘收起,则显示
			if (targetView != null) {
				targetView.post(new ShowViewRunnable(this));
			}
		} else { // 如果键盘弹起,则隐藏
			if (targetView != null) {
				targetView.post(new HideViewRunnable(this));
			}
		}
	}
	
	public void setOnResizeEnd(OnResizeEndListener listener) {
		resizeEndListener = listener;
	}
}
