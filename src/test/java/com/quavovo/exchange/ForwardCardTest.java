package com.quavovo.exchange;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.quavovo.activity.AddReceiversActivity;
import com.quavovo.activity.R;
import com.quavovo.activity.SendMiPianResultActivity;
import com.quavovo.model.CardDetail;
import com.quavovo.testing.AppServer;
import com.quavovo.widget.AccountView;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Job 42: a card forwarded to a typed receiver is recorded by the server as a forward to them. */
@RunWith(RobolectricTestRunner.class)
public class ForwardCardTest {
    @Rule public AppServer app = new AppServer();

    @Test
    public void forwardReachesTheServer() {
        String to = (String) app.server.accounts.newUser("fwdto001", "secret1", "Fay", 0).get("userid");
        app.login("fwdfrom01", "secret1");
        String me = (String) app.server.accounts.find("fwdfrom01").get("userid");
        CardDetail card = new CardDetail();
        card.setJob((String) app.server.cards.create(me, "<C><S><I><TP>101</TP><T>Fred</T></I></S></C>", "", 0, 1).get("cardid"));
        AddReceiversActivity forward = Robolectric.buildActivity(AddReceiversActivity.class, new Intent().putExtra("cardinfo", card)).setup().get();
        ((AccountView) forward.findViewById(R.id.contacts_av)).setType(2);
        AppServer.type(forward, R.id.account_id_et, "fwdto001");
        forward.findViewById(R.id.add_btn).performClick();
        ShadowLooper.idleMainLooper();
        forward.findViewById(R.id.ok_btn).performClick();
        AppServer.waitForStart(forward, SendMiPianResultActivity.class);

        Map<String, Object> log = app.server.cards.sendLog.get(0);
        assertEquals(to, log.get("paid"));
        assertEquals(1, log.get("type"));
    }
}
