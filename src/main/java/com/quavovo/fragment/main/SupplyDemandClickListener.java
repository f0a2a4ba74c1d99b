/*
 * Handles SupplyDemandFragment buttons by their Integer tag. Tags 951 and 950 open detail pages
 * built with UrlBuilder.buildRouteUrl, and tag 328 closes the role popup or calls hasHost.
 */
package com.quavovo.fragment.main;

import android.view.View;

import com.quavovo.config.UrlBuilder;

class SupplyDemandClickListener implements View.OnClickListener {
	final SupplyDemandFragment supplyDemandFragment;

	SupplyDemandClickListener(final SupplyDemandFragment fragment) {
		this.supplyDemandFragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		switch ((Integer) v.getTag()) {
        case 951:
        	  // A roleIndex of 0 selects action 200 and any other value selects 300. This page
        	  // opens with true, the tag 950 page with false.
        	  String url= UrlBuilder.buildRouteUrl(supplyDemandFragment.roleIndex==0?
					  "?action=200" : "?action=300");
				supplyDemandFragment.openDetail( url,true);
        	break;

		case 328: // 角色隐藏;
			if (supplyDemandFragment.rolePopupMenu != null && supplyDemandFragment.rolePopupMenu.isShowing() ) {
				supplyDemandFragment.rolePopupMenu.dismiss();
			} else {
					// When the popup is not showing, hasHost is called instead of showing the
					// popup here.
					supplyDemandFragment.hasHost();
			}
			break;
		case 950:
			 url= UrlBuilder.buildRouteUrl("?action=100");
			supplyDemandFragment.openDetail( url,false);
			break;
		}
	}

}
