/*
 * Requests several cards by id in one call and returns them as an ArrayList of CardDetail, in the
 * order of the reply's infos array. buildParams wraps the id list in a JSONArray. parseBody
 * applies, to each element, the same field mapping CardDetailTask uses for a single card. It uses
 * strict get reads throughout, so one malformed card aborts the whole list.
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

/**
 * 名片列表查询
 * 
 */
public class CardListTask extends JsonRequestTask
{

	/**
	 * The card ids to request; they are converted to a JSONArray only when buildParams runs.
	 */
	private ArrayList<String> values = null;

	public CardListTask(ArrayList<String> values)
	{
		this.values = values;
	}

	@Override
	public void buildParams() throws JSONException
	{
		JSONArray array = new JSONArray(values);
		params.put(ParamKeys.cardIds, array);
	}

	@Override
	public Object parseBody(JSONObject body) throws JSONException
	{

		ArrayList<CardDetail> cards = new ArrayList<CardDetail>();
		// The infos key is a literal rather than a ParamKeys constant, and a missing infos array
		// throws JSONException.
		JSONArray array = body.getJSONArray("infos");
		for(int i = 0;i < array.length();i++) {
			JSONObject cardJson = array.getJSONObject(i);
			// Scalar fields are read with get, so each must exist and have the right type; the
			// revision is fixed at 3.
			CardDetail detail = new CardDetail();
			detail.setDepartment(cardJson.getString(ParamKeys.userId));
			detail.setGroupIndex(cardJson.getInt(ParamKeys.cardType));
			detail.setJob(cardJson.getString(ParamKeys.cardId));
			detail.setPhoneticText(cardJson.getString(ParamKeys.alias));
			detail.setPositionLevel(cardJson.getString(ParamKeys.preCardId));
			detail.setStarLevel(cardJson.getInt(ParamKeys.source));
			detail.setServerId(cardJson.getLong(ParamKeys.inputTime));
			detail.setStampCount(cardJson.getInt(ParamKeys.status));
			detail.setRemoteId(cardJson.getLong(ParamKeys.lastTime));
			detail.setRevision(3);
			detail.setRating(cardJson.getInt(ParamKeys.signCount));

			ArrayList<CardItem> items = new ArrayList<CardItem>();
			JSONArray children = cardJson.getJSONArray(ParamKeys.items);
			// Every item must carry all eleven keys, and an empty items array gives the card an
			// empty phone list.
			for(int k = 0;k < children.length();k++) {
				JSONObject obj = children.getJSONObject(k);
				CardItem citem = new CardItem(detail);
				citem.itemId = obj.getString(ParamKeys.itemId);
				citem.parentItemId = obj.getString(ParamKeys.parentItemId);
				citem.attri = obj.getString(ParamKeys.attri);
				citem.allPy = obj.getString(ParamKeys.allPy);
				citem.firstPy = obj.getString(ParamKeys.firstPy);
				citem.allPinHz = obj.getString(ParamKeys.allPinHz);
				citem.displayType = obj.getInt(ParamKeys.displayType);
				citem.itemType = obj.getInt(ParamKeys.itemType);
				citem.itemValue = obj.getString(ParamKeys.itemValue);
				citem.side = obj.getInt(ParamKeys.side);
				citem.noSpaceValue = obj.getString(ParamKeys.noSpaceValue);
				items.add(citem);
			}
			detail.setPhones(items);

			ArrayList<AddressEntry> addresses = new ArrayList<AddressEntry>();
			// children is reused for each child array of the current card; images become
			// AddressEntry, bigDatas become WebsiteEntry.
			children = cardJson.getJSONArray(ParamKeys.images);
			for(int k = 0;k < children.length();k++) {
				JSONObject obj = children.getJSONObject(k);
				AddressEntry citem = new AddressEntry(detail);
				// For addresses, bigDataId maps to street, data to value and side to type.
				citem.street = obj.getString(ParamKeys.bigDataId);
				citem.value = obj.getString(ParamKeys.data);
				citem.type = obj.getInt(ParamKeys.side);
				addresses.add(citem);
			}
			detail.setAddresses(addresses);

			ArrayList<WebsiteEntry> websites = new ArrayList<WebsiteEntry>();
			children = cardJson.getJSONArray((ParamKeys.bigDatas));
			for(int k = 0;k < children.length();k++) {
				JSONObject obj = children.getJSONObject(k);
				WebsiteEntry citem = new WebsiteEntry(detail);
				// url, type, note and title come from bigDataId, type, attr and data, and each
				// website is attached to the current detail.
				citem.url = obj.getString(ParamKeys.bigDataId);
				citem.type = obj.getInt(ParamKeys.type);
				citem.note = obj.getString(ParamKeys.attr);
				citem.title = obj.getString(ParamKeys.data);
				websites.add(citem);
			}
			detail.setWebsites(websites);

			// The card is added only after all three lists are set, and any exception leaves the
			// method before the list is returned. So a returned list never holds a half-built
			// card.
			cards.add(detail);
		}

		return cards;
	}

	@Override
	public String getPath()
	{
		return ServerCommands.getCardInfos;
	}
}
