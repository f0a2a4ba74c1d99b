package com.quavovo.activity;

import android.os.AsyncTask;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.model.CardData;

import java.util.ArrayList;

/**
 * Loads chat records off the UI thread and hands the result to the owning chat activity.
 */
class RecordQueryTask extends AsyncTask {
	
	final AbstractChatActivity activity;

	@Override
	protected Object doInBackground(final Object... params) {
		return queryRecords((CardData[]) params);
	}

	@Override
	protected void onPostExecute(final Object result) {
		onRecordsLoaded((ArrayList<CardData>) result);
	}

	RecordQueryTask(final AbstractChatActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * 
	 * Query records from the database for the given CardData
	 * 
	 * @param cards
	 *            the first entry is used for the query, may be null
	 * @return the records found, or null when no entry was given
	 */
	protected ArrayList<CardData> queryRecords(final CardData... cards) {
		// Only the first argument is read. An empty argument array throws here, and a null first
		// entry yields a null result.
		final CardData card = cards[0];
		ArrayList<CardData> records = null;
		if (card != null) {
			final long time = card.time;
			final String url = card.url;
			final String hash = card.hash;
			records = QuavovoApplication.getDatabase().findRecords(hash, time, url);
		}
		return records;
	}

	/**
	 * 
	 * Hand the loaded records to the activity
	 * 
	 * @param result
	 */
	protected void onRecordsLoaded(final ArrayList<CardData> result) {
		super.onPostExecute(result);
		// This runs on the UI thread through onPostExecute, so the activity may be handed null.
		activity.onMessagesLoaded(result);
	}
}
