/*
 * Requests data for an exId and builds a FileTask whose contents depend on the bits of flags. Bit
 * 1 fills the task's own fields from top-level keys. Bit 2 builds a CardDetail from the same body,
 * adds fax entries from the local database, and attaches the detail with setIcon. The bits are
 * independent: flags 3 runs both blocks, and flags 0 returns an empty FileTask. buildParams also
 * sends the same flags value to the server.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CardInfoTask extends JsonRequestTask {
	String tag = "";
	/**
	 * Bit mask read in parseBody. Only bits 1 and 2 are tested; higher bits are sent in the
	 * request but otherwise ignored.
	 */
	int flags = 0;

	public CardInfoTask(String tag, int flags) {
		this.tag = tag;
		this.flags = flags;
	}

	@Override
	public void buildParams() throws JSONException {
		params.put(ParamKeys.exId, tag);
		params.put(ParamKeys.flag, flags);
	}

	@Override
	public Object parseBody(JSONObject body) throws JSONException {

		final int d = 0;
		FileTask task = new FileTask();
		// The opt reads default to an empty string or 0, but viewProfile, status and lastTime use
		// get and throw if missing.
		if ((flags & 1) == 1) {
			task.setLoaded(true);
			task.setTitle(body.optString(ParamKeys.exId));
			task.setUrl(body.optString(ParamKeys.cardId));
			task.setAlias(body.optString(ParamKeys.userId));
			task.setTime(body.optLong(ParamKeys.exDate));
			task.setPath(body.optString(ParamKeys.acceptAid));
			task.setSize(body.getInt(ParamKeys.viewProfile));
			task.setPriority(body.getInt(ParamKeys.status));
			task.setDuration(body.getLong(ParamKeys.lastTime));
		}

		if ((flags & 2) == 2) {
			task.setSelected(true);

			CardDetail detail = new CardDetail();
			// cardId is read once for the database lookup; when the key is absent, getFaxes is
			// called with an empty string.
			String cardId = body.optString(ParamKeys.cardId);
			detail.setJob(body.optString(ParamKeys.cardId));
			detail.setDepartment(body.optString(ParamKeys.peerUserId));
			detail.setGroupIndex(body.getInt(ParamKeys.cardType));
			detail.setStarLevel(body.getInt(ParamKeys.source));
			detail.setRemoteId(body.getLong(ParamKeys.peerLastTime));
			detail.setFaxes(QuavovoApplication.getDatabase().getFaxes(cardId));
			detail.setRevision(3);
			detail.setRating(body.getInt(ParamKeys.signCount));

			// optJSONArray returns null when the key is absent, and the loop calls length() on the
			// result. So items, images and bigDatas must all be present whenever bit 2 is set.
			JSONArray array = body.optJSONArray(ParamKeys.items);
			ArrayList<CardItem> items = new ArrayList<CardItem>();
			for (int k = 0; k < array.length(); k++) {
				JSONObject obj = array.getJSONObject(k);
				CardItem item = new CardItem(detail);
				item.itemId = obj.optString(ParamKeys.itemId);
				item.itemType = obj.optInt(ParamKeys.itemType);
				item.itemValue = obj.optString(ParamKeys.itemValue);
				item.allPy = obj.optString(ParamKeys.allPy);
				item.firstPy = obj.optString(ParamKeys.firstPy);
				item.allPinHz = obj.optString(ParamKeys.allPinHz);
				item.parentItemId = obj.optString(ParamKeys.parentItemId);
				item.side = obj.optInt(ParamKeys.side);
				item.attri = obj.optString(ParamKeys.attri);
				item.displayType = obj.optInt(ParamKeys.displayType);
				// Unlike the other item fields, noSpaceValue uses getString, so an item lacking it
				// throws JSONException.
				item.noSpaceValue = obj.getString(ParamKeys.noSpaceValue);
				items.add(item);
			}
			detail.setPhones(items);

			array = body.optJSONArray(ParamKeys.images);
			ArrayList<AddressEntry> addresses = new ArrayList<AddressEntry>();
			for (int k = 0; k < array.length(); k++) {
				JSONObject object = array.getJSONObject(k);
				AddressEntry entry = new AddressEntry(detail);
				entry.street = object.optString(ParamKeys.bigDataId);
				entry.value = object.optString(ParamKeys.data);
				entry.type = object.optInt(ParamKeys.side);
				addresses.add(entry);
			}
			detail.setAddresses(addresses);

			array = body.optJSONArray(ParamKeys.bigDatas);
			ArrayList<WebsiteEntry> websites = new ArrayList<WebsiteEntry>();
			for (int k = d; k < array.length(); k++) {
				JSONObject object = array.getJSONObject(k);
				WebsiteEntry entry = new WebsiteEntry(detail);
				entry.url = object.optString(ParamKeys.bigDataId);
				entry.title = object.optString(ParamKeys.data);
				entry.note = object.optString(ParamKeys.attr);
				entry.type = object.optInt(ParamKeys.type);
				websites.add(entry);
			}
			detail.setWebsites(websites);

			task.setIcon(detail);
		}

		return task;
	}

	@Override
	public String getPath() {
		return ServerCommands.getExCardInfo;
	}
}
