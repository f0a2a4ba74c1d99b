/*
 * Drives two screens against the AppServer test rule. SortCardActivity lists only the logged-in
 * user's own cards and saves a new order, which a fresh instance of the screen reads back.
 * SelectCellNumberCodeActivity hands a card's mobile number back joined to a country code picked
 * on NameCodeActivity. The code-screen tests share codeScreen, which logs in and opens the screen
 * with the same number and type, so each of them starts from the same state.
 */
package com.quavovo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.quavovo.adapter.ReorderGridAdapter;
import com.quavovo.model.CardDetail;
import com.quavovo.model.ModelItem;
import com.quavovo.testing.AppServer;
import com.quavovo.testing.HeldCards;
import com.quavovo.widget.CodeView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** One's own cards reordered on SortCardActivity; a card's number given its country code on SelectCellNumberCodeActivity. */
@RunWith(RobolectricTestRunner.class)
public class SortAndCodeJobTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own AppServer
     * from this field.
     */
    @Rule
    public AppServer app = new AppServer();

    @Test
    public void ownCardsReordered() {
        app.login("tester01", "secret1");
        // The server's user id for the account, needed as the owner of the two cards made next.
        String me = (String) app.server.accounts.find("tester01").get("userid");
        for (String name : new String[] {"Li Na", "Li Na (work)"}) {
            app.server.cards.create(me, "<C><S><I><ID>1</ID><TP>101</TP><T>" + name + "</T></I></S></C>", "", 0, 1);
        }
        // A card held from another user is synced too; the count of 2 below shows that the sort
        // screen leaves it out and lists only the two own cards.
        HeldCards.sync(HeldCards.give(app, "tester01", "Zhang Wei", "Acme"));

        SortCardActivity sort = Robolectric.buildActivity(SortCardActivity.class).setup().get();
        ListView list = (ListView) sort.findViewById(R.id.sortcard_lv);
        assertEquals(2, list.getAdapter().getCount());
        ((ReorderGridAdapter) list.getAdapter()).moveItem(0, 1);
        Object first = ((CardDetail) list.getAdapter().getItem(0)).getJob();
        sort.findViewById(R.id.save_hzb).performClick();
        assertEquals(sort.getString(R.string.sort_save_succ), AppServer.lastToast());
        // Opened again, the screen shows the order saved.
        SortCardActivity again = Robolectric.buildActivity(SortCardActivity.class).setup().get();
        ListView shown = (ListView) again.findViewById(R.id.sortcard_lv);
        assertEquals(first, ((CardDetail) shown.getAdapter().getItem(0)).getJob());
    }

    /** As the Cards tab opens it for a card's mobile number (type 0), with a country picked on NameCodeActivity. */
    private SelectCellNumberCodeActivity codeScreen() {
        app.login("tester01", "secret1");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SelectCellNumberCodeActivity.class)
                .putExtra("mobile", "7700900123").putExtra("type", 0);
        return Robolectric.buildActivity(SelectCellNumberCodeActivity.class, open).setup().get();
    }

    @Test
    public void numberGetsItsCountryCode() {
        SelectCellNumberCodeActivity code = codeScreen();
        // The view tagged 700 starts the picker for a result; the picker is built from that very
        // intent, so it sees exactly what the code screen sent.
        code.getWindow().getDecorView().findViewWithTag(700).performClick();
        Intent toPicker = shadowOf(code).getNextStartedActivityForResult().intent;
        NameCodeActivity picker = Robolectric.buildActivity(NameCodeActivity.class, toPicker).setup().get();
        ListView list = (ListView) picker.findViewById(R.id.name_code);
        // The country list fills asynchronously, so the test waits for more than 200 rows before
        // searching it.
        AppServer.waitFor(() -> list.getAdapter().getCount() > 200);
        ModelItem row;
        int uk = -1;
        // Starting at -1 with a pre-increment, the first row checked is 0; rows with a null model
        // are passed over, and the loop stops on the first row named United Kingdom, whose index
        // is clicked next.
        do row = (ModelItem) list.getAdapter().getItem(++uk);
        while (row.model == null || !"United Kingdom".equals(row.model.name));
        list.performItemClick(null, uk, uk);
        // Robolectric does not route a result between two built activities, so the picker's result
        // intent is handed to the code screen by hand, as onActivityResult would receive it.
        shadowOf(code).receiveResult(toPicker, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        // The view tagged 310 confirms; the result then carries the number joined to the picked
        // code under mobile and the bare number under flag.
        AppServer.click(code.getWindow().getDecorView().findViewWithTag(310));
        // The number with its country code goes back to the Cards tab (request 319), which saves it.
        assertEquals("0044-7700900123", shadowOf(code).getResultIntent().getStringExtra("mobile"));
        assertEquals("7700900123", shadowOf(code).getResultIntent().getStringExtra("flag"));
    }

    @Test
    public void emptyNumberIsRefused() {
        SelectCellNumberCodeActivity code = codeScreen();
        ((EditText) code.findViewById(R.id.num_et)).setText(" ");
        AppServer.click(code.getWindow().getDecorView().findViewWithTag(310));
        assertEquals(code.getString(R.string.input_mbno), AppServer.lastToast());
        assertFalse(code.isFinishing());
    }

    @Test
    public void hintHiddenByMinusOne() {
        SelectCellNumberCodeActivity code = codeScreen();
        CodeView country = (CodeView) code.findViewById(R.id.country_cv);
        // -1 hides the hint with INVISIBLE rather than GONE, so the hint view keeps its space in
        // the layout.
        country.setsHint(-1);
        assertEquals(View.INVISIBLE, country.findViewById(R.id.hint_tv).getVisibility());
    }
}
