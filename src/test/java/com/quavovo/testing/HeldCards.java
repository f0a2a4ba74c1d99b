package com.quavovo.testing;

import android.content.Intent;

import com.quavovo.data.DataHelper;
import com.quavovo.model.CardDetail;
import com.quavovo.service.SyncAllService;

import java.util.Map;

import org.robolectric.Robolectric;

/**
 * Cards the logged-in account holds, set up as the program gets them: another account on the
 * stand-in server owns a card, the server records the exchange (its own set-up objects), and the
 * app's sync service (which MainActivity starts) brings the card into the app's database.
 */
public final class HeldCards {

    private HeldCards() {
    }

    /** Another account with a card of this name and company, held by the account holderMid; returns the card id. */
    public static String give(AppServer app, String holderMid, String name, String company) {
        Map<String, Object> peer = app.server.accounts.newUser("peer" + app.server.accounts.users.size(), "secret1", name, 0);
        String xml = "<C><S><I><ID>1</ID><TP>101</TP><T>" + name + "</T></I><I><ID>2</ID><TP>102</TP><T>" + company
                + "</T></I><P><h>54.0</h><w>90.0</w><c>FFFFFF</c></P></S></C>";
        Map<String, Object> card = app.server.cards.create((String) peer.get("userid"), xml, "", 0, 1);
        String cardId = (String) card.get("cardid");
        Map<String, Object> ex = new java.util.LinkedHashMap<String, Object>();
        long t = System.currentTimeMillis();
        ex.put("exid", "x" + cardId);
        ex.put("userid", app.server.accounts.find(holderMid).get("userid"));
        ex.put("cardid", "");
        ex.put("peercardid", cardId);
        ex.put("peeruserid", peer.get("userid"));
        ex.put("exdate", t);
        ex.put("lasttime", t);
        ex.put("acceptaid", "");
        ex.put("viewprofile", 1);
        ex.put("status", 1);
        ex.put("foldid", "");
        app.server.cards.exchanges.put("x" + cardId, ex);
        return cardId;
    }

    /** Runs the app's sync service and waits until the card is in the app's card list; returns that list entry. */
    public static CardDetail sync(String cardId) {
        SyncAllService service = Robolectric.buildService(SyncAllService.class).create().get();
        service.onStartCommand(new Intent(), 0, 1);
        final CardDetail[] found = new CardDetail[1];
        AppServer.waitFor(() -> {
            for (CardDetail card : DataHelper.getCardsByFolder(3)) {
                if (cardId.equals(card.getJob())) {
                    found[0] = card;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}
