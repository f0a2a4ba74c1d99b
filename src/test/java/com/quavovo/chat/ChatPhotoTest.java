package com.quavovo.chat;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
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

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

/** Jobs 57 and 78: a picture the other account sends arrives over the socket; in the chat a tap fetches it and the next opens it in the photo viewer (AttachClickListener). */
@RunWith(RobolectricTestRunner.class)
public class ChatPhotoTest {
    @Rule public AppServer app = new AppServer();

    private String userId(String mid) {
        return (String) app.server.accounts.find(mid).get("userid");
    }

    @Test
    public void receivedPictureOpensInTheViewer() throws Exception {
        app.login("bobphoto", "secret1");
        String bob = userId("bobphoto");
        app.login("alicephoto", "secret1");
        String alice = userId("alicephoto");
        ServiceController<SocketService> socket = Robolectric.buildService(SocketService.class, new Intent()).create().startCommand(0, 1);
        AppServer.waitFor(() -> app.server.socket().isOnline(alice));

        // Bob's picture is on the server and goes to Alice as an attachment message (it carries no check string).
        Map<String, Object> file = app.server.files.addFile(bob, "beach.jpg", new byte[] {1, 2, 3, 4});
        Map<String, Object> attach = new LinkedHashMap<String, Object>();
        attach.put("resid", file.get("resid"));
        attach.put("filename", "beach.jpg");
        attach.put("checkstr", "");
        attach.put("size", 4);
        List<Object> files = new ArrayList<Object>();
        files.add(attach);
        String content = new JSONObject().put("text", "").put("state", 0).put("msgtype", 0).put("msgparam", "")
                .put("attachfiles", new JSONArray().put(new JSONObject(attach))).toString();
        app.server.chat.personMessage(bob, alice, content, "", files, 21007);
        AppServer.waitFor(() -> !QuavovoApplication.getDatabase().queryMessages(bob, 10).isEmpty());

        Intent open = new Intent().putExtra(ParamKeys.userId, bob).putExtra(ParamKeys.username, "Bob").putExtra("type", 0);
        SessionActivity chat = Robolectric.buildActivity(SessionActivity.class, open).setup().get();
        ListView list = (ListView) chat.findViewById(R.id.chat_lv);
        CardData row = (CardData) list.getAdapter().getItem(0);
        AttachmentFile pic = row.getItems().get(0);
        View picture = list.getAdapter().getView(0, null, list).findViewById(R.id.attach_layout);
        picture.performClick();
        AppServer.waitFor(() -> pic.status == 2);
        picture.performClick();
        Intent viewer = AppServer.waitForStart(chat, ViewPhotoActivity.class);
        List<PhotoItem> photos = (List<PhotoItem>) viewer.getSerializableExtra("CHAT_PHOTO_LIST");
        assertEquals(pic.getPath(), photos.get(viewer.getIntExtra("CHAT_PHOTO_POSITION", -1)).getUrl());
        socket.destroy();
    }
}
