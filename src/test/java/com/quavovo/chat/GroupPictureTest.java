/*
 * Alice, a member, must be able to fetch and view a picture Bob posts to their circle. The circle
 * and its members are put straight into the server's maps. A socket started for the last account
 * logged in must show Alice online. Bob's message is pushed from the server side with one
 * attachment, and the test waits until the phone stores it. On the group screen a first tap on the
 * attachment fetches it, until its status is 2. A second tap opens ViewPhotoActivity at that
 * picture's local path.
 */
package com.quavovo.chat;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.melmerix.viewphoto.PhotoItem;
import com.melmerix.viewphoto.ViewPhotoActivity;
import com.quavovo.activity.GroupSessionActivity;
import com.quavovo.activity.R;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.model.AttachmentFile;
import com.quavovo.model.CardData;
import com.quavovo.socket.SocketService;
import com.quavovo.testing.AppServer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

/** A picture another member posts in a group chat is fetched on a tap and opens in the viewer on the next. */
@RunWith(RobolectricTestRunner.class)
public class GroupPictureTest {
    @Rule public AppServer app = new AppServer();

    /**
     * Same alternating key and value builder: an ordered map, String keys, and an even count
     * needed.
     */
    private static Map<String, Object> rec(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /**
     * Returns the first adapter index whose CardData url equals the server's chat id.
     */
    private static int row(ListView list, String chatId) {
        int at = 0;
        while (!chatId.equals(((CardData) list.getAdapter().getItem(at)).url)) at++;
        return at;
    }

    @Test
    public void groupPictureOpensInTheViewer() throws Exception {
        app.login("grpicown", "secret1");
        String bob = (String) app.server.accounts.find("grpicown").get("userid");
        app.login("grpicmem", "secret1");
        String alice = (String) app.server.accounts.find("grpicmem").get("userid");
        Map<String, Object> g = rec("groupid", "g901", "groupname", "Trip", "grouptype", 0, "owner", bob, "groupno", 901);
        app.server.groups.groups.put("g901", g);
        Map<String, Map<String, Object>> people = new LinkedHashMap<String, Map<String, Object>>();
        people.put(bob, rec("userid", bob, "memlevel", 1));
        people.put(alice, rec("userid", alice, "memlevel", 0));
        app.server.groups.members.put("g901", people);
        // The socket service gets start id 1; the online check on alice shows it runs as her.
        ServiceController<SocketService> socket = Robolectric.buildService(SocketService.class, new Intent()).create().startCommand(0, 1);
        AppServer.waitFor(() -> app.server.socket().isOnline(alice));

        // Bob posts a picture to the group (its attachment carries no check string).
        Map<String, Object> file = app.server.files.addFile(bob, "summit.jpg", new byte[] {1, 2, 3, 4});
        // The record's size, 4, matches the four bytes stored, and its check string is empty.
        Map<String, Object> attach = rec("resid", file.get("resid"), "filename", "summit.jpg", "checkstr", "", "size", 4);
        List<Object> files = new ArrayList<Object>();
        files.add(attach);
        // The same attachment record goes both into the JSON content and into the files list sent
        // beside it; the text is empty.
        String content = new JSONObject().put("text", "").put("state", 0).put("msgtype", 0).put("msgparam", "")
                .put("attachfiles", new JSONArray().put(new JSONObject(attach))).toString();
        String chatId = (String) app.server.chat.groupMessage(bob, g, content, "", files).get("chatid");
        // Waits for the chat id among the circle's ten stored messages before the group screen is
        // built, so its list holds the row.
        AppServer.waitFor(() -> {
            for (CardData m : QuavovoApplication.getDatabase().getGroupMessages("g901", 10)) if (chatId.equals(m.url)) return true;
            return false;
        });

        Intent open = new Intent().putExtra("groupid", "g901").putExtra("group_name", "Trip").putExtra("group_type", 0);
        GroupSessionActivity chat = Robolectric.buildActivity(GroupSessionActivity.class, open).setup().get();
        ListView list = (ListView) chat.findViewById(R.id.chat_lv);
        // The attachment object is taken from the adapter once, and its status is watched after
        // the tap.
        AttachmentFile pic = ((CardData) list.getAdapter().getItem(row(list, chatId))).getItems().get(0);
        // The first tap starts the fetch, and status 2 marks it done.
        list.getAdapter().getView(row(list, chatId), null, list).findViewById(R.id.attach_layout).performClick();
        AppServer.waitFor(() -> pic.status == 2);
        // The row is looked up and its view built again before the second tap, which opens the
        // viewer.
        list.getAdapter().getView(row(list, chatId), null, list).findViewById(R.id.attach_layout).performClick();
        ShadowLooper.idleMainLooper();

        // The photo at the position the intent names must have the fetched picture's local path as
        // its url.
        Intent viewer = AppServer.waitForStart(chat, ViewPhotoActivity.class);
        List<PhotoItem> photos = (List<PhotoItem>) viewer.getSerializableExtra("CHAT_PHOTO_LIST");
        assertEquals(pic.getPath(), photos.get(viewer.getIntExtra("CHAT_PHOTO_POSITION", -1)).getUrl());
        socket.destroy();
    }
}
