/*
 * Records voice clips through RecorderService and measures audio lengths. startRecord takes
 * transient audio focus and ensures a .nomedia marker in the audio directory. It then names the
 * output file after the session id and hands its path to the service. stopRecord releases focus,
 * stops the service and turns the elapsed time since startRecord into whole seconds.
 * getAudioDuration is static and measures any file through a MediaPlayer.
 */
package com.quavovo.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;

import com.quavovo.activity.R;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.config.StoragePaths;
import com.quavovo.sensor.AudioFocusListener;
import com.quavovo.service.RecorderService;

import java.io.File;
import java.io.IOException;

public class VoiceRecorder {
	/**
	 * startRecord creates a new output file only when this is neither 1 nor 2.
	 */
	private int recordState = 0;// 录音的状态
	private VoiceListener listener = null;
	private long startTime = 0L;
	private int duration = 0;
	private File outputFile = null;
	private Context context;
	private MediaPlayer mediaPlayer = null;
	public static boolean playing = false;

	public static String emptyPath = "";

	public String path = "";

	public VoiceRecorder(Context context) {
		this.context = context;
	}

	public static Integer[] voiceAnimFrames = {
			R.drawable.chatfoot_ic_voiceanimation1,
			R.drawable.chatfoot_ic_voiceanimation2,
			R.drawable.chatfoot_ic_voiceanimation3,
			R.drawable.chatfoot_ic_voiceanimation4,
			R.drawable.chatfoot_ic_voiceanimation5,
			R.drawable.chatfoot_ic_voiceanimation6 };
	
	
	public File getOutputFile() {
		return outputFile;
	}


	public void startRecord(int vLimit, String sessionId, boolean countDown,
				long totalDuration) {
		QuavovoApplication.audioManager.requestAudioFocus(AudioFocusListener.getInstance(), AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
		if (recordState != 1 && recordState != 2) {
			File nomediaFile = null;
			// A .nomedia file in the directory keeps Android's media scanner from listing the
			// recordings.
			nomediaFile = FileUtils.createFile(StoragePaths.audioDir + ".nomedia");
			try {
				if (!nomediaFile.exists()) {
					nomediaFile.createNewFile();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			// 创建音频文件
			if(!TextUtils.isEmpty(sessionId)){
				outputFile = FileUtils.createFile(StoragePaths.audioDir + sessionId + ".amr");
			}
		}
		
		// With no session id and no file left from an earlier call there is nothing to write to,
		// so focus is given back and nothing starts.
		if (outputFile == null) {
			QuavovoApplication.audioManager.abandonAudioFocus(AudioFocusListener.getInstance());
			return;
		}
		RecorderService.startRecord(context, vLimit, outputFile.getAbsolutePath(), countDown, totalDuration);
		startTime = System.currentTimeMillis();
	}

	public void stopRecord() {
		QuavovoApplication.audioManager.abandonAudioFocus(AudioFocusListener.getInstance());
		
		if (RecorderService.isRecording()) {
			RecorderService.stopRecord(context);
			// Truncates to whole seconds with a floor of 1, so a 400 ms clip counts as 1; clearing
			// outputFile means the next start needs a session id.
			duration = (int) ((System.currentTimeMillis() - startTime) / 1000L);
			if (duration == 0) {
				duration = 1;
			}
			outputFile = null;
		}
	}
	
	/**
	 * 取消录音
	 */
	public void cancelRecord() {
		stopRecord();
	}
	
	public static int getAudioDuration(String audioPath){
		int duration = 0;
		
		File file = FileUtils.createFile(audioPath);
		if(file.exists()){
			MediaPlayer player = new MediaPlayer();
			try {
				player.setDataSource(audioPath);
				player.prepare();
				duration = player.getDuration();
				// Rounds milliseconds up: 2000 gives 2, 2001 gives 3; any failure gives 0 and the
				// player is released in finally.
				if(duration%1000==0){
					duration = duration/1000;
				}else{
					duration = duration/1000+1;
				}
				player.stop();
			} catch (Exception e) {
				e.printStackTrace();
				duration = 0;
			}finally{
				if(player!=null){
					player.reset();
					player.release();
				}
			}
		}
		return duration;
	}
}
