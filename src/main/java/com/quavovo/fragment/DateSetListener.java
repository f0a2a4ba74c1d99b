/*
 * Receives the date picked in WebViewFragment's date dialog and sends it to the page as
 * getmanudate, with the JSON body {"manudate": "yyyy-MM-dd"}.
 */
package com.quavovo.fragment;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final WebViewFragment owner;

    DateSetListener(WebViewFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {

        // Date counts years from 1900 and months from 0, the same as the picker's zero-based
        // month. For example, 2015, 2, 7 formats as 2015-03-07.
        Date date=new Date(year-1900, monthOfYear, dayOfMonth);
        String dateText;
        SimpleDateFormat sdf=null;
        sdf = new SimpleDateFormat("yyyy-MM-dd");
        dateText = sdf.format(date);
        try {
            owner.webClient.sendQuavovoResult(owner.webView,"getmanudate",
                    new JSONObject().put("manudate", dateText).toString(), 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
