/*
 * Logs in two accounts, starts the socket for the second and waits until it is online and active,
 * then opens the chat with the first and taps footer item 4 to get the picker request. The picker
 * is built from that request and given looper time before its tagged views are clicked. Its result
 * goes back to the chat, and the test polls the server for a message to Bob whose content carries
 * type 2001 and the returned address.
 */
package com.quavovo.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.GridView;

import com.manager.task.constant.ParamKeys;
import com.quavovo.activity.R;
import com.quavovo.activity.SendLocationActivity;
import com.quavovo.activity.SessionActivity;
import com.quavovo.socket.SocketService;
import com.quavovo.testing.AppServer;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** The location picker opened from the chat footer searches in the located point's city and hands back the point and its address, and the chat sends them to the other. */
@RunWith(RobolectricTestRunner.class)
public class SendLocationTest {
    @Rule public AppServer app = new AppServer();

    @Test
    public void pickedLocationIsSent() throws Exception {
        app.login("bobplace", "secret1");
        String bob = (String) app.server.accounts.find("bobplace").get("userid");
        app.login("aliceplace", "secret1");
        String alice = (String) app.server.accounts.find("aliceplace").get("userid");
        ServiceController<SocketService> socket = Robolectric.buildService(SocketService.class, new Intent()).create().startCommand(0, 1);
        AppServer.waitFor(() -> app.server.socket().isOnline(alice) && AppServer.socketActive());
        Intent open = new Intent().putExtra(ParamKeys.userId, bob).putExtra(ParamKeys.username, "Bob").putExtra("type", 0);
        SessionActivity chat = Robolectric.buildActivity(SessionActivity.class, open).setup().get();
        ((GridView) chat.findViewById(R.id.emotes_gv)).performItemClick(null, 4, 4);
        // The chat starts the picker for a result; its request intent is used both to build the
        // picker and to hand the result back.
        ShadowActivity.IntentForResult asked = shadowOf(chat).getNextStartedActivityForResult();

        SendLocationActivity picker = Robolectric.buildActivity(SendLocationActivity.class, asked.intent).setup().get();
        // Three seconds of looper time let the picker settle its located point before the tagged
        // views are clicked.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Search looks for places in the located point's city.
        picker.getWindow().getDecorView().findViewWithTag(122).performClick();
        assertEquals("Shanghai", shadowOf(picker).getNextStartedActivityForResult().intent.getStringExtra("location"));
        picker.getWindow().getDecorView().findViewWithTag(311).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        // 0 is the getDoubleExtra default, so a non-zero latitude shows the point was put in the
        // result.
        assertTrue(result.getDoubleExtra("latitude", 0) != 0);
        String address = result.getStringExtra("address");
        assertFalse(TextUtils.isEmpty(address));

        shadowOf(chat).receiveResult(asked.intent, Activity.RESULT_OK, result);
        // A one-element array lets the lambda pass the found message out, since a lambda captures
        // only effectively final locals.
        Map<String, Object>[] sent = new Map[1];
        AppServer.waitFor(() -> {
            // The list is copied before the scan because messages may still be arriving; the last
            // match for Bob wins.
            for (Map<String, Object> m : new ArrayList<Map<String, Object>>(app.server.chat.messages)) if (bob.equals(m.get("to"))) sent[0] = m;
            return sent[0] != null;
        });
        // msgparam is itself a JSON string nested in content, so it is parsed a second time for
        // the address.
        JSONObject content = new JSONObject((String) sent[0].get("content"));
        assertEquals(2001, content.getInt("msgtype"));
        assertEquals(address, new JSONObject(content.getString("msgparam")).getString("address"));
        socket.destroy();
    }
}
