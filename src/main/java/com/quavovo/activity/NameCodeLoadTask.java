/*
 * Loads a country list in the background according to the activity's type and refreshes the list
 * when done. onPreExecute hides the letter index and shows a wait dialog. doInBackground delegates
 * to loadData, and onPostExecute delegates to showData, which closes the dialog and calls
 * refreshList.
 */
package com.quavovo.activity;

import android.os.AsyncTask;
import android.view.View;

import com.melmerix.image.cache.CountryInfo;
import com.quavovo.data.DataHelper;
import com.quavovo.view.LoadingProgressDialog;

import java.util.List;

class NameCodeLoadTask extends AsyncTask<Void, Void, List<CountryInfo>> {
	final NameCodeActivity activity;
	
	NameCodeLoadTask(NameCodeActivity activity) {
		this.activity = activity;
	}
	
	protected List<CountryInfo> loadData(Void... params) {
		// The result is written into activity.contacts from the worker thread; for an unknown type
		// the field keeps its previous value, and that value is returned.
		switch (activity.type) {
		case 700:
			activity.contacts = DataHelper.getCountries();
			break;
		case 701:
			activity.contacts = DataHelper
					.getCountriesByCode(activity.selectedContact);
			break;
		case 702:
			activity.contacts = DataHelper
					.getCountriesFiltered(activity.selectedContact);
			break;
		default:
			break;
		}
		return activity.contacts;
	}

	protected void showData(List<CountryInfo> result) {
		super.onPostExecute(result);
		if (waitDialog != null) {
			waitDialog.dismiss();
			waitDialog = null;
		}
		activity.refreshList();
	}

	@Override
	protected List<CountryInfo> doInBackground(Void... params) {
		return loadData(params);
	}

	@Override
	protected void onPostExecute(List<CountryInfo> result) {
		showData(result);
	}

	private LoadingProgressDialog waitDialog;

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// 隐藏字母导航
		if (activity.letterList != null && activity.letterList.getVisibility() == View.VISIBLE) {
			activity.letterList.setVisibility(View.GONE);
		}
		// Any dialog left from before is dismissed first, so the task never holds two at once.
		if (waitDialog != null) {
			waitDialog.dismiss();
			waitDialog = null;
		}
		waitDialog = LoadingProgressDialog.showLoading(
				activity.mContext, null, activity.mContext
				.getResources().getString(R.string.wait));
	}
}
