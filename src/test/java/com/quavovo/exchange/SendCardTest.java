/*
 * Exercises sending the logged-in account's card. Receivers are typed into the send screen through
 * one of the receiver field's tabs, and OK sends the card. The result screen then splits receivers
 * into a sent list and an invite list. sendScreen seeds the account and opens the screen,
 * addReceiver adds one receiver, and assertShowsTab checks which list the result screen shows and
 * where its animated underline sits. One test builds the mass-send adapter directly to check its
 * group row.
 */
package com.quavovo.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.quavovo.activity.R;
import com.quavovo.activity.SendMiPianActivity;
import com.quavovo.activity.SendMiPianResultActivity;
import com.quavovo.model.CardDetail;
import com.quavovo.testing.AppServer;
import com.quavovo.view.AddReceiverView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

/** Send my card to a typed receiver; the result screen lists who got it. */
@RunWith(RobolectricTestRunner.class)
public class SendCardTest {
    /**
     * A fresh fake server for each test; sendScreen logs in through it, so receivers that must
     * already exist are created before sendScreen is called.
     */
    @Rule public AppServer app = new AppServer();

    /** The send screen as the exchange hub opens it, for a card of the logged-in account. */
    private SendMiPianActivity sendScreen(String mid) {
        // Logs in as mid, creates a card on the server for that account, and passes a CardDetail
        // carrying only its server id as "cardinfo"; the looper is idled so work posted during
        // setup has run.
        app.login(mid, "secret1");
        String me = (String) app.server.accounts.find(mid).get("userid");
        String cardid = (String) app.server.cards.create(me, "<C><S><I><TP>101</TP><T>Sam Sender</T></I></S></C>", "", 0, 1).get("cardid");
        CardDetail card = new CardDetail();
        card.setJob(cardid);
        SendMiPianActivity send = Robolectric.buildActivity(SendMiPianActivity.class, new Intent().putExtra("cardinfo", card)).setup().get();
        ShadowLooper.idleMainLooper();
        return send;
    }

