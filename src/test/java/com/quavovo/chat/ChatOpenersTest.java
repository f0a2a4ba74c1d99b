/*
 * Robolectric tests for two screens the one-to-one chat screen launches: the file picker opened
 * from the footer grid, and the screen for writing to a sender who has no card, reached from a
 * dialog on her avatar. Each test builds a SessionActivity through chat(). It takes the intent
 * that activity starts and builds the target activity from it. It then checks what the target
 * hands back or starts in turn. Messages are written straight into the app database before the
 * chat is built, so the chat list's rows already hold them.
 */
package com.quavovo.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.manager.task.constant.ParamKeys;
import com.quavovo.activity.FileChooseActivity;
import com.quavovo.activity.R;
import com.quavovo.activity.SendWXTxtActivity;
import com.quavovo.activity.SessionActivity;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.model.CardData;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The file picker and the text for someone not yet in the app, each from where the chat screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class ChatOpenersTest {

    /**
     * Opens the chat screen as a one-to-one chat (type 0) with the given user id under the name
     * "Eve". setup() runs the activity through create, start and resume, so its views can be
     * looked up on return.
     */
    private static SessionActivity chat(String with) {
        Intent open = new Intent().putExtra(ParamKeys.userId, with).putExtra(ParamKeys.username, "Eve").putExtra("type", 0);
        return Robolectric.buildActivity(SessionActivity.class, open).setup().get();
    }

    /**
     * Walks the adapter from index 0, casting each item to File, and returns the first index whose
     * file name equals the given name. A missing name fails with that name rather than with an
     * index error.
     */
    private static int row(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) if (name.equals(((File) list.getAdapter().getItem(i)).getName())) return i;
        throw new AssertionError("no row " + name);
    }

    @Test
    public void footerFilePickerHandsBackTheTappedFile() throws Exception {
        // Storage is marked mounted before the file is written. The file sits one folder down, in
        // docs, so the picker must be walked through that folder to reach it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File doc = new File(Environment.getExternalStorageDirectory(), "docs/plan.txt");
        doc.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(doc);
        out.write("agenda".getBytes());
        out.close();

        SessionActivity chat = chat("u7201");
        ((GridView) chat.findViewById(R.id.emotes_gv)).performItemClick(null, 2, 2);
        // Footer grid position 2 must start FileChooseActivity for a result with request code 3.
        ShadowActivity.IntentForResult asked = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(FileChooseActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(3, asked.requestCode);

        // The picker is built from the very intent the chat asked for, so it gets the same extras.
        FileChooseActivity picker = Robolectric.buildActivity(FileChooseActivity.class, asked.intent).setup().get();
        ListView files = (ListView) picker.findViewById(R.id.file_choose_lv);
        // The second lookup runs after the first tap, because opening the docs folder changes what
        // the list holds.
        shadowOf(files).performItemClick(row(files, "docs"));
        shadowOf(files).performItemClick(row(files, "plan.txt"));
        // Picking a file must finish the picker with RESULT_OK and the file's absolute path under
        // "filename".
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(doc.getAbsolutePath(), shadowOf(picker).getResultIntent().getStringExtra("filename"));
    }

    @Test
    public void strangerTextGoesToAnotherApp() {
        // The sender u7301 has a message here; its mark is the text the later screen must start
        // with.
        CardData msg = new CardData();
        msg.url = "wx-seed-1";
        msg.hash = "u7301";
        msg.alias = "u7301";
        msg.mark = "Hi, this is Eve";
        msg.name = "hello";
        msg.time = System.currentTimeMillis();
        msg.count = 1;
        QuavovoApplication.getDatabase().saveMessage(msg);

        // The sender has no card here: a tap on the avatar offers to write to her in another app.
        SessionActivity chat = chat("u7301");
        // Row 0 is the one seeded message.
        ListView list = (ListView) chat.findViewById(R.id.chat_lv);
        list.getAdapter().getView(0, null, list).findViewById(R.id.logo_iv).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper lets anything the dialog button posted run before the started
        // activity is read.
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(chat).getNextStartedActivity();
        assertEquals(SendWXTxtActivity.class.getName(), opened.getComponent().getClassName());

        SendWXTxtActivity text = Robolectric.buildActivity(SendWXTxtActivity.class, opened).setup().get();
        EditText edit = (EditText) text.findViewById(R.id.wx_txt_et);
        assertEquals("Hi, this is Eve", edit.getText().toString());
        // A text of spaces only must show one toast and leave the screen open.
        edit.setText("  ");
        text.findViewById(R.id.wx_send_btn).performClick();
        assertEquals(1, ShadowToast.shownToastCount());
        assertFalse(text.isFinishing());

        // A real text must start a chooser whose wrapped intent carries it as EXTRA_TEXT, and
        // finish the screen.
        edit.setText("Let's swap cards");
        text.findViewById(R.id.wx_send_btn).performClick();
        Intent chooser = shadowOf(text).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Let's swap cards", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(text.isFinishing());
    }

    /** Two texts from a stranger carry different notes: the offer made from the second avatar tapped hands on that message's note. */
    @Test
    public void strangerTextTakesTheTappedMessagesNote() {
        // Two messages from one sender with distinct urls and marks; times now+1 and now+2 keep
        // them in a fixed order.
        for (int i = 1; i <= 2; i++) {
            CardData msg = new CardData();
            msg.url = "wx-seed-note-" + i;
            msg.hash = "u7302";
            msg.alias = "u7302";
            msg.mark = "Hi, this is Eve (" + i + ")";
            msg.name = "hello " + i;
            msg.time = System.currentTimeMillis() + i;
            msg.count = 1;
            QuavovoApplication.getDatabase().saveMessage(msg);
        }

        SessionActivity chat = chat("u7302");
        ListView list = (ListView) chat.findViewById(R.id.chat_lv);
        list.getAdapter().getView(0, null, list).findViewById(R.id.logo_iv).performClick();
        AlertDialog offer = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The first offer is closed with its positive button, so only the second avatar's offer
        // goes on to start an activity.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        list.getAdapter().getView(1, null, list).findViewById(R.id.logo_iv).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(chat).getNextStartedActivity();
        // The started screen's hint must be the mark of row 1, not row 0.
        assertEquals(((CardData) list.getAdapter().getItem(1)).mark, opened.getStringExtra(ParamKeys.hint));
    }
}
