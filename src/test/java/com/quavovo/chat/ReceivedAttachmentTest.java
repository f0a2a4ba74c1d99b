/*
 * Sends an attachment from one account to another on the test server, then receives and opens it.
 * The receive helper logs both in and starts the socket for the second. It has the server push a
 * message with one attachment, waits until the local database holds it, then opens the chat and
 * taps the row once. The service controller, chat, list and chat id it stores in fields are what
 * row, tapAgain and the after hook read, so each test calls receive first.
 */
package com.quavovo.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.manager.task.constant.ParamKeys;
import com.melmerix.viewphoto.PhotoItem;
import com.melmerix.viewphoto.ViewPhotoActivity;
import com.quavovo.activity.R;
import com.quavovo.activity.SessionActivity;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.model.AttachmentFile;
import com.quavovo.model.CardData;
import com.quavovo.socket.SocketService;
import com.quavovo.testing.AppServer;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** An attachment the other account sends arrives over the socket; in the chat a tap fetches it and the next one opens it. */
@RunWith(RobolectricTestRunner.class)
public class ReceivedAttachmentTest {
    @Rule public AppServer app = new AppServer();
    private ServiceController<SocketService> socket;
    private SessionActivity chat;
    private ListView list;
    /**
     * The server's chat id for the pushed message; the local copy stores it as url, which row
     * matches to find its list position.
     */
    private String chatId;

    @After
    public void stopSocket() {
        socket.destroy();
    }

    /** Bob sends the named file to Alice (its attachment carries no check string); Alice opens her chat with him and taps it once, which fetches it. Returns the attachment. */
    private AttachmentFile receive(String bobMid, String aliceMid, String filename) throws Exception {
        // Bob logs in first only so his account has a user id; Alice logs in second, and her id is
        // what the wait below expects online.
        app.login(bobMid, "secret1");
        String bob = (String) app.server.accounts.find(bobMid).get("userid");
        app.login(aliceMid, "secret1");
        String alice = (String) app.server.accounts.find(aliceMid).get("userid");
        socket = Robolectric.buildService(SocketService.class, new Intent()).create().startCommand(0, 1);
        AppServer.waitFor(() -> app.server.socket().isOnline(alice));

        Map<String, Object> file = app.server.files.addFile(bob, filename, new byte[] {1, 2, 3, 4});
        Map<String, Object> attach = new LinkedHashMap<String, Object>();
        attach.put("resid", file.get("resid"));
        attach.put("filename", filename);
        attach.put("checkstr", "");
        attach.put("size", 4);
        List<Object> files = new ArrayList<Object>();
        files.add(attach);
        // The content JSON repeats the attachment map under attachfiles, while the same map also
        // goes to the server as the files list; the empty text makes the row an attachment row.
        String content = new JSONObject().put("text", "").put("state", 0).put("msgtype", 0).put("msgparam", "")
                .put("attachfiles", new JSONArray().put(new JSONObject(attach))).toString();
        chatId = (String) app.server.chat.personMessage(bob, alice, content, "", files, 21007).get("chatid");
        // Delivery over the socket is asynchronous, so the wait polls up to ten of Bob's stored
        // messages until one has this chat id as its url.
        AppServer.waitFor(() -> {
            for (CardData m : QuavovoApplication.getDatabase().queryMessages(bob, 10)) if (chatId.equals(m.url)) return true;
            return false;
        });

        Intent open = new Intent().putExtra(ParamKeys.userId, bob).putExtra(ParamKeys.username, "Bob").putExtra("type", 0);
        chat = Robolectric.buildActivity(SessionActivity.class, open).setup().get();
        list = (ListView) chat.findViewById(R.id.chat_lv);
        // The attachment is taken from the adapter item before the tap, and the wait below watches
        // the status on this same instance.
        AttachmentFile got = ((CardData) list.getAdapter().getItem(row(chatId))).getItems().get(0);
        View attachment = list.getAdapter().getView(row(chatId), null, list);
        attachment.findViewById(R.id.attach_layout).performClick();
        AppServer.waitFor(() -> got.status == 2);
        return got;
    }

    /**
     * Scans from position 0 with no bound of its own, so the chat id must be present in the
     * adapter.
     */
    private int row(String chatId) {
        int at = 0;
        while (!chatId.equals(((CardData) list.getAdapter().getItem(at)).url)) at++;
        return at;
    }

    /**
     * A fresh row is inflated for each tap; the voice test reads state from the returned view
     * after the click, and idling the looper runs what the click posted.
     */
    private View tapAgain() {
        View row = list.getAdapter().getView(row(chatId), null, list);
        row.findViewById(R.id.attach_layout).performClick();
        ShadowLooper.idleMainLooper();
        return row;
    }

    @Test
    public void pictureOpensInTheViewer() throws Exception {
        AttachmentFile pic = receive("bobphoto", "alicephoto", "beach.jpg");
        tapAgain();
        Intent viewer = AppServer.waitForStart(chat, ViewPhotoActivity.class);
        // The viewer receives the whole photo list plus a position, and the entry at that position
        // must have the received file's path.
        List<PhotoItem> photos = (List<PhotoItem>) viewer.getSerializableExtra("CHAT_PHOTO_LIST");
        int at = viewer.getIntExtra("CHAT_PHOTO_POSITION", -1);
        assertEquals(pic.getPath(), photos.get(at).getPath());
        // The viewer opens on that picture and shows it: a drawable made from its bitmap, not a picture of the app's (the error one).
        ViewPhotoActivity shown = Robolectric.buildActivity(ViewPhotoActivity.class, viewer).setup().get();
        assertEquals(at, ((ViewPager) shown.findViewById(R.id.view_pager)).getCurrentItem());
        android.widget.ImageView page = (android.widget.ImageView) shown.findViewById(R.id.image);
        // Loading is asynchronous: the wait ends once the page has a drawable and the loading view
        // is gone.
        AppServer.waitFor(() -> page.getDrawable() != null && shown.findViewById(R.id.loading).getVisibility() == View.GONE);
        // Robolectric records the resource id a drawable was created from; -1 means it came from
        // no resource.
        assertEquals(-1, shadowOf(page.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void voicePlaysToItsEnd() throws Exception {
        AttachmentFile voice = receive("bobvoice", "alicevoice", "hello.amr");
        // The speaker is Robolectric's media player: the clip lasts one second.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        View row = tapAgain();
        // Right after the tap the record image is visible while the clip plays.
        assertEquals(View.VISIBLE, row.findViewById(R.id.attach_record_iv).getVisibility());
        // Advancing two seconds runs past the one-second clip, so its completion has been handled.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.INVISIBLE, row.findViewById(R.id.attach_record_iv).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.attach_record_iv_bg).getVisibility());
    }
}
