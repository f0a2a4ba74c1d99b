/*
 * Background task that resets the manager, closing its socket and waking the writer, when the
 * force flag is true or the connection is already inactive; otherwise it does nothing. By the time
 * it runs, clearState has already stopped the loops and renamed the threads.
 */
package com.quavovo.socket;

import android.os.AsyncTask;

import com.quavovo.util.CustomBase;

class StopTask extends AsyncTask<Boolean, Void, Void> {

	final SocketManager manager;

	StopTask(SocketManager manager) {
		this.manager = manager;
	}

	@Override
	protected Void doInBackground(Boolean... params) {

		CustomBase.debug("socket", ">>>>>StopTask begin");
		CustomBase.debug("socket", ">>>>>StopTask begin params[0]="+ params[0]);
		CustomBase.debug("socket", ">>>>>StopTask begin !isSocketActive()="
				+ !manager.isActive());

		if (params[0] || !manager.isActive()) {
			manager.reset();

		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {

		finishTask(result);
	}

	protected void finishTask(Void result) {

		super.onPostExecute(result);
		CustomBase.debug("socket", "<<<<<<<StopTask over");
	}
}
