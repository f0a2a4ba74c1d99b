/*
 * Tests the held-card screen, MipianInfoOtherActivity. open() builds MainActivity, finds the
 * card's row in the Cards list and taps it, then builds the card screen from the intent that tap
 * started. more() opens the action bar's more menu and clicks one entry by tag. The tests check
 * the face, details and other tabs tagged 750 to 753, the phone formatting on the details tab,
 * deletion, moving the card to a folder and sending one's own card back. Each outcome is confirmed
 * by waiting on AppServer state or on the screen.
 */
package com.quavovo.fragment.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import android.app.Activity;
import android.widget.ListView;

import com.quavovo.activity.ChoiceMyMiPianActivity;
import com.quavovo.activity.FolderMoveSingleActivity;
import com.quavovo.activity.MainActivity;
import com.quavovo.activity.R;
import com.quavovo.activity.WatchMyCardJobTest;
import com.quavovo.app.QuavovoApplication;
import org.robolectric.shadows.ShadowActivity;
import com.quavovo.activity.MipianInfoOtherActivity;
import com.quavovo.fragment.CardDetailFragment;
import com.quavovo.model.CardDetail;
import com.quavovo.testing.AppServer;
import com.quavovo.testing.HeldCards;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** A held card opened from the Cards tab shows its tabs and is deleted from its more menu. */
@RunWith(RobolectricTestRunner.class)
public class CardViewJobTest {

    /**
     * Each test method runs on a new instance, so each gets a fresh AppServer.
     */
    @Rule
    public AppServer app = new AppServer();

