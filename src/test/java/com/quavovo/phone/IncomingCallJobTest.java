/*
 * Checks the incoming-call card window. The test syncs a held card named "Li Lei" with mobile
 * 13812345678 and turns the Settings switch on. It then creates the push service and rings the
 * phone from that number. Exactly one CardFaceView window must appear, and it must disappear when
 * the call goes idle. Window views are read from Robolectric's window-manager shadow, and each
 * state change needs the main looper idled before its assertion.
 */
package com.quavovo.phone;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;

import com.quavovo.activity.MainActivity;
import com.quavovo.activity.R;
import com.quavovo.data.DataHelper;
import com.quavovo.service.QuavovoPushService;
import com.quavovo.testing.AppServer;
import com.quavovo.view.CardFaceView;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/** With the Settings switch on, an incoming call from a held card's number shows that card. */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallJobTest {
    @Rule
    public AppServer app = new AppServer();

    @Test
    public void incomingCallShowsTheCallersCard() {
        // The card synced here holds the mobile "13812345678" and the name "Li Lei".
        MainActivity main = SyncJobTest.syncHeldCard(app);
        main.findViewById(R.id.tab_item_setting).performClick();
        // The Settings tab's views only exist after the main looper runs the tab switch.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.ls_show_incomingcall).performClick();
        // The account stores this switch as density 1.
        assertEquals(1, DataHelper.getCurrentAccount().getDensity());

        // The static detector is cleared first so this test does not start with a value left from
        // an earlier service.
        QuavovoPushService.detector = null;
        Robolectric.buildService(QuavovoPushService.class).create();
        Context context = RuntimeEnvironment.getApplication();
        TelephonyManager phone = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        ShadowWindowManagerImpl windows = Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE));

        // The caller's number carries a country code, spaces and dashes, while the card holds the
        // bare digits, so matching must get past the formatting.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "+86 138-1234-5678");
        shadowOf(Looper.getMainLooper()).idle();
        // Only card faces are counted, so other windows do not affect the result.
        assertEquals(1, cards(windows.getViews()));
        // The window is the caller's held card, its face drawn from the database.
        for (View v : windows.getViews()) if (v instanceof CardFaceView) assertEquals("Li Lei", ((CardFaceView) v).getName());

        // Going idle must remove the card window again.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, "+86 138-1234-5678");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, cards(windows.getViews()));
    }

    /**
     * Counts the CardFaceView instances among the given views, returning 0 for an empty list.
     */
    private static int cards(List<View> windows) {
        int n = 0;
        for (View v : windows) if (v instanceof CardFaceView) n++;
        return n;
    }
}
