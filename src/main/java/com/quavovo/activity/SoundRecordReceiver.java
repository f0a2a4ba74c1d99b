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

	public SoundRecordReceiver(AbstractChatActivity paramAbstractChatActivity) {
		this.chatActivity = paramAbstractChatActivity;
	}

	public void onReceive(Context paramContext, Intent paramIntent) {
		if ("com.android.quavovo.soundrecorder.broadcast".equals(paramIntent
				.getAction())
				&& (QuavovoApplication.getCurrentActivity().getClass().getName()
						.equals(this.targetClassName))) {
			boolean recording = paramIntent.getBooleanExtra("is_recording",
					false);
			String recordPath = paramIntent.getStringExtra("TAG_RECORD_FILE_PATH");
			boolean effective = paramIntent.getBooleanExtra("is_record_file_effective", false);
			boolean cancel = paramIntent.getBooleanExtra("CancelRecord", false);
			boolean overTime = paramIntent.getBooleanExtra("RecordAutoOver", false);
			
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
