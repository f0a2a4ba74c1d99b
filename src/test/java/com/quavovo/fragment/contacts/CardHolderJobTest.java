package com.quavovo.fragment.contacts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.quavovo.activity.MainActivity;
import com.quavovo.activity.SearchActivity;
import com.quavovo.model.CardDetail;
import com.quavovo.testing.AppServer;
import com.quavovo.testing.HeldCards;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;

/** Job 29: the Cards tab lists the cards held, deletes one through multi-select, and its search item opens search. */
@RunWith(RobolectricTestRunner.class)
public class CardHolderJobTest {

    @Rule
    public AppServer app = new AppServer();

    private static int position(ContactListFragment list, String cardId) {
        for (int i = 0; i < list.adapter.getCount(); i++) {
            Object item = list.adapter.getItem(i);
            if (item instanceof CardDetail && cardId.equals(((CardDetail) item).getJob())) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void heldCardIsListedAndDeleted() {
        Intent start = app.login("tester01", "secret1");
        String cardId = HeldCards.give(app, "tester01", "Zhang Wei", "Acme");
        HeldCards.sync(cardId);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        Fragment cards = main.getSupportFragmentManager().findFragmentByTag("100");
        ContactListFragment list = (ContactListFragment) cards.getChildFragmentManager().findFragmentByTag("319");
        AppServer.waitFor(() -> list.adapter != null && position(list, cardId) >= 0);

        int row = position(list, cardId) + list.listView.getHeaderViewsCount();
        list.listView.getOnItemLongClickListener().onItemLongClick(list.listView, null, row, row);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewWithTag(141).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        String me = (String) app.server.accounts.find("tester01").get("userid");
        AppServer.waitFor(() -> app.server.cards.held(me, cardId) == null);
        AppServer.waitFor(() -> position(list, cardId) < 0);

        // The search item of the tab's action bar (tag 122).
        main.getWindow().getDecorView().findViewWithTag(122).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
