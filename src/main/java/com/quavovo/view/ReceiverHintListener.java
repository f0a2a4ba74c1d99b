/*
 * Hides the owner's receiver list when the receiver type changes to any value other than 0,
 * provided the list exists and is visible; type 0 changes nothing.
 */
package com.quavovo.view;

import android.view.View;

import com.quavovo.widget.OnTypeChangedListener;

/**
 * 收件人提示消息监听器
 */
class ReceiverHintListener implements OnTypeChangedListener{
	
	final AddReceiverView owner;
	
	ReceiverHintListener(AddReceiverView view){
		owner = view;
	}

	@Override
	public void onTypeChanged(int receiverType) {
		if(receiverType != 0
				&& owner.receiverListView != null && owner.receiverListView.getVisibility() == View.VISIBLE){
			//隐藏收件人框
			owner.receiverListView.setVisibility(View.GONE);
		}
	}
}
