package com.quavovo.exchange;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.quavovo.activity.ExchViaQRCodeActivity;
import com.quavovo.activity.ExchViaShakeActivity;
import com.quavovo.activity.ExchangeActivity;
import com.quavovo.activity.ExchangeAllReqActivity;
import com.quavovo.activity.SendMiPianActivity;
import com.quavovo.testing.AppServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Job 37: the exchange hub (opened from the own-card row of the contact list) leads to each way of exchanging. */
@RunWith(RobolectricTestRunner.class)
public class ExchangeHubTest {
    @Rule public AppServer app = new AppServer();

    @Test
    public void hubEntriesOpenTheirScreens() {
        app.login("hubuser1", "secret1");
        ExchangeActivity hub = Robolectric.buildActivity(ExchangeActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        View root = hub.getWindow().getDecorView();
        Object[][] entries = {{230, ExchViaShakeActivity.class}, {234, ExchViaQRCodeActivity.class},
                {311, SendMiPianActivity.class}, {338, ExchangeAllReqActivity.class}};
        for (Object[] entry : entries) {
            root.findViewWithTag(entry[0]).performClick();
            assertEquals(((Class<?>) entry[1]).getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
