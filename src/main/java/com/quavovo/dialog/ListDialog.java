/*
 * Shows a titled, cancelable list of strings in a custom alert and reports the chosen string on
 * the event bus. The alert is built on the first show and reused afterwards. The item listener
 * reads eventTag from this object, so each posted event carries the tag given to that dialog.
 */
package com.quavovo.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quavovo.activity.R;
import com.quavovo.view.CustomAlertBuilder;

/**
 * 列表对话框
 * 
 * 
 */
public class ListDialog {

	private AlertDialog dialog;
	private String title = "";
	private String[] items = null;
	private Context context;
	private Object tag = "";
	String eventTag = "";

	public ListDialog(Context context, String eventTag, String title,
			String[] items) {
		this.context = context;
		this.eventTag = eventTag;
		this.title = title;
		this.items = items;
	}

	public void show() {
		// Built only on the first call, capturing title and items once; later calls reuse the same
		// AlertDialog.
		if (dialog == null) {
			AlertDialog.Builder mBuilder = new CustomAlertBuilder(context);
			View view = LayoutInflater.from(context).inflate(
					R.layout.view_alert_common, null);
			TextView tvMessage = (TextView) view
					.findViewById(R.id.message_tv);
			tvMessage.setVisibility(View.GONE);
			ListView lvItems = (ListView) view
					.findViewById(R.id.common_listview);
			lvItems.setVisibility(View.VISIBLE);
			mBuilder.setTitle(title);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
					R.layout.view_simple_item, items);
			lvItems.setAdapter(adapter);
			lvItems.setOnItemClickListener(new ListItemClickListener(this));
			dialog = mBuilder.create();

			// Zero spacing on every side, so the inflated layout fills the dialog body.
			dialog.setView(view, 0, 0, 0, 0);

			dialog.setCanceledOnTouchOutside(true);
		}
		// Calling show() while the dialog is already on screen does nothing.
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}

	public void dismiss() {
		// Before the first show there is no dialog, so dismiss does nothing.
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

}
