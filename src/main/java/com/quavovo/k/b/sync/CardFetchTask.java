/*
 * Fetches a card by id and hands the reply to one of two parsers. When the body carries an exId
 * key, CardInfoTask parses it with flags 3, so both its bit 1 and bit 2 branches run (3 & 1 == 1,
 * 3 & 2 == 2). Otherwise CardDetailTask parses it as a plain card.
 */
package com.quavovo.k.b.sync;

import com.quavovo.config.ServerCommands;
import com.quavovo.navigation.JsonRequestTask;
import com.manager.task.constant.ParamKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class CardFetchTask extends JsonRequestTask {

    private String value = "";

    public CardFetchTask(String value) {
        this.value = value;
    }

    @Override
    public void buildParams() throws JSONException {
        params.put(ParamKeys.cardId, value);
    }

    @Override
    public Object parseBody(JSONObject body) throws JSONException {
        if (body.has(ParamKeys.exId)) {
            CardInfoTask task = new CardInfoTask("", 3);
            return task.parseBody(body);
        }
        CardDetailTask task = new CardDetailTask("");
        return task.parseBody(body);
    }

    @Override
    public String getPath() {
        return ServerCommands.getCardInfoEx;
    }
}
