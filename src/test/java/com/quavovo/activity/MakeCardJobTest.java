package com.quavovo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.quavovo.model.CardDetail;
import com.quavovo.testing.AppServer;
import com.quavovo.util.XmlParser;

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

    /**
     * The saved card's records, as PreviewActivity's save reads them from the laid-out XML (the
     * side's P after its items): one for the item and one for the side, the item not twice.
     */
    @Test
    public void savedCardHoldsEachItemOnce() {
        app.login("tester01", "secret1");
        String xml = "<C><S><NO>1</NO><I><ID>1</ID><TP>101</TP><T>Li Na</T><P><x>8.0</x><y>8.0</y><w>20.0</w><d>0</d><h>5.9</h><c>0</c><m>0.0</m><s>14.0</s><r>0</r><a>0</a><b>1</b></P></I>"
                + "<P><h>54.0</h><w>90.0</w><c>FFFFFF</c></P></S></C>";
        CardDetail card = new XmlParser(RuntimeEnvironment.getApplication(), xml, "c1", "Work").getInfo();
        assertEquals(2, card.emails.size());
        assertEquals(101, card.emails.get(0).itemType);
        assertEquals(1, card.emails.get(1).itemType);
    }
}
