package com.quavovo.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.quavovo.activity.MainActivity;
import com.quavovo.activity.R;
import com.quavovo.data.DataHelper;
import com.quavovo.model.CardDetail;
import com.quavovo.service.SyncAllService;
import com.quavovo.testing.AppServer;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A held card, and then a change to it on the server, come through the sync service into the database and the card list. */
@RunWith(RobolectricTestRunner.class)
public class SyncJobTest {
    @Rule
    public AppServer app = new AppServer();

    /** A held card: name, company and mobile, the name laid out on a 90 x 54 mm face. */
    static final String CARD = "<C><S><I><TP>101</TP><T>Li Lei</T><P><x>8</x><y>8</y><w>30</w><h>6</h><c>0</c><f></f><s>14</s></P></I>"
            + "<I><TP>102</TP><T>Acme Ltd</T></I><I><TP>179</TP><T>13812345678</T></I><P><h>54</h><w>90</w><c>FFFFFF</c></P></S></C>";

    /** Logs in, opens the main screen, gives the account a held card on the server and runs the sync service. */
    static MainActivity syncHeldCard(AppServer app) {
        Intent start = app.login("tester01", "secret1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        Intent sync = PhoneTests.started(SyncAllService.class);
        Map<String, Object> card = PhoneTests.giveHeldCard(app, "tester01", CARD);

        Robolectric.buildService(SyncAllService.class, sync).create().startCommand(0, 1);
        AppServer.waitFor(() -> DataHelper.getCardById((String) card.get("cardid")) != null);
        return main;
    }

    @Test
    public void aCardChangedOnTheServerShowsInTheListAfterSync() {
        MainActivity main = syncHeldCard(app);
        View list = main.findViewById(R.id.all_listview);
        AppServer.waitFor(() -> PhoneTests.shows(list, "Li Lei"));

        // The card's owner changes it on the server; a pull on the card list syncs again.
        String cardId = (String) app.server.cards.exchanges.get("x900").get("peercardid");
        app.server.cards.change(cardId, CARD.replace("Li Lei", "Li Leo"));
        // (Robolectric draws no frames, so the pull's end animation never calls the listener: the test calls it.)
        assertTrue(main.findViewById(R.id.swipe_layout).isEnabled());
        ((SwipeRefreshLayout.OnRefreshListener) main.getSupportFragmentManager().findFragmentByTag("100")
                .getChildFragmentManager().findFragmentByTag("319")).onRefresh();
        Intent sync = PhoneTests.started(SyncAllService.class);
        Robolectric.buildService(SyncAllService.class, sync).create().startCommand(0, 1);
        AppServer.waitFor(() -> PhoneTests.shows(list, "Li Leo"));
        String name = null;
        for (CardDetail held : DataHelper.getCardsByFolder(3)) if (cardId.equals(held.getJob())) name = held.getFormattedSortKey();
        assertEquals("Li Leo", name);
    }
}
