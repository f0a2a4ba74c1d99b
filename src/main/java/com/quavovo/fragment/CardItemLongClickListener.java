/*
 * Long-press handler for each card item. It builds a list dialog whose labels come from one of
 * four string arrays, chosen by field type, contact origin and isEditable, and then hands the
 * trimmed item text to OptionClickListener. The dialog and adapter are stored on the fragment, so
 * the option handler can read the picked label and dismiss the dialog.
 */
package com.quavovo.fragment;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quavovo.activity.R;
import com.quavovo.view.CustomAlertBuilder;
import com.quavovo.view.preference.SegmentItem;

/**
 * 点击会弹出选择操作框 复制 插入手机联系人
 */
class CardItemLongClickListener implements View.OnLongClickListener {

	final CardDetailsFragment fragment;

	CardItemLongClickListener(CardDetailsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onLongClick(View v) {
		String text = ((SegmentItem) v).getTitle().trim();
		AlertDialog.Builder builder = new CustomAlertBuilder(fragment.getActivity());
		builder.setTitle(R.string.options);
		
		View dialogView = View.inflate(fragment.context, R.layout.view_alert_common, null);
		
		TextView msgTv = (TextView) dialogView.findViewById(R.id.message_tv);
		ListView listView = (ListView)dialogView.findViewById(R.id.common_listview);
		
		// The common layout is reused as a list-only dialog, with the message hidden and the list
		// shown.
		msgTv.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		
		int type = (Integer) v.getTag();//根据类型判断是否联系人名片
		String[] alert_strings = null;
		// Phone fields on cards other than contact cards (sendFlag 3) get the phone arrays.
		// Everything else gets the normal arrays.
		if(type == 179 || type == 181){
			if(fragment.cardInfo != null && 3 == fragment.cardInfo.sendFlag){
				if(fragment.isEditable()){
					alert_strings = fragment.context.getResources().getStringArray(R.array.card_details_option_normal_edit);
				}
				else{
					alert_strings = fragment.context.getResources().getStringArray(R.array.card_details_option_normal);
				}
			}
			else{
				if(fragment.isEditable()){
					alert_strings = fragment.context.getResources().getStringArray(R.array.card_details_option_phone_edit);
				}
				else{
					alert_strings = fragment.context.getResources().getStringArray(R.array.card_details_option_phone);
				}
			}
		}
		else{
			if(fragment.isEditable()){
				alert_strings = fragment.context.getResources().getStringArray(R.array.card_details_option_normal_edit);
			}
			else{
				alert_strings = fragment.context.getResources().getStringArray(R.array.card_details_option_normal);
			}
		}
		
		// Stored on the fragment rather than locally, because OptionClickListener looks up the
		// chosen label through this adapter.
		fragment.optionAdapter = new ArrayAdapter<String>(fragment.context, R.layout.view_simple_item, alert_strings);
		listView.setAdapter(fragment.optionAdapter);
		AdapterView.OnItemClickListener item_listener = new OptionClickListener(this, text);
		listView.setOnItemClickListener(item_listener);
		
		fragment.dialog = builder.create();
		fragment.dialog.setView(dialogView, 0, 0, 0, 0);
		// Tapping outside the dialog cancels it without choosing an option.
		fragment.dialog.setCanceledOnTouchOutside(true);
		fragment.dialog.show();
		// Returning false reports the long click as not consumed.
		return false;
	}
}
