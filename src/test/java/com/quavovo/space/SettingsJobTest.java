/*
 * Tests of the settings tab in MainActivity and of SettingsActivity against the AppServer backend.
 * The first test flips four switches and checks that each flip inverts one field of the current
 * account read through DataHelper. It then builds a new settings screen to check that the
 * checkboxes read those saved fields back. The second test creates two cards on the server and
 * syncs them into the app. It then drives the default-card chooser, handing its result back
 * through the shadow, and checks that the SMS share starts an activity only once some app can
 * handle SENDTO.
 */
package com.quavovo.space;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;

import com.quavovo.activity.ChoiceMyMiPianActivity;
import com.quavovo.activity.MainActivity;
import com.quavovo.activity.R;
import com.quavovo.activity.SettingsActivity;
import com.quavovo.data.DataHelper;
import com.quavovo.model.CardDetail;
import com.quavovo.model.CardStyle;
import com.quavovo.service.SyncAllService;
import com.quavovo.testing.AppServer;
import com.quavovo.view.TabItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The Settings tab's switches are kept on the logged-in account; the settings screen sets the default card and shares the download link. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {
    /**
     * A fresh backend and reset app state for each test; each test logs in itself.
     */
    @Rule
    public AppServer app = new AppServer();

    @Test
    public void settingsTogglesAreSavedOnTheAccount() {
        Intent start = app.login("tester01", "secret1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        ((TabItem) main.findViewById(R.id.tab_item_setting)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        // A snapshot taken before the clicks, so each expected value is derived from the old one
        // rather than fixed.
        CardStyle before = DataHelper.getCurrentAccount();

        // The order of the switches pairs them, one by one, with the scale, opacity, styleId and
        // density checks below and with saved[] further down.
        int[] switches = {R.id.fs_notify_offline, R.id.ls_notify_sound, R.id.fs_mi_to_contacts, R.id.ls_show_incomingcall};
        for (int id : switches) main.findViewById(id).performClick();

        CardStyle after = DataHelper.getCurrentAccount();
        // Each field is treated as 0 or 1, so 1 - old inverts it: 0 becomes 1 and 1 becomes 0.
        assertEquals(1 - before.getScale(), after.getScale());
        assertEquals(1 - before.getOpacity(), after.getOpacity());
        // styleId is expected to go from 0 to 1, and from any other value to 0.
        assertEquals(before.getStyleId() == 0 ? 1 : 0, after.getStyleId());
        assertEquals(1 - before.getDensity(), after.getDensity());
        // A settings screen opened later shows the saved states.
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // saved[i] is true where the field is now 1, in the same order as switches.
        boolean[] saved = {after.getScale() == 1, after.getOpacity() == 1, after.getStyleId() == 1, after.getDensity() == 1};
        // The checkbox is looked up inside each switch row, because every row holds its own
        // item_checkbox with the same id.
        for (int i = 0; i < switches.length; i++) assertEquals(saved[i], ((CheckBox) again.findViewById(switches[i]).findViewById(R.id.item_checkbox)).isChecked());
    }

    @Test
    public void settingsScreenSetsTheDefaultCardAndSharesTheDownloadLink() {
        app.login("tester01", "secret1");
        // The server's userid for the account, needed to create cards that it owns.
        String me = (String) app.server.accounts.find("tester01").get("userid");
        for (String alias : new String[] {"Work", "Home"})
            app.server.cards.create(me, "<C><S><I><ID>1</ID><TP>101</TP><T>Li Na</T></I></S></C>", alias, 0, 1);
        // The sync service is run directly, and the wait below polls until both server cards are
        // in the app's card list.
        Robolectric.buildService(SyncAllService.class).create().get().onStartCommand(new Intent(), 0, 1);
        AppServer.waitFor(() -> DataHelper.getCardList().size() == 2);

        // The settings screen as the DIY tab's menu opens it (MenuClickListener 3001, no extras); this
        // edition's config.xml shows the market tab instead, so the screen is started here.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();

        // Default card (462): on the chooser the current default can't be taken again; another card
        // becomes the default on the server.
        AppServer.withTag(settings, 462).performClick();
        // The chooser's intent is read from the for-result list.
        Intent toPick = shadowOf(settings).getNextStartedActivityForResult().intent;
        // Clearing the started list also removes the chooser start from it, so the assertNull for
        // the SMS click below sees only what that click started.
        shadowOf(settings).clearNextStartedActivities();
        ChoiceMyMiPianActivity pick = Robolectric.buildActivity(ChoiceMyMiPianActivity.class, toPick).setup().get();
        ViewPager cards = (ViewPager) pick.findViewById(R.id.mipian_vp);
        // The pages are walked from 1 down to 0, and the walk stops at the first page whose ok
        // button is enabled; on the page of the current default card the button must be disabled.
        for (int page = 1; page >= 0; page--) {
            cards.setCurrentItem(page);
            shadowOf(Looper.getMainLooper()).idle();
            // A card counts as the default when its job field equals the current account key.
            boolean isDefault = DataHelper.getCardList().get(page).getJob().equals(DataHelper.getCurrentAccountKey());
            assertEquals(!isDefault, pick.findViewById(R.id.ok_btn).isEnabled());
            if (pick.findViewById(R.id.ok_btn).isEnabled()) break;
        }
        pick.findViewById(R.id.ok_btn).performClick();
        // The picked card's job is read before the result is handed back, so the server can be
        // checked against it.
        String picked = ((CardDetail) shadowOf(pick).getResultIntent().getSerializableExtra("cardinfo")).getJob();
        // receiveResult delivers onActivityResult to the settings screen with the chooser's result
        // intent.
        shadowOf(settings).receiveResult(toPick, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        // The server's defaultcard field must change to the picked card; this is polled, because
        // the update is a background request.
        AppServer.waitFor(() -> picked.equals(app.server.accounts.find("tester01").get("defaultcard")));
        // The success text must appear in the app's custom toast view, in toast_tv.
        AppServer.waitFor(() -> ShadowToast.showedCustomToast(settings.getString(R.string.edit_def_succ), R.id.toast_tv));

        // SMS download link (456): without an SMS app nothing opens; with one, it gets the link text.
        AppServer.withTag(settings, 456).performClick();
        // No activity is registered for SENDTO yet, so the click must not start anything.
        assertNull(shadowOf(settings).getNextStartedActivity());
        Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        // Registering a resolver for the smsto: intent makes an SMS app appear available to the
        // package manager.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(sms, new ResolveInfo());
        AppServer.withTag(settings, 456).performClick();
        Intent sent = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        // The share text goes in the sms_body extra.
        assertEquals(settings.getString(R.string.share_download_url), sent.getStringExtra("sms_body"));
    }
}
