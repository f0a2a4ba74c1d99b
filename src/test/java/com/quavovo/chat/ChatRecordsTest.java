/*
 * Checks that ChatRecordsActivity pages one conversation's local history and opens on its last
 * page. Twelve messages with u4242 are seeded with rising times, and the newest carries a picture
 * attachment. At ten a page that makes page 1 with ten records and page 2 with two. The screen
 * must open on page 2, with next disabled, and go back to a full page on prev.
 */
package com.quavovo.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.manager.task.constant.ParamKeys;
import com.quavovo.activity.ChatRecordsActivity;
import com.quavovo.activity.R;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.model.AttachmentFile;
import com.quavovo.model.CardData;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The local chat history of one conversation, ten records a page, opening on the newest page. */
@RunWith(RobolectricTestRunner.class)
public class ChatRecordsTest {

    @Test
    public void recordsArePagedFromTheNewest() {
        long now = System.currentTimeMillis();
        // Times now+0 to now+11 make record 11 the newest.
        for (int i = 0; i < 12; i++) {
            CardData msg = new CardData();
            msg.url = "rec" + i;
            msg.hash = "u4242";
            msg.alias = "u4242";
            msg.name = "line " + i;
            msg.time = now + i;
            msg.count = 1;
            // Only the newest record has an attachment, a picture, so only its row gets the
            // picture suffix.
            if (i == 11) msg.setItems(new ArrayList<AttachmentFile>(Arrays.asList(new AttachmentFile("rec-photo", "beach.jpg", ""))));
            QuavovoApplication.getDatabase().saveMessage(msg);
        }
        // As the chat screen's records menu opens it.
        Intent open = new Intent().putExtra("chatfromid", "u4242").putExtra(ParamKeys.username, "Dan").putExtra("is_plus_record", true);
        ChatRecordsActivity records = Robolectric.buildActivity(ChatRecordsActivity.class, open).setup().get();
        ListView list = (ListView) records.findViewById(R.id.records_lv);
        // Twelve records at ten a page: 12 - 10 = 2 left for page 2, and the page field reads "2".
        assertEquals("2", ((EditText) records.findViewById(R.id.page_et)).getText().toString());
        assertEquals(2, list.getAdapter().getCount());
        assertFalse(records.findViewById(R.id.next_ib).isEnabled());
        // The newest record, a picture, reads as one.
        assertEquals("line 11" + records.getString(R.string.chat_attach_pic),
                ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.content_tv)).getText().toString());

        // Prev moves to page 1; idling the main looper lets the page load run before the count is
        // read.
        records.findViewById(R.id.prev_ib).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(10, list.getAdapter().getCount());
    }
}
