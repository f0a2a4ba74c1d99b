/*
 * Checks that pressing the record button starts recording and that a call stops it. External
 * storage is made mounted with free blocks, and the test logs in and opens a chat with a new peer.
 * A press on the record button must start the recorder service's recording. A ringing call must
 * then stop it. The main looper is idled after each event so handlers run before
 * RecorderService.isRecording() is read.
 */
package com.quavovo.phone;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;

import com.quavovo.activity.R;
import com.quavovo.activity.SessionActivity;
import com.quavovo.service.RecorderService;
import com.quavovo.testing.AppServer;
import com.manager.task.constant.ParamKeys;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** Pressing the chat footer's record button records from the microphone; an incoming call stops it. */
@RunWith(RobolectricTestRunner.class)
public class RecorderJobTest {
    @Rule
    public AppServer app = new AppServer();

    @Test
    public void recordingStartsOnPressAndAnIncomingCallStopsIt() {
        // The device: a mounted SD card with room to record.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The path gets 1000 total, free and available blocks, so a free-space check sees room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        app.login("tester01", "secret1");
        String peer = (String) app.server.accounts.newUser("peer01", "secret2", "Li Lei", 0).get("userid");
        // The chat screen reads the peer's id and name from these extras.
        Intent chat = new Intent().putExtra(ParamKeys.userId, peer).putExtra(ParamKeys.username, "Li Lei");
        SessionActivity session = Robolectric.buildActivity(SessionActivity.class, chat).setup().get();

        View record = session.findViewById(R.id.audio_iv);
        // Only ACTION_DOWN at (5, 5) is sent, with no ACTION_UP, so the button counts as still
        // pressed when the call comes.
        long t = SystemClock.uptimeMillis();
        record.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(RecorderService.isRecording());

        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // This is the phone state change that must end the recording.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "13800000000");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(RecorderService.isRecording());
    }
}
