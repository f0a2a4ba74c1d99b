/*
 * Handles the admin action on a GroupSearchActivity result row by opening GroupAdminActivity for
 * that row's group, passing its cardId as groupid and its viewCount as type.
 */
package com.quavovo.activity;

import android.content.Intent;

import com.quavovo.adapter.AdminClickListener;
import com.quavovo.model.CardInfo;

class GroupSearchAdapterListener implements AdminClickListener {
    final GroupSearchActivity activity;

    GroupSearchAdapterListener( GroupSearchActivity act )
    {
        this.activity = act;
    }

	@Override
	public void onAdminClick(int position) {
		// The item is cast to CardInfo, so the result adapter must hold CardInfo entries at these
		// positions.
		CardInfo group = (CardInfo)activity.resultAdapter.getItem( position );
		Intent _intent = new Intent( activity, GroupAdminActivity.class );
		_intent.putExtra( "groupid", group.cardId );
		_intent.putExtra( "type", group.viewCount );
		activity.startActivity( _intent );
	}
}
