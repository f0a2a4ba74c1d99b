/*
 * Checks the exchange hub's entry points. The first test clicks each tagged entry and checks which
 * activity it starts. The second test syncs one server card into the local database and presses
 * share. It then unpacks the chooser intent to find the card's share URL.
 */
package com.quavovo.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.quavovo.activity.ExchViaQRCodeActivity;
import com.quavovo.activity.ExchViaShakeActivity;
import com.quavovo.activity.ExchangeActivity;
import com.quavovo.activity.ExchangeAllReqActivity;
import com.quavovo.activity.SendMiPianActivity;
import com.quavovo.data.DataHelper;
import com.quavovo.service.SyncAllService;
import com.quavovo.testing.AppServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The exchange hub (opened from the own-card row of the contact list) leads to each way of exchanging. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeHubTest {
    /**
     * Gives each test a logged-in account and access to the server-side cards.
     */
    @Rule public AppServer app = new AppServer();

    @Test
    public void hubEntriesOpenTheirScreens() {
        app.login("hubuser1", "secret1");
        ExchangeActivity hub = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
        // Runs the work posted during setup so the tagged views exist before they are looked up.
        ShadowLooper.idleMainLooper();
        View root = hub.getWindow().getDecorView();
        // Each row pairs a view tag with the activity that clicking it must start.
        Object[][] entries = {{230, ExchViaShakeActivity.class}, {234, ExchViaQRCodeActivity.class},
                {311, SendMiPianActivity.class}, {338, ExchangeAllReqActivity.class}};
        for (Object[] entry : entries) {
            root.findViewWithTag(entry[0]).performClick();
            // getNextStartedActivity removes the intent it returns, so each loop pass sees only
            // its own click's start.
            assertEquals(((Class<?>) entry[1]).getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Share from the hub: the server hands my card's share link (sharecard), which goes to the system share chooser. */
    @Test
    public void shareHandsTheCardLinkToTheChooser() {
        app.login("hubuser2", "secret1");
        String me = (String) app.server.accounts.find("hubuser2").get("userid");
        String cardid = (String) app.server.cards.create(me, "<C><S><I><TP>101</TP><T>Ann</T></I></S></C>", "", 0, 1).get("cardid");
        Robolectric.buildService(SyncAllService.class).create().get().onStartCommand(new Intent(), 0, 1);
        // The sync service is run by hand until the local database holds the one card, which the
        // hub needs before sharing.
        AppServer.waitFor(() -> DataHelper.getCardCount() == 1);
        ExchangeActivity hub = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
        View share = AppServer.withTag(hub, 1003);
        // Share is enabled only after the hub is ready, so the click waits for it.
        AppServer.waitFor(share::isEnabled);
        AppServer.click(share);
        // A one-element array lets the lambda keep the intent it polls for.
        Intent[] chooser = new Intent[1];
        AppServer.waitFor(() -> (chooser[0] = shadowOf(hub).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CHOOSER, chooser[0].getAction());
        Intent send = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text must contain the server's web URL with action=1 and this card's id.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(app.server.webUrl() + "qr.html?action=1&cardid=" + cardid));
    }
}
