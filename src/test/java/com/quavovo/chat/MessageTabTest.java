/*
 * Stores two conversations in the app database, one whose last message is a location and one whose
 * last message is a photo, then opens the home screen's Messages tab and checks its rows. One pass
 * over the adapter records each row's index, matching senders by fromId and the system entry by
 * item type. Later clicks and view lookups reuse those indexes, so the seeding must come before
 * the activity is built. Clicks are checked through the next started activity's intent, and long
 * presses through the latest dialog.
 */
package com.quavovo.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.manager.task.constant.ParamKeys;
import com.quavovo.activity.MainActivity;
import com.quavovo.activity.R;
import com.quavovo.activity.SessionActivity;
import com.quavovo.activity.SysMessageActivity;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.model.AttachmentFile;
import com.quavovo.model.CardData;
import com.quavovo.model.ChatMessage;
import com.quavovo.testing.AppServer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The Messages tab, as it opens, lists the fixed entries and the stored conversations; the system entry opens the notices, a conversation its chat. */
@RunWith(RobolectricTestRunner.class)
public class MessageTabTest {
    @Rule public AppServer app = new AppServer();

    @Test
    public void messagesTabListsEntriesAndOpensSystemNotices() {
        Intent main = app.login("msgtab01", "secret1");
        // The first seed has an empty name and mode 2001, so its row must show the location label
        // rather than a text body; hash and alias both hold the sender id that the row scan later
        // finds as fromId.
        CardData msg = new CardData();
        msg.url = "chat-seed-1";
        msg.hash = "u9001";
        msg.alias = "u9001";
        msg.description = "Carol";
        msg.name = "";
        msg.mode = 2001; // a location, stored as the receiver stores one
        msg.time = System.currentTimeMillis();
        msg.count = 1;
        QuavovoApplication.getDatabase().saveMessage(msg);
        CardData photo = new CardData();
        photo.url = "chat-seed-2";
        photo.hash = "u9002";
        photo.alias = "u9002";
        photo.name = "";
        // The second seed sets no mode but carries one attachment named beach.jpg, so its preview
        // falls back to the picture label.
        photo.setItems(new ArrayList<AttachmentFile>(java.util.Arrays.asList(new AttachmentFile("tab-photo", "beach.jpg", ""))));
        photo.time = System.currentTimeMillis();
        photo.count = 1;
        QuavovoApplication.getDatabase().saveMessage(photo);

        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        home.findViewById(R.id.tab_item_message).performClick();
        // Idling the main looper lets the tab switch and any posted list load finish before the
        // adapter is read.
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) home.findViewById(R.id.message_lv);
        ListAdapter rows = list.getAdapter();
        List<Integer> types = new ArrayList<Integer>();
        // -1 means not found; only conversation is asserted non-negative below.
        int conversation = -1, system = -1, pictured = -1;
        for (int i = 0; i < rows.getCount(); i++) {
            ChatMessage row = (ChatMessage) rows.getItem(i);
            types.add(row.itemType);
            if ("u9001".equals(row.fromId)) conversation = i;
            if ("u9002".equals(row.fromId)) pictured = i;
            // Item type 0 is taken as the system entry; if several rows carry it, the last one is
            // clicked.
            if (row.itemType == 0) system = i;
        }
        // containsAll ignores order and extra types, so the stored conversations may carry any
        // type as long as 0, 1 and 3 each appear.
        assertTrue("fixed entries: " + types, types.containsAll(java.util.Arrays.asList(0, 1, 3)));
        assertTrue("the stored conversation is listed: " + types, conversation >= 0);
        // Its row reads the location label.
        TextView preview = (TextView) list.getChildAt(conversation).findViewById(R.id.content_tv);
        assertEquals(home.getString(R.string.send_location_current), preview.getText().toString());
        // A height above ten pixels shows the preview was laid out with room for its text, not
        // collapsed.
        assertTrue(preview.getHeight() > 10);
        // A conversation whose last message is a photo reads the picture label.
        assertEquals(home.getString(R.string.chat_attach_pic), ((TextView) list.getChildAt(pictured).findViewById(R.id.content_tv)).getText().toString());

        shadowOf(list).performItemClick(system);
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(SysMessageActivity.class.getName(), open.getComponent().getClassName());
        // The extra defaults to 0 here, so a missing extra fails against 1060.
        assertEquals(1060, open.getIntExtra("type", 0));
        // The conversation opens the chat with Carol and a long press offers its delete.
        shadowOf(list).performItemClick(conversation);
        // getNextStartedActivity consumes the queue, so this reads the conversation click's
        // intent, not the system entry's.
        assertEquals("u9001", shadowOf(home).getNextStartedActivity().getStringExtra(ParamKeys.userId));
        // The listener is called directly with a null view and id 0, so only the position
        // identifies the row.
        list.getOnItemLongClickListener().onItemLongClick(list, null, conversation, 0);
        assertEquals(home.getString(R.string.message_delete), ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter().getItem(0));
    }

    /** In a conversation's chat, a long press on a text and then on a photo: the second menu offers the photo's options. */
    @Test
    public void chatMenuFollowsTheLongPressedMessage() {
        // Two messages from one sender: index 0 is the text "hello", index 1 has empty text and
        // one photo.
        for (int i = 0; i < 2; i++) {
            CardData msg = new CardData();
            msg.url = "menu-seed-" + i;
            msg.hash = "u9101";
            msg.alias = "u9101";
            msg.name = i == 0 ? "hello" : "";
            if (i == 1) msg.setItems(new ArrayList<AttachmentFile>(java.util.Arrays.asList(new AttachmentFile("menu-photo", "beach.jpg", ""))));
            // Adding i gives the photo the later timestamp, matching the test's use of row 0 for
            // the text and row 1 for the photo.
            msg.time = System.currentTimeMillis() + i;
            msg.count = 1;
            QuavovoApplication.getDatabase().saveMessage(msg);
        }
        Intent open = new Intent().putExtra(ParamKeys.userId, "u9101").putExtra(ParamKeys.username, "Carol").putExtra("type", 0);
        SessionActivity chat = Robolectric.buildActivity(SessionActivity.class, open).setup().get();
        ListView list = (ListView) chat.findViewById(R.id.chat_lv);
        // getView with a null convertView inflates a fresh row, and the long press goes to its
        // content view.
        list.getAdapter().getView(0, null, list).findViewById(R.id.content_tv).performLongClick();
        ListView menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.common_listview);
        assertEquals(chat.getString(R.string.message_copy), menu.getAdapter().getItem(0));
        ShadowDialog.getLatestDialog().dismiss();
        list.getAdapter().getView(1, null, list).findViewById(R.id.content_tv).performLongClick();
        menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.common_listview);
        // The photo row's menu must lead with the view-attachment option instead of copy.
        assertEquals(chat.getString(R.string.message_attach_view), menu.getAdapter().getItem(0));
    }
}
