package com.quavovo.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.manager.task.constant.ParamKeys;
import com.quavovo.activity.R;
import com.quavovo.activity.SessionActivity;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.config.StoragePaths;
import com.quavovo.sensor.AudioFocusListener;
import com.quavovo.service.RecorderService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowStatFs;

/** Job 78's voice messages: holding the chat footer's record button records from the microphone (Robolectric's recorder) with the audio focus held, and letting go stops it. */
@RunWith(RobolectricTestRunner.class)
public class VoiceRecordTest {

    @Test
    public void holdingTheButtonRecordsWithAudioFocus() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 500, 500);
        Intent open = new Intent().putExtra(ParamKeys.userId, "u7401").putExtra(ParamKeys.username, "Fay").putExtra("type", 0);
        SessionActivity chat = Robolectric.buildActivity(SessionActivity.class, open).setup().get();
        chat.findViewById(R.id.open_record).performClick();
        View button = chat.findViewById(R.id.audio_iv);
        assertEquals(View.VISIBLE, button.getVisibility());

        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertSame(AudioFocusListener.getInstance(), shadowOf(QuavovoApplication.audioManager).getLastAudioFocusRequest().listener);
        ShadowMediaRecorder mic = shadowOf(RecorderService.recorder);
        assertEquals(MediaRecorder.AudioSource.MIC, mic.getAudioSource());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, mic.getState());
        assertTrue(mic.getOutputPath().startsWith(StoragePaths.audioDir) && mic.getOutputPath().endsWith(".amr"));

        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, mic.getState());
        assertNull(RecorderService.recorder);
        assertSame(AudioFocusListener.getInstance(), shadowOf(QuavovoApplication.audioManager).getLastAbandonedAudioFocusListener());
        // The stand-in microphone writes no file, so there is no clip to send.
        assertEquals(0, ((ListView) chat.findViewById(R.id.chat_lv)).getAdapter().getCount());
    }
}
