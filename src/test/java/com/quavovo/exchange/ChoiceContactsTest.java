package com.quavovo.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.widget.ListView;

import com.quavovo.activity.ChoiceContactsActivity;
import com.quavovo.activity.R;
import com.quavovo.activity.SendMiPianActivity;
import com.quavovo.activity.SendMiPianResultActivity;
import com.quavovo.adapter.ReceiverSearchResultAdapter;
import com.quavovo.model.AbstractRecord;
import com.quavovo.model.CardDetail;
import com.quavovo.model.MessageItem;
import com.quavovo.model.UserAccount;
import com.quavovo.phone.AddressBook;
import com.quavovo.testing.AppServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Pick receivers from the phone book, as the receiver box opens the chooser ("from" 0), and send them my card. */
@RunWith(RobolectricTestRunner.class)
public class ChoiceContactsTest {
    @Rule public AppServer app = new AppServer();

    @Test
    @SuppressWarnings("unchecked")
    public void selectAllContactsReturnsThem() {
        app.login("picker01", "secret1");
        CardDetail card = new CardDetail();
        card.setJob((String) app.server.cards.create((String) app.server.accounts.find("picker01").get("userid"), "<C><S><I><TP>101</TP><T>Pia</T></I></S></C>", "", 0, 1).get("cardid"));
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        ChoiceContactsActivity choice = Robolectric.buildActivity(ChoiceContactsActivity.class, new Intent().putExtra("from", 0)).setup().get();
        choice.findViewById(R.id.contacts_tv).performClick();
        ListView list = (ListView) choice.findViewById(R.id.contacts_lv);
        AppServer.waitFor(() -> list.getAdapter().getCount() > 0);
        AppServer.withTag(choice, 334).performClick();
        choice.findViewById(R.id.ok_btn).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(choice).getResultCode());
        List<UserAccount> picked = (List<UserAccount>) shadowOf(choice).getResultIntent().getSerializableExtra("list");
        assertEquals(1, picked.size());
        assertEquals(AddressBook.NAME, picked.get(0).getName());
        // Handed to the send screen and sent: the number, not registered, is on the invite tab.
        SendMiPianActivity send = Robolectric.buildActivity(SendMiPianActivity.class, new Intent().putExtra("cardinfo", card)).setup().get();
        send.onActivityResult(317, Activity.RESULT_OK, shadowOf(choice).getResultIntent());
        send.findViewById(R.id.ok_btn).performClick();
        SendMiPianResultActivity tabs = Robolectric.buildActivity(SendMiPianResultActivity.class, AppServer.waitForStart(send, SendMiPianResultActivity.class)).setup().get();
        assertEquals("+86 " + AddressBook.MOBILE + "(" + AddressBook.NAME + ")", ((ListView) tabs.findViewById(R.id.send_invite_account)).getAdapter().getItem(0));
    }

    /** The phone's call log in the tests: one call to the address book's number, in the columns the call-log page asks for (name, number, type, date). */
    public static class CallLogStandIn extends AddressBook {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(projection);
            rows.addRow(new Object[] {AddressBook.NAME, AddressBook.MOBILE, CallLog.Calls.OUTGOING_TYPE, System.currentTimeMillis()});
            return rows;
        }
    }

    /** A number picked on the call-log page is sent as a phone-book pick is: not registered, it goes on the invite tab. */
    @Test
    public void callLogPickIsSentToo() {
        app.login("picker02", "secret1");
        CardDetail card = new CardDetail();
        card.setJob((String) app.server.cards.create((String) app.server.accounts.find("picker02").get("userid"), "<C><S><I><TP>101</TP><T>Pia</T></I></S></C>", "", 0, 1).get("cardid"));
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(CallLogStandIn.class, CallLog.AUTHORITY);
        ChoiceContactsActivity choice = Robolectric.buildActivity(ChoiceContactsActivity.class, new Intent().putExtra("from", 0)).setup().get();
        ListView log = (ListView) choice.findViewById(R.id.contacts_lv); // the call-log page, which the chooser opens on
        AppServer.waitFor(() -> log.getAdapter().getCount() > 0);
        AppServer.withTag(choice, 334).performClick();
        choice.findViewById(R.id.ok_btn).performClick();
        SendMiPianActivity send = Robolectric.buildActivity(SendMiPianActivity.class, new Intent().putExtra("cardinfo", card)).setup().get();
        send.onActivityResult(317, Activity.RESULT_OK, shadowOf(choice).getResultIntent());
        send.findViewById(R.id.ok_btn).performClick();
        SendMiPianResultActivity tabs = Robolectric.buildActivity(SendMiPianResultActivity.class, AppServer.waitForStart(send, SendMiPianResultActivity.class)).setup().get();
        ListView invited = (ListView) tabs.findViewById(R.id.send_invite_account);
        assertEquals(1, invited.getAdapter().getCount());
        assertTrue(String.valueOf(invited.getAdapter().getItem(0)).startsWith("+86 " + AddressBook.MOBILE));
    }

    /** A number typed in the receiver box lists its phone-book match; erasing it leaves the list with no rows. */
    @Test
    public void erasedSearchLeavesNoRows() {
        app.login("picker03", "secret1");
        CardDetail card = new CardDetail();
        card.setJob((String) app.server.cards.create((String) app.server.accounts.find("picker03").get("userid"), "<C><S><I><TP>101</TP><T>Pia</T></I></S></C>", "", 0, 1).get("cardid"));
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        SendMiPianActivity send = Robolectric.buildActivity(SendMiPianActivity.class, new Intent().putExtra("cardinfo", card)).setup().get();
        ListView found = (ListView) send.findViewById(R.id.contacts_listview);
        AppServer.type(send, R.id.account_id_et, "139");
        AppServer.waitFor(() -> found.isShown() && found.getCount() == 1);
        AppServer.type(send, R.id.account_id_et, "");
        assertEquals(0, found.getCount());
    }

    /** A row the receiver search has no view of its own for (a product, send flag 20) is shown as an empty view. */
    @Test
    public void searchRowOfOtherKindIsShown() {
        ReceiverSearchResultAdapter adapter = new ReceiverSearchResultAdapter(RuntimeEnvironment.getApplication());
        adapter.setItems(new ArrayList<AbstractRecord>(Arrays.asList(new MessageItem())));
        assertNotNull(adapter.getView(0, null, new ListView(RuntimeEnvironment.getApplication())));
    }
}
