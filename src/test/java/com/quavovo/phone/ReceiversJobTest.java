/*
 * Covers two receiver paths after login. First, the offline-notice setting is saved and a boot
 * broadcast is sent, and the next scheduled alarm must target SocketService. Then a held card is
 * given on the server and a push refresh for its id is simulated. That must start
 * GetCardInfoExService, which the test runs until the card is in the local database.
 */
package com.quavovo.phone;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.quavovo.data.DataHelper;
import com.quavovo.model.CardStyle;
import com.quavovo.service.GetCardInfoExService;
import com.quavovo.socket.SocketService;
import com.quavovo.socket.message.PushMessageCommand;
import com.quavovo.testing.AppServer;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** Boot brings the socket service back; a pushed card is fetched and saved. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversJobTest {
    @Rule
    public AppServer app = new AppServer();

    @Test
    public void bootSchedulesTheSocketAndAPushedCardIsSaved() {
        app.login("tester01", "secret1");
        Application context = RuntimeEnvironment.getApplication();

        // The Settings tab's offline notice is on (as its switch saves it): the socket is to come back after boot.
        CardStyle account = DataHelper.getCurrentAccount();
        // The offline-notice switch is saved as scale 1, and it must be saved before the boot
        // broadcast is handled.
        account.setScale(1);
        DataHelper.saveAccount(account);
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // peekNextScheduledAlarm returns null when nothing was scheduled, which the next assertion
        // catches.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertNotNull(alarm);
        // The alarm's pending intent has to name the socket service.
        assertEquals(SocketService.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        Map<String, Object> card = PhoneTests.giveHeldCard(app, "tester01", SyncJobTest.CARD);
        // A push for another account's card id should queue a fetch of that card.
        new PushMessageCommand().refreshOtherCard((String) card.get("cardid"));
        Intent fetch = PhoneTests.started(GetCardInfoExService.class);
        // The queued intent is run by hand, because Robolectric does not start services itself.
        Robolectric.buildService(GetCardInfoExService.class, fetch).create().startCommand(0, 1);
        // The card only reaches the database once the fetch has saved it.
        AppServer.waitFor(() -> DataHelper.getCardById((String) card.get("cardid")) != null);
    }
}
