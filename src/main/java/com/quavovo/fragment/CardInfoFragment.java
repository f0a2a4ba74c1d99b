/*
 * Card page built on the supply-demand page. It reads a card id from its arguments and builds the
 * route URL from it. It hides the inherited top bar, and its empty overrides turn off back-state
 * updates and the options menu.
 */
package com.quavovo.fragment;

import android.annotation.SuppressLint;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import com.quavovo.config.UrlBuilder;
import com.quavovo.fragment.main.SupplyDemandFragment;
import com.manager.task.constant.ExtendedParamKeys;

@SuppressLint("ValidFragment")
public class CardInfoFragment extends SupplyDemandFragment {
	public String cardId;

	@Override
	public void readUrlArg() {
		cardId = getArguments().getString(ExtendedParamKeys.cardId);
		// The id is inserted as it is, so an id of 42 gives the route query ?action=101&cardid=42.
		url = UrlBuilder.buildRouteUrl(String.format("?action=101&cardid=%1$s", cardId));
	}

	@Override
	protected void initViews() {
		super.initViews();
		// Runs after super.initViews so topBars exists.
		topBars.setVisibility(View.GONE);
	}

	@Override
	public void updateBackState() {
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
	}
}
