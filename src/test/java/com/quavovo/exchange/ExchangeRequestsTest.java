package com.quavovo.exchange;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.quavovo.activity.ExchangeAllReqActivity;
import com.quavovo.activity.LoginActivity;
import com.quavovo.activity.MipianInfoOtherActivity;
import com.quavovo.activity.R;
import com.quavovo.activity.SendMiPianActivity;
import com.quavovo.activity.SendMiPianResultActivity;
import com.quavovo.model.CardDetail;
import com.quavovo.testing.AppServer;
import com.quavovo.widget.AccountView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Job 40: a card another account sent me waits among my exchange requests; a request opens the card to answer. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeRequestsTest {
    @Rule public AppServer app = new AppServer();

    @Test
    public void requestFromAnotherAccountIsListed() {
        app.login("reqowner1", "secret1");
        // The other account sends me its card.
        app.login("reqfrom01", "secret1");
        String other = (String) app.server.accounts.find("reqfrom01").get("userid");
        String cardid = (String) app.server.cards.create(other, "<C><S><I><TP>101</TP><T>Rex</T></I></S></C>", "", 0, 1).get("cardid");
        CardDetail card = new CardDetail();
        card.setJob(cardid);
        SendMiPianActivity send = Robolectric.buildActivity(SendMiPianActivity.class, new Intent().putExtra("cardinfo", card)).setup().get();
        ((AccountView) send.findViewById(R.id.contacts_av)).setType(2);
        AppServer.type(send, R.id.account_id_et, "reqowner1");
        send.findViewById(R.id.add_btn).performClick();
        send.findViewById(R.id.ok_btn).performClick();
        AppServer.waitForStart(send, SendMiPianResultActivity.class);

        AppServer.loginOnScreen(Robolectric.buildActivity(LoginActivity.class).setup().get(), "reqowner1", "secret1");
        ExchangeAllReqActivity requests = Robolectric.buildActivity(ExchangeAllReqActivity.class).setup().get();
        ListView list = (ListView) requests.findViewById(R.id.req_listview);
        AppServer.waitFor(() -> list.getAdapter().getCount() == 2); // the date header and the request
        ShadowLooper.idleMainLooper();
        shadowOf(list).performItemClick(1);
        Intent open = shadowOf(requests).getNextStartedActivity();
        assertEquals(MipianInfoOtherActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(cardid, ((CardDetail) open.getSerializableExtra("cardinfo")).getJob());
        assertEquals(12, open.getIntExtra("viewfromtype", 0));
    }
}
