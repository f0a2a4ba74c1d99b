/*
 * Fetches a page of products from a URL built from this task's own fields. It returns the parsed
 * products, or null when the reply has no productList. The path is only a separator, and
 * buildParams adds nothing.
 */
package com.quavovo.k.b.product;

import com.quavovo.config.UrlBuilder;
import com.quavovo.navigation.JsonRequestTask;
import com.quavovo.util.ModelParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductListTask extends JsonRequestTask {

	/**
	 * These public fields keep their defaults unless a caller sets them before the URL is built.
	 */
	public int offset = -1;
	public int total = -1;
	public int sortMode = 2;
	public int flags = -1;
	public int pageNo = 1; // 页码
	public int pageSize = 5;
	public String keyword;

	public ProductListTask(int pageNo, int pageSize, String keyword) {
		this.pageNo = pageNo;
		this.pageSize = pageSize;
		this.keyword = keyword;
	}

	@Override
	public String getServerHost() {
		// The whole task is handed to the URL builder, so any field changes must be made before
		// the host is requested.
		return UrlBuilder.buildListUrl(this);
	}

	@Override
	public Object parseBody(JSONObject object) throws JSONException {
		JSONArray array = object.optJSONArray("productList");
		// A missing productList yields null, while an empty one yields an empty list; callers can
		// tell the two apart.
		if(array != null) {
			ArrayList<Object> items = new ArrayList<Object>();
			for(int i=0;i<array.length();i++) {
				items.add(ModelParser.parseProduct(array.getJSONObject(i)));
			}
			return items;
		}
		return null;
	}

	@Override
	public void buildParams() {
	}

	@Override
	public String getPath() {
		return "&";
	}

}
