/*
 * Checks that a card sent as a template puts a template for the receiver on the fake server.
 * sendTemplate logs in, seeds a card and opens SendTemplateActivity directly. The test instead
 * syncs the account's card into the local database, opens the exchange hub and reaches the same
 * screen through the views tagged 123 and 236. Both paths finish through send, which picks the
 * receiver by account id and confirms.
 */
package com.quavovo.exchange;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quavovo.activity.ExchangeActivity;
import com.quavovo.activity.R;
import com.quavovo.activity.SendTemplateActivity;
import com.quavovo.data.DataHelper;
import com.quavovo.model.CardDetail;
import com.quavovo.service.SyncAllService;
import com.quavovo.testing.AppServer;
import com.quavovo.widget.AccountView;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** My card sent as a template from the exchange hub's menu reaches the receiver's templates on the server, under my name. */
@RunWith(RobolectricTestRunner.class)
public class SendTemplateTest {
    @Rule public AppServer app = new AppServer();

    /** Logs the sender in and sends the card as a template to an account id, as the exchange hub's menu opens the screen. */
    public static void sendTemplate(AppServer app, String from, String to) {
        app.login(from, "secret1");
        String me = (String) app.server.accounts.find(from).get("userid");
        CardDetail card = new CardDetail();
        card.setJob((String) app.server.cards.create(me, "<C><S><I><TP>101</TP><T>Tina</T></I></S></C>", "", 0, 1).get("cardid"));
        send(new Intent().putExtra("cardinfo", card).putExtra("name", "Tina"), to);
    }

    private static void send(Intent open, String to) {
        SendTemplateActivity send = Robolectric.buildActivity(SendTemplateActivity.class, open).setup().get();
        ((AccountView) send.findViewById(R.id.contacts_av)).setType(2);
        AppServer.type(send, R.id.account_id_et, to);
        send.findViewById(R.id.add_btn).performClick();
        ShadowLooper.idleMainLooper();
        send.findViewById(R.id.ok_btn).performClick();
    }

    @Test
    public void templateReachesTheReceiver() {
        String to = (String) app.server.accounts.newUser("tmplto01", "secret1", "Tom", 0).get("userid");
        app.login("tmplfrom1", "secret1");
        app.server.cards.create((String) app.server.accounts.find("tmplfrom1").get("userid"), "<C><S><I><TP>101</TP><T>Tina</T></I></S></C>", "Work", 0, 1);
        // Runs the sync service by hand so the card created on the server reaches the local
        // database; the hub is built only once the local card count reaches 1.
        Robolectric.buildService(SyncAllService.class).create().get().onStartCommand(new Intent(), 0, 1);
        AppServer.waitFor(() -> DataHelper.getCardCount() == 1);
        ExchangeActivity hub = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
        // Clicks the hub's view tagged 123, then the view tagged 236 in the popup window that the
        // click opened.
        AppServer.withTag(hub, 123).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewWithTag(236).performClick();
        // The intent the hub started is passed to send, so the template screen gets the hub's
        // extras.
        send(AppServer.waitForStart(hub, SendTemplateActivity.class), "tmplto01");
        AppServer.waitFor(() -> !app.server.files.templates.isEmpty());
        // The first template on the server must belong to the receiver's userid and name the
        // sender as Tina.
        Map<String, Object> t = app.server.files.templates.values().iterator().next();
        assertEquals(to, t.get("userid"));
        assertEquals("Tina sent you a card template", t.get("name"));
    }
}
