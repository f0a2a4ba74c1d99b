package com.quavovo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.MeasureSpec;

import com.quavovo.data.DataHelper;
import com.quavovo.model.CardDetail;
import com.quavovo.service.SyncAllService;
import com.quavovo.testing.AppServer;
import com.quavovo.util.XmlParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * My card, opened on WatchMiSelfActivity with the extras the group member list passes,
 * shows its face and offers the QR code, sending as a template and editing; turned to landscape
 * it shows the face large.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchMyCardJobTest {

    /** A laid-out face as formatcard hands it back: a name on a 90 x 54 mm white side. */
    public static final String FACE = "<C><S><NO>1</NO><I><ID>1</ID><TP>101</TP><T>Li Na</T><P><x>8.0</x><y>8.0</y><w>20.0</w><d>0</d><h>6.0</h><c>0</c>"
            + "<m>0.0</m><f></f><s>14.0</s><r>0</r><a>0</a><b>1</b></P></I><P><h>54.0</h><w>90.0</w><c>FFFFFF</c></P></S></C>";

    @Rule
    public AppServer app = new AppServer();

    /** Makes my card on the server and syncs it to the app's database; returns its id. */
    static String syncedCard(AppServer app) {
        String me = (String) app.server.accounts.find("tester01").get("userid");
        String cardId = (String) app.server.cards.create(me, FACE, "Work", 0, 1).get("cardid");
        Robolectric.buildService(SyncAllService.class).create().get().onStartCommand(new Intent(), 0, 1);
        AppServer.waitFor(() -> DataHelper.getCardList().size() == 1);
        return cardId;
    }

    /** The height the face view is laid out at when its screen fills the window. */
    public static int shownHeight(View face) {
        DisplayMetrics window = face.getResources().getDisplayMetrics();
        face.getRootView().measure(MeasureSpec.makeMeasureSpec(window.widthPixels, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(window.heightPixels, MeasureSpec.EXACTLY));
        face.getRootView().layout(0, 0, window.widthPixels, window.heightPixels);
        return face.getHeight();
    }

    @Test
    public void myCardIsShownAndActedOn() {
        app.login("tester01", "secret1");
        String cardId = syncedCard(app);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WatchMiSelfActivity.class);
        intent.putExtra("id", cardId);
        intent.putExtra("status", WatchMiSelfActivity.STATUS_NORMAL);
        ActivityController<WatchMiSelfActivity> controller = Robolectric.buildActivity(WatchMiSelfActivity.class, intent).setup();
        WatchMiSelfActivity watch = controller.get();
        AppServer.waitFor(() -> watch.cardView != null);
        assertEquals("Li Na", watch.cardView.getName());
        assertTrue(shownHeight(watch.cardView) > 0);

        AppServer.click(watch.findViewById(R.id.gen_qr_ti));
        Intent qr = shadowOf(watch).getNextStartedActivity();
        assertEquals(ExchViaQRCodeActivity.class.getName(), qr.getComponent().getClassName());
        assertEquals(cardId, ((CardDetail) qr.getSerializableExtra("cardinfo")).getJob());
        AppServer.click(watch.findViewById(R.id.send_template_ti));
        Intent template = shadowOf(watch).getNextStartedActivity();
        assertEquals(SendTemplateActivity.class.getName(), template.getComponent().getClassName());
        assertEquals("Li Na", template.getStringExtra("name"));
        AppServer.click(watch.findViewById(R.id.edit_ti));
        Intent edit = shadowOf(watch).getNextStartedActivity();
        assertEquals(MipianEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(0, edit.getIntExtra("type", -1));

        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        WatchMiSelfActivity land = controller.get();
        AppServer.waitFor(() -> land.cardView != null);
        assertEquals(1, land.cardView.getOrientation());
        assertEquals(land.cardView, ((android.view.ViewGroup) land.findViewById(R.id.card_layout)).getChildAt(0));
        assertTrue(shownHeight(land.cardView) > 0);
    }

    /** Opened already turned to landscape, with a card that carries its face, my card shows the face large. */
    @Test
    public void myCardWithItsFaceOpensInLandscape() {
        app.login("tester01", "secret1");
        CardDetail card = DataHelper.getCardById(syncedCard(app));
        card.photo = new XmlParser(RuntimeEnvironment.getApplication(), FACE).getResult();
        RuntimeEnvironment.setQualifiers("+land");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WatchMiSelfActivity.class);
        intent.putExtra("cardinfo", card);
        WatchMiSelfActivity land = Robolectric.buildActivity(WatchMiSelfActivity.class, intent).setup().get();
        assertEquals(1, land.cardView.getOrientation());
        assertEquals(land.cardView, ((android.view.ViewGroup) land.findViewById(R.id.card_layout)).getChildAt(0));
    }
}
