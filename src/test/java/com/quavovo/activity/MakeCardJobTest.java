package com.quavovo.activity;

import static org.junit.Assert.assertEquals;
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

/** Job 19: the Cards tab's "make a card" item opens NewMiPianActivity, whose manual option starts typing. */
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
    }
}
