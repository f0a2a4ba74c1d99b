/*
 * Robolectric tests that drive the market tab and the messages tab of MainActivity against the
 * AppServer rule's backend, then follow the app's product links into SupplyDemandDetailActivity.
 * Each test logs in through the app's own screens, builds MainActivity from the intent that login
 * started, and idles the main looper so the tab's fragment and its requests run. It then calls the
 * WebViewClient or the list's item click directly and reads the next started intent from the
 * activity's shadow. The URL checks separate links on the app's own web host, which gain a userid
 * parameter, from links to other hosts, which pass unchanged.
 */
package com.quavovo.space;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import com.quavovo.activity.MainActivity;
import com.quavovo.activity.R;
import com.quavovo.activity.SupplyDemandDetailActivity;
import com.quavovo.activity.SupplyFriendsListActivity;
import com.quavovo.model.ChatMessage;
import com.quavovo.testing.AppServer;
import com.quavovo.testing.HeldCards;
import com.manager.task.constant.ParamKeys;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Market tab shows the server's product pages; a product link opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class MarketJobTest {
    /**
     * The rule resets the app's static state and starts a fresh backend before each test, then
     * stops it afterwards, so every test has to log in again.
     */
    @Rule
    public AppServer app = new AppServer();

    @Test
    public void marketTabLoadsTheServersPagesAndOpensADetail() {
        Intent start = app.login("tester01", "secret1");
        // setup() creates, starts and resumes the activity and makes it visible, so findViewById
        // can reach the tab bar.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        main.findViewById(R.id.tab_item_market).performClick();
        // Idling runs the work the tab switch posted, so the market fragment is attached and its
        // WebView has been told to load before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // getView() is only non-null once the fragment tagged "106" has been created, which the
        // idle above ensures.
        WebView web = (WebView) main.getSupportFragmentManager().findFragmentByTag("106").getView().findViewById(R.id.webview);
        String list = shadowOf(web).getLastLoadedUrl();
        // The loaded URL is passed as the failure message, so a failing run shows what was loaded
        // instead.
        assertTrue(list, list.contains("/route.html?action="));

        // The link is built from webUrl(), so its host matches the host the app treats as its own.
        String product = app.server.webUrl() + "detail.html?productid=p1&openlink=true";
        // The client is called as the WebView would call it when a link is followed; true means
        // the app handled the link itself rather than loading it in the tab.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, product));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(SupplyDemandDetailActivity.class.getName(), detail.getComponent().getClassName());
        // For the app's own host a userid parameter is appended, so the URL must start with the
        // product link followed directly by "&userid=".
        assertTrue(detail.getStringExtra(ParamKeys.url).startsWith(product + "&userid="));

        // The detail screen, built from the very intent that was started, must load exactly the
        // URL it was given.
        SupplyDemandDetailActivity screen = Robolectric.buildActivity(SupplyDemandDetailActivity.class, detail).setup().get();
        WebView page = (WebView) screen.findViewById(R.id.webview);
        assertEquals(detail.getStringExtra(ParamKeys.url), shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void businessOffersListAHeldCardsProductsFromTheWebHost() {
        Intent start = app.login("tester01", "secret1");
        // give creates another account whose card tester01 holds, and sync waits until
        // SyncAllService has put that card in the app's database.
        String cardId = HeldCards.give(app, "tester01", "Li Lei", "Acme Ltd");
        HeldCards.sync(cardId);
        String peer = (String) app.server.cards.card(cardId).get("userid");
        // The product belongs to the card's owner, so it shows as a friend's offer; its server id
        // is checked in the detail URL at the end.
        String id = (String) app.server.cards.addProduct(peer, cardId, "Steel pipes", "12").get("productId");
        // The messages tab's business-offers row (item type 3) opens the friends' offers.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        main.findViewById(R.id.tab_item_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The broadcast makes the messages tab fill its rows; without it, the list may hold no
        // business-offers row to click.
        main.sendBroadcast(new Intent("com.quavovo.msgcount").putExtra(ParamKeys.type, 2)); // as MessageTabTest: the tab fills on news
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = (ListView) main.findViewById(R.id.message_lv);
        // Every row is scanned, and any row of item type 3 is clicked; if there is none,
        // waitForStart below fails after 20 s.
        for (int i = 0; i < rows.getAdapter().getCount(); i++)
            if (((ChatMessage) rows.getAdapter().getItem(i)).itemType == 3) shadowOf(rows).performItemClick(i);
        // waitForStart drains all started intents and keeps only the one for
        // SupplyFriendsListActivity, so other starts from MainActivity do not matter.
        Intent open = AppServer.waitForStart(main, SupplyFriendsListActivity.class);
        SupplyFriendsListActivity offers = Robolectric.buildActivity(SupplyFriendsListActivity.class, open).setup().get();
        ListView list = (ListView) offers.findViewById(R.id.supply_list);
        // The rows come from a background request; waitFor idles the looper and polls until
        // exactly one row shows both the product name and the card holder's name.
        AppServer.waitFor(() -> list.getChildCount() == 1 && AppServer.showsText(list, "Steel pipes") && AppServer.showsText(list, "Li Lei"));

        assertTrue(AppServer.showsText(list, "Published Product Demand")); // the row's kind, its words apart
        // Row 0 is clicked with position 0 and id 0, the only row the wait above allows.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detail = shadowOf(offers).getNextStartedActivity();
        assertEquals(SupplyDemandDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail URL must carry the server's id for the product created above, e.g.
        // "productId=" followed by that id.
        assertTrue(detail.getStringExtra(ParamKeys.url), detail.getStringExtra(ParamKeys.url).contains("productId=" + id));
    }

    /** A product link to another site opens its detail as it is: the user's id goes only to the app's own web host. */
    @Test
    public void aProductLinkToAnotherSiteOpensWithoutTheUsersId() {
        // Same setup as the first test, but here the link's host is not the app's web host.
        Intent start = app.login("tester01", "secret1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        main.findViewById(R.id.tab_item_market).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = (WebView) main.getSupportFragmentManager().findFragmentByTag("106").getView().findViewById(R.id.webview);

        String other = "http://shop.example.org/detail.html?productid=p1&openlink=true";
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, other));
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(SupplyDemandDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The URL must be exactly equal, so no userid parameter may have been appended for a
        // foreign host.
        assertEquals(other, detail.getStringExtra(ParamKeys.url));
    }
}
