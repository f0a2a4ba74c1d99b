/*
 * Opens the supply and demand detail page for a tapped list item, building the page URL from the
 * item's title with UrlBuilder and passing it as the url extra.
 */
package com.quavovo.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quavovo.activity.SupplyDemandDetailActivity;
import com.quavovo.config.UrlBuilder;
import com.quavovo.model.MessageItem;
import com.manager.task.constant.ParamKeys;

class SupplyItemClickListener implements AdapterView.OnItemClickListener {

	final SupplyListFragment fragment;

	SupplyItemClickListener(SupplyListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Every adapter item must be a MessageItem, or the cast fails.
		MessageItem item = (MessageItem) fragment.adapter.getItem(position);
		Intent intent = new Intent(fragment.getActivity(), SupplyDemandDetailActivity.class);
		String url = UrlBuilder.buildProductViewUrl(item.title);
		intent.putExtra(ParamKeys.url, url);
		fragment.startActivity(intent);
	}

}
