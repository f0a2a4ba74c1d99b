package com.quavovo.phone;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.Intent;
import android.provider.ContactsContract;

import com.quavovo.activity.MainActivity;
import com.quavovo.testing.AppServer;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 46: held cards are copied into the phone's address book. */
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
}
