/*
 * Watches phone call state changes and drives a floating caller window. When the phone rings, a
 * new FloatingPhoneView is created for the incoming number. When the call is answered or hung up,
 * one of three dismiss methods runs, and each of them resets the current window's selection. The
 * previous state, the ring flag, the start time and the number are kept across callbacks, so each
 * callback is read against the one handled before it.
 */
package com.quavovo.service;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.data.DataHelper;
import com.quavovo.util.CustomBase;
import com.quavovo.view.FloatingPhoneView;

import java.util.Date;

/**
 * 来电窗口
 * 
 */
public class CallStateListener extends PhoneStateListener {
	FloatingPhoneView callWindow;
	/**
	 * Starts at idle, so an initial idle report is dropped as a repeat, and the first ringing or
	 * offhook report counts as a change.
	 */
	int lastState = TelephonyManager.CALL_STATE_IDLE;
	Context context;
	Date callStartTime;
	/**
	 * Set on ringing and cleared by an offhook that had no ringing before it. The idle branch uses
	 * it to tell an answered incoming call (ringing, offhook, idle) from an outgoing one (offhook,
	 * idle).
	 */
	boolean wasRinging;
	/**
	 * Keeps the number from the ringing callback. Later offhook and idle callbacks pass this
	 * stored value rather than their own argument.
	 */
	String phoneNumber = "";

	public CallStateListener(Context context) {
		// 初始化赋值
		this.context = context;
	}

	/**
	 * 根据状态
	 * 
	 * @param state
	 *            状态
	 * @param incomingNumber
	 *            电话号码
	 */
	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		super.onCallStateChanged(state, incomingNumber);
		// 来电弹窗未开启时直接return
		if (DataHelper.getCurrentAccount().getDensity() == 0) {
			// Returning here also skips the lastState update, so the next change is compared with
			// the state seen before the setting was off.
			return;
		}
		// Repeated reports of the same state are ignored, so a second ringing callback does not
		// build another window.
		if (lastState == state) {
			return;
		}
		switch (state) {
		// 响铃
		case TelephonyManager.CALL_STATE_RINGING:
			CustomBase.info("CALL_STATE_RINGING");
			QuavovoApplication.initialized = true;
			wasRinging = true;
			callStartTime = new Date();
			// 将来电电话号码保存
			this.phoneNumber = incomingNumber;
			// 显示来电窗口
			showCallWindow(incomingNumber, callStartTime);
			break;

		// 接听
		case TelephonyManager.CALL_STATE_OFFHOOK:
			CustomBase.info("CALL_STATE_OFFHOOK");
			QuavovoApplication.initialized = true;
			// Offhook with no ringing just before it is treated as an outgoing call: the flag is
			// cleared and timing starts now. Offhook right after ringing means the incoming call
			// was answered.
			if (lastState != TelephonyManager.CALL_STATE_RINGING) {
				wasRinging = false;
				callStartTime = new Date();
			} else {
				dismissAfterOffhook(phoneNumber, callStartTime, new Date());
			}
			break;

		// 空闲
		case TelephonyManager.CALL_STATE_IDLE:
			CustomBase.info("CALL_STATE_IDLE");
			QuavovoApplication.initialized = false;
			// Idle straight after ringing means the call ended without being answered.
			if (lastState == TelephonyManager.CALL_STATE_RINGING) {
				dismissRinging(this.phoneNumber, callStartTime);
			} else if (wasRinging) {
				// Ringing happened earlier and offhook came in between, so an answered incoming
				// call has now ended.
				dismissAfterOffhook(phoneNumber, callStartTime, new Date());
			} else {
				// An outgoing call has ended.
				dismissAfterCall(phoneNumber, callStartTime, new Date());
			}
			break;
		}

		// Only reached for a real change while the setting is on, so the duplicate check compares
		// against the last handled state.
		lastState = state;

	}

	/**
	 * 显示来电窗口
	 * 
	 * @param phoneNumber
	 *            电话号码
	 * @param startTime
	 *            开始时间
	 */
	protected void showCallWindow(String phoneNumber, Date startTime) {
		try {
			// The old window's selection is reset before the field is replaced by a new window for
			// this number.
			if (callWindow != null) {
				callWindow.resetSelection();
			}
			callWindow = new FloatingPhoneView(context, phoneNumber, true);
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
	}

	/**
	 * 清除接听后动画
	 * 
	 * @param phoneNumber
	 *            电话号码
	 * @param startTime
	 *            开始时间
	 * @param endTimes
	 *            结束时间
	 */
	protected void dismissAfterOffhook(String phoneNumber, Date startTime, Date endTimes) {
		try {
			// If no window was ever created, for example during an outgoing call, callWindow is
			// null and the exception is swallowed here. The two methods below behave the same way.
			callWindow.resetSelection();
		} catch (Exception e) {

		}

	}

	/**
	 * 清除电话后动画
	 * 
	 * @param phoneNumber
	 *            电话号码
	 * @param startTime
	 *            开始时间
	 * @param endTimes
	 *            结束时间
	 */
	protected void dismissAfterCall(String phoneNumber, Date startTime, Date endTimes) {
		try {
			callWindow.resetSelection();
		} catch (Exception e) {

		}
	}

	/**
	 * 清除响铃动画
	 * 
	 * @param phoneNumber
	 *            电话号码
	 * @param startTime
	 *            开始时间
	 */
	protected void dismissRinging(String phoneNumber, Date startTime) {
		try {
			callWindow.resetSelection();
		} catch (Exception e) {

		}
	}
}
