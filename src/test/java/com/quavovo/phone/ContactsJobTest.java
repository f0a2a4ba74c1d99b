package com.quavovo.phone;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;

import com.quavovo.activity.MainActivity;
import com.quavovo.activity.R;
import com.quavovo.data.DataHelper;
import com.quavovo.service.SyncAllService;
import com.quavovo.testing.AppServer;
import com.quavovo.util.ContactUtil;
import com.quavovo.view.TabItem;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Held cards are copied into the phone's address book (after registering, and after each sync when Settings says so). */
@RunWith(RobolectricTestRunner.class)
public class ContactsJobTest {
    @Rule
    public AppServer app = new AppServer();

    @Test
    public void heldCardsAreCopiedIntoTheAddressBook() {
        SyncJobTest.syncHeldCard(app);
        // The registration-done screen opens the main screen with "addCS", which copies the cards.
        Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("addCS", true)).setup();
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        AppServer.waitFor(() -> !shadowOf(resolver).getContentProviderOperations(ContactsContract.AUTHORITY).isEmpty());
        List<ContentProviderOperation> ops = shadowOf(resolver).getContentProviderOperations(ContactsContract.AUTHORITY);
        assertTrue(ops.toString(), ops.toString().contains("13812345678"));
    }

    /** With the Settings switch "save to contacts" (461) on, the end of a sync copies the held cards. */
    @Test
    public void withTheSwitchOnASyncCopiesTheCards() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, app.login("tester01", "secret1")).setup().get();
        ((TabItem) main.findViewById(R.id.tab_item_setting)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        if (DataHelper.getCurrentAccount().getStyleId() != 1) main.findViewById(R.id.fs_mi_to_contacts).performClick();
        ((TabItem) main.findViewById(R.id.tab_item_card)).setChecked(true);
        PhoneTests.giveHeldCard(app, "tester01", SyncJobTest.CARD);
        Robolectric.buildService(SyncAllService.class, PhoneTests.started(SyncAllService.class)).create().startCommand(0, 1);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        AppServer.waitFor(() -> shadowOf(resolver).getContentProviderOperations(ContactsContract.AUTHORITY).toString().contains("13812345678"));
    }

    /** The address book with one contact and one postal address (street, city, region, no postcode, country), in all columns, as a query without a projection gets them. */
    public static class PostalBook extends AddressBook {
        static String region;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows;
            if (uri.equals(StructuredPostal.CONTENT_URI)) {
                rows = new MatrixCursor(new String[] {StructuredPostal.STREET, StructuredPostal.CITY, StructuredPostal.REGION, StructuredPostal.POSTCODE, StructuredPostal.COUNTRY});
                rows.addRow(new Object[] {"1 Shennan Road", "Shenzhen", region, null, "China"});
            } else if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
                rows = new MatrixCursor(new String[] {ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.Contacts._ID});
                rows.addRow(new Object[] {NAME, 1});
            } else {
                rows = new MatrixCursor(new String[] {ContactsContract.Data._ID});
            }
            return rows;
        }
    }

    /** The address book read out as card text keeps a postal address's country, region, city and street. */
    @Test
    public void aPostalAddressIsReadOutWhole() {
        PostalBook.region = "Guangdong";
        Robolectric.setupContentProvider(PostalBook.class, ContactsContract.AUTHORITY);
        String text = new ContactUtil(RuntimeEnvironment.getApplication()).getPhoneContacts();
        assertTrue(text, text.contains("<I><TP>131</TP><T>ChinaGuangdongShenzhen1 Shennan Road</T></I>"));
    }

    /** An address with no region is read out without one, not with the text "null". */
    @Test
    public void anEmptyAddressPartIsLeftOut() {
        PostalBook.region = null;
        Robolectric.setupContentProvider(PostalBook.class, ContactsContract.AUTHORITY);
        String text = new ContactUtil(RuntimeEnvironment.getApplication()).getPhoneContacts();
        assertTrue(text, text.contains("<I><TP>131</TP><T>ChinaShenzhen1 Shennan Road</T></I>"));
    }
}
