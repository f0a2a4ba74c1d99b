/*
 * Checks the sending history screen against the fake server: with no logged sends it shows the
 * empty view, and after one entry is added to the server's send log, a newly built screen lists
 * one row. Both screens are built after login, and AppServer.waitFor holds each check until the
 * screen has loaded what it shows.
 */
package com.quavovo.exchange;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.quavovo.activity.R;
import com.quavovo.activity.SendLogActivity;
import com.quavovo.testing.AppServer;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The sending history lists what the server logged for the account, or shows that there is none. */
@RunWith(RobolectricTestRunner.class)
public class SendLogTest {
    @Rule public AppServer app = new AppServer();

    @Test
    public void historyFromTheServer() {
        app.login("loguser01", "secret1");
        SendLogActivity empty = Robolectric.buildActivity(SendLogActivity.class).setup().get();
        AppServer.waitFor(() -> empty.findViewById(R.id.empty_niv).getVisibility() == View.VISIBLE);

        // A hand-built log entry for this account, added straight to the server's sendLog; a new
        // screen is built afterwards so the history is fetched once the entry exists.
        Map<String, Object> sent = new LinkedHashMap<String, Object>();
        sent.put("userid", app.server.accounts.find("loguser01").get("userid"));
        sent.put("paid", "u0");
        sent.put("alias", "");
        sent.put("sendtime", System.currentTimeMillis());
        sent.put("type", 0);
        sent.put("accepinfo", 0);
        sent.put("cardid", "c1");
        sent.put("101", "Lou");
        sent.put("102", "");
        sent.put("a101", "Ann");
        sent.put("a102", "");
        app.server.cards.sendLog.add(sent);
        SendLogActivity log = Robolectric.buildActivity(SendLogActivity.class).setup().get();
        ListView list = (ListView) log.findViewById(R.id.log_listview);
        // The adapter is set only once loading is done, so the count is read after it appears.
        AppServer.waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
    }
}