    /** Opens the held card from the Cards tab's list, as a tap on its row does. */
    private MipianInfoOtherActivity open(Intent start, String cardId) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        Fragment cards = main.getSupportFragmentManager().findFragmentByTag("100");
        ContactListFragment list = (ContactListFragment) cards.getChildFragmentManager().findFragmentByTag("319");
        // A one-element array carries the found index out of the lambda, because a lambda can only
        // capture effectively-final locals.
        final int[] at = {-1};
        AppServer.waitFor(() -> {
            // The null check sits in the loop condition, so a list that has not loaded yet makes
            // the lambda return false instead of throwing. The loop keeps the last match, not the
            // first.
            for (int i = 0; list.adapter != null && i < list.adapter.getCount(); i++) {
                Object item = list.adapter.getItem(i);
                if (item instanceof CardDetail && cardId.equals(((CardDetail) item).getJob())) {
                    at[0] = i;
                }
            }
            return at[0] >= 0;
        });
        // The adapter index plus the header count gives the ListView position. For example, index
        // 0 under one header is row 1.
        int row = at[0] + list.listView.getHeaderViewsCount();
        // Calls the item-click listener directly with a null view, as a tap on the row would.
        list.listView.getOnItemClickListener().onItemClick(list.listView, null, row, row);
        // The tap only records a start. The test checks that the intent targets
        // MipianInfoOtherActivity and then builds that activity itself from the same intent.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(MipianInfoOtherActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(MipianInfoOtherActivity.class, open).setup().get();
    }

    /** Clicks an entry of the card's more menu (action bar tag 123). */
    private static void more(MipianInfoOtherActivity view, int tag) {
        // The popup must be opened before its entries can be found; the lookup reads the latest
        // popup window of the application.
        view.getWindow().getDecorView().findViewWithTag(123).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewWithTag(tag).performClick();
        // Idling runs what the entry's click posted, such as a dialog or an activity start, before
        // the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void heldCardTabsAndDelete() {
        Intent start = app.login("tester01", "secret1");
        String cardId = HeldCards.give(app, "tester01", "Zhang Wei", "Acme");
        HeldCards.sync(cardId);
        // The card must be synced before open(), because open() waits for its row in the list.
        MipianInfoOtherActivity view = open(start, cardId);
        // The held card (record kind 4): its name as title, its company on the details tab, the remark tab shown.
        assertEquals("Zhang Wei", String.valueOf(view.getSupportActionBar().getTitle()));
        // isShown is true only if the view and all its ancestors are visible, so this also covers
        // the tab bar holding it.
        assertTrue(view.getWindow().getDecorView().findViewWithTag(752).isShown());
        // The face tab draws the held card's stored fields.
        CardDetailFragment face = (CardDetailFragment) view.getSupportFragmentManager().findFragmentByTag("750");
        // The face fragment builds its card view once loaded, so the view is awaited before its
        // fields are read.
        AppServer.waitFor(() -> face.getCardView() != null);
        assertEquals("Zhang Wei", face.getCardView().getName());
        // A drawn height above zero shows the card has been laid out with its stored size,
        // measured by the shared helper in WatchMyCardJobTest.
        assertTrue(WatchMyCardJobTest.shownHeight(face.getCardView()) > 0);
        // Each tab's fragment is looked up by its tag as a string, "751" for 751. The loop ends on
        // 750, so the face tab is the one left showing.
        for (int tab : new int[] {751, 752, 753, 750}) {
            view.getWindow().getDecorView().findViewWithTag(tab).performClick();
            // Idling lets the fragment transaction from the click commit before isVisible is
            // checked.
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = view.getSupportFragmentManager().findFragmentByTag(String.valueOf(tab));
            assertTrue("tab " + tab, shown != null && shown.isVisible());
            // Only tab 751 must show the company "Acme"; for every other tab the expression is
            // true.
            assertTrue(tab != 751 || AppServer.showsText(shown.getView(), "Acme"));
        }

        // Entry 3016 opens a confirmation dialog, and its negative button is the one that leads to
        // the delete the wait below checks for.
        more(view, 3016);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The server keys held cards by userid, which is read from the account map.
        String me = (String) app.server.accounts.find("tester01").get("userid");
        AppServer.waitFor(() -> app.server.cards.held(me, cardId) == null);
    }

    /** The details tab's mobile opens the call/SMS dialog with a plus before the leading 86 only. */
    @Test
    public void detailsMobileGetsPlusOnlyBeforeCountryCode() {
        Intent start = app.login("tester01", "secret1");
        String cardId = HeldCards.give(app, "tester01", "Zhang Wei", "Acme");
        // Replaces the card's content on the server before sync, with two items and a size block.
        // The item with TP 179 holds a number that already starts with "86".
        app.server.cards.change(cardId, "<C><S><I><ID>1</ID><TP>101</TP><T>Zhang Wei</T></I><I><ID>2</ID><TP>179</TP>"
                + "<T>86 755 2886 8686</T></I><P><h>54.0</h><w>90.0</w><c>FFFFFF</c></P></S></C>");
        // Syncing after the change makes the local copy carry the new content rather than the
        // default given by HeldCards.give.
        HeldCards.sync(cardId);
        MipianInfoOtherActivity view = open(start, cardId);
        view.getWindow().getDecorView().findViewWithTag(751).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment details = view.getSupportFragmentManager().findFragmentByTag("751");
        // The details tab builds its rows after loading. The row for the item is found by the tag
        // 179, its TP value, and the wait covers both the view and that row.
        AppServer.waitFor(() -> details.getView() != null && details.getView().findViewWithTag(179) != null);
        details.getView().findViewWithTag(179).performClick();
        // The click is expected to show the dialog at once, since getLatestDialog is read without
        // idling.
        EditText phone = (EditText) ShadowAlertDialog.getLatestDialog().findViewById(R.id.phone);
        // "86 755 2886 8686" becomes "+86 755 2886 8686": a plus is prefixed, the spaces stay, and
        // nothing is added inside the number.
        assertEquals("+86 755 2886 8686", phone.getText().toString());
    }

    /** The card's more menu moves it into a folder and sends one's own card back (3013, two own cards: the picked one). */
    @Test
    public void heldCardMovedAndAnswered() {
        Intent start = app.login("tester01", "secret1");
        String me = (String) app.server.accounts.find("tester01").get("userid");
        long t = System.currentTimeMillis();
        // Map.of returns an immutable map with no set iteration order; copying it into a
        // LinkedHashMap gives the server a mutable record.
        app.server.cards.folders.put("f1", new java.util.LinkedHashMap<String, Object>(java.util.Map.of("foldid", "f1", "pfoldid", "",
                "userid", me, "name", "Clients", "type", 0, "sort", 0, "createdate", t, "lasttime", t)));
        String xml = "<C><S><I><ID>1</ID><TP>101</TP><T>Li Na</T></I></S></C>";
        // Two own cards are created from the same XML so the picker has a choice; create returns
        // the card's map, and only the first card's id is kept as mine.
        String mine = (String) app.server.cards.create(me, xml, "", 0, 1).get("cardid");
        app.server.cards.create(me, xml, "", 0, 1);
        String cardId = HeldCards.give(app, "tester01", "Zhang Wei", "Acme");
        HeldCards.sync(cardId);
        MipianInfoOtherActivity view = open(start, cardId);

        // Entry 3012 starts FolderMoveSingleActivity, whose intent is read from the card screen
        // rather than from MainActivity.
        more(view, 3012);
        Intent move = shadowOf(view).getNextStartedActivity();
        FolderMoveSingleActivity mover = Robolectric.buildActivity(FolderMoveSingleActivity.class, move).setup().get();
        // The first folder row is expected to be f1, which the tag 310 view then confirms.
        shadowOf((ListView) mover.findViewById(R.id.fold_lv)).performItemClick(0);
        mover.getWindow().getDecorView().findViewWithTag(310).performClick();
        // The move is seen only on the server, in the held record's "foldid".
        AppServer.waitFor(() -> "f1".equals(app.server.cards.held(me, cardId).get("foldid")));

        more(view, 3013);
        // Entry 3013 must start the picker for a result, so the recorded start is read with
        // getNextStartedActivityForResult.
        ShadowActivity.IntentForResult pick = shadowOf(view).getNextStartedActivityForResult();
        assertEquals(ChoiceMyMiPianActivity.class.getName(), pick.intent.getComponent().getClassName());
        // Starts as an empty CardDetail and is replaced by the local database's copy of the card
        // whose getJob equals mine. If none matches, the empty one is sent.
        CardDetail picked = new CardDetail();
        for (CardDetail own : QuavovoApplication.getDatabase().getUserCards(me)) {
            if (mine.equals(own.getJob())) {
                picked = own;
            }
        }
        // Delivers RESULT_OK with the picked card as "cardinfo" to the card screen, as the
        // picker's answer would.
        shadowOf(view).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("cardinfo", picked));
        // The peer is the owner of the held card on the server, which is whoever HeldCards.give
        // made it come from.
        String peer = (String) app.server.cards.cards.get(cardId).get("userid");
        // Success means the peer now holds my picked card on the server.
        AppServer.waitFor(() -> app.server.cards.held(peer, mine) != null);
    }
}
