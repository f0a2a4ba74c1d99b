/*
 * Receives sound recorder broadcasts and forwards them to a RecordButton. A state broadcast
 * becomes a tip about preparation and recording, and a time broadcast becomes a countdown tick.
 */
package com.quavovo.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/***
 * @ClassName: RecordStateReceiver 
 * @Description: 录音状态广播的接收器
 *
 */
public class RecordStateReceiver extends BroadcastReceiver {
    
    final RecordButton button;
    
    public RecordStateReceiver(RecordButton button) {
        super();
        this.button = button;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.android.quavovo.soundrecorder.broadcast".equals(action)) {
            boolean isRecording = intent
                    .getBooleanExtra("is_recording",
                            false);
            // If these extras are missing, the defaults are not recording and prepared.
            boolean prepareOk = intent
                    .getBooleanExtra("RecordPreparedOk", true);
            int errorCode = intent.getIntExtra("error_code", 0);
            // 错误码为0表示正常
            if (errorCode == 0) {
                button.showTip(prepareOk, isRecording);
            } else {
                // On any nonzero error code, the tip shows failure and the countdown is given -1.
                button.showTip(false, false);
                button.onCountdownTick(-1);
            }
        } else if ("com.android.quavovo.soundrecorder.broadcast.updatetime"
                .equals(action)) {
            // A time broadcast without CountDownTime is treated as 60 seconds left.
            int secondsRemaining = intent.getIntExtra(
                    "CountDownTime", 60);
            button.onCountdownTick(secondsRemaining);
        }
    }
}
