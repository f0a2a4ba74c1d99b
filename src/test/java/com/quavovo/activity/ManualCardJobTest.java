package com.quavovo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import com.quavovo.testing.AppServer;
import com.quavovo.testing.Toasts;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 20, its error path: NewViaManuallyActivity's OK with an empty first page stays put and says
 * so. (The way on to PreviewActivity's saved card needs a laid-out face from formatcard; see the report.)
 */
@RunWith(RobolectricTestRunner.class)
public class ManualCardJobTest {

    @Rule
    public AppServer app = new AppServer();

    @Test
    public void emptyFirstPageIsRefused() {
        app.login("tester01", "secret1");
        NewViaManuallyActivity make = Robolectric.buildActivity(NewViaManuallyActivity.class).setup().get();
        make.getWindow().getDecorView().findViewWithTag(310).performClick();
        assertEquals(make.getString(R.string.make_mi_input_empty), Toasts.latestText());
        assertNull(shadowOf(make).getNextStartedActivity());
    }
}
