/*
 * Checks MainActivity's bottom tabs, the logout path from the Settings fragment and the exit
 * dialog on back. Fragments are found by numeric string tags, and each tab click is followed by
 * draining the main looper so the fragment transaction is applied before the lookup.
 */
package com.quavovo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import com.quavovo.data.DataHelper;
import com.quavovo.testing.AppServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The main screen's tabs, logging out from the Settings tab, exit on back. */
@RunWith(RobolectricTestRunner.class)
public class MainJobTest {

    @Rule
    public AppServer app = new AppServer();

    /**
     * app.login returns the intent that opens the main screen for the logged-in test account.
     */
    private MainActivity loggedInMain() {
        Intent main = app.login("tester01", "secret1");
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    /**
     * Returns null if no fragment has that tag.
     */
    private static Fragment tab(MainActivity main, int tabId, String fragmentTag) {
        main.findViewById(tabId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag(fragmentTag);
    }

    @Test
    public void tabsSwitchTheirFragments() {
        MainActivity main = loggedInMain();
        // Not DIY-unlocked and no department: Market instead of DIY, no Department, Cards first.
        assertEquals(View.GONE, main.findViewById(R.id.tab_item_diy).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tab_item_department).getVisibility());
        // The Cards fragment "100" is visible right after setup.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("100").isVisible());

        // Each pair holds a tab view id and its fragment tag. The order ends on Cards, so the last
        // check can see Settings hidden again.
        int[][] tabs = {{R.id.tab_item_market, 106}, {R.id.tab_item_message, 102}, {R.id.tab_item_space, 103},
                {R.id.tab_item_group, 107}, {R.id.tab_item_setting, 104}, {R.id.tab_item_card, 100}};
        for (int[] t : tabs) {
            Fragment shown = tab(main, t[0], String.valueOf(t[1]));
            // The tag in the message names the tab that failed.
            assertTrue("tab " + t[1], shown != null && shown.isVisible());
        }
        // Switching away hides the previous fragment rather than removing it, since "104" is still
        // found.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("104").isHidden());
    }

    @Test
    public void logoutFromSettingsReturnsToLogin() {
        MainActivity main = loggedInMain();
        Fragment settings = tab(main, R.id.tab_item_setting, "104");
        // Logout asks for confirmation first.
        settings.getView().findViewById(R.id.logout_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The negative button confirms, as in the app's other dialogs here.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        // The current account is still returned after logout, now with login state 0.
        assertEquals(0, DataHelper.getCurrentAccount().getLoginState());
    }

    @Test
    public void backOnMainScreenOffersExit() {
        MainActivity main = loggedInMain();
        // Back is pressed from a tab other than Cards, so the exit prompt is shown there as well.
        main.findViewById(R.id.tab_item_space).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The dialog must show the logout_app text, and its negative button ends the activity.
        assertTrue(AppServer.showsText(dialog.getWindow().getDecorView(), main.getString(R.string.logout_app)));
        AppServer.click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }
}
