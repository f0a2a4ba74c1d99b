/*
 * Implements a press-and-hold voice recorder. Pressing creates a VoiceRecorder, vibrates and
 * starts recording to a file named after the press time. Releasing stops the recording, and
 * dragging outside the button sets RecorderService.cancelRecord. A popup centered over the window
 * shows the amplitude meter, the countdown, the cancel prompt or the too-short notice, driven
 * through showTip and onCountdownTick. State is shared through statics in RecorderService and
 * QuavovoApplication.enabled. The constructor registers a RecordStateReceiver for two local
 * broadcast actions, which release unregisters.
 */
package com.quavovo.view;

import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.quavovo.activity.R;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.config.StoragePaths;
import com.quavovo.service.RecorderService;
import com.quavovo.util.AudioPlayer;
import com.quavovo.util.FileUtils;
import com.quavovo.util.StorageSpaceMonitor;
import com.quavovo.util.VoiceRecorder;

public class RecordButton extends Button{
    private Context context;
    private LoadingProgressDialog tipDialog;
    /**
     * The release branch treats a press as too short when the elapsed value falls below this.
     */
    private final int minDuration = 300;
    private VoiceRecorder recorder;
	private Vibrator vibrator;
	private StorageSpaceMonitor spaceChecker;
	private LinearLayout ampLayout = null, tipRootLayout = null;
	private TextView countdownView = null, tipTextView = null;
	private ImageView ampImage = null,cancelTipImage = null
			,tooShortImage = null,micImage = null;
	private View tipContentView = null;
    PopupWindow popupWindow;
	private String recordName = "";
	/**
	 * A value of -1 means no offset, and in that case startEncoder does not tie the space checker
	 * to the output file.
	 */
	private long fileStartOffset = -1;
	private boolean stereo = false;
	private String mimeType = "audio/amr";
	private boolean recording = false;
	/**
	 * Because this field is static, every RecordButton instance shares the press time. It is reset
	 * to 0 after a too-short press.
	 */
	private static long lastPressTime = 0;
	private RecordStateReceiver stateReceiver;
	
	public RecordButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		vibrator = (Vibrator) context
				.getSystemService(Context.VIBRATOR_SERVICE);
		spaceChecker = new StorageSpaceMonitor();
		tipDialog = new LoadingProgressDialog(context);
		tipDialog.setCancelable(true);
		tipDialog.setCanceledOnTouchOutside(false);
		
