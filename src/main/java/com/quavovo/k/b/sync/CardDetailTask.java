/*
 * Fetches a single card by id and rebuilds it as a CardDetail with three child lists. buildParams
 * sends the id passed to the constructor. parseBody reads the card's scalar fields from the top of
 * the body, then walks the items, images and bigDatas arrays. It creates each child with the
 * detail as its parent and stores each finished list on the detail. The parser keeps no state
 * beyond the id, so CardFetchTask reuses it with an empty id just to parse a reply.
 */
package com.quavovo.k.b.sync;

import com.quavovo.config.ServerCommands;
import com.quavovo.model.AddressEntry;
import com.quavovo.model.CardDetail;
import com.quavovo.model.CardItem;
import com.quavovo.model.WebsiteEntry;
import com.quavovo.navigation.JsonRequestTask;
import com.manager.task.constant.ParamKeys;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardDetailTask extends JsonRequestTask {

    /**
     * The card id sent as the request parameter; parseBody never reads it.
     */
    private String value = "";

    public CardDetailTask(String value) {
        this.value = value;
    }

    @Override
    public void buildParams() throws JSONException {
        params.put(ParamKeys.cardId, value);
    }

    @Override
    public Object parseBody(JSONObject body) throws JSONException {

        // Starting index for the website loop; with d = 0, every element of bigDatas is read.
        final int d = 0;
        CardDetail detail = new CardDetail();

        // Every field here uses get rather than opt, so any missing key throws JSONException and
        // no partial CardDetail is returned.
        detail.setDepartment(body.getString(ParamKeys.userId));
        detail.setGroupIndex(body.getInt(ParamKeys.cardType));
        detail.setJob(body.getString(ParamKeys.cardId));
        detail.setPhoneticText(body.getString(ParamKeys.alias));
        detail.setPositionLevel(body.getString(ParamKeys.preCardId));
        detail.setStarLevel(body.getInt(ParamKeys.source));
        detail.setServerId(body.getLong(ParamKeys.inputTime));
        detail.setStampCount(body.getInt(ParamKeys.status));
        detail.setRemoteId(body.getLong(ParamKeys.lastTime));
        // The revision is fixed at 3 whatever the reply contains.
        detail.setRevision(3);
        detail.setRating(body.getInt(ParamKeys.signCount));

        ArrayList<CardItem> items = new ArrayList<CardItem>();
        JSONArray array = body.getJSONArray(ParamKeys.items);
        // An item missing any of its eleven keys aborts the parse, while an empty array leaves an
        // empty phone list.
        for (int k = 0; k < array.length(); k++) {
            JSONObject obj = array.getJSONObject(k);
            CardItem item = new CardItem(detail);
            item.itemId = obj.getString(ParamKeys.itemId);
            item.parentItemId = obj.getString(ParamKeys.parentItemId);
            item.attri = obj.getString(ParamKeys.attri);
            item.allPy = obj.getString(ParamKeys.allPy);
            item.firstPy = obj.getString(ParamKeys.firstPy);
            item.allPinHz = obj.getString(ParamKeys.allPinHz);
            item.displayType = obj.getInt(ParamKeys.displayType);
            item.itemType = obj.getInt(ParamKeys.itemType);
            item.itemValue = obj.getString(ParamKeys.itemValue);
            item.side = obj.getInt(ParamKeys.side);
            item.noSpaceValue = obj.getString(ParamKeys.noSpaceValue);
            items.add(item);
        }
        detail.setPhones(items);

        ArrayList<AddressEntry> addresses = new ArrayList<AddressEntry>();
        array = body.getJSONArray(ParamKeys.images);
        for (int k = 0; k < array.length(); k++) {
            JSONObject obj = array.getJSONObject(k);
            // The bigDataId key becomes street, data becomes value and side becomes the integer
            // type.
            AddressEntry item = new AddressEntry(detail);
            item.street = obj.getString(ParamKeys.bigDataId);
            item.value = obj.getString(ParamKeys.data);
            item.type = obj.getInt(ParamKeys.side);
            addresses.add(item);
        }
        detail.setAddresses(addresses);

        ArrayList<WebsiteEntry> websites = new ArrayList<WebsiteEntry>();
        array = body.getJSONArray(ParamKeys.bigDatas);
        for (int k = d; k < array.length(); k++) {
            JSONObject obj = array.getJSONObject(k);
            WebsiteEntry item = new WebsiteEntry(detail);
            // Each website's url, type, note and title come from bigDataId, type, attr and data
            // respectively.
            item.url = obj.getString(ParamKeys.bigDataId);
            item.type = obj.getInt(ParamKeys.type);
            item.note = obj.getString(ParamKeys.attr);
            item.title = obj.getString(ParamKeys.data);
            websites.add(item);
        }
        detail.setWebsites(websites);

        return detail;
    }

    @Override
    public String getPath() {
        return ServerCommands.getCardInfo;
    }
}
