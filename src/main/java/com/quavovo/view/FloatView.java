/*
 * Shows a contact card for a phone number as a floating, draggable overlay window. The constructor
 * cleans the number, checks it with PhoneNumUtil, looks up a card id and then the Card and
 * CardInfo, and returns without showing anything if any step fails. Otherwise it builds a
 * CardView, adds it to the WindowManager using window params from QuavovoApplication and, when
 * flag is false, schedules removeView after five seconds. Touches on the card move the window
 * through updateViewPosition, and removeView cancels the timer and takes the card out of the
 * window manager.
 */
package com.quavovo.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.entity.CardInfo;
import com.quavovo.model.Card;
import com.quavovo.task.DBManager;
import com.quavovo.util.PhoneNumUtil;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class FloatView extends CardView
{
	Calendar calendar = Calendar.getInstance();
	private Context mContext;
	private CardView mCardView;
	private float mTouchX;
	private float mTouchY;
	private float mStartX;
	private float mStartY;
	private String mNumber = "";
	private WindowManager mWindowManager;
	/**
	 * A fixed 25-pixel offset taken off raw touch Y; the real status bar height is not measured.
	 */
	private int statusBarHeight = 25;
	private Timer timer;
	boolean isAcitive = false;
	private WindowManager.LayoutParams mParams = QuavovoApplication
			.getWindowParams();
	private DisplayMetrics dm;
	private TimerTask task;
	@SuppressWarnings("deprecation")
	public FloatView(Context context, String number, boolean flag) {
		super(context);
		if (TextUtils.isEmpty(number))
			return;
		dm = getResources().getDisplayMetrics();
		mNumber = number;
		mWindowManager = (WindowManager) getContext().getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		mParams = QuavovoApplication.getWindowParams();
		// Strips whitespace, hyphens and parentheses and then every "+86": "+86 138-0000-0000"
		// becomes "+8613800000000" and then "13800000000".
		mNumber = mNumber.replaceAll("(?:\\s|-|\\)|\\()", "");
		mNumber = mNumber.replace("+86", "");
		if (TextUtils.isEmpty(mNumber)
				|| !PhoneNumUtil.CheckCNMbno(mNumber))
			return;

		String cardId = QuavovoApplication.getDBHelperUser()
				.getCallCardId(mNumber);

		Card card = null;
		if (!TextUtils.isEmpty(cardId))
			card = DBManager.getCard(cardId);
		if (card == null)
			return;

		CardInfo cardInfo = QuavovoApplication.getDBHelperUser()
				.getCardInfo(cardId);

		// A phone-priority overlay that never takes focus; with FLAG_NOT_TOUCH_MODAL, touches
		// outside the card go to the windows behind it.
		mParams.type = WindowManager.LayoutParams.TYPE_PRIORITY_PHONE;
		mParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
		mParams.format = PixelFormat.TRANSPARENT;
		// 设置创建的view在屏幕左上方显示，因为手势指定的坐标是按左上角为坐标原点的
		mParams.gravity = Gravity.LEFT | Gravity.TOP;
		// 设置坐标初始值
		mParams.x = 0;
		mParams.y = 150;
		//名片初始化
		mCardView = new CardView(context, card, cardInfo);
		mParams.width = mCardView.getViewWidth();
		// The window is 35 px taller than the card view.
		mParams.height = mCardView.getViewHeight() + 35;
		mCardView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Raw screen coordinates, with the status bar offset taken off Y, are read again
				// on every event.
				mStartX = (int) event.getRawX();
				mStartY = (int) event.getRawY() - statusBarHeight ;
				switch (event.getAction())
				{
				case MotionEvent.ACTION_DOWN:
					// Remembers where the finger sits inside the card, so the card does not jump
					// under the finger while it is dragged.
					mTouchX = event.getX();
					mTouchY = event.getY();
					break;

				case MotionEvent.ACTION_UP:
					updateViewPosition();
					mTouchX = mTouchY = 0;
					break;

				case MotionEvent.ACTION_MOVE:
					updateViewPosition();
					break;
				}

				return false;
			}

		});
		mWindowManager.addView(mCardView, mParams);
		timer = new Timer();
		task = new TimerTask() {
			@Override
			public void run() {
				removeView();
			}
		};
		
		if(!flag){			
			// With flag true the card stays until removeView is called.
			timer.schedule(task, 5000L);
		}
	}

	public void removeView() {
		
		// The timer task calls this too; cancel stops any pending run, and any exception from the
		// removal is swallowed.
		if (timer != null)
			timer.cancel();
		try {
			mWindowManager.removeView(mCardView);
			mCardView = null;
		} catch (Exception e) {
		}
	}

	private void updateViewPosition() 
	{  
		  // The window's top-left is the finger position minus the grab offset: a finger at raw
		  // (300, 425) with statusBarHeight 25 and a grab point of (40, 60) gives x 260, y 340.
		  mParams.x=(int) (mStartX - mTouchX);  
		  mParams.y=(int) (mStartY - mTouchY); 
		  mWindowManager.updateViewLayout(mCardView, mParams); 
	} 

	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			Process process = null;
			try {
				// Reads the radio log buffer, with timestamps, line by line until the stream ends.
				process = Runtime.getRuntime().exec(
						"logcat -v time -b radio");
				InputStream is = process.getInputStream();
				InputStreamReader isr = new InputStreamReader(is);
				BufferedReader br = new BufferedReader(isr);
				String line = null;
				while ((line = br.readLine()) != null) {
					boolean currentInView = line
							.contains("========Report Message incoming ^ONLINE=============");
					if (currentInView) {
						// Takes characters 12 and 13 of the line as seconds and compares them with
						// the current second, e.g. 41 against 43 differs by 2, which is under 3,
						// so removal is scheduled 3000 ms later; a parse failure ends the loop
						// through the catch below.
						int lastTime = Integer.parseInt(line.substring(12, 14));
						long curTime = System.currentTimeMillis();
						calendar.setTimeInMillis(curTime);
						int sec = calendar.get(Calendar.SECOND);
						if (Math.abs(sec - lastTime) < 3) {
							isAcitive = true;
							timer.schedule(task, 3000L);							
						}
					}
				}
			}
			catch (Exception e)
			{
			
			}
			finally
			{
				if (process != null)
					process.destroy();
			}
		}
	};
}
