package com.quavovo.chat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.manager.task.constant.ParamKeys;
import com.melmerix.selectphoto.SelectPhotoActivity;
import com.quavovo.activity.FileChooseActivity;
import com.quavovo.activity.LoginActivity;
import com.quavovo.activity.R;
import com.quavovo.activity.SessionActivity;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.model.AttachmentFile;
import com.quavovo.model.CardData;
import com.quavovo.socket.SocketService;
import com.quavovo.testing.AppServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;

/** A picture or file picked in the chat footer is uploaded (two steps, MD5 checked) and reaches the other account over the socket. */
@RunWith(RobolectricTestRunner.class)
public class SendAttachmentTest {
    @Rule public AppServer app = new AppServer();

    private String userId(String mid) {
        return (String) app.server.accounts.find(mid).get("userid");
    }

    /**
     * Alice opens her chat with Bob, taps the footer item, is handed back the file as that opener
     * expects, and sends it; the upload must be whole on the server (MD5 checked) before the message
     * goes out. Bob then logs in and his socket syncs it: returns the attachment in his database.
     */
    private AttachmentFile send(String name, int item, Class<?> opener, String extra) throws Exception {
        app.login("bob" + name, "secret1");
        String bob = userId("bob" + name);
        app.login("alice" + name, "secret1");
        String alice = userId("alice" + name);
        ServiceController<SocketService> socket = app.connectSocket("alice" + name);

        Intent open = new Intent().putExtra(ParamKeys.userId, bob).putExtra(ParamKeys.username, "Bob").putExtra("type", 0);
        SessionActivity chat = Robolectric.buildActivity(SessionActivity.class, open).setup().get();
        ((GridView) chat.findViewById(R.id.emotes_gv)).performItemClick(null, item, item);
        ShadowActivity.IntentForResult asked = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(opener.getName(), asked.intent.getComponent().getClassName());

        byte[] bytes = new byte[3000];
        for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) (i * 7);
        File file = new File(chat.getFilesDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(bytes);
        out.close();
        ArrayList<String> picked = new ArrayList<String>();
        picked.add("file://" + file.getPath());
        Intent result = extra == null ? new Intent().putStringArrayListExtra("SELECTED_IMAGE_PATH", picked) : new Intent().putExtra(extra, file.getPath());
        chat.onActivityResult(asked.requestCode, Activity.RESULT_OK, result);
        chat.findViewById(R.id.send_ib).performClick();

        // Alice's row turns to sent once the server answers.
        ListView list = (ListView) chat.findViewById(R.id.chat_lv);
        CardData mine = (CardData) list.getAdapter().getItem(list.getAdapter().getCount() - 1);
        AppServer.waitFor(() -> mine.flag == 0);
        socket.destroy();
        Map<String, Object> sent = app.server.chat.messages.get(0);
        assertEquals(bob, sent.get("to"));
        String resid = (String) ((Map<?, ?>) ((List<?>) sent.get("attachfiles")).get(0)).get("resid");
        assertArrayEquals(bytes, app.server.files.bytes(resid));
        assertEquals(Boolean.TRUE, app.server.files.files.get(resid).get("done"));
        assertEquals(name, app.server.files.files.get(resid).get("filename"));

        AppServer.loginOnScreen(Robolectric.buildActivity(LoginActivity.class).setup().get(), "bob" + name, "secret1");
        ServiceController<SocketService> bobSocket = app.connectSocket("bob" + name).startCommand(0, 2);
        AppServer.waitFor(() -> !QuavovoApplication.getDatabase().queryMessages(alice, 10).isEmpty());
        bobSocket.destroy();
        AttachmentFile got = QuavovoApplication.getDatabase().queryMessages(alice, 10).get(0).getItems().get(0);
        assertEquals(resid, got.folder);
        return got;
    }

    @Test
    public void pickedPictureReachesTheOther() throws Exception {
        assertEquals(1, send("beach.jpg", 0, SelectPhotoActivity.class, null).getMediaType());
    }

    /** A file from FileChooseActivity takes the same upload but is sent as a document (kind 2, not renamed). */
    @Test
    public void chosenFileReachesTheOther() throws Exception {
        AttachmentFile got = send("plan.txt", 2, FileChooseActivity.class, "filename");
        assertEquals(2, got.getMediaType());
        assertEquals("plan.txt", got.getFileName());
    }
}
