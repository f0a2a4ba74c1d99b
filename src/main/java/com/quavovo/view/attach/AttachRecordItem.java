/*
 * Shows a voice recording with its length and a width that grows with that length, and plays or
 * stops it through the shared AudioPlayer when bind is called. AudioPlayer.playingState holds the
 * source of the row now playing. A row rebuilt with that same source re-registers as the player's
 * listener and restarts its animation. A missing recording is requested through TaskDispatcher,
 * its status is set to 1 and the adapter is refreshed. Player callbacks stop the animation or
 * report errors.
 */
package com.quavovo.view.attach;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quavovo.activity.R;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.model.AttachmentFile;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.util.AudioPlayer;
import com.quavovo.util.AudioStatusListener;
import com.quavovo.util.FileUtils;
import com.quavovo.util.VoiceRecorder;
import com.quavovo.view.CustomToast;
import com.manager.task.core.TaskDataCallback;

import java.io.File;

public class AttachRecordItem extends AttachItem implements AudioStatusListener{

	private Context context2;
	private String path;
	private AttachmentFile attachment = null;
	
	private BaseAdapter adapter;
	private AnimationDrawable animation = null;
	
	private TextView timeView;
	private ImageView animView;
	
	private int mode = 0;
	private String source = null;
		
	public AttachRecordItem(Context context,int position,AttachmentFile attachmentFile,BaseAdapter adapter,String source){
		super(context);
		this.context2 = context;
		this.attachment = attachmentFile;
		this.path = attachment.getPath();
		this.mode = position;
		this.adapter = adapter;
		this.source = source;
		// onInitData runs first because it inflates the view and finds timeView and animView;
		// initView is empty here.
		onInitData();
		initView();
		// Reattaches to playback already running for this source, so a recycled row keeps
		// animating.
		if(AudioPlayer.playingState.equals(source)){
			AudioPlayer.getInstance().setListener(this);
			startAnimation();
		}
	}
		
	protected void onInitData() {
		int resID = R.layout.attach_record_coming_view;
		// mode 1 selects attach_record_coming_view; any other value selects attach_record_to_view.
		if(mode != 1){
			resID = R.layout.attach_record_to_view;
		} 
		this.view = LayoutInflater.from(context).inflate(resID,null);

		timeView = (TextView) view.findViewById(R.id.record_time);
		animView = (ImageView) view.findViewById(R.id.record_animation);
		
		// getDuration writes into timeView, so it has to run after the view lookups above.
		float duration = getDuration();
		updateWidth(duration);
		// Only status 0 triggers a fetch here; after it is set to 1, rebuilding the row does not
		// queue another request.
		if(attachment.status == 0){
			TaskDispatcher.runAttachmentPlain((TaskDataCallback)context2, attachment);
			attachment.status = 1;
			adapter.notifyDataSetChanged();
		}		
	}
	
	/**
	 * Width is recordMinWidth plus recordWidthPerSecond times the duration, clamped to the range
	 * recordMinWidth to recordMaxWidth. For example, with a minimum of 80, 10 per second, a
	 * maximum of 200 and a duration of 5, the width is 130; a duration of 20 clamps to 200.
	 */
	private void updateWidth(float duration){
		int maxWidth = 0;
		
		if(duration == 0.00){
			maxWidth = QuavovoApplication.recordMinWidth;
		}else{
			maxWidth = QuavovoApplication.recordMinWidth + (int)(QuavovoApplication.recordWidthPerSecond*duration);
			if(maxWidth > QuavovoApplication.recordMaxWidth){
				maxWidth = QuavovoApplication.recordMaxWidth;
			} else if(maxWidth <= QuavovoApplication.recordMinWidth){
				maxWidth = QuavovoApplication.recordMinWidth;
			}
		}
		
		LinearLayout.LayoutParams mParams = null;
		// For durations of 2 or less the computed width is discarded and the row wraps its
		// content.
		if(duration <= 2){			
			mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		}else{
			mParams = new LinearLayout.LayoutParams(maxWidth,LinearLayout.LayoutParams.WRAP_CONTENT);
		}
		view.setLayoutParams(mParams);
	}

