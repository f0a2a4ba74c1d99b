/*
 * Requests one page of card exchanges within a time window and returns a SyncState with the total,
 * the server time and one FileTask per exchange. Each FileTask carries the exchange fields and,
 * through setIcon, a CardDetail for the peer's card whose revision is merged with the locally
 * stored one. Count and timestamp use optInt and optLong, so they fall back to 0 when absent,
 * while the ids array and several numeric fields are required and throw JSONException if missing.
 */
package com.quavovo.k.b.sync;

import com.melmerix.util.PhoneValidator;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.config.ServerCommands;
import com.quavovo.model.CardDetail;
import com.quavovo.model.CardItem;
import com.quavovo.model.FileTask;
import com.quavovo.model.ItemKey;
import com.quavovo.navigation.JsonRequestTask;
import com.quavovo.navigation.SyncState;
import com.quavovo.data.DataHelper;
import com.manager.task.constant.ParamKeys;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeCardSyncTask extends JsonRequestTask
{
    private ItemKey info;

    public ExchangeCardSyncTask(ItemKey syncinfo)
    {
        this.info = syncinfo;
    }

    /**
     * Sends the same window and paging keys as the card list request, but without a kind.
     */
    @Override
    public void buildParams() throws JSONException
    {
        params.put(ParamKeys.startTime, info.getStartTime());
        params.put(ParamKeys.endTime, info.getEndTime());
        params.put(ParamKeys.pageNo, info.getLevel());
        params.put(ParamKeys.countPerPage, info.getRank());
    }

    @Override
    public Object parseBody(JSONObject bodyJson) throws JSONException
    {
        SyncState result = new SyncState();
        result.setCount(bodyJson.optInt(ParamKeys.tCount));
        result.setTimestamp(bodyJson.optLong(ParamKeys.currentTime));
        ArrayList<FileTask> items = new ArrayList<FileTask>();
        JSONArray exchanges = bodyJson.getJSONArray(ParamKeys.ids);
        for (int i = 0; i < exchanges.length(); i++)
        {
            JSONObject exchange = exchanges.getJSONObject(i);
            FileTask temp = new FileTask();
            temp.setTitle(exchange.optString(ParamKeys.id));
            temp.setUrl(exchange.optString(ParamKeys.peerCardId));
            // The alias is the current user's id, not a value from the reply.
            temp.setAlias(DataHelper.getCurrentUserId());
            temp.setTime(exchange.optLong(ParamKeys.exDate));
            temp.setPath(exchange.optString(ParamKeys.acceptAid));
            temp.setSize(exchange.getInt(ParamKeys.viewProfile));
            temp.setPriority(exchange.getInt(ParamKeys.status));
            temp.setDuration(exchange.getLong(ParamKeys.lastTime));
            CardDetail card = new CardDetail();
            card.setCorporation(exchange.optString(ParamKeys.id));
            card.setJob(exchange.optString(ParamKeys.peerCardId));
            card.setDepartment(exchange.optString(ParamKeys.peerUserId));
            card.setGroupIndex(exchange.getInt(ParamKeys.cardType));
            card.setStarLevel(exchange.getInt(ParamKeys.source));
            card.setRemoteId(exchange.getLong(ParamKeys.peerLastTime));
            card.setRating(exchange.getInt(ParamKeys.signCount));
            // The corporation ends up as the local org id for the peer card, replacing the
            // exchange id set just above.
            String orgid = QuavovoApplication.getDatabase().getOrgId(exchange.optString(ParamKeys.peerCardId));
            card.setCorporation(orgid);
            // The revision is merged by the peer card id. If the peer's lastTime differs from the
            // locally kept value, only bit 0 survives (3 becomes 1, 2 becomes 0); otherwise the
            // stored value is used.
            int prevRevision = QuavovoApplication.getDatabase().getItemRevision(card.getJob());
            if (card.getRemoteId() != DataHelper.getLongValue(card.getJob()))
            {
                prevRevision &= 1;
            }
            card.setRevision(prevRevision);
            // 添加两个默认联系方式
            CardItem phone1 = new CardItem(card);
            String id1 = PhoneValidator.generateId();
            phone1.itemId = id1;
            phone1.itemType = 101;
            phone1.itemValue = exchange.optString(ParamKeys.type101);
            phone1.allPinHz = exchange.optString(ParamKeys.type101Py);
            phone1.side = 1;
            ArrayList<CardItem> phones = new ArrayList<CardItem>();
            phones.add(phone1);
            CardItem phone2 = new CardItem(card);
            String id2 = PhoneValidator.generateId();
            phone2.itemId = id2;
            phone2.itemType = 102;
            phone2.itemValue = exchange.optString(ParamKeys.type102);
            phone2.side = 1;
            phones.add(phone2);
            card.setPhones(phones);
            temp.setIcon(card);
            items.add(temp);
        }
        result.setItems(items);
        return result;
    }

    @Override
    public String getPath()
    {
        return ServerCommands.getReupdateOtherList;
    }

}
