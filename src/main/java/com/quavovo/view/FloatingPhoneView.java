/*
 * Shows a small floating card for a phone number in its own system window and lets the user drag
 * it. The constructor normalises the number and looks up the stored card for it. Only when that
 * card has a photo does it add a CardFaceView to the WindowManager and create a Timer.
 * FloatingViewTouchListener fills rawX, rawY, downX2 and downY2 and calls buildItems.
 * FloatingViewDismissTask and LogcatReader reach resetSelection through the shared timer,
 * dismissTask, online and calendar fields.
 */
package com.quavovo.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.data.DataHelper;
import com.quavovo.model.CardDetail;
import com.quavovo.util.PhoneNumberParser;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class FloatingPhoneView extends CardFaceView {

	private WindowManager windowManager;
	private String phoneNumber = "";
	float rawX;
	float rawY;
	/**
	 * FloatingViewTouchListener subtracts this from every raw touch Y before positioning.
	 */
	int offsetY = 25;
	float downX2;
	float downY2;
	Timer timer;
	TimerTask dismissTask;
	boolean online = false;
	private CardFaceView contentView;
	private DisplayMetrics metrics;
	Calendar calendar = Calendar.getInstance();
	private WindowManager.LayoutParams layoutParams = QuavovoApplication.getLayoutParams();
	Runnable logcatRunnable = new LogcatReader(this);

	public FloatingPhoneView(Context context, String phone, boolean online) {
		super(context);
		if (!TextUtils.isEmpty(phone)) {

			metrics = this.getResources().getDisplayMetrics();
			phoneNumber = phone;
			windowManager = (WindowManager) getContext()
					.getApplicationContext().getSystemService(
							Context.WINDOW_SERVICE);
			layoutParams = QuavovoApplication.getLayoutParams();

			// Strips whitespace, hyphens and parentheses, then every "+86": "+86 (10) 1234-5678"
			// becomes "+861012345678" and then "1012345678".
			phoneNumber = phoneNumber.replaceAll("(?:\\s|-|\\)|\\()", "");
			phoneNumber = phoneNumber.replace("+86", "");
			if (!TextUtils.isEmpty(phoneNumber)) {
				if (PhoneNumberParser.isPhoneNumber(phoneNumber)) {
					String loginName = QuavovoApplication.getDatabase()
							.getLoginNameByPhone(phoneNumber);
					if (!TextUtils.isEmpty(loginName)) {
						CardDetail detail = QuavovoApplication.getDatabase().getCardDetail(
								loginName);
						detail.photo = DataHelper.getSyncInfo(loginName);
						// Without a photo, no window is added and timer stays null.
						if (detail.photo != null) {
							layoutParams.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
							/*
							 * 设置浮动窗口不可获取焦点
							 */
							layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
									| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
							layoutParams.format = PixelFormat.TRANSPARENT;
							// 调整悬浮窗显示的停靠位置为左侧置顶
							layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
							// 以屏幕左上角为原点，设置x、y初始值，相对于gravity
							layoutParams.x = QuavovoApplication.prefs.getFloatX();
							layoutParams.y = QuavovoApplication.prefs.getFloatY();
							// 创建CardFaceView对象
							contentView = new CardFaceView(context, detail);
							layoutParams.width = contentView.getViewWidth();

							// The window is made 35 px taller than the height the card view
							// reports.
							layoutParams.height = contentView.getViewHeight()
									+ 35;
							contentView
									.setOnTouchListener(new FloatingViewTouchListener(
											this));

							windowManager.addView(contentView, layoutParams);
							dismissTask = new FloatingViewDismissTask(this);
							timer = new Timer();
							// The online parameter shadows the online field, which stays false
							// here, and only decides this scheduling. When offline, the window is
							// removed after 5000 ms; when online, dismissTask is left unscheduled.
							if (!online) {
								timer.schedule(dismissTask, 5000);
							}
						}

					}
				}
			}
		}

	}

	/**
	 * Cancels the timer and then removes the window. Any exception from removeView, including when
	 * nothing was added, is swallowed. Clearing contentView turns later buildItems calls into
	 * no-ops.
	 */
	public void resetSelection() {
		if (timer != null) {
			timer.cancel();
		}
		try {
			windowManager.removeView(contentView);
			contentView = null;
		} catch (Exception e) {
		}
	}

	/**
	 * 按触摸位置移动悬浮窗并保存位置
	 */
	final void buildItems() {
		if (contentView != null) {
			// The window origin is the finger position minus the touch point inside the card, so
			// the grabbed point stays under the finger: raw (300, 480) with down (40, 20) gives
			// x=260, y=460.
			layoutParams.x = (int) (rawX - downX2);
			layoutParams.y = (int) (rawY - downY2);
			QuavovoApplication.prefs.setFloatX(layoutParams.x);
			QuavovoApplication.prefs.setFloatY(layoutParams.y);
			windowManager.updateViewLayout(contentView, layoutParams);
		}
	}

}
