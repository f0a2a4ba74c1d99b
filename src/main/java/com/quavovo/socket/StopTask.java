package com.quavovo.socket;

import android.os.AsyncTask;

import com.quavovo.util.CustomBase;

/**
 * Resets the connection off the calling thread.
 */
class StopTask extends AsyncTask<Boolean, Void, Void> {

	final SocketManager manager;

	StopTask(SocketManager m) {
		manager = m;
	}

	@Override
	protected Void doInBackground(Boolean... params) {

		CustomBase.debug("socket", ">>>>>StopTask begin");
		CustomBase.debug("socket", ">>>>>StopTask begin params[0]="+ params[0]);
		CustomBase.debug("socket", ">>>>>StopTask begin !isSocketActive()="
				+ !manager.isActive());

		// Forced by the caller, or the connection is already inactive.
		if (params[0] || !manager.isActive()) {
			manager.reset();

		}
		return null;
	}

	@Override
	protected void onPostExecute(Void params) {

		finishTask(params);
	}

	protected void finishTask(Void params) {

		super.onPostExecute(params);
		CustomBase.debug("socket", "<<<<<<<StopTask over");
	}
}