		initTipViews();
		initPopup();
		registerReceiver();
	}
	
    private void initTipViews(){
        tipContentView = LayoutInflater.from(this.context).inflate(R.layout.view_record_tip, null);
        tipRootLayout = (LinearLayout)tipContentView.findViewById(R.id.record_amp_rootview);
        ampLayout = (LinearLayout)tipContentView.findViewById(R.id.record_amp_layout);
        countdownView = (TextView)tipContentView.findViewById(R.id.record_countdown_tip);
        tipTextView = (TextView)tipContentView.findViewById(R.id.record_tip);
        tipTextView.setText(R.string.record_cancel_send);
        tipTextView.setTextColor(getResources().getColor(R.color.textwhite));
        ampImage = (ImageView)tipContentView.findViewById(R.id.record_amp_layout_amp);
        cancelTipImage = (ImageView)tipContentView.findViewById(R.id.record_cancel_tip);
        micImage = (ImageView)tipContentView.findViewById(R.id.record_amp_layout_mic);
        tooShortImage = (ImageView)tipContentView.findViewById(R.id.record_too_short_tip);
    }
    
    private void initPopup(){
        if(popupWindow == null){
            popupWindow = new PopupWindow(tipContentView,LayoutParams.WRAP_CONTENT
                    ,LayoutParams.WRAP_CONTENT);
        }
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
    }
    
	/**
	 * Press starts recording, release or cancel stops it, and a move outside the button marks it
	 * for cancel. The SD card and free space checks run before every event except release or cancel.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Release and cancel skip the storage checks, so a recording already in progress is always
		// stopped, even if the card was removed or space ran out meanwhile.
		boolean releasing = event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL;
		if (!releasing && !FileUtils.isExternalStorageMounted()) {
			CustomToast.makeCustomText(context,
					context.getString(R.string.insert_sd_card), Toast.LENGTH_SHORT)
					.show();
			return super.onTouchEvent(event);
		}
		if(!releasing && !spaceChecker.hasFreeSpace()){
			CustomToast.makeCustomText(context,
					context.getString(R.string.storage_is_full), Toast.LENGTH_SHORT)
					.show();
			return super.onTouchEvent(event);
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			tipDialog.show();
			// Order matters here: startRecording creates the recorder that startEncoder uses, so
			// calling startEncoder first would run against a null recorder.
			startRecording();
			pauseMusicIfActive();//暂停正在播放的音乐
			
			long pressTime = System.currentTimeMillis();
			// The name is the press time in milliseconds as a decimal string. The too-short branch
			// deletes audioDir + name + ".amr".
			recordName = pressTime + "";
			lastPressTime = pressTime;
			vibrator.vibrate(50);
			startEncoder(recordName);
			setText(context.getString(R.string.record_release_stop));
			setSelected(true);
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			recording = false;
			// A too-short press clears the app flag, marks the result in RecorderService and
			// deletes the file before the recorder is cancelled. A normal release instead hides
			// the countdown and dismisses the popup.
			boolean tooShort = spaceChecker.getElapsed(lastPressTime) < minDuration;
			if (tooShort) {
				QuavovoApplication.enabled = false;
				RecorderService.recordTooShort = true;
				RecorderService.deleteFile(StoragePaths.audioDir + recordName + ".amr");
				resetHint();
				lastPressTime = 0;
			} else {
				updateCountdown(0, true);
			}
			stopRecording();
			recorder = null;
			recordName = "";
			setSelected(false);
			break;

		case MotionEvent.ACTION_MOVE:
			// A touch inside the button restores the amplitude meter and the normal hint. A touch
			// outside swaps in the cancel icon with a red warning and tells RecorderService to
			// cancel.
			if (isTouchInside(RecordButton.this, event)) {
				RecorderService.cancelRecord = false;
				cancelTipImage.setVisibility(View.GONE);
				ampLayout.setVisibility(View.VISIBLE);
                tipTextView.setText(R.string.record_cancel_send);
                tipTextView.setTextColor(getResources().getColor(R.color.textwhite));
			}else{
				RecorderService.cancelRecord = true;
				ampLayout.setVisibility(View.GONE);
				cancelTipImage.setVisibility(View.VISIBLE);
                tipTextView.setText(R.string.record_cancel_operate_tip);
                tipTextView.setTextColor(Color.RED);
			}
			break;
		}
		return super.dispatchTouchEvent(event);
	}

	/**
	 * Resets the shared flags and the meter state, creates a fresh recorder, and hides the
	 * too-short image left over from a previous attempt.
	 */
	private void startRecording(){
		RecorderService.autoStopped = false;
		QuavovoApplication.enabled = true;
		ampState = 0;
		recording = true;
		recorder = null;
		recorder = new VoiceRecorder(context);
		tooShortImage.setVisibility(View.GONE);
	}
	
	/**
	 * Compares raw screen coordinates with the view's on-screen bounds, edges included, so a
	 * finger exactly on the border counts as inside.
	 */
	private boolean isTouchInside(View view, MotionEvent event) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		int left = location[0];
		int top = location[1];
		if (event.getRawX() < left
				|| event.getRawX() > (left + view.getWidth())
				|| event.getRawY() < top
				|| event.getRawY() > (top + view.getHeight())) {
			return false;
		} else {
			return true;
		}
	}
	
	/**
	 * Cancels through the recorder only when one exists, then restores the idle button text.
	 */
	private void stopRecording(){
		if(recorder != null){
			recorder.cancelRecord();
		}
		resetHint();
	}
	
	private void resetHint(){
		setText(context.getString(R.string.record_press_speak));
	}
	
	/**
	 * With the field defaults (amr, mono, offset -1), the AMR_NB branch runs with a 16 KiB block
	 * size and the space checker is not tied to the output file. The recorder must already exist,
	 * and any other mime type throws IllegalArgumentException.
	 */
	private void startEncoder(String name) {
		spaceChecker.reset();
		if ("audio/amr".equals(mimeType)) {
			spaceChecker.setBlockSize(16 * 1024);
			int outputFormat = MediaRecorder.OutputFormat.AMR_NB;
			if(stereo){
				outputFormat = 4;
			}
			recorder.startRecord(outputFormat, name, stereo, fileStartOffset);
		} else if ("audio/3gpp".equals(mimeType)) {
			if(Build.MODEL.equals("HTC HD2")){
				stereo = false;
			}
			spaceChecker.setBlockSize(160 * 1024);
			recorder.startRecord(MediaRecorder.OutputFormat.THREE_GPP, name, stereo, fileStartOffset);
		} else {
			throw new IllegalArgumentException(
					"Invalid output file type requested");
		}

		if (fileStartOffset != -1) {
			spaceChecker.configure(recorder.getOutputFile(), fileStartOffset);
		}
	}
	
    /**
     * When over is true, the countdown is hidden and the popup dismissed. Otherwise a time such as
     * 7 is formatted into record_remain_time and shown.
     */
    private void updateCountdown(int time, boolean over){
        //倒计时的tip
        if(over){
            countdownView.setVisibility(View.INVISIBLE);
            popupWindow.dismiss();
            
        }else{
            countdownView.setVisibility(View.VISIBLE);
            String countdown = String.format(context.getString(R.string.record_remain_time), time);
            countdownView.setText(countdown);
        }
    }
	
	private void registerReceiver(){
		stateReceiver = new RecordStateReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.android.quavovo.soundrecorder.broadcast");
		filter.addAction("com.android.quavovo.soundrecorder.broadcast.updatetime");
		LocalBroadcastManager.getInstance(QuavovoApplication.getAppContext()).registerReceiver(stateReceiver, filter);
	}
	
    /**
     * Call this once when the button is discarded, so the receiver added in the constructor is
     * unregistered.
     */
    public void release(){
        LocalBroadcastManager.getInstance(QuavovoApplication.getAppContext()).unregisterReceiver(stateReceiver);
        recorder = null;
    }
    
    /**
     * When show is true, the popup appears centered over the window root and the loading dialog is
     * dismissed. isAmpState starts or stops the amplitude polling loop, and the too-short result
     * is checked again at the end either way.
     */
    void showTip(boolean show, boolean isAmpState){
    	if(show){
    		tipRootLayout.setVisibility(View.VISIBLE);
    		tipDialog.dismiss();
    		
	        popupWindow.showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
    	}
        
        if(isAmpState){
            ampState = 1;
            ampLayout.setVisibility(View.VISIBLE);
            updateAmplitude();
        }else{
            ampState = 0;
            ampLayout.setVisibility(View.GONE);
        }
        
        //显示录音过短的提示
        showResultTip(RecorderService.recordTooShort);
    }
    
    /**
     * While recording, only the too-short image is hidden. After recording, a too-short result
     * shows the popup with the notice and starts a DelayedMessageThread, and any other result
     * closes the popup if it is open.
     */
    private void showResultTip(boolean shortRecord){
    	tipDialog.dismiss();
    	
    	if(recording == true){
    		tooShortImage.setVisibility(View.GONE);
    		return;
    	}
    	
        if(shortRecord == true){
        	tipRootLayout.setVisibility(View.VISIBLE);
            cancelTipImage.setVisibility(View.GONE);
            ampLayout.setVisibility(View.GONE);
            countdownView.setVisibility(View.INVISIBLE);
            tooShortImage.setVisibility(View.VISIBLE);
            tipTextView.setText(R.string.record_time_too_short);
            tipTextView.setTextColor(getResources().getColor(R.color.textwhite));
            popupWindow.showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
            new DelayedMessageThread(this).start();
        }else {
            if(popupWindow.isShowing()){
                popupWindow.dismiss();
            }
        }
    }
    
    /**
     * 录音倒计时：剩余时间为0时自动结束录音，剩余10秒以内时显示剩余时间。
     * @param countdown 剩余秒数
     */
    void onCountdownTick(int countdown) {
        if(recording){
            if (countdown <= 0) {
            	// Clearing recording first makes later ticks do nothing and lets showResultTip
            	// treat the session as finished.
            	recording = false;
                vibrator.vibrate(50);
                stopRecording();
                Toast.makeText(context, R.string.record_auto_over, Toast.LENGTH_SHORT).show();
                updateCountdown(countdown, true);
            } else if (countdown > 0 && countdown <= 10) {
                updateCountdown(countdown, false);
            }
        }
		
	}
    
    private final Handler ampHandler = new Handler();
    final Handler timerHandler = new RecordDismissHandler(this);
    private int ampState = 0,ampLevel;
    private final int maxAmpLevel = 6;
    /**
     * Polls the recorder amplitude every 100 ms while ampState is 1 and maps it to one of six
     * meter frames. For example, 16384 * 6 / 32768 = 3, and 32767 gives 5, while a full 32768
     * would give 6 and is clamped to 5 to stay inside the frame range. The meter jumps up at once
     * but falls by one step per poll, so a drop from 5 to 0 takes five polls. Setting ampState to
     * 0 through showTip ends the loop.
     */
    final void updateAmplitude() {
        if(ampState == 1){
            int amp = RecorderService.getMaxAmplitude();
            int level = amp * maxAmpLevel / 32768;
            if(level >= maxAmpLevel){
                level = maxAmpLevel - 1;
            }
            if(level >= ampLevel ){
                ampLevel = level;
            }else{
                if(ampLevel > 0){
                    ampLevel--;
                }
            }
            ampImage.setBackgroundResource(VoiceRecorder.voiceAnimFrames[ampLevel]);
            ampHandler.postDelayed(ampRunnable, 100);
        }
    }
    
    private Runnable ampRunnable = new RecordButtonRunnable(this);
    
    /**
     * Asks the system whether music is playing and, if so, stops the app's AudioPlayer singleton.
     */
    public void pauseMusicIfActive() {
		AudioManager audioManager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		if (audioManager.isMusicActive()) {
			AudioPlayer.getInstance().stop();
		}
	}
}
