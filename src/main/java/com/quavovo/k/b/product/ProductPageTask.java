/*
 * Fetches products pushed after a given time and returns a MessageBatch with the push time, the
 * parsed product details and the page size. The time is built into the host URL, and there are no
 * params.
 */
package com.quavovo.k.b.product;

import com.quavovo.config.UrlBuilder;
import com.quavovo.model.MessageBatch;
import com.quavovo.navigation.JsonRequestTask;
import com.quavovo.util.ModelParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductPageTask extends JsonRequestTask {

	private long time = 0;

	public ProductPageTask(long time) {
		this.time = time;
	}

	@Override
	public String getServerHost() {
		return UrlBuilder.buildDyProListUrl(time);
	}

	@Override
	public Object parseBody(JSONObject object) throws JSONException {
		
		MessageBatch batch = new MessageBatch();
		// A missing pushTime gives 0. A missing pageSize further down also gives 0.
		batch.timestamp = object.optLong("pushTime",0);				
		JSONArray array = object.optJSONArray("productList");
		// Without productList, batch.items is not assigned here, so readers cannot assume a list
		// is present.
		if(array != null) {
			batch.items = new ArrayList<>();
			for(int i = 0; i < array.length(); i++) {
				batch.items.add(ModelParser.parseProductDetail(array.getJSONObject(i)));
			}
		}
		
		batch.count = object.optInt("pageSize");
		
		return batch;
	}

	@Override
	public void buildParams() {
	}

	@Override
	public String getPath() {
		return "&";
	}

}
