/*
 * Checks the compose screen that sends one text to several receivers. compose logs the sender in,
 * starts the socket and waits until the server sees it online, then builds the screen. Receivers
 * are added one at a time through the account view, send types the text and clicks send, and the
 * server's messages are searched by remark.
 */
package com.quavovo.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.quavovo.activity.R;
import com.quavovo.activity.SendMessageActivity;
import com.quavovo.socket.SocketService;
import com.quavovo.testing.AppServer;
import com.quavovo.widget.AccountView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** One message composed for several receivers reaches each of them. */
@RunWith(RobolectricTestRunner.class)
public class SendMessageTest {
    @Rule public AppServer app = new AppServer();
    /**
     * Set by compose, which both tests call, so the after hook has a service to destroy.
     */
    private ServiceController<SocketService> socket;

    @After
    public void stopSocket() {
        socket.destroy();
    }

    /** The compose screen as the message list's menu opens it, with the socket up for the logged-in account. */
    private SendMessageActivity compose(String mid) {
        app.login(mid, "secret1");
        String me = (String) app.server.accounts.find(mid).get("userid");
        socket = Robolectric.buildService(SocketService.class, new Intent()).create().startCommand(0, 1);
        AppServer.waitFor(() -> app.server.socket().isOnline(me));
        return Robolectric.buildActivity(SendMessageActivity.class).setup().get();
    }

    /**
     * Idling the main looper runs what the send click posted before the caller checks toasts or
     * the server.
     */
    private static void send(SendMessageActivity screen, String text) {
        ((EditText) screen.findViewById(R.id.content_et)).setText(text);
        screen.findViewById(R.id.send_ib).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void eachReceiverGetsTheMessage() {
        // Both receivers exist before the screen opens; their user ids are what each sent message
        // records as to.
        String bob = (String) app.server.accounts.newUser("multibob", "secret1", "Bob", 0).get("userid");
        String cat = (String) app.server.accounts.newUser("multicat", "secret1", "Cat", 0).get("userid");
        SendMessageActivity screen = compose("multisend");
        // Each pass sets the account view to type 2 again, types the account, then clicks add.
        for (String to : new String[] {"multibob", "multicat"}) {
            ((AccountView) screen.findViewById(R.id.contacts_av)).setType(2);
            AppServer.type(screen, R.id.account_id_et, to);
            screen.findViewById(R.id.add_btn).performClick();
        }
        send(screen, "meeting at five");
        Set<Object> got = new HashSet<Object>();
        // Sending is asynchronous, so each poll rebuilds the set from scratch until two distinct
        // receivers carry the remark; a duplicate send to one receiver counts once.
        AppServer.waitFor(() -> {
            got.clear();
            for (Map<String, Object> m : new ArrayList<Map<String, Object>>(app.server.chat.messages)) {
                if ("meeting at five".equals(m.get("remark"))) got.add(m.get("to"));
            }
            return got.size() == 2;
        });
        assertEquals(new HashSet<Object>(java.util.Arrays.asList(bob, cat)), got);
    }

    @Test
    public void noReceiverIsRefused() {
        // No receiver is added, so the send must be refused.
        SendMessageActivity screen = compose("multisend2");
        send(screen, "to nobody");
        // Exactly one toast is shown, and no server message carries the remark.
        assertEquals(1, ShadowToast.shownToastCount());
        for (Map<String, Object> m : new ArrayList<Map<String, Object>>(app.server.chat.messages)) assertTrue(!"to nobody".equals(m.get("remark")));
    }
}
