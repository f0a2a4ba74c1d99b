package com.quavovo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.quavovo.testing.AppServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Cards tab's "make a card" item opens NewMiPianActivity, whose manual option starts typing; the options are labelled. */
@RunWith(RobolectricTestRunner.class)
public class MakeCardJobTest {

    @Rule
    public AppServer app = new AppServer();

    @Test
    public void makeCardOffersManualEntry() {
        Intent start = app.login("tester01", "secret1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.getWindow().getDecorView().findViewWithTag(123).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewWithTag(336).performClick();
        Intent choose = shadowOf(main).getNextStartedActivity();
        assertEquals(NewMiPianActivity.class.getName(), choose.getComponent().getClassName());
        assertEquals(1, choose.getIntExtra("type", 0));

        NewMiPianActivity options = Robolectric.buildActivity(NewMiPianActivity.class, choose).setup().get();
        options.getWindow().getDecorView().findViewWithTag(290).performClick();
        Intent manual = shadowOf(options).getNextStartedActivity();
        assertEquals(NewViaManuallyActivity.class.getName(), manual.getComponent().getClassName());
        assertEquals(1, manual.getIntExtra("type", 0));

        // For my own card (no type) the camera, manual and template options read what they do.
        NewMiPianActivity mine = Robolectric.buildActivity(NewMiPianActivity.class).setup().get();
        for (int label : new int[] {R.string.photo_self, R.string.make_via_manually, R.string.make_via_template}) {
            assertTrue(mine.getString(label), AppServer.showsText(mine.getWindow().getDecorView(), mine.getString(label)));
        }
    }
}
