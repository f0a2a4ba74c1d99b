/*
 * Handles a tap on a number in CallOrMessageDialog. It reads the number from the adapter, calls it
 * when the dialog's type is 0 and otherwise sends it a message through MessageSender, then
 * dismisses the dialog.
 */
package com.quavovo.dialog;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.melmerix.util.MessageSender;

class CallOrMessageItemListener implements AdapterView.OnItemClickListener{
	
	final CallOrMessageDialog dialog;

	private final ArrayAdapter adapter;
	
	CallOrMessageItemListener(CallOrMessageDialog dialog, ArrayAdapter adapter){
		this.dialog = dialog;
		this.adapter = adapter;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		String mobile = (String) adapter.getItem(position);
		if(dialog.type == 0){
			MessageSender.call(dialog.getActivity(), mobile);
		}else{
			MessageSender.sendMessage(dialog.getActivity(), mobile);
		}
		dialog.dismiss();
	}

}
