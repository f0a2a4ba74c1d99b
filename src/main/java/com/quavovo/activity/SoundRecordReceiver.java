/*
 * Receives the recorder's completion broadcast and hands the recording path to the chat activity
 * that registered it. This happens only while that activity's class is the current activity.
 */
package com.quavovo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quavovo.app.QuavovoApplication;

/**
 * 录音机录音完成后广播接收器
 *
 */
public class SoundRecordReceiver extends BroadcastReceiver {
	final AbstractChatActivity chatActivity;
	public String targetClassName = "";

	public SoundRecordReceiver(AbstractChatActivity chatActivity) {
		this.chatActivity = chatActivity;
	}

	public void onReceive(Context context, Intent intent) {
		// targetClassName is set by AbstractChatActivity when it registers this receiver.
		if ("com.android.quavovo.soundrecorder.broadcast".equals(intent
				.getAction())
				&& (QuavovoApplication.getCurrentActivity().getClass().getName()
						.equals(this.targetClassName))) {
			boolean recording = intent.getBooleanExtra("is_recording",
					false);
			String recordPath = intent.getStringExtra("TAG_RECORD_FILE_PATH");
			boolean effective = intent.getBooleanExtra("is_record_file_effective", false);
			boolean cancel = intent.getBooleanExtra("CancelRecord", false);
			boolean overTime = intent.getBooleanExtra("RecordAutoOver", false);
			
			// A recording stopped by time-out is always delivered. Otherwise it is delivered only
			// if not cancelled, no longer recording and marked effective; e.g. cancel false,
			// recording false and effective true delivers it, while cancel true without a time-out
			// drops it.
			if (overTime) {
				this.chatActivity.onImageLoadBegin(recordPath);
			}else if(!cancel){
				if(!recording && effective){
					this.chatActivity.onImageLoadBegin(recordPath);
				}
			}
			
		}
	}
}
