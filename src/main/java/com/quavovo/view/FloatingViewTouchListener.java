/*
 * Drag handler for the floating card. On every event it stores screen coordinates, with Y reduced
 * by offsetY. On down it also stores the in-view touch point, and on move and up it moves the
 * window.
 */
package com.quavovo.view;

import android.view.MotionEvent;
import android.view.View;

class FloatingViewTouchListener implements View.OnTouchListener {
	final FloatingPhoneView owner;
	FloatingViewTouchListener(FloatingPhoneView owner) {
		this.owner=owner;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 获取相对屏幕的坐标，即以屏幕左上角为原点
		owner.rawX = (int) event.getRawX();
		owner.rawY = (int) event.getRawY() - owner.offsetY;
		
		switch (event.getAction()) {
		// 捕获手指触摸按下动作
		// 获取相对View的坐标，即以此View左上角为原点
			case MotionEvent.ACTION_DOWN:
	
				owner.downX2 = event.getX();
				owner.downY2 = event.getY();
			break;
			// 捕获手指触摸移动动作
			case MotionEvent.ACTION_MOVE:
			// 更新悬浮窗的位置
				owner.buildItems();
				break;
			// 捕获手指触摸离开动作
			case MotionEvent.ACTION_UP:
				owner.buildItems();
				owner.downX2 = owner.downY2 = 0.0F;
				break;
		}
		// Returning false leaves the event to the view's own touch handling.
		return false;
	}
}
