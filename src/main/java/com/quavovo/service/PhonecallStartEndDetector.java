package com.quavovo.service;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.quavovo.util.LogUtil;
import com.quavovo.view.FloatView;

import java.util.Date;

/**
 * Turns call state callbacks into start and end events for incoming, outgoing and missed calls,
 * showing the caller overlay on ring and removing it otherwise.
 */
public class PhonecallStartEndDetector extends PhoneStateListener {

	Context mContext;
	FloatView floatView;

	/**
	 * Starting at idle makes the first idle callback a no-op.
	 */
	int lastState = TelephonyManager.CALL_STATE_IDLE;
	Date callStartTime;
	boolean isIncoming;
	String savedNumber = "";  //因为有可能需要执行两次，将数据进行全局保存

	public PhonecallStartEndDetector(Context context)
	{
		mContext = context;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		super.onCallStateChanged(state, incomingNumber);		
		// Repeated callbacks with an unchanged state are dropped, so each hook runs once per
		// transition.
		if(lastState == state){
			//No change, debounce extras
			return;
		}
		switch (state) {
		case TelephonyManager.CALL_STATE_RINGING:
			//Incoming call start
			LogUtil.e("CALL_STATE_RINGING");
			isIncoming = true;
			callStartTime = new Date();
			savedNumber = incomingNumber;
			onIncomingCallStarted(incomingNumber, callStartTime);
			break;
		case TelephonyManager.CALL_STATE_OFFHOOK:
			//Transition of ringing->offhook is pickup of phone, which is initiation of call for our case
			LogUtil.e("CALL_STATE_OFFHOOK");
			// Off-hook not reached from ringing counts as outgoing; from ringing it is the answer,
			// which already removes the overlay.
			if(lastState != TelephonyManager.CALL_STATE_RINGING){
				isIncoming = false;
				callStartTime = new Date();
			}else{
				//Ring but pickedup by sweeping
				onIncomingCallEnded(savedNumber, callStartTime, new Date());				
			}
			break;
		case TelephonyManager.CALL_STATE_IDLE:
			//Call ended			
			LogUtil.e("CALL_STATE_IDLE");
			if((lastState == TelephonyManager.CALL_STATE_RINGING)){
				//Ring but no PickUp - a miss				
				onMissedCall(savedNumber, callStartTime);
			}else if(isIncoming){
				onIncomingCallEnded(savedNumber, callStartTime, new Date());
			}else{
				onOutgoingCallEnded(savedNumber, callStartTime, new Date());
			}
			break;
		}

		// Updated last so every branch above compares against the previous state.
		lastState = state;
	}

	//Derived classes should override these to respond to specific events of interest
	protected void onIncomingCallStarted(String number, Date start){
		// floatView is null until the first ring, and an answered call reaches removeView twice
		// (pickup and idle); the empty catch absorbs both.
		try {
			floatView.removeView();
		} catch (Exception e) {
		}

		floatView = new FloatView(mContext, number, true);
	}

	protected void onIncomingCallEnded(String number, Date start, Date end){
		try {
			floatView.removeView();
		} catch (Exception e) {
		}
	}

	protected void onOutgoingCallEnded(String number, Date start, Date end){
		try {
			floatView.removeView();
		} catch (Exception e) {
		}
	}

	protected void onMissedCall(String number, Date start){
		try {
			floatView.removeView();
		} catch (Exception e) {
		}
	}

}
