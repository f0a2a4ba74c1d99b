/*
 * Handles a tap on an attachment row's delete icon: it removes the attachment at the position it
 * was built with, refreshes the list, then reports the new count to the context if it listens.
 */
package com.quavovo.adapter;

import android.view.View;

class AttachDeleteListener implements View.OnClickListener{
	final AttachListAdapter adapter;
	private final int position;
	
	AttachDeleteListener(AttachListAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.attachments.remove(position);
		adapter.notifyDataSetChanged();
		//回调附件数目改变
		if(adapter.context instanceof AttachCountListener){
			((AttachCountListener) adapter.context).onCountChanged(adapter.attachments.size());
		}
	}

}
