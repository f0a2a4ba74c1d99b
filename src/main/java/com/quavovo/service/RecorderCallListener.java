package com.quavovo.service;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * 录音类 电话监听
 * 
 */
class RecorderCallListener extends PhoneStateListener {
	// 服务录音启动与关闭
	final RecorderService recorder;

	/**
	 * 服务录音
	 * @param recorder
	 */
	RecorderCallListener(RecorderService recorder) {
		this.recorder = recorder;
	}

	/**
	 * 
	 * @param state 状态
	 * @param incomingNumber 号码
	 */
	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		if (state != TelephonyManager.CALL_STATE_IDLE) {
			recorder.stopRecording();
		}
	}
}
