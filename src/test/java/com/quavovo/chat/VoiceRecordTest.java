/*
 * Drives the chat screen's record button through a full hold-and-release with Robolectric's
 * MediaRecorder and AudioManager shadows. Each test logs in, opens a chat with another account and
 * switches the footer to record mode. It then sends ACTION_DOWN, advances the main looper's clock
 * by two seconds and sends ACTION_UP. The first test writes the clip file itself, because the
 * shadow recorder writes nothing, and follows the clip to the server's message and file store. The
 * second test empties the storage stats before letting go and checks that the button returns to
 * its idle state.
 */
package com.quavovo.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.manager.task.constant.ParamKeys;
import com.quavovo.activity.R;
import com.quavovo.activity.SessionActivity;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.config.StoragePaths;
import com.quavovo.model.CardData;
import com.quavovo.sensor.AudioFocusListener;
import com.quavovo.service.RecorderService;
import com.quavovo.socket.SocketService;
import com.quavovo.testing.AppServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowStatFs;

/** Voice messages: holding the chat footer's record button records from the microphone (Robolectric's recorder) with the audio focus held, and letting go stops it and sends the clip. */
@RunWith(RobolectricTestRunner.class)
// The button times the hold with System.currentTimeMillis; instrumented, that reads Robolectric's clock.
@Config(instrumentedPackages = {"com.quavovo.view", "com.quavovo.util"})
public class VoiceRecordTest {
    // Each test logs in through this rule and reads server-side state (accounts, socket, chat
    // messages, uploaded files) through app.server.
    @Rule public AppServer app = new AppServer();

    @Test
    public void holdingTheButtonRecordsWithAudioFocus() throws Exception {
        // Mounted storage registered as 1000 blocks with 500 free and available; the second test
        // later re-registers it with 0 of both.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 500, 500);
        // Bob is logged in first only to create his account and read his id; Alice logs in last
        // and is the sender.
        app.login("bobvoice", "secret1");
        String bob = (String) app.server.accounts.find("bobvoice").get("userid");
        app.login("alicevoice", "secret1");
        String alice = (String) app.server.accounts.find("alicevoice").get("userid");
        // startCommand(0, 1) runs onStartCommand with flags 0 and start id 1.
        ServiceController<SocketService> socket = Robolectric.buildService(SocketService.class, new Intent()).create().startCommand(0, 1);
        // Sending waits until the server sees Alice online and the client socket reports active.
        AppServer.waitFor(() -> app.server.socket().isOnline(alice) && AppServer.socketActive());
        Intent open = new Intent().putExtra(ParamKeys.userId, bob).putExtra(ParamKeys.username, "Bob").putExtra("type", 0);
        SessionActivity chat = Robolectric.buildActivity(SessionActivity.class, open).setup().get();
        chat.findViewById(R.id.open_record).performClick();
        View button = chat.findViewById(R.id.audio_iv);
        assertEquals(View.VISIBLE, button.getVisibility());

        // ACTION_DOWN at (1, 1), with down and event time 0, starts the hold.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertSame(AudioFocusListener.getInstance(), shadowOf(QuavovoApplication.audioManager).getLastAudioFocusRequest().listener);
        ShadowMediaRecorder mic = shadowOf(RecorderService.recorder);
        assertEquals(MediaRecorder.AudioSource.MIC, mic.getAudioSource());
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, mic.getState());
        assertTrue(mic.getOutputPath().startsWith(StoragePaths.audioDir) && mic.getOutputPath().endsWith(".amr"));

        // The microphone's part: it writes the clip while the button is held (two seconds).
        byte[] clip = "#!AMR\n<voice frames>".getBytes("US-ASCII");
        // The file is written at the recorder's own output path, so the send that follows on
        // release finds real bytes to upload.
        File file = new File(mic.getOutputPath());
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        out.write(clip);
        out.close();
        // Advancing the looper by two seconds also moves the clock that the instrumented button
        // reads, so the hold measures as two seconds long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        // Runs the work that the release posted to the main looper before the recorder state is
        // checked.
        ShadowLooper.idleMainLooper();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, mic.getState());
        assertNull(RecorderService.recorder);
        // Focus is abandoned with the same singleton listener that requested it.
        assertSame(AudioFocusListener.getInstance(), shadowOf(QuavovoApplication.audioManager).getLastAbandonedAudioFocusListener());
        // Letting go sends the clip: uploaded whole, then a voice message to Bob.
        ListView list = (ListView) chat.findViewById(R.id.chat_lv);
        assertEquals(1, list.getAdapter().getCount());
        CardData mine = (CardData) list.getAdapter().getItem(0);
        assertEquals(3, mine.getItems().get(0).getMediaType());
        // Waits for the card's flag to reach 0 before the socket is torn down and the server's
        // message list is read.
        AppServer.waitFor(() -> mine.flag == 0);
        socket.destroy();
        Map<String, Object> sent = app.server.chat.messages.get(0);
        assertEquals(bob, sent.get("to"));
        Map<?, ?> attached = (Map<?, ?>) ((List<?>) sent.get("attachfiles")).get(0);
        assertEquals(file.getName(), attached.get("filename"));
        // The upload must hold the exact bytes that were written to the recorder's path.
        assertArrayEquals(clip, app.server.files.bytes((String) attached.get("resid")));
    }

    @Test
    public void lettingGoAfterTheStorageFilledStopsTheRecording() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 500, 500);
        // Unlike the first test, no socket service is started here, because this test checks only
        // the recorder and the button.
        app.login("bobfull", "secret1");
        String bob = (String) app.server.accounts.find("bobfull").get("userid");
        app.login("alicefull", "secret1");
        Intent open = new Intent().putExtra(ParamKeys.userId, bob).putExtra(ParamKeys.username, "Bob").putExtra("type", 0);
        SessionActivity chat = Robolectric.buildActivity(SessionActivity.class, open).setup().get();
        chat.findViewById(R.id.open_record).performClick();
        Button button = (Button) chat.findViewById(R.id.audio_iv);

        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        ShadowMediaRecorder mic = shadowOf(RecorderService.recorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, mic.getState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // The card fills up while the button is held.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 0, 0);
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper();
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, mic.getState());
        // After release the button shows the idle "press to speak" text again and is no longer
        // selected.
        assertEquals(chat.getString(R.string.record_press_speak), button.getText().toString());
        assertFalse(button.isSelected());
    }
}