    /**
     * type picks an entry from the tab id array, so only 0, 1 and 2 work and any other value
     * throws ArrayIndexOutOfBoundsException; the looper is idled after add so the receiver grid is
     * updated before the caller checks it.
     */
    private static void addReceiver(SendMiPianActivity send, int type, String text) {
        // The receiver field's tabs: mobile number, e-mail, account id.
        send.findViewById(new int[] {R.id.account_mbno, R.id.account_mail, R.id.account_mipian}[type]).performClick();
        AppServer.type(send, R.id.account_id_et, text);
        send.findViewById(R.id.add_btn).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The tab's list is shown and the other's not, and the underline (moved by its animation) sits under the tab. */
    private static void assertShowsTab(SendMiPianResultActivity tabs, int tab, int shown, int hidden) {
        // Runs UI work posted by the last click first, so visibility and layout match the chosen
        // tab.
        ShadowLooper.idleMainLooper();
        assertTrue(tabs.findViewById(shown).isShown());
        assertFalse(tabs.findViewById(hidden).isShown());
        View line = tabs.findViewById(R.id.send_bottom_line);
        Transformation moved = new Transformation();
        // The underline is moved by an animation, not by its layout bounds, so its current offset
        // is read from the animation's transformation at the current animation time; MTRANS_X is
        // the matrix's horizontal translation.
        line.getAnimation().getTransformation(AnimationUtils.currentAnimationTimeMillis(), moved);
        float[] m = new float[9];
        moved.getMatrix().getValues(m);
        // The middle is the left edge plus that translation plus half the width, so left 0,
        // translation 240 and width 200 give 340, which must lie strictly between the tab's left
        // and right edges.
        float middle = line.getLeft() + m[Matrix.MTRANS_X] + line.getWidth() / 2f;
        View under = tabs.findViewById(tab);
        assertTrue(middle + " under " + under.getLeft() + ".." + under.getRight(), middle > under.getLeft() && middle < under.getRight());
    }

    @Test
    public void sendsToAReceiverByAccountId() {
        // Bob exists before the sender logs in, so the account id typed later resolves to his
        // userid.
        app.server.accounts.newUser("bobrecv1", "secret1", "Bob", 0);
        SendMiPianActivity send = sendScreen("sender01");
        addReceiver(send, 2, "bobrecv1");
        send.findViewById(R.id.ok_btn).performClick();
        Intent result = AppServer.waitForStart(send, SendMiPianResultActivity.class);

        String bob = (String) app.server.accounts.find("bobrecv1").get("userid");
        // Exactly one send is logged and it went to Bob; the result screen, built from the started
        // intent, lists one sent account and hides the failed section.
        assertEquals(1, app.server.cards.sendLog.size());
        assertEquals(bob, app.server.cards.sendLog.get(0).get("paid"));
        SendMiPianResultActivity tabs = Robolectric.buildActivity(SendMiPianResultActivity.class, result).setup().get();
        assertEquals(1, ((ListView) tabs.findViewById(R.id.send_success_account)).getAdapter().getCount());
        assertEquals(View.GONE, tabs.findViewById(R.id.send_result_failed).getVisibility());
    }

    @Test
    public void noReceiverOrBadEmailCannotBeSent() {
        SendMiPianActivity send = sendScreen("sender02");
        View ok = send.findViewById(R.id.ok_btn);
        // OK starts disabled with no receivers; a malformed address typed under the e-mail tab
        // toasts mail_err_hint and adds no receiver.
        assertFalse(ok.isEnabled());
        addReceiver(send, 1, "not-an-email");
        assertEquals(send.getString(R.string.mail_err_hint), ShadowToast.getTextOfLatestToast());
        assertTrue(((AddReceiverView) send.findViewById(R.id.addview)).getCheckedList().isEmpty());
    }

    /** The mass-send list's group row shows its name and the arrow that opens it, pointing down while closed. */
    @Test
    public void massSendGroupRowShowsItsArrow() {
        // A group item named Friends with an empty child list is the adapter's only entry; the
        // adapter's data is a list of maps from each group to its children.
        com.quavovo.entity.ChoiceItem group = new com.quavovo.entity.ChoiceItem();
        group.setsName("Friends");
        group.setGroup(true);
        com.quavovo.adapter.SendEXAdapter adapter = new com.quavovo.adapter.SendEXAdapter(RuntimeEnvironment.getApplication());
        adapter.setList(new ArrayList<java.util.Map<com.quavovo.entity.ChoiceItem, java.util.List<com.quavovo.entity.ChoiceItem>>>(
                Arrays.asList(java.util.Map.of(group, new ArrayList<com.quavovo.entity.ChoiceItem>()))));
        // Builds the collapsed row (isExpanded false) with no view to reuse and no parent; the
        // arrow must be visible with a background made from icon_account_down.
        View row = adapter.getGroupView(0, false, null, null);
        assertEquals("Friends", ((TextView) row.findViewById(R.id.send_item_name)).getText().toString());
        View arrow = row.findViewById(R.id.send_item_arrow);
        assertEquals(View.VISIBLE, arrow.getVisibility());
        assertEquals(R.drawable.icon_account_down, shadowOf(arrow.getBackground()).getCreatedFromResId());
    }

    /** Typed numbers, each box and sent row labelled with its number: one of an account gets the card; one without an account goes on the invite tab, whose button hands an SMS with the card's link to the SMS app. */
    @Test
    public void typedNumbersAreSentOrInvitedBySms() {
        String bob = (String) app.server.accounts.newUser("bobmobile", "secret1", "Bob", 0).get("userid");
        // Bob's stored mobile is "0086-13900002222", and the first typed number, 13900002222, is
        // expected to match it, while 13900001111 matches no account.
        app.server.accounts.users.get(bob).put("mobiles", new ArrayList<String>(Arrays.asList("0086-13900002222")));
        SendMiPianActivity send = sendScreen("sender03");
        addReceiver(send, 0, "13900002222");
        addReceiver(send, 0, "13900001111");
        // Each receiver's box shows its number.
        GridView grid = (GridView) send.findViewById(R.id.contacts_gv);
        // The second box, index 1, shows the second number as "+86 13900001111", that is, the
        // number with a "+86 " prefix.
        assertEquals("+86 13900001111", ((TextView) grid.getChildAt(1).findViewById(R.id.name_tv)).getText().toString());
        send.findViewById(R.id.ok_btn).performClick();
        Intent result = AppServer.waitForStart(send, SendMiPianResultActivity.class);
        // The first logged send went to Bob, the only receiver with an account.
        assertEquals(bob, app.server.cards.sendLog.get(0).get("paid"));

        // An SMS app on the phone: it takes smsto: links.
        ComponentName smsApp = new ComponentName("sms.app", "sms.app.Compose");
        // A fake SMS app for smsto: links, registered before the result screen is built so the
        // invite intent can resolve.
        IntentFilter smsto = new IntentFilter(Intent.ACTION_SENDTO);
        smsto.addDataScheme("smsto");
        smsto.addCategory(Intent.CATEGORY_DEFAULT);
        ShadowPackageManager phone = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        phone.addActivityIfNotPresent(smsApp);
        phone.addIntentFilterForActivity(smsApp, smsto);
        SendMiPianResultActivity tabs = Robolectric.buildActivity(SendMiPianResultActivity.class, result).setup().get();
        // The sent list's first item is Bob's number in the same "+86 " form, and the invite list
        // holds one row, the number without an account.
        assertEquals("+86 13900002222", ((ListView) tabs.findViewById(R.id.send_success_account)).getAdapter().getItem(0));
        assertEquals(1, ((ListView) tabs.findViewById(R.id.send_invite_account)).getAdapter().getCount());
        // The screen opens on the invite tab; tapping "Done." shows the sent list. Each list shows under its tab's underline.
        assertShowsTab(tabs, R.id.send_result_sms, R.id.send_invite_account, R.id.send_success_account);
        tabs.findViewById(R.id.send_result_success).performClick();
        assertShowsTab(tabs, R.id.send_result_success, R.id.send_success_account, R.id.send_invite_account);
        // Goes back to the invite tab, since the SMS button is clicked from there.
        tabs.findViewById(R.id.send_result_sms).performClick();
        tabs.findViewById(R.id.send_sms_btn).performClick();
        Intent sms = shadowOf(tabs).getNextStartedActivity();
        // The data is "smsto:" plus the number with no space, and the body contains "cardid="
        // followed by the sent card's id taken from the send log.
        assertEquals("smsto:+8613900001111", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").contains("cardid=" + app.server.cards.sendLog.get(0).get("cardid")));
    }
}
