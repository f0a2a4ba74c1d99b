/*
 * Fetches server details for a batch of stored records and turns each reply entry into a FileTask.
 * The constructor keeps the list of maps, and buildParams sends each map's "id" and "flag" as one
 * element of an array. parseBody later reads the reply's "infos" array by the same index, so the
 * list must keep its order and size between the two calls. Each record's flag decides which parts
 * of the matching reply entry are copied: bit 1 copies the exchange fields, and bit 2 builds a
 * full CardDetail with its items, addresses and websites.
 */
package com.quavovo.k.b.sync;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.config.ServerCommands;
import com.quavovo.model.AddressEntry;
import com.quavovo.model.CardDetail;
import com.quavovo.model.CardItem;
import com.quavovo.model.FileTask;
import com.quavovo.model.WebsiteEntry;
import com.quavovo.navigation.JsonRequestTask;
import com.manager.task.constant.ParamKeys;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardInfoBatchTask extends JsonRequestTask
{
    /**
     * Each map must hold an "id" and an Integer "flag". parseBody reads this same list again, so
     * changing it after buildParams would pair replies with the wrong flags.
     */
    ArrayList<HashMap<String, Object>> records;
    
    public CardInfoBatchTask(ArrayList<HashMap<String, Object>> records)
    {
        this.records = records;
    }
    
    @Override
    public void buildParams() throws JSONException
    {
        JSONArray array = new JSONArray();
        for (int i = 0; i < records.size(); i++)
        {
            // One object is sent per record, in list order; an empty list sends an empty array.
            JSONObject obj = new JSONObject();
            HashMap<String, Object> map = records.get(i);
            obj.put(ParamKeys.exId, map.get("id"));
            obj.put(ParamKeys.flag, map.get("flag"));
            array.put(obj);
        }
        params.put(ParamKeys.exIds, array);
    }

    @Override
    public Object parseBody(JSONObject bodyJson) throws JSONException
    {
        
        JSONArray infos = bodyJson.getJSONArray("infos");
        ArrayList<FileTask> items = new ArrayList<FileTask>();
        for (int i = 0; i < infos.length(); i++)
        {
            // Reply entry i is paired with record i, so the infos must come back in request order.
            // A reply longer than the list throws IndexOutOfBoundsException.
            HashMap<String, Object> info = records.get(i);
            JSONObject infoJson = infos.getJSONObject(i);
            FileTask task = new FileTask();
            // The cast needs an Integer, and any other flag type throws ClassCastException. For
            // example, flag 3 takes both branches below, flag 2 only the card branch, and flag 0
            // adds a FileTask with nothing set.
            int status = (Integer) info.get("flag");
            // bit 1: exchange record fields
            if ((status & 1) == 1)
            {
                task.setLoaded(true);
                
                task.setTitle(infoJson.optString(ParamKeys.exId));
                task.setUrl(infoJson.optString(ParamKeys.cardId));
                task.setAlias(infoJson.optString(ParamKeys.userId));
                task.setTime(infoJson.optLong(ParamKeys.exDate));
                task.setPath(infoJson.optString(ParamKeys.acceptAid));
                // Unlike the optString and optLong calls above, these getInt and getLong calls
                // throw JSONException when the key is missing, which aborts parsing of the whole
                // batch.
                task.setSize(infoJson.getInt(ParamKeys.viewProfile));
                task.setPriority(infoJson.getInt(ParamKeys.status));
                task.setDuration(infoJson.getLong(ParamKeys.lastTime));
            }
            
            // bit 2: card details
            if ((status & 2) == 2)
            {
                task.setSelected(true);
                CardDetail card = new CardDetail();
                String cardId = infoJson.optString(ParamKeys.cardId);
                card.setJob(infoJson.optString(ParamKeys.cardId));
                card.setDepartment(infoJson.optString(ParamKeys.peerUserId));
                card.setGroupIndex(infoJson.getInt(ParamKeys.cardType));
                card.setStarLevel(infoJson.getInt(ParamKeys.source));
                card.setRemoteId(infoJson.getLong(ParamKeys.peerLastTime));
                // The org id comes from the local database by card id, not from the reply.
                card.setCorporation(QuavovoApplication.getDatabase().getOrgId(cardId));
                // Cards built here always get revision 3, whatever revision is stored locally.
                card.setRevision(3);
                card.setRating(infoJson.getInt(ParamKeys.signCount));
                
                JSONArray phonenums = infoJson.optJSONArray(ParamKeys.items);
                ArrayList<CardItem> phones = new ArrayList<CardItem>();
                for (int j = 0; j < phonenums.length(); j++)
                {
                    JSONObject phone = phonenums.getJSONObject(j);
                    // Every item, address and website is built with the card as its owner.
                    CardItem item = new CardItem(card);
                    item.itemId = phone.optString(ParamKeys.itemId);
                    item.itemType = phone.optInt(ParamKeys.itemType);
                    item.itemValue = phone.optString(ParamKeys.itemValue);
                    item.allPy = phone.optString(ParamKeys.allPy);
                    item.firstPy = phone.optString(ParamKeys.firstPy);
                    item.allPinHz = phone.optString(ParamKeys.allPinHz);
                    item.parentItemId = phone.optString(ParamKeys.parentItemId);
                    item.side = phone.optInt(ParamKeys.side);
                    item.attri = phone.optString(ParamKeys.attri);
                    item.displayType = phone.optInt(ParamKeys.displayType);
                    // noSpaceValue is read with getString, so a single item lacking it fails the
                    // whole parse.
                    item.noSpaceValue = phone.getString(ParamKeys.noSpaceValue);
                    phones.add(item);
                }
                card.setPhones(phones);
                
                // Entries under the images key become AddressEntry objects, and those under
                // bigDatas become WebsiteEntry objects; both copy bigDataId as their data id.
                JSONArray addresses = infoJson.optJSONArray(ParamKeys.images);
                ArrayList<AddressEntry> allAddress = new ArrayList<AddressEntry>();
                for (int j = 0; j < addresses.length(); j++)
                {
                    JSONObject address = addresses.getJSONObject(j);
                    AddressEntry addr = new AddressEntry(card);
                    addr.dataId = address.optString(ParamKeys.bigDataId);
                    addr.data = address.optString(ParamKeys.data);
                    addr.side = address.optInt(ParamKeys.side);
                    allAddress.add(addr);
                }
                card.setAddresses(allAddress);
                
                JSONArray websites = infoJson.optJSONArray(ParamKeys.bigDatas);
                ArrayList<WebsiteEntry> allWebsites = new ArrayList<WebsiteEntry>();
                for (int j = 0; j < websites.length(); j++)
                {
                    JSONObject website = websites.getJSONObject(j);
                    WebsiteEntry entry = new WebsiteEntry(card);
                    entry.dataId = website.optString(ParamKeys.bigDataId);
                    entry.data = website.optString(ParamKeys.data);
                    entry.attr = website.optString(ParamKeys.attr);
                    entry.type = website.optInt(ParamKeys.type);
                    allWebsites.add(entry);
                }
                card.setWebsites(allWebsites);
                
                // The finished card is attached to the task through setIcon.
                task.setIcon(card);
            }
            items.add(task);
        }
        return items;
    }

    @Override
    public String getPath()
    {
        return ServerCommands.url;
    }

}
