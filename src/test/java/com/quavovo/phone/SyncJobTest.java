package com.quavovo.phone;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavovo.activity.MainActivity;
import com.quavovo.data.DataHelper;
import com.quavovo.model.CardDetail;
import com.quavovo.service.SyncAllService;
import com.quavovo.testing.AppServer;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 77: a card the server gained for the account comes into the database and the card list. */
@RunWith(RobolectricTestRunner.class)
public class SyncJobTest {
    @Rule
    public AppServer app = new AppServer();

    static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }

    /** The next intent the app started for this service (the others before it are passed over). */
    static Intent started(Class<?> service) {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null)
            if (service.getName().equals(next.getComponent().getClassName())) return next;
        throw new AssertionError(service.getSimpleName() + " was not started");
    }

    @Test
    public void syncServiceBringsAHeldCardIntoTheDatabaseAndList() {
        Intent start = app.login("tester01", "secret1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        Intent sync = started(SyncAllService.class);

        // On the server: another account's card comes to be held by this one.
        String me = (String) app.server.accounts.find("tester01").get("userid");
        String peer = (String) app.server.accounts.newUser("peer01", "secret2", "Li Lei", 0).get("userid");
        Map<String, Object> card = app.server.cards.create(peer,
                "<C><S><I><TP>101</TP><T>Li Lei</T></I><I><TP>102</TP><T>Acme Ltd</T></I></S></C>", "", 0, 1);
        Map<String, Object> ex = new LinkedHashMap<String, Object>();
        String[] keys = {"exid", "userid", "cardid", "peercardid", "peeruserid", "exdate", "lasttime", "acceptaid", "viewprofile", "status", "foldid"};
        Object[] values = {"x900", me, "", card.get("cardid"), peer, card.get("lasttime"), card.get("lasttime"), me, 1, 1, ""};
        for (int i = 0; i < keys.length; i++) ex.put(keys[i], values[i]);
        app.server.cards.exchanges.put("x900", ex);

        Robolectric.buildService(SyncAllService.class, sync).create().startCommand(0, 1);
        AppServer.waitFor(() -> {
            CardDetail held = DataHelper.getCardById((String) card.get("cardid"));
            return held != null && shows(main.getWindow().getDecorView(), "Li Lei");
        });
    }
}
