/*
 * Combines a time picked in the dialog with today's date into epoch milliseconds for the owning
 * select view and shows it formatted.
 */
package com.quavovo.view.docitem;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.quavovo.util.FileSizeFormatter;

import java.util.Date;

class DocTimeSetListener implements TimePickerDialog.OnTimeSetListener {
	final DocSelectClickListener owner;

	DocTimeSetListener(DocSelectClickListener owner) {
		this.owner = owner;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
		// The current moment keeps today's date and its seconds and milliseconds; only the hour
		// and minute are replaced.
		Date fdate = new Date();
		fdate.setHours(hourOfDay);
		fdate.setMinutes(minute);
		owner.owner.selectedValue = fdate.getTime();
		// Mode 5 is the same mode fillData uses for stored values of type 12.
		owner.owner.setText(FileSizeFormatter.formatSize(
				owner.owner.selectedValue, 5));
	}
}
