package com.quavovo.fragment.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.quavovo.activity.MainActivity;
import com.quavovo.activity.MipianInfoOtherActivity;
import com.quavovo.model.CardDetail;
import com.quavovo.testing.AppServer;
import com.quavovo.testing.HeldCards;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 30: a held card opened from the Cards tab shows its tabs and is deleted from its more menu. */
@RunWith(RobolectricTestRunner.class)
public class CardViewJobTest {

    @Rule
    public AppServer app = new AppServer();

    @Test
    public void heldCardTabsAndDelete() {
        Intent start = app.login("tester01", "secret1");
        String cardId = HeldCards.give(app, "tester01", "Zhang Wei", "Acme");
        HeldCards.sync(cardId);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        Fragment cards = main.getSupportFragmentManager().findFragmentByTag("100");
        ContactListFragment list = (ContactListFragment) cards.getChildFragmentManager().findFragmentByTag("319");
        final int[] at = {-1};
        AppServer.waitFor(() -> {
            for (int i = 0; list.adapter != null && i < list.adapter.getCount(); i++) {
                Object item = list.adapter.getItem(i);
                if (item instanceof CardDetail && cardId.equals(((CardDetail) item).getJob())) {
                    at[0] = i;
                }
            }
            return at[0] >= 0;
        });
        int row = at[0] + list.listView.getHeaderViewsCount();
        list.listView.getOnItemClickListener().onItemClick(list.listView, null, row, row);
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(MipianInfoOtherActivity.class.getName(), open.getComponent().getClassName());

        MipianInfoOtherActivity view = Robolectric.buildActivity(MipianInfoOtherActivity.class, open).setup().get();
        for (int tab : new int[] {751, 752, 753, 750}) {
            view.getWindow().getDecorView().findViewWithTag(tab).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Fragment shown = view.getSupportFragmentManager().findFragmentByTag(String.valueOf(tab));
            assertTrue("tab " + tab, shown != null && shown.isVisible());
        }

        view.getWindow().getDecorView().findViewWithTag(123).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewWithTag(3016).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        String me = (String) app.server.accounts.find("tester01").get("userid");
        AppServer.waitFor(() -> app.server.cards.held(me, cardId) == null);
    }
}
