package com.quavovo.exchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.hardware.Sensor;
import android.view.View;
import android.widget.ListView;

import com.quavovo.activity.ExchViaShakeActivity;
import com.quavovo.activity.R;
import com.quavovo.activity.ShakeResultActivity;
import com.quavovo.model.CardDetail;
import com.quavovo.model.SavedCard;
import com.quavovo.testing.AppServer;

import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/** Two phones shaken with their cards find each other's card, and EXCHANGE sends a request. */
@RunWith(RobolectricTestRunner.class)
public class ShakeExchangeTest {
    @Rule public AppServer app = new AppServer();

    /** Logs in, opens the shake screen with the account's card as the exchange hub does, and shakes the phone. */
    private ExchViaShakeActivity shake(String mid, String name) {
        app.login(mid, "secret1");
        String me = (String) app.server.accounts.find(mid).get("userid");
        CardDetail card = new CardDetail();
        card.setJob((String) app.server.cards.create(me, "<C><S><I><TP>101</TP><T>" + name + "</T></I></S></C>", "", 0, 1).get("cardid"));
        ExchViaShakeActivity screen = Robolectric.buildActivity(ExchViaShakeActivity.class, new Intent().putExtra("cardinfo", card)).setup().get();
        screen.onSensorChanged(SensorEventBuilder.newBuilder().setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[] {25f, 3f, 9.8f}).build());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return screen;
    }

    @Test
    public void shakenCardsFindEachOther() {
        shake("shaker01", "Sue");
        // Nobody else is shaking yet: the screen says so.
        AppServer.waitFor(() -> ShadowToast.shownToastCount() > 0);
        ExchViaShakeActivity second = shake("shaker02", "Sid");
        ListView list = (ListView) second.findViewById(R.id.shake_result_list);
        // The screen asks again every little while until a card turns up.
        AppServer.waitFor(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return list.getAdapter().getCount() == 1;
        });
        assertEquals(app.server.cards.ownCards((String) app.server.accounts.find("shaker01").get("userid")).get(0).get("cardid"),
                ((SavedCard) list.getAdapter().getItem(0)).getCardId());
        // EXCHANGE on the found card sends my card to the other account as a request.
        list.getAdapter().getView(0, null, list).findViewById(R.id.request_btn).performClick();
        String sid = (String) app.server.cards.ownCards((String) app.server.accounts.find("shaker02").get("userid")).get(0).get("cardid");
        AppServer.waitFor(() -> app.server.cards.held((String) app.server.accounts.find("shaker01").get("userid"), sid) != null);
    }

    /** The shake results screen, opened with my card, lists the card shaken with it, and EXCHANGE on it sends a request. */
    @Test
    public void resultsScreenListsTheShakenCard() {
        shake("shaker01", "Sue");
        app.login("shaker02", "secret1");
        String me = (String) app.server.accounts.find("shaker02").get("userid");
        CardDetail card = new CardDetail();
        card.setJob((String) app.server.cards.create(me, "<C><S><I><TP>101</TP><T>Sid</T></I></S></C>", "", 0, 1).get("cardid"));
        ShakeResultActivity results = Robolectric.buildActivity(ShakeResultActivity.class, new Intent().putExtra("cardinfo", card)).setup().get();
        ListView list = (ListView) results.findViewById(R.id.result_listview);
        AppServer.waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(AppServer.showsText(row, "Sue"));
        row.findViewById(R.id.request_btn).performClick();
        AppServer.waitFor(() -> app.server.cards.held((String) app.server.accounts.find("shaker01").get("userid"), card.getJob()) != null);
    }
}
