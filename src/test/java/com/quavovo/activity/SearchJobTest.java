package com.quavovo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import com.quavovo.fragment.SearchFragment;
import com.quavovo.model.AbstractRecord;
import com.quavovo.model.CardDetail;
import com.quavovo.model.MessageItem;
import com.quavovo.testing.AppServer;
import com.quavovo.testing.HeldCards;
import com.manager.task.core.TaskData;

import java.util.ArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Search finds a held card locally and trades on the server; the rows open their screens. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {

    @Rule
    public AppServer app = new AppServer();

    private static int row(SearchFragment results, Class<?> type, int sendFlag) {
        for (int i = 0; i < results.resultAdapter.getCount(); i++) {
            Object item = results.resultAdapter.getItem(i);
            if (type.isInstance(item) && (sendFlag < 0 || ((AbstractRecord) item).sendFlag == sendFlag)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void localCardsThenServerTrades() {
        app.login("tester01", "secret1");
        String cardId = HeldCards.give(app, "tester01", "Zhang Wei", "Acme");
        HeldCards.sync(cardId);
        for (int i = 1; i <= 4; i++) {
            app.server.cards.addProduct((String) app.server.cards.card(cardId).get("userid"), cardId, "Zhang tea " + i, "10");
        }

        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        SearchFragment results = (SearchFragment) search.getSupportFragmentManager().findFragmentByTag("search");
        results.searchView.setQuery("Zhang", true);
        AppServer.waitFor(() -> row(results, MessageItem.class, -1) >= 0 && row(results, CardDetail.class, -1) >= 0);
        assertEquals(cardId, ((CardDetail) results.resultAdapter.getItem(row(results, CardDetail.class, -1))).getJob());
        assertTrue(row(results, CardDetail.class, -1) < row(results, MessageItem.class, -1));

        int card = row(results, CardDetail.class, -1);
        // The card row shows the name, a trade row its product and price; each section once.
        assertTrue(AppServer.showsText(results.resultAdapter.getView(card, null, results.listView), "Zhang Wei"));
        int trade = row(results, MessageItem.class, -1);
        View tradeRow = results.resultAdapter.getView(trade, null, results.listView);
        assertTrue(AppServer.showsText(tradeRow, "Zhang tea 1"));
        // The price line under the name and merchant is shown whole, not cut to the picture's height.
        tradeRow.measure(MeasureSpec.makeMeasureSpec(480, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        tradeRow.layout(0, 0, 480, tradeRow.getMeasuredHeight());
        TextView price = (TextView) tradeRow.findViewById(R.id.supply_price);
        assertEquals("10", price.getText().toString());
        assertTrue(price.getHeight() >= price.getLineHeight());
        AppServer.waitFor(() -> row(results, AbstractRecord.class, 2) >= 0);
        int cards = 0;
        for (int i = 0; i < results.resultAdapter.getCount(); i++) cards += results.resultAdapter.getItem(i) instanceof CardDetail ? 1 : 0;
        assertEquals(1, cards);
        results.listView.getOnItemClickListener().onItemClick(results.listView, null, card, card);
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(MipianInfoOtherActivity.class.getName(), opened.getComponent().getClassName());

        // Four trades: three shown, then the "more" row that opens the full list.
        int more = row(results, AbstractRecord.class, 2);
        results.listView.getOnItemClickListener().onItemClick(results.listView, null, more, more);
        assertEquals(SearchDetailActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
    }

    /** An answer to a search for the query, as the search screen receives it. */
    private static TaskData answer(String query, ArrayList<?> items) {
        TaskData answer = new TaskData();
        answer.setReturnCode(0);
        answer.setResult(query);
        answer.setPayload(items);
        return answer;
    }

    /**
     * The trades for the current query, then a late answer for an older one, then the phones: the
     * current query's trades are drawn.
     */
    @Test
    public void lateTradesOfAnOlderQueryAreDropped() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        SearchFragment results = (SearchFragment) search.getSupportFragmentManager().findFragmentByTag("search");
        results.searchView.setOnQueryTextListener(null); // the answers come from here, not from searches
        results.searchView.setQuery("Zhang", false);
        ArrayList<MessageItem> current = new ArrayList<MessageItem>(), older = new ArrayList<MessageItem>();
        current.add(new MessageItem());
        current.get(0).productName = "Zhang tea";
        older.add(new MessageItem());
        older.get(0).productName = "Zhou rice";
        search.setData(1502, answer("Zhang", current));
        search.setData(1502, answer("Zh", older));
        search.setData(6005, answer("Zhang", new ArrayList<CardDetail>()));
        int trade = row(results, MessageItem.class, -1);
        assertTrue(AppServer.showsText(results.resultAdapter.getView(trade, null, results.listView), "Zhang tea"));
    }

    /** A second search bar opened on top leaves the clear button of the first on its own text. */
    @Test
    public void clearButtonClearsItsOwnSearchBar() {
        GroupMemSearchActivity first = Robolectric.buildActivity(GroupMemSearchActivity.class).setup().get();
        TextView firstText = (TextView) first.findViewById(R.id.edit_search);
        firstText.setText("Zhang");
        GroupMemSearchActivity second = Robolectric.buildActivity(GroupMemSearchActivity.class).setup().get();
        ((TextView) second.findViewById(R.id.edit_search)).setText("Li");
        first.findViewById(R.id.search_clean).performClick();
        assertEquals("", firstText.getText().toString());
    }
}
