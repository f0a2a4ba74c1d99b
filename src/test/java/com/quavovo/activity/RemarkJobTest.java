package com.quavovo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.quavovo.model.CardDetail;
import com.quavovo.testing.AppServer;
import com.quavovo.testing.HeldCards;
import com.quavovo.testing.Toasts;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 36: a contact-history remark added on a held card from RemarkAddActivity. */
@RunWith(RobolectricTestRunner.class)
public class RemarkJobTest {

    @Rule
    public AppServer app = new AppServer();

    private String cardId;

    private RemarkAddActivity addScreen() {
        app.login("tester01", "secret1");
        cardId = HeldCards.give(app, "tester01", "Zhang Wei", "Acme");
        CardDetail card = HeldCards.sync(cardId);
        // As the remark list's add button opens it: the card, and no company.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemarkAddActivity.class);
        intent.putExtra("cardinfo", card);
        return Robolectric.buildActivity(RemarkAddActivity.class, intent).setup().get();
    }

    @Test
    public void remarkIsAddedOnTheServer() {
        RemarkAddActivity add = addScreen();
        ((EditText) add.findViewById(R.id.remark_et)).setText("Met at the fair");
        add.findViewById(R.id.add_btn).performClick();
        AppServer.waitFor(add::isFinishing);

        Map<String, Object> remark = app.server.cards.remarks.values().iterator().next();
        assertEquals("Met at the fair", remark.get("remark"));
        assertEquals(cardId, remark.get("pcardid"));
        assertEquals(app.server.accounts.find("tester01").get("userid"), remark.get("userid"));
    }

    @Test
    public void emptyRemarkIsRefused() {
        RemarkAddActivity add = addScreen();
        ((EditText) add.findViewById(R.id.remark_et)).setText("   ");
        add.findViewById(R.id.add_btn).performClick();
        assertEquals(add.getString(R.string.remark_input_err), Toasts.latestText());
        assertTrue(app.server.cards.remarks.isEmpty());
    }
}
