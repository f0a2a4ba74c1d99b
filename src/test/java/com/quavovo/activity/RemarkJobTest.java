/*
 * Tests remarks on a held card against the AppServer fake server. addScreen logs in, gives
 * tester01 a card through HeldCards, syncs it into a CardDetail and opens RemarkAddActivity with
 * it, keeping the card's id in cardId for later asserts. The add tests check the server's remarks
 * map after a submit. The list test reopens the card by id on WatchMiOtherActivity, follows its
 * remark row to RemarkMoreActivity and deletes the remark there.
 */
package com.quavovo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quavovo.model.CardDetail;
import com.quavovo.testing.AppServer;
import com.quavovo.testing.HeldCards;
import com.quavovo.testing.Toasts;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Contact-history remarks on a held card, added from RemarkAddActivity and listed and deleted on RemarkMoreActivity. */
@RunWith(RobolectricTestRunner.class)
public class RemarkJobTest {

    /**
     * A new AppServer for each test, so the remarks map starts empty each time.
     */
    @Rule
    public AppServer app = new AppServer();

    /**
     * Set only by addScreen; tests must call it before reading this field.
     */
    private String cardId;

    private RemarkAddActivity addScreen() {
        app.login("tester01", "secret1");
        cardId = HeldCards.give(app, "tester01", "Zhang Wei", "Acme");
        // The sync gives the CardDetail the screen expects in its cardinfo extra.
        CardDetail card = HeldCards.sync(cardId);
        // As the remark list's add button opens it: the card, and no company.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemarkAddActivity.class);
        intent.putExtra("cardinfo", card);
        return Robolectric.buildActivity(RemarkAddActivity.class, intent).setup().get();
    }

    @Test
    public void remarkIsAddedOnTheServer() {
        RemarkAddActivity add = addScreen();
        ((EditText) add.findViewById(R.id.remark_et)).setText("Met at the fair");
        add.findViewById(R.id.add_btn).performClick();
        // The screen finishes once the add has gone through, so waiting on that keeps the server
        // check below from running too early.
        AppServer.waitFor(add::isFinishing);

        // The map started empty, so the first value is the remark just added.
        Map<String, Object> remark = app.server.cards.remarks.values().iterator().next();
        assertEquals("Met at the fair", remark.get("remark"));
        assertEquals(cardId, remark.get("pcardid"));
        // The remark is stored under the logged-in account's user id, not the card owner's.
        assertEquals(app.server.accounts.find("tester01").get("userid"), remark.get("userid"));
    }

    @Test
    public void emptyRemarkIsRefused() {
        RemarkAddActivity add = addScreen();
        ((EditText) add.findViewById(R.id.remark_et)).setText("   ");
        // Text of only spaces must count as empty.
        add.findViewById(R.id.add_btn).performClick();
        // The toast is checked at once, without waiting, so this refusal must happen on screen.
        assertEquals(add.getString(R.string.remark_input_err), Toasts.latestText());
        // Nothing reached the server.
        assertTrue(app.server.cards.remarks.isEmpty());
    }

    /** The remark list: a peer's card opened as the chat opens it syncs its remarks; its "more" list deletes one picked by a long press. */
    @Test
    public void remarkListedAndDeleted() {
        RemarkAddActivity add = addScreen();
        ((EditText) add.findViewById(R.id.remark_et)).setText("Met at the fair");
        add.findViewById(R.id.add_btn).performClick();
        AppServer.waitFor(add::isFinishing);

        // Only the card's id is passed, so the screen must load the card and its remarks itself.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WatchMiOtherActivity.class).putExtra("id", cardId);
        WatchMiOtherActivity card = Robolectric.buildActivity(WatchMiOtherActivity.class, open).setup().get();
        // The synced remark shows in the card screen's preview, and its remark row opens the list.
        AppServer.waitFor(() -> card.remarkList != null && card.remarkList.size() == 1);
        assertEquals("Met at the fair", ((TextView) card.findViewById(R.id.remark_content1)).getText().toString());
        AppServer.click(card.findViewById(R.id.remark_layout));
        RemarkMoreActivity more = Robolectric.buildActivity(RemarkMoreActivity.class, AppServer.waitForStart(card, RemarkMoreActivity.class)).setup().get();
        ListView list = (ListView) more.findViewById(R.id.remark_lv);
        // The list screen shows exactly the one remark.
        assertEquals(1, more.remarkAdapter.getCount());
        // The long press selects row 0, and the click that follows unselects it, so the delete
        // below has nothing chosen and gives the remark_choice toast.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        list.getOnItemClickListener().onItemClick(list, null, 0, 0);
        AppServer.click(more.findViewById(R.id.del_btn));
        assertEquals(more.getString(R.string.remark_choice), AppServer.lastToast());

        // A second click selects the row again.
        list.getOnItemClickListener().onItemClick(list, null, 0, 0);
        AppServer.click(more.findViewById(R.id.del_btn));
        // In this confirm dialog the negative button is the one that goes ahead with the delete.
        AppServer.click(((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        // The server deletes asynchronously, so the empty map is awaited, and the success toast
        // after it.
        AppServer.waitFor(() -> app.server.cards.remarks.isEmpty());
        AppServer.waitFor(() -> more.getString(R.string.remark_delete_succ).equals(AppServer.lastToast()));
    }
}
