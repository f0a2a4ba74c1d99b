/*
 * Drives the card forwarding and mailing screens under Robolectric against the in-process
 * AppServer rule, then checks what the fake server recorded or which intent a screen started. Each
 * test logs an account in, seeds cards on the server, and builds the activity with the extras a
 * caller would pass ("cardinfo" or "list"). It then clicks through the screen and waits for the
 * next activity to start. The only shared state is the AppServer instance, which the rule creates
 * afresh for each test and whose accounts and cards stores the assertions read back.
 */
package com.quavovo.exchange;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ListView;

import com.quavovo.activity.AddReceiversActivity;
import com.quavovo.activity.MipianInfoOtherActivity;
import com.quavovo.activity.R;
import com.quavovo.activity.SendMiPianResultActivity;
import com.quavovo.activity.ToEmailActivity;
import com.quavovo.activity.ToForwardActivity;
import com.quavovo.activity.UnableActivity;
import com.quavovo.model.CardDetail;
import com.quavovo.testing.AppServer;
import com.quavovo.testing.HeldCards;
import com.quavovo.widget.AccountView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A card forwarded to a typed receiver is recorded by the server as a forward to them. */
@RunWith(RobolectricTestRunner.class)
public class ForwardCardTest {
    /**
     * Every test logs in through this rule before it builds any activity, and seeds the server
     * through app.server.
     */
    @Rule public AppServer app = new AppServer();

    @Test
    public void forwardReachesTheServer() {
        // The receiver is created straight on the server, and only its generated userid is kept,
        // to compare with the "paid" field of the send log.
        String to = (String) app.server.accounts.newUser("fwdto001", "secret1", "Fay", 0).get("userid");
        app.login("fwdfrom01", "secret1");
        String me = (String) app.server.accounts.find("fwdfrom01").get("userid");
        CardDetail card = new CardDetail();
        // The forwarded card must exist on the server, so it is created for the sender, and the
        // CardDetail passed as "cardinfo" carries only that server id, set through setJob.
        card.setJob((String) app.server.cards.create(me, "<C><S><I><TP>101</TP><T>Fred</T></I></S></C>", "", 0, 1).get("cardid"));
        AddReceiversActivity forward = Robolectric.buildActivity(AddReceiversActivity.class, new Intent().putExtra("cardinfo", card)).setup().get();
        ((AccountView) forward.findViewById(R.id.contacts_av)).setType(2);
        // Typing the receiver and clicking add puts it on the list; idling the main looper runs
        // posted UI work before OK is clicked.
        AppServer.type(forward, R.id.account_id_et, "fwdto001");
        forward.findViewById(R.id.add_btn).performClick();
        ShadowLooper.idleMainLooper();
        forward.findViewById(R.id.ok_btn).performClick();
        // The send log is read only after the result screen has started, so the forward request
        // has reached the server by then.
        AppServer.waitForStart(forward, SendMiPianResultActivity.class);

        // The first logged send must be this forward: "paid" holds the receiver's userid and
        // "type" is 1.
        Map<String, Object> log = app.server.cards.sendLog.get(0);
        assertEquals(to, log.get("paid"));
        assertEquals(1, log.get("type"));
    }

    /** Mailing a held card whose card holds a mail (the Cards tab's selection): the card is a receiver and the mail app gets its address. */
    @Test
    public void heldCardIsMailedAtItsAddress() {
        app.login("fwdmail01", "secret1");
        // HeldCards.give makes a held card for Mia at Acme and returns its id; change then
        // replaces its XML with one that adds an item of TP 133 holding the mail address.
        String cardid = HeldCards.give(app, "fwdmail01", "Mia", "Acme");
        app.server.cards.change(cardid, "<C><S><I><ID>1</ID><TP>101</TP><T>Mia</T></I><I><ID>3</ID><TP>133</TP><T>mia@acme.test</T></I></S></C>");
        // The synced card goes in an ArrayList because the "list" extra needs a Serializable list,
        // and Arrays.asList alone is not declared as one.
        ArrayList<CardDetail> chosen = new ArrayList<CardDetail>(Arrays.asList(HeldCards.sync(cardid)));
        ComponentName mailApp = new ComponentName("mail.app", "mail.app.Compose");
        IntentFilter mailto = new IntentFilter(Intent.ACTION_SENDTO);
        mailto.addDataScheme("mailto");
        mailto.addCategory(Intent.CATEGORY_DEFAULT);
        // A fake activity that takes ACTION_SENDTO with mailto data in the default category, so
        // the intent started for mailing has somewhere to resolve.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(mailApp);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(mailApp, mailto);
        ToEmailActivity to = Robolectric.buildActivity(ToEmailActivity.class, new Intent().putExtra("list", chosen)).setup().get();
        // One receiver row and a hidden unable text show that the card counts as mailable.
        assertEquals(1, ((ListView) to.findViewById(R.id.to_receivers_lv)).getAdapter().getCount());
        assertEquals(View.GONE, to.findViewById(R.id.to_unable_tv).getVisibility());
        to.findViewById(R.id.to_send_btn).performClick();
        // Clicking send starts an intent whose EXTRA_EMAIL array holds exactly the card's address.
        assertArrayEquals(new String[] {"mia@acme.test"}, shadowOf(to).getNextStartedActivity().getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    /** A chosen card with no server id can't be forwarded: the forward screen counts it apart and UnableActivity lists it. */
    @Test
    public void cardWithoutServerIdIsListedAsUnable() {
        app.login("fwdunable1", "secret1");
        CardDetail held = new CardDetail();
        // held has a server id, "c1", set through setJob, while local has only a sort key and no
        // id, so only local should be counted as unable.
        held.setJob("c1");
        CardDetail local = new CardDetail();
        local.setSortKey("Paper Card");
        ArrayList<CardDetail> chosen = new ArrayList<CardDetail>();
        chosen.add(held);
        chosen.add(local);
        ToForwardActivity to = Robolectric.buildActivity(ToForwardActivity.class, new Intent().putExtra("list", chosen)).setup().get();
        AppServer.click(to.findViewById(R.id.to_unable_tv));
        // The intent the forward screen started is reused to build UnableActivity, so that screen
        // gets the same extras.
        Intent open = AppServer.waitForStart(to, UnableActivity.class);

        UnableActivity unable = Robolectric.buildActivity(UnableActivity.class, open).setup().get();
        assertEquals(unable.getString(R.string.forward_mipian_unable), unable.getSupportActionBar().getTitle());
        ListView list = (ListView) unable.findViewById(R.id.unable_lv);
        // Only the local card is listed, and clicking its row opens the other-card screen with
        // that card as "cardinfo", checked by its sort key.
        assertEquals(1, list.getAdapter().getCount());
        shadowOf(list).performItemClick(0);
        Intent card = AppServer.waitForStart(unable, MipianInfoOtherActivity.class);
        assertEquals("Paper Card", ((CardDetail) card.getSerializableExtra("cardinfo")).getSortKey());
    }
}
