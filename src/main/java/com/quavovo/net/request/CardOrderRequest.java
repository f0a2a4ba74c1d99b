package com.quavovo.net.request;

import com.quavovo.config.ServerCommands;
import com.quavovo.navigation.JsonRequestTask;
import com.manager.task.constant.ParamKeys;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts to the setCardPublic command, with order sent under the flag key. The reply is not parsed.
 */
public class CardOrderRequest extends JsonRequestTask {
    private String cardId;
    private int order;

    public CardOrderRequest(String cardId, int order) {
        this.cardId = cardId;
        this.order = order;
    }

    @Override
    public void buildParams() throws JSONException {
        params.put(ParamKeys.cardId, cardId).put(ParamKeys.flag, order);

    }

    @Override
    public Object parseBody(JSONObject data) {
        return null;
    }

    @Override
    public String getPath() {
        return ServerCommands.setCardPublic;
    }

}
