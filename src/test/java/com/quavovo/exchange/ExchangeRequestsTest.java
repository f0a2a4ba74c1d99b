package com.quavovo.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import com.quavovo.activity.ExchangeAllReqActivity;
import com.quavovo.activity.ExchangeHanldeActivity;
import com.quavovo.activity.ShakeRcvdReqActivity;
import com.quavovo.data.DataHelper;
import com.quavovo.service.SyncAllService;
import com.quavovo.activity.LoginActivity;
import com.quavovo.activity.MipianInfoOtherActivity;
import com.quavovo.activity.R;
import com.quavovo.activity.SendMiPianActivity;
import com.quavovo.activity.SendMiPianResultActivity;
import com.quavovo.model.CardDetail;
import com.quavovo.testing.AppServer;
import com.quavovo.testing.HeldCards;
import com.quavovo.util.FileSizeFormatter;
import com.quavovo.widget.AccountView;

import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** A card another account sent me waits among my exchange requests; a request opens the card to answer. */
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
        // The day's row shows the date (the request came today).
        assertTrue(AppServer.showsText(list.getChildAt(0), FileSizeFormatter.formatSize(System.currentTimeMillis(), 3)));
        shadowOf(list).performItemClick(1);
        Intent open = shadowOf(requests).getNextStartedActivity();
        assertEquals(MipianInfoOtherActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(cardid, ((CardDetail) open.getSerializableExtra("cardinfo")).getJob());
        assertEquals(12, open.getIntExtra("viewfromtype", 0));
    }

    /** Another account's card waiting among the requests of the account holder (as a send leaves it); returns the card id. */
    private String requestFrom(String holder, String name) {
        String peer = (String) app.server.accounts.newUser("peer" + app.server.accounts.users.size(), "secret1", name, 0).get("userid");
        String cardid = (String) app.server.cards.create(peer, "<C><S><I><TP>101</TP><T>" + name + "</T></I></S></C>", "", 0, 1).get("cardid");
        Map<String, Object> ex = new HashMap<String, Object>(Map.of("exid", "x" + cardid, "userid", holder, "cardid", "", "peercardid", cardid,
                "peeruserid", peer, "acceptaid", "", "viewprofile", 1, "status", 0, "foldid", ""));
        ex.put("exdate", System.currentTimeMillis());
        ex.put("lasttime", ex.get("exdate"));
        app.server.cards.exchanges.put("x" + cardid, ex);
        return cardid;
    }

    /** The request list's only request, opened on the card screen with the card tab shown. */
    private static MipianInfoOtherActivity openOnlyRequest() {
        ExchangeAllReqActivity requests = Robolectric.buildActivity(ExchangeAllReqActivity.class).setup().get();
        ListView list = (ListView) requests.findViewById(R.id.req_listview);
        AppServer.waitFor(() -> list.getAdapter().getCount() == 2);
        shadowOf(list).performItemClick(1);
        MipianInfoOtherActivity card = Robolectric.buildActivity(MipianInfoOtherActivity.class, AppServer.waitForStart(requests, MipianInfoOtherActivity.class)).setup().get();
        // The request card comes with defaults 0, for which the screen opens no tab itself: the card tab is tapped.
        AppServer.click(card.findViewById(R.id.mipianinfo_micard));
        ShadowLooper.idleMainLooper();
        return card;
    }

    /** The answer: agreeing on a request with my only card saves the sender's card (server and my database) and sends mine back to the sender. */
    @Test
    public void agreeingSavesTheCardAndRepliesWithMine() {
        app.login("reqowner2", "secret1");
        String me = (String) app.server.accounts.find("reqowner2").get("userid");
        String mine = (String) app.server.cards.create(me, "<C><S><I><TP>101</TP><T>Ann</T></I></S></C>", "", 0, 1).get("cardid");
        Robolectric.buildService(SyncAllService.class).create().get().onStartCommand(new Intent(), 0, 1);
        AppServer.waitFor(() -> DataHelper.getCardCount() == 1);
        String theirs = requestFrom(me, "Rex");

        MipianInfoOtherActivity card = openOnlyRequest();
        AppServer.click(card.findViewById(R.id.ti_agree));
        AppServer.waitFor(card::isFinishing);

        assertEquals(1, app.server.cards.held(me, theirs).get("status"));
        String peer = (String) app.server.cards.card(theirs).get("userid");
        assertEquals(0, app.server.cards.held(peer, mine).get("status")); // my card waits among the sender's requests
        HeldCards.sync(theirs); // the app's sync brings the saved card into my database
    }

    /** Agreeing without a card of my own asks me to make one first; the request stays unanswered. */
    @Test
    public void agreeingWithoutACardOfMineAsksForOne() {
        app.login("reqowner3", "secret1");
        String me = (String) app.server.accounts.find("reqowner3").get("userid");
        String theirs = requestFrom(me, "Rex");
        MipianInfoOtherActivity card = openOnlyRequest();
        AppServer.click(card.findViewById(R.id.ti_agree));
        AlertDialog asked = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(asked.isShowing());
        assertTrue(AppServer.showsText(asked.getWindow().getDecorView(), card.getString(R.string.user_nocard)));
        assertEquals(0, app.server.cards.held(me, theirs).get("status"));
    }

    /** Refusing a request opened from the request list (a card of source 0): the card screen asks first, then the server drops it. */
    @Test
    public void refusingFromTheRequestListDropsIt() {
        app.login("reqowner5", "secret1");
        String me = (String) app.server.accounts.find("reqowner5").get("userid");
        String theirs = requestFrom(me, "Rex");
        MipianInfoOtherActivity card = openOnlyRequest();
        AppServer.click(card.findViewById(R.id.ti_refuse));
        AlertDialog asked = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppServer.showsText(asked.getWindow().getDecorView(), card.getString(R.string.deny_card_hint)));
        asked.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppServer.waitFor(card::isFinishing);
        assertNull(app.server.cards.held(me, theirs));
    }

    /** Refusing a request opened from the shake requests (ExchangeHanldeActivity): after the confirmation the server drops it. */
    @Test
    public void refusingDropsTheRequest() {
        app.login("reqowner4", "secret1");
        String me = (String) app.server.accounts.find("reqowner4").get("userid");
        String theirs = requestFrom(me, "Rex");
        ShakeRcvdReqActivity requests = Robolectric.buildActivity(ShakeRcvdReqActivity.class).setup().get();
        ListView list = (ListView) requests.findViewById(R.id.req_listview);
        AppServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        shadowOf(list).performItemClick(0);
        ExchangeHanldeActivity handle = Robolectric.buildActivity(ExchangeHanldeActivity.class, AppServer.waitForStart(requests, ExchangeHanldeActivity.class)).setup().get();
        AppServer.click(handle.findViewById(R.id.refuse_ti));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppServer.waitFor(handle::isFinishing);
        assertNull(app.server.cards.held(me, theirs));
    }
}
