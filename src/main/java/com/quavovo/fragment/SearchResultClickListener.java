/*
 * Opens a detail screen for a tapped search result, choosing the screen by the item's sendFlag and
 * passing the extras that screen reads; any other flag does nothing.
 */
package com.quavovo.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quavovo.activity.MipianInfoOtherActivity;
import com.quavovo.activity.SearchDetailActivity;
import com.quavovo.activity.SupplyDemandDetailActivity;
import com.quavovo.config.UrlBuilder;
import com.quavovo.model.AbstractRecord;
import com.quavovo.model.CardDetail;
import com.quavovo.model.MessageItem;
import com.manager.task.constant.ParamKeys;

class SearchResultClickListener implements AdapterView.OnItemClickListener {

	final SearchFragment fragment;

	SearchResultClickListener(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Every adapter item must be an AbstractRecord; flags 3 and 4 also need a CardDetail and
		// flag 20 a MessageItem, or the cast fails.
		int sendFlag = ((AbstractRecord) fragment.resultAdapter.getItem(position)).sendFlag;
		
		Intent intent = null;
		switch (sendFlag) {
		case 2:
			// Flag 2 passes all search results and the current query text, not just the tapped
			// item.
			intent = new Intent(fragment.getActivity(), SearchDetailActivity.class);
			intent.putExtra("list", fragment.searchResults);
			intent.putExtra("info", fragment.searchView.getQuery().toString());
			break;
		case 3:
		case 4:
			intent = new Intent(fragment.getActivity(), MipianInfoOtherActivity.class);
			intent.putExtra("cardinfo", ((CardDetail) fragment.resultAdapter.getItem(position)));
			break;

		/** 供求详情 */
		case 20:
			intent = new Intent(fragment.getActivity(), SupplyDemandDetailActivity.class);
			MessageItem item = (MessageItem) fragment.resultAdapter.getItem(position);
			String url = UrlBuilder.buildProductViewUrl(item.title);
			intent.putExtra(ParamKeys.url, url);
			break;
		default:
			break;

		}
		if (null != intent) {
			fragment.startActivity(intent);
		}
	}
}
