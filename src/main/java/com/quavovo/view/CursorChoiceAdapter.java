/*
 * A cursor-backed adapter for multi-choice dialog lists: each row shows the label column and takes
 * its checked state from the checked column, which is written into the shared list view.
 */
package com.quavovo.view;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.CursorAdapter;

import com.quavovo.activity.R;

class CursorChoiceAdapter extends CursorAdapter{
	final AlertParams builder;
	private final CustomAlertController.RecycleListView listView;
	private final int nameColumn,checkedColumn;
	CursorChoiceAdapter(AlertParams alertParams,Context context, Cursor c, boolean autoRequery,CustomAlertController.RecycleListView listView) {
		super(context, c, autoRequery);
		this.builder = alertParams;
		this.listView = listView;
		final Cursor cursor = getCursor();
		// Both column names come from AlertParams, and getColumnIndexOrThrow throws
		// IllegalArgumentException if either is missing, so construction fails without them.
		nameColumn = cursor.getColumnIndexOrThrow(alertParams.labelColumn);
		checkedColumn = cursor.getColumnIndexOrThrow(alertParams.checkedColumn);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		((CheckedTextView) view.findViewById(android.R.id.text1)).setText(
                cursor.getString(nameColumn));
        // Only the value 1 counts as checked; 0, 2 or any other value unchecks the row at the
        // cursor's position.
        listView.setItemChecked(
                cursor.getPosition(),
                cursor.getInt(checkedColumn) == 1);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return builder.inflater.inflate(
                R.layout.custom_select_dialog_multichoice, parent, false);
	}
}
