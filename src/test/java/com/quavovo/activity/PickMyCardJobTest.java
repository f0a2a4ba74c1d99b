/*
 * Creates a card for the logged-in user on the server, then runs SyncAllService so the card
 * reaches the local store that DataHelper reads. Only then does it open the picker and check the
 * result it sets, because the picker lists cards from that local store.
 */
package com.quavovo.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.quavovo.data.DataHelper;
import com.quavovo.model.CardDetail;
import com.quavovo.service.SyncAllService;
import com.quavovo.testing.AppServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** One of my cards picked on ChoiceMyMiPianActivity (mode 0) comes back to the opener. */
@RunWith(RobolectricTestRunner.class)
public class PickMyCardJobTest {

    @Rule
    public AppServer app = new AppServer();

    @Test
    public void pickedCardIsReturned() {
        app.login("tester01", "secret1");
        String me = (String) app.server.accounts.find("tester01").get("userid");
        String cardId = (String) app.server.cards.create(me, "<C><S><I><ID>1</ID><TP>101</TP><T>Li Na</T></I></S></C>", "Work", 0, 1).get("cardid");
        // buildService only creates the service, so onStartCommand is called directly; the wait
        // that follows confirms exactly one card was stored.
        Robolectric.buildService(SyncAllService.class).create().get().onStartCommand(new Intent(), 0, 1);
        AppServer.waitFor(() -> DataHelper.getCardList().size() == 1);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChoiceMyMiPianActivity.class);
        intent.putExtra("type", 0);
        ChoiceMyMiPianActivity pick = Robolectric.buildActivity(ChoiceMyMiPianActivity.class, intent).setup().get();
        AppServer.waitFor(() -> pick.findViewById(R.id.ok_btn).isEnabled());
        pick.findViewById(R.id.ok_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        // The card comes back as a serializable CardDetail under cardinfo, and the assertion
        // compares the card id with what getJob returns.
        assertEquals(cardId, ((CardDetail) shadowOf(pick).getResultIntent().getSerializableExtra("cardinfo")).getJob());
    }
}
