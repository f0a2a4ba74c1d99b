package com.quavovo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.quavovo.testing.AppServer;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 15 and 16: the profile screen from Settings shows what is bound; a mail is bound from it. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest {

    @Rule
    public AppServer app = new AppServer();

    private static final String MAIL = "tester@example.com";

    @Test
    @SuppressWarnings("unchecked")
    public void profileShowsBindingAndBindsMail() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, app.login("tester01", "secret1")).setup().get();
        main.findViewById(R.id.tab_item_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment settings = main.getSupportFragmentManager().findFragmentByTag("104");
        settings.getView().findViewWithTag(463).performClick();
        Intent toProfile = shadowOf(main).getNextStartedActivity();
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class, toProfile).setup().get();
        AppServer.waitFor(() -> AppServer.showsText(profile.findViewById(R.id.li_bind_email), string(R.string.nobind)));

        AppServer.click(profile.findViewById(R.id.li_bind_email));
        Intent toBind = shadowOf(profile).getNextStartedActivityForResult().intent;
        BindMailActivity bind = Robolectric.buildActivity(BindMailActivity.class, toBind).setup().get();
        AppServer.type(bind, R.id.mail_et_box, MAIL);
        AppServer.click(bind.findViewById(R.id.mail_next));
        AppServer.waitFor(() -> bind.hintDialog != null && bind.hintDialog.isShowing());
        assertEquals(0, app.server.accounts.confirmMail(MAIL, app.server.accounts.lastCode(MAIL)));
        AppServer.click(bind.hintDialog.getButton(DialogInterface.BUTTON_NEGATIVE));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bind.isFinishing());

        shadowOf(profile).receiveResult(toBind, Activity.RESULT_OK, null);
        AppServer.waitFor(() -> AppServer.showsText(profile.findViewById(R.id.li_bind_email), string(R.string.binded)));
        assertTrue(((List<String>) app.server.accounts.find("tester01").get("mails")).contains(MAIL));
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
