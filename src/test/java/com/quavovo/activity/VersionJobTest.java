package com.quavovo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.quavovo.testing.AppServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 9: a newer version on the server prompts an update; a forced one (-4, below the minimum) can't be put off. */
@RunWith(RobolectricTestRunner.class)
public class VersionJobTest {

    @Rule
    public AppServer app = new AppServer();

    private static AlertDialog updateDialog() {
        AppServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && AppServer.showsText(
                ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), string(R.string.app_recommend_update)));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void newVersionIsOfferedOnMainScreen() {
        Intent main = app.login("tester01", "secret1");
        app.server.latestVersion = "1.1"; // released after the login: the main screen's own check finds it
        Robolectric.buildActivity(MainActivity.class, main).setup();

        AlertDialog dialog = updateDialog();
        AppServer.click(dialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        AppServer.waitFor(() -> !dialog.isShowing());
    }

    @Test
    public void forcedUpdateHasNoLaterButton() {
        app.register("tester01", "secret1");
        app.server.minimumVersion = "1.1";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.account_mipian).performClick();
        AppServer.type(login, R.id.account_id_et, "tester01");
        AppServer.type(login, R.id.account_psd_et, "secret1");
        AppServer.click(login.findViewById(R.id.login));

        AlertDialog dialog = updateDialog();
        assertTrue(dialog.getButton(DialogInterface.BUTTON_NEGATIVE) == null
                || dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility() != View.VISIBLE);
        assertEquals(null, shadowOf(login).getNextStartedActivity());
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
