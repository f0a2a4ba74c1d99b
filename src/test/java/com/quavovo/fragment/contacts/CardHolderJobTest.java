/*
 * Drives the Cards tab of MainActivity under Robolectric against the in-process AppServer. Each
 * test logs in, gives the account a held card through HeldCards and passes its id to
 * HeldCards.sync, then builds MainActivity and reaches the list fragment tagged "319" inside the
 * fragment tagged "100". position() maps a card id to an adapter index, and the row handed to the
 * list's listeners adds the header count. After each UI step the main looper is idled so that
 * posted work runs. Server state and list contents are checked through AppServer.waitFor rather
 * than read once, because the app's requests complete apart from the click that starts them.
 */
package com.quavovo.fragment.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.quavovo.activity.FolderMoveSingleActivity;
import com.quavovo.activity.MainActivity;
import com.quavovo.activity.R;
import com.quavovo.activity.SearchActivity;
import com.quavovo.event.payload.RecordEvent;
import com.quavovo.model.CardDetail;
import com.quavovo.model.RequestOptions;
import com.quavovo.phone.AddressBook;
import com.quavovo.testing.AppServer;
import com.quavovo.testing.HeldCards;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;

import de.greenrobot.event.EventBus;

/**
 * The Cards tab lists the cards held, deletes one through multi-select, and its search item
 * opens search. Moving: a selected card moved into a folder on FolderMoveSingleActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class CardHolderJobTest {

    /**
     * JUnit builds a new test-class instance for each test method, so every test gets its own
     * AppServer and reaches its server state through app.server.
     */
    @Rule
    public AppServer app = new AppServer();

    /**
     * Scans the adapter from the top and returns the index of the first CardDetail whose getJob
     * equals cardId, or -1 if none does. Items that are not CardDetail, such as the letter rows of
     * the all-contacts list, are skipped. It reads the adapter on every call, so it can run inside
     * waitFor lambdas. It does not check for a null adapter, which is why the first wait tests
     * list.adapter != null before calling it.
     */
    private static int position(ContactListFragment list, String cardId) {
        for (int i = 0; i < list.adapter.getCount(); i++) {
            Object item = list.adapter.getItem(i);
            // getJob is what carries the card id here; the held card's id from HeldCards.give is
            // matched against it.
            if (item instanceof CardDetail && cardId.equals(((CardDetail) item).getJob())) {
                return i;
            }
        }
        // Callers read -1 as "not listed": they test >= 0 while waiting for the card to appear and
        // < 0 while waiting for it to go.
        return -1;
    }

    @Test
    public void heldCardIsListedAndDeleted() {
        // app.login returns the Intent that MainActivity is started with; the account must be
        // logged in before the held card is given to it.
        Intent start = app.login("tester01", "secret1");
        // The returned id is later matched against CardDetail.getJob in the list and used as the
        // key of the server's held record.
        String cardId = HeldCards.give(app, "tester01", "Zhang Wei", "Acme");
        HeldCards.sync(cardId);
        // setup() takes the activity through create, start and resume, so its fragments exist by
        // the time they are looked up by tag.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        Fragment cards = main.getSupportFragmentManager().findFragmentByTag("100");
        // The list fragment is a child of the Cards fragment, so it is found through the parent's
        // child fragment manager, not the activity's.
        ContactListFragment list = (ContactListFragment) cards.getChildFragmentManager().findFragmentByTag("319");
        // Before the list loads, the adapter can be null and the card can be missing, so both are
        // waited on.
        AppServer.waitFor(() -> list.adapter != null && position(list, cardId) >= 0);

        // ListView positions count header views but adapter indexes do not. For example, a card at
        // adapter index 2 under one header becomes row 3.
        int row = position(list, cardId) + list.listView.getHeaderViewsCount();
        // The long-click listener is called directly with a null view; the row is passed as both
        // position and id.
        list.listView.getOnItemLongClickListener().onItemLongClick(list.listView, null, row, row);
        // Idling runs what the long click posted, so the popup exists before getLatestPopupWindow
        // reads it.
        shadowOf(Looper.getMainLooper()).idle();
        // Clicks the popup entry tagged 141. The next idle lets the confirmation dialog it opens
        // be created before getLatestDialog is read.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewWithTag(141).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // The server keys held cards by the holder's userid, which is read from the account map
        // rather than the login name.
        String me = (String) app.server.accounts.find("tester01").get("userid");
        // The server must drop the card first; the list is then awaited separately, because it
        // only loses the row once the app has refreshed.
        AppServer.waitFor(() -> app.server.cards.held(me, cardId) == null);
        AppServer.waitFor(() -> position(list, cardId) < 0);

        // The "more" menu (tag 123): its items show their titles.
        main.getWindow().getDecorView().findViewWithTag(123).performClick();
        // The popup is read right after the click without idling, so the test relies on the menu
        // popup being shown within performClick.
        assertTrue(AppServer.showsText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(),
                main.getString(R.string.send_log)));
        // Its icon is drawn in the title, with no placeholder square beside it.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewWithTag(3006)
                .findViewById(R.id.line_iv_icon).getVisibility() != android.view.View.VISIBLE);
        // The search item of the tab's action bar (tag 122).
        main.getWindow().getDecorView().findViewWithTag(122).performClick();
        // getNextStartedActivity takes the next recorded start, which here must be the one caused
        // by the search item.
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** "All contacts": the held card (kind 4) and the address book's entry (kind 3) show their names; a long press on the entry opens its number dialog (313). */
    @Test
    public void allContactsShowHeldCardAndPhoneEntry() {
        // Registers AddressBook as the provider for the contacts authority before MainActivity is
        // built, so the app's contact queries return AddressBook's entry.
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        Intent start = app.login("tester01", "secret1");
        // The held card is given and synced in one step; its id is not needed afterwards, because
        // rows are checked by index and text.
        HeldCards.sync(HeldCards.give(app, "tester01", "Zhang Wei", "Acme"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        ContactListFragment list = (ContactListFragment) main.getSupportFragmentManager().findFragmentByTag("100")
                .getChildFragmentManager().findFragmentByTag("319");
        // A RequestOptions named "all_contacts" is posted on the default EventBus as a
        // RecordEvent; the list is expected to react by showing held cards and address book
        // entries together.
        RequestOptions all = new RequestOptions();
        all.setName("all_contacts");
        EventBus.getDefault().post(new RecordEvent(all));
        // This works only if the adapter is already non-null when the wait starts, because the
        // count is read without a null check.
        AppServer.waitFor(() -> list.adapter.getCount() == 4);  // letter rows H and Z, each over its entry
        // getView with a null convertView builds a fresh row, so the text is checked without the
        // row being laid out in the list. Index 1 is the address book entry and index 3 the held
        // card.
        assertTrue(AppServer.showsText(list.adapter.getView(1, null, list.listView), AddressBook.NAME));
        assertTrue(AppServer.showsText(list.adapter.getView(3, null, list.listView), "Zhang Wei"));
        // Adapter index 1 is the address book entry; adding the header count turns it into the
        // ListView row.
        int row = 1 + list.listView.getHeaderViewsCount();
        list.listView.getOnItemLongClickListener().onItemLongClick(list.listView, null, row, row);
        // The idle lets the number dialog be created before ShadowDialog.getLatestDialog reads it.
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog's decor view is searched both for the entry's name and for its option list.
        android.view.View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(AppServer.showsText(dialog, AddressBook.NAME));
        // Its last option opens the country-code screen for the entry's number.
        ListView options = (ListView) dialog.findViewById(R.id.common_listview);
        // The last option is picked by position: for a list of N options, index N-1, passed as
        // both position and id with a null view.
        int last = options.getCount() - 1;
        options.performItemClick(null, last, last);
        // The started activity must carry the entry's number, AddressBook.MOBILE, as its "mobile"
        // extra.
        assertEquals(AddressBook.MOBILE, shadowOf(main).getNextStartedActivity().getStringExtra("mobile"));
    }

    @Test
    public void selectedCardMovesToFolder() {
        Intent start = app.login("tester01", "secret1");
        String me = (String) app.server.accounts.find("tester01").get("userid");
        // The folder record is written straight into the server's folder map. A LinkedHashMap
        // keeps the keys in the order they are put.
        java.util.Map<String, Object> folder = new java.util.LinkedHashMap<String, Object>();
        long t = System.currentTimeMillis();
        // Each pair is a key and its value. The parent id is empty, the owner is the logged-in
        // user, and both timestamps share one clock reading.
        for (Object[] kv : new Object[][] {{"foldid", "f1"}, {"pfoldid", ""}, {"userid", me}, {"name", "Clients"}, {"type", 0},
                {"sort", 0}, {"createdate", t}, {"lasttime", t}}) {
            folder.put((String) kv[0], kv[1]);
        }
        // The folder must exist on the server before MainActivity starts, so the move screen can
        // list it.
        app.server.cards.folders.put("f1", folder);
        String cardId = HeldCards.give(app, "tester01", "Zhang Wei", "Acme");
        HeldCards.sync(cardId);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        ContactListFragment list = (ContactListFragment) main.getSupportFragmentManager().findFragmentByTag("100")
                .getChildFragmentManager().findFragmentByTag("319");
        // Same wait as in the delete test: the adapter must exist and contain the card before its
        // row can be long-pressed.
        AppServer.waitFor(() -> list.adapter != null && position(list, cardId) >= 0);

        int row = position(list, cardId) + list.listView.getHeaderViewsCount();
        list.listView.getOnItemLongClickListener().onItemLongClick(list.listView, null, row, row);
        shadowOf(Looper.getMainLooper()).idle();
        // Clicks the popup entry tagged 142. The idle after it lets the start of
        // FolderMoveSingleActivity be recorded.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewWithTag(142).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The recorded intent carries whatever the list passed about the selected card, so it is
        // reused unchanged to build the move screen.
        Intent move = shadowOf(main).getNextStartedActivity();
        assertEquals(FolderMoveSingleActivity.class.getName(), move.getComponent().getClassName());

        FolderMoveSingleActivity mover = Robolectric.buildActivity(FolderMoveSingleActivity.class, move).setup().get();
        ListView folders = (ListView) mover.findViewById(R.id.fold_lv);
        // Picks the first folder row, expecting it to be f1.
        shadowOf(folders).performItemClick(0);
        // The view tagged 310 confirms the choice; the move itself is only seen on the server.
        mover.getWindow().getDecorView().findViewWithTag(310).performClick();
        // Success means the server's held record for this card now has "foldid" set to f1.
        AppServer.waitFor(() -> "f1".equals(app.server.cards.held(me, cardId).get("foldid")));
    }
}
