/*
 * Two socket tests against the in-process backend the AppServer rule runs. The circle and its
 * members are written straight into the server's maps. The first sends from the owner's
 * GroupSessionActivity and checks that the server stored the text under the circle's id. It then
 * logs the member in and waits for the text in the phone database. The second pushes a circle
 * message from the server side and waits for the phone to store the circle with its name.
 */
package com.quavovo.chat;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.quavovo.activity.GroupSessionActivity;
import com.quavovo.activity.LoginActivity;
import com.quavovo.activity.R;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.socket.SocketService;
import com.quavovo.testing.AppServer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** A message sent in group chat reaches another member's chat over the socket. */
@RunWith(RobolectricTestRunner.class)
public class GroupChatTest {
    /**
     * Supplies the backend plus the login, socket and wait helpers.
     */
    @Rule public AppServer app = new AppServer();

    /**
     * Turns alternating keys and values into an insertion-ordered map, e.g. rec("userid", "u1",
     * "memlevel", 1) gives {userid=u1, memlevel=1}. Keys must be Strings. An odd count ends in an
     * index error on kv[i + 1].
     */
    private static Map<String, Object> rec(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    @Test
    public void groupMessageReachesAnotherMember() {
        // Both accounts are logged in so that find() returns their user ids.
        app.login("grpmem01", "secret1");
        app.login("grpown01", "secret1");
        String owner = (String) app.server.accounts.find("grpown01").get("userid");
        String member = (String) app.server.accounts.find("grpmem01").get("userid");
        // A circle the two share, as the server keeps it.
        app.server.groups.groups.put("g900", rec("groupid", "g900", "groupname", "Lunch", "grouptype", 0, "owner", owner, "groupno", 900));
        // Members are keyed by user id; the owner has memlevel 1, the other member 0.
        Map<String, Map<String, Object>> people = new LinkedHashMap<String, Map<String, Object>>();
        people.put(owner, rec("userid", owner, "memlevel", 1));
        people.put(member, rec("userid", member, "memlevel", 0));
        app.server.groups.members.put("g900", people);

        // The owner's socket is connected before the group screen is built, so the send goes out
        // over it.
        ServiceController<SocketService> socket = app.connectSocket("grpown01");
        Intent open = new Intent().putExtra("groupid", "g900").putExtra("group_name", "Lunch").putExtra("group_type", 0);
        GroupSessionActivity chat = Robolectric.buildActivity(GroupSessionActivity.class, open).setup().get();
        ((EditText) chat.findViewById(R.id.content_et)).setText("noon at the corner");
        chat.findViewById(R.id.send_ib).performClick();
        // Scans a copy of the server's message list. The wait stays false until the text shows up,
        // then passes only if that message names g900.
        AppServer.waitFor(() -> {
            for (Map<String, Object> m : new ArrayList<Map<String, Object>>(app.server.chat.messages))
                if ("noon at the corner".equals(m.get("remark"))) return "g900".equals(m.get("groupid"));
            return false;
        });
        // The owner's socket is closed before the member logs in on the login screen.
        socket.destroy();

        AppServer.loginOnScreen(Robolectric.buildActivity(LoginActivity.class).setup().get(), "grpmem01", "secret1");
        // The member's socket gets a second start command, start id 2; the wait then needs the
        // text in the phone's group messages.
        ServiceController<SocketService> memberSocket = app.connectSocket("grpmem01").startCommand(0, 2);
        AppServer.waitFor(() -> !QuavovoApplication.getDatabase().getGroupMessages("g900", 10).isEmpty());
        assertEquals("noon at the corner", QuavovoApplication.getDatabase().getGroupMessages("g900", 10).get(0).name);
        memberSocket.destroy();
    }

    /** A message of a circle the phone has not stored yet stores the circle under its name. */
    @Test
    public void messageOfAnUnstoredGroupStoresItsName() {
        app.login("grpmem02", "secret1");
        String member = (String) app.server.accounts.find("grpmem02").get("userid");
        // The owner is only created, not logged in, so the member is the last account logged in.
        String owner = (String) app.server.accounts.newUser("grpown02", "secret1", "Ann", 0).get("userid");
        Map<String, Object> g = rec("groupid", "g901", "groupname", "Dinner", "grouptype", 0, "owner", owner, "groupno", 901);
        app.server.groups.groups.put("g901", g);
        Map<String, Map<String, Object>> people = new LinkedHashMap<String, Map<String, Object>>();
        people.put(owner, rec("userid", owner, "memlevel", 1));
        people.put(member, rec("userid", member, "memlevel", 0));
        app.server.groups.members.put("g901", people);

        ServiceController<SocketService> socket = app.connectSocket("grpmem02");
        // The server sends as the owner to the circle. The content is JSON with state 0 and
        // msgtype 0, the remark is "hi", and there are no attachments.
        app.server.chat.groupMessage(owner, g, "{\"content\":\"hi\",\"state\":0,\"msgtype\":0,\"msgparam\":\"\"}", "hi", new ArrayList<Object>());
        // The phone had no row for g901; the wait passes once one is stored, and its title must be
        // the server's groupname.
        AppServer.waitFor(() -> QuavovoApplication.getDatabase().getGroup("g901") != null);
        assertEquals("Dinner", QuavovoApplication.getDatabase().getGroup("g901").title);
        socket.destroy();
    }
}
