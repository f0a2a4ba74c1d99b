package com.quavovo.chat;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.manager.task.constant.ParamKeys;
import com.melmerix.emoji.EmojiDrawables;
import com.quavovo.activity.R;
import com.quavovo.activity.SessionActivity;
import com.quavovo.emoticon.EmojiEmoticon;
import com.quavovo.testing.AppServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** An emoji picked in the chat footer's panel shows as its pinned emoji drawable in the sent message. */
@RunWith(RobolectricTestRunner.class)
public class EmojiPanelTest {
    @Rule public AppServer app = new AppServer();

    @Test
    public void pickedEmojiShowsInTheSentMessage() {
        // Two spare accounts first: the app's database outlives a test, so this chat must not share ids with ChatSocketTest's.
        app.server.accounts.newUser("emojipad1", "secret1", "Pad", 0);
        app.server.accounts.newUser("emojipad2", "secret1", "Pad", 0);
        app.login("emojibob", "secret1");
        String bob = (String) app.server.accounts.find("emojibob").get("userid");
        app.login("emojialice", "secret1");
        Intent open = new Intent().putExtra(ParamKeys.userId, bob).putExtra(ParamKeys.username, "Bob").putExtra("type", 0);
        SessionActivity chat = Robolectric.buildActivity(SessionActivity.class, open).setup().get();

        GridView footMenu = (GridView) chat.findViewById(R.id.emotes_gv);
        footMenu.performItemClick(null, 3, 3);
        ShadowLooper.idleMainLooper();
        ViewPager pager = (ViewPager) chat.findViewById(R.id.emoji_image_vp);
        GridView firstPage = (GridView) pager.getAdapter().instantiateItem(pager, 0);
        firstPage.performItemClick(null, 0, 0);
        EditText edit = (EditText) chat.findViewById(R.id.content_et);
        assertEquals("\uD83D\uDE00", edit.getText().toString());
        assertEquals(1, edit.getText().getSpans(0, edit.length(), ImageSpan.class).length);

        chat.findViewById(R.id.send_ib).performClick();
        ShadowLooper.idleMainLooper();
        ListView list = (ListView) chat.findViewById(R.id.chat_lv);
        int last = list.getAdapter().getCount() - 1;
        TextView row = (TextView) list.getAdapter().getView(last, null, list).findViewById(R.id.content_tv);
        ImageSpan[] spans = ((Spanned) row.getText()).getSpans(0, row.length(), ImageSpan.class);
        assertEquals(1, spans.length);
        assertEquals(EmojiDrawables.emoji_1f600, shadowOf(spans[0].getDrawable()).getCreatedFromResId());
    }

    /** The chat screen of a new account with another one. */
    private SessionActivity chatWith(String peer, String me) {
        app.login(peer, "secret1");
        String id = (String) app.server.accounts.find(peer).get("userid");
        app.login(me, "secret1");
        Intent open = new Intent().putExtra(ParamKeys.userId, id).putExtra(ParamKeys.username, "Peer").putExtra("type", 0);
        return Robolectric.buildActivity(SessionActivity.class, open).setup().get();
    }

    /** The first category's last emoji, a heart, is on its last page, just before the delete key. */
    @Test
    public void lastEmojiOfACategoryCanBePicked() {
        SessionActivity chat = chatWith("emojicarol", "emojidave");
        ((GridView) chat.findViewById(R.id.emotes_gv)).performItemClick(null, 3, 3);
        ShadowLooper.idleMainLooper();
        ViewPager pager = (ViewPager) chat.findViewById(R.id.emoji_image_vp);
        int last = pager.getAdapter().getCount() - 1;
        pager.setCurrentItem(last);
        GridView lastPage = (GridView) pager.getAdapter().instantiateItem(pager, last);
        lastPage.performItemClick(null, lastPage.getAdapter().getCount() - 2, 0);
        assertEquals("\u2764", ((EditText) chat.findViewById(R.id.content_et)).getText().toString());
    }

    /** A message ending in a keycap emoji (a digit and U+20E3) can be selected whole. */
    @Test
    public void messageEndingInAKeycapEmojiCanBeSelected() {
        SessionActivity chat = chatWith("emojierin", "emojifrank");
        EditText edit = (EditText) chat.findViewById(R.id.content_et);
        edit.setText("Room 1\u20E3");
        edit.setSelection(0, edit.length());
        assertEquals(edit.length(), edit.getSelectionEnd());
    }

    /** A pack built from name and id arrays is split into pages: three emoticons at two a page make two pages. */
    @Test
    public void packFromArraysHasItsPages() {
        EmojiEmoticon pack = new EmojiEmoticon(new String[] {"a", "b", "c"}, new Integer[] {1, 2, 3}, 2);
        assertEquals(2, pack.getmPageSize());
        assertEquals(Integer.valueOf(3), pack.getExpressionIdArray()[1][0]);
    }
}
