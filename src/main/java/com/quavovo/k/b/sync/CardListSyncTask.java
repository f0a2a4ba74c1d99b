/*
 * Requests one page of the user's cards within a time window and returns a SyncState holding the
 * total count, the server time and a list of CardDetail. buildParams copies the kind, time range,
 * page number and page size from the ItemKey. parseBody builds each card from the reply and merges
 * its revision with the one the local database stores for that card id.
 */
package com.quavovo.k.b.sync;

import com.melmerix.util.PhoneValidator;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.config.ServerCommands;
import com.quavovo.model.CardDetail;
import com.quavovo.model.CardItem;
import com.quavovo.model.ItemKey;
import com.quavovo.navigation.JsonRequestTask;
import com.quavovo.navigation.SyncState;
import com.quavovo.data.DataHelper;
import com.manager.task.constant.ParamKeys;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardListSyncTask extends JsonRequestTask
{
    /**
     * Supplies the request window and paging; getLevel is sent as the page number and getRank as
     * the count per page.
     */
    private ItemKey info;

    public CardListSyncTask(ItemKey info)
    {
        this.info = info;
    }

    @Override
    public void buildParams() throws JSONException
    {

        params.put(ParamKeys.freshClass, info.getKind());
        params.put(ParamKeys.startTime, info.getStartTime());
        params.put(ParamKeys.endTime, info.getEndTime());
        params.put(ParamKeys.pageNo, info.getLevel());
        params.put(ParamKeys.countPerPage, info.getRank());
    }

    @Override
    public Object parseBody(JSONObject bodyJson) throws JSONException
    {
        SyncState result = new SyncState();
        result.setCount(bodyJson.getInt(ParamKeys.tCount));
        result.setTimestamp(bodyJson.getLong(ParamKeys.currentTime));
        JSONArray ids = bodyJson.getJSONArray(ParamKeys.ids);
        ArrayList<CardDetail> allCard = new ArrayList<CardDetail>();
        for (int i = 0; i < ids.length(); i++)
        {
            JSONObject cardJson = ids.getJSONObject(i);
            CardDetail card = new CardDetail();
            String cardId = cardJson.optString(ParamKeys.id);
            card.setJob(cardJson.optString(ParamKeys.id));
            // The owner is the current session user, not a value from the reply.
            card.setDepartment(DataHelper.getCurrentUserId());
            card.setGroupIndex(cardJson.getInt(ParamKeys.cardType));
            card.setStarLevel(cardJson.getInt(ParamKeys.source));
            card.setRemoteId(cardJson.getLong(ParamKeys.lastTime));
            card.setServerId(cardJson.getLong(ParamKeys.inputTime));
            card.setPhoneticText(cardJson.getString(ParamKeys.alias));
            card.setStampCount(cardJson.getInt(ParamKeys.status));
            card.setRating(cardJson.getInt(ParamKeys.signCount));
            // The org id and the previous revision both come from the local database by card id.
            card.setCorporation(QuavovoApplication.getDatabase().getOrgId(cardId));
            int prevRevision = QuavovoApplication.getDatabase().getItemRevision(cardId);
            // When the server's lastTime differs from the locally kept value for this card, only
            // bit 0 of the stored revision survives, so 3 becomes 1 and 2 becomes 0. Otherwise the
            // stored revision is kept as is.
            if (card.getRemoteId() != DataHelper.getLongValue(cardId))
            {
                card.setRevision(prevRevision & 1);
            }
            else
            {
                card.setRevision(prevRevision);
            }
            // Only when the stored revision is 0 are two entries with fresh ids built, from the
            // type101 and type102 fields. The phone list is set empty, and both entries go into
            // the card's emails list.
            if (prevRevision == 0)
            {
                // 添加两个默认联系方式
                CardItem phone1 = new CardItem(card);
                phone1.itemId = PhoneValidator.generateId();
                phone1.itemType = 101;
                phone1.itemValue = cardJson.optString(ParamKeys.type101);
                phone1.allPinHz = cardJson.optString(ParamKeys.type101Py);
                phone1.side = 1;
                ArrayList<CardItem> phones = new ArrayList<CardItem>();
                card.setPhones(phones);
                card.emails.add(phone1);
                CardItem phone2 = new CardItem(card);
                phone2.itemId = PhoneValidator.generateId();
                phone2.itemType = 102;
                phone2.itemValue = cardJson.optString(ParamKeys.type102);
                phone2.side = 1;
                card.emails.add(phone2);
            }

            allCard.add(card);
        }
        result.setItems(allCard);
        return result;
    }

    @Override
    public String getPath()
    {
        return ServerCommands.getReupdateList;
    }

}