	protected void initView() {
		
	}
	
	private void togglePlay(){
		// Playback needs mounted external storage; otherwise a toast is shown and nothing else
		// happens.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(context2, R.string.sdcard_err, Toast.LENGTH_LONG).show();
			return;
		}
		// 录音存在，就播放
		if(attachment.getFile().exists()){
			// With the player reporting status 2, a tap on the row named in playingState stops it.
			// A tap on any other row starts that row's path and takes over the listener and
			// playingState. Any other status just starts this row.
			if(AudioPlayer.getInstance().getStatus()==2){
				if(AudioPlayer.playingState.equals(source)){
					AudioPlayer.getInstance().stop();
					stopAnimation();
				}else{
					AudioPlayer.getInstance().play(path, AudioManager.STREAM_MUSIC);
					AudioPlayer.getInstance().setListener(this);
					AudioPlayer.playingState = source;
					startAnimation();	
				}
			}else{
				AudioPlayer.playingState = source;
				AudioPlayer.getInstance().play(path, AudioManager.STREAM_MUSIC);
				AudioPlayer.getInstance().setListener(this);
				startAnimation();
			}
		}else{
			// 录音不存在，去获取录音
			TaskDispatcher.runAttachmentPlain((TaskDataCallback)context2, attachment);
			// The status change and adapter refresh let the list redraw while the recording is
			// fetched.
			attachment.status = 1;
			adapter.notifyDataSetChanged();			
		}		
	}
	
	/**
	 * 获取录音时长
	 */
	private float getDuration(){
		int second = 0;
		// Prefers the length decoded from the local file; if the file is missing, it falls back to
		// attachment.getState(). The text is set only for a non-zero length on an ".amr" path, so
		// 12 shows as 12".
		File file = FileUtils.createFile(path);
		if(file.exists()){
			second = VoiceRecorder.getAudioDuration(path);
		}else{
			second = attachment.getState();
		}
		if(second != 0 && path.contains(".amr")){
			timeView.setText(second+"\"");
		}
		return second;
	}
	
	public void startAnimation(){
		animView.setVisibility(View.VISIBLE);
		// The animation is animView's background, which must be an AnimationDrawable for this
		// cast.
		animation = (AnimationDrawable) animView.getBackground();
		animation.start();
	}

	public void stopAnimation(){
		// Does nothing if the animation was never started; stopping resets it to frame 0 so the
		// next start begins there.
		if(animation != null) {
			if(animation.isRunning()) {
				animation.stop();
				animation.selectDrawable(0);
			}
		}
	} 
	
	@Override
	public void onStatusChanged(int status) {
		// Only status 0 is handled, and it stops the animation.
		switch(status){
			case 0:
				stopAnimation();					
			break;
		}
	}

	@Override
	public void onPlayError(int errorStatus) {
		String errorMsg = null;
		// Codes 1, 2 and 3 lead to a non-cancelable dialog, -3 and -4 to a toast, and any other
		// code to nothing.
		switch(errorStatus){
			case 1:
				errorMsg = context.getString(R.string.error_sdcard_access);
			break;
			case 2:
			case 3:
				errorMsg = context.getString(R.string.error_app_internal);
			break;
			case -3:
				CustomToast.makeCustomTextResource(context, R.string.record_play_error,Toast.LENGTH_SHORT).show();
				break;
			case -4:
				CustomToast.makeCustomTextResource(context,R.string.file_no_exists, Toast.LENGTH_SHORT).show();
			break;
		}
		if(null != errorMsg){
			new AlertDialog.Builder(context)
			.setTitle(R.string.app_name)
			.setMessage(errorMsg)
			.setPositiveButton(R.string.confirm, null)
			.setCancelable(false)
			.show();
		}
	}
	
	@Override
	public void bind() {
		// bind is the tap action for this row: it toggles playback or fetches the missing file.
		togglePlay();
	}
}
