package com.quavovo.space;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.quavovo.activity.FeedbackActivity;
import com.quavovo.activity.MainActivity;
import com.quavovo.activity.R;
import com.quavovo.data.DataHelper;
import com.quavovo.model.CardStyle;
import com.quavovo.testing.AppServer;
import com.quavovo.view.TabItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 74: the Settings tab's switches are kept on the logged-in account. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobTest {
    @Rule
    public AppServer app = new AppServer();

    @Test
    public void settingsTogglesAreSavedOnTheAccount() {
        Intent start = app.login("tester01", "secret1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        ((TabItem) main.findViewById(R.id.tab_item_setting)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        CardStyle before = DataHelper.getCurrentAccount();

        main.findViewById(R.id.fs_notify_offline).performClick();
        main.findViewById(R.id.ls_notify_sound).performClick();
        main.findViewById(R.id.fs_mi_to_contacts).performClick();
        main.findViewById(R.id.ls_show_incomingcall).performClick();

        CardStyle after = DataHelper.getCurrentAccount();
        assertEquals(1 - before.getScale(), after.getScale());
        assertEquals(1 - before.getOpacity(), after.getOpacity());
        assertEquals(before.getStyleId() == 0 ? 1 : 0, after.getStyleId());
        assertEquals(1 - before.getDensity(), after.getDensity());
    }
}
