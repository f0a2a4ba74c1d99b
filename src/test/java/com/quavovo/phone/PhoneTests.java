package com.quavovo.phone;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavovo.testing.AppServer;

import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

/** Set-up shared by the phone-integration tests. */
final class PhoneTests {
    private PhoneTests() {
    }

    /** On the server, a new account's card (with the given card XML) comes to be held by the account {@code mid}. */
    static Map<String, Object> giveHeldCard(AppServer app, String mid, String xml) {
        String me = (String) app.server.accounts.find(mid).get("userid");
        String peer = (String) app.server.accounts.newUser("peer01", "secret2", "Peer", 0).get("userid");
        Map<String, Object> card = app.server.cards.create(peer, xml, "", 0, 1);
        Map<String, Object> ex = new LinkedHashMap<String, Object>();
        String[] keys = {"exid", "userid", "cardid", "peercardid", "peeruserid", "exdate", "lasttime", "acceptaid", "viewprofile", "status", "foldid"};
        Object[] values = {"x900", me, "", card.get("cardid"), peer, card.get("lasttime"), card.get("lasttime"), me, 1, 1, ""};
        for (int i = 0; i < keys.length; i++) ex.put(keys[i], values[i]);
        app.server.cards.exchanges.put("x900", ex);
        return card;
    }

    /** The next intent the app started for this service (the others before it are passed over). */
    static Intent started(Class<?> service) {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null)
            if (service.getName().equals(next.getComponent().getClassName())) return next;
        throw new AssertionError(service.getSimpleName() + " was not started");
    }

    static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }
}
