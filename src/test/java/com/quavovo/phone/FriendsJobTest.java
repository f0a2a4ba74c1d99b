/*
 * Checks that the address book's numbers are uploaded after login and matched against registered
 * accounts. The fake address book is registered before login, and the friend is given its number
 * on the server. The test then runs the upload service from the intent the app queued for it. It
 * waits for the "new_friend_contacts" broadcast and then reads the stored match from the database.
 */
package com.quavovo.phone;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.ContactsContract;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.service.UploadAddressesService;
import com.quavovo.testing.AppServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** After login the address book's numbers are uploaded and a registered friend is announced. */
@RunWith(RobolectricTestRunner.class)
public class FriendsJobTest {
    @Rule
    public AppServer app = new AppServer();

    @Test
    @SuppressWarnings("unchecked")
    public void loginFindsRegisteredFriendsAmongContacts() {
        // The upload service's contact queries now get AddressBook's single row.
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        app.login("tester01", "secret1");
        Map<String, Object> friend = app.server.accounts.newUser("friend01", "secret2", "Han Meimei", 0);
        ((List<String>) friend.get("mobiles")).add(AddressBook.MOBILE);
        // Robolectric only records service starts, so the test takes the recorded intent and runs
        // the service itself.
        Intent upload = PhoneTests.started(UploadAddressesService.class);
        Robolectric.buildService(UploadAddressesService.class, upload).create().startCommand(0, 1);
        // This polls the broadcasts sent so far until the friend broadcast is among them.
        AppServer.waitFor(() -> {
            for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
                if ("new_friend_contacts".equals(sent.getAction())) return true;
            return false;
        });
        // Stored mobiles carry a prefix, so the key is "0086-13912345678".
        String key = "0086-" + AddressBook.MOBILE;
        // The entry's pattern field holds the matched friend's user id.
        assertEquals(friend.get("userid"), QuavovoApplication.getDatabase().loadUsersByMobiles(new ArrayList<String>(Arrays.asList(key))).get(key).pattern);
    }
}
