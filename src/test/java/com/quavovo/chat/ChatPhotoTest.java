package com.quavovo.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.manager.task.constant.ParamKeys;
import com.melmerix.viewphoto.ViewPhotoActivity;
import com.quavovo.activity.R;
import com.quavovo.activity.SessionActivity;
import com.quavovo.model.CardData;
import com.quavovo.testing.AppServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Issue 15 job 57: a picture the picker hands back to the chat footer goes out as a picture attachment in the chat row, and opens in the photo viewer. */
@RunWith(RobolectricTestRunner.class)
public class ChatPhotoTest {
    @Rule public AppServer app = new AppServer();

    @Test
    public void pickedPictureShowsInTheSentRow() throws Exception {
        app.login("photobob", "secret1");
        String bob = (String) app.server.accounts.find("photobob").get("userid");
        app.login("photoalice", "secret1");
        Intent open = new Intent().putExtra(ParamKeys.userId, bob).putExtra(ParamKeys.username, "Bob").putExtra("type", 0);
        SessionActivity chat = Robolectric.buildActivity(SessionActivity.class, open).setup().get();

        // The picker hands back one picture (request code 1, as the footer's album item asks), and it is sent.
        File pic = new File(chat.getFilesDir(), "beach.jpg");
        FileOutputStream out = new FileOutputStream(pic);
        out.write(new byte[] {1, 2, 3});
        out.close();
        ArrayList<String> picked = new ArrayList<String>();
        picked.add("file://" + pic.getPath());
        chat.onActivityResult(1, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_IMAGE_PATH", picked));
        chat.findViewById(R.id.send_ib).performClick();
        ShadowLooper.idleMainLooper();

        ListView list = (ListView) chat.findViewById(R.id.chat_lv);
        View row = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.attach_pic_iv).getVisibility());
        CardData sent = (CardData) list.getAdapter().getItem(list.getAdapter().getCount() - 1);
        // After the upload the picture is kept under the folder name the server gave it.
        assertEquals(1, sent.getItems().get(0).getMediaType());
        assertTrue(sent.getItems().get(0).getFile().exists());

        // The photo viewer's pager asks the chat (BROADCAST_LOAD_IMAGE_BEGIN) to open a picture: ChatAdapter.openAttachment opens it in ViewPhotoActivity.
        chat.sendBroadcast(new Intent("BROADCAST_LOAD_IMAGE_BEGIN").putExtra("LOAD_IMAGE_PATH", sent.getItems().get(0).getPath()));
        ShadowLooper.idleMainLooper();
        Intent viewer = shadowOf(chat).getNextStartedActivity();
        assertEquals(ViewPhotoActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(0, viewer.getIntExtra("CHAT_PHOTO_POSITION", -1));
    }
}
