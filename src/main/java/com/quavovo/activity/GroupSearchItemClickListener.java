/*
 * Opens GroupInfoActivity for a tapped search result, passing the whole CardInfo under the group
 * extra.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quavovo.model.CardInfo;

class GroupSearchItemClickListener implements AdapterView.OnItemClickListener {
    final GroupSearchActivity activity;

    GroupSearchItemClickListener( GroupSearchActivity act )
    {
        this.activity = act;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A click that arrives before the adapter exists does nothing, and so does a null entry in
		// its group list.
		if (null != activity.resultAdapter) {
			CardInfo group = activity.resultAdapter.getGroups().get( position );
			if (null != group)
			{
				Intent _intent = new Intent();
				_intent.setClass( activity, GroupInfoActivity.class );
				_intent.putExtra( "group", group );
				activity.startActivity( _intent );
			}
		}
	}
}
