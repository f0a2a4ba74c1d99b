/*
 * Turns a date picked in the dialog into epoch milliseconds for the owning select view and shows
 * it formatted.
 */
package com.quavovo.view.docitem;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.quavovo.util.FileSizeFormatter;

import java.util.Date;

class DocDateSetListener implements DatePickerDialog.OnDateSetListener {
	final DocSelectClickListener owner;

	DocDateSetListener(DocSelectClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear,
			int dayOfMonth) {
		// The deprecated Date constructor counts years from 1900 and months from 0, which matches
		// DatePicker's zero-based month. The result is local midnight of that day.
		Date fdate = new Date(year - 1900, monthOfYear, dayOfMonth);
		owner.owner.selectedValue = fdate.getTime();
		// Mode 3 is the same mode fillData uses for stored values of type 11.
		owner.owner.setText(FileSizeFormatter.formatSize(
				owner.owner.selectedValue, 3));
	}
}
