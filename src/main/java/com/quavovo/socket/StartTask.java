/*
 * Background task that runs connectLoop off the main thread, then starts the writer and then the
 * reader, each named with the current static thread names. connectLoop returns 0 in every case, so
 * the threads also start when the loop ended because running turned false.
 */
package com.quavovo.socket;

import android.os.AsyncTask;

import com.quavovo.util.CustomBase;

class StartTask extends AsyncTask<Void, Void, Void> {

	final SocketManager manager;

	StartTask(SocketManager manager) {
		this.manager = manager;
	}

	@Override
	protected Void doInBackground(Void... params) {

		CustomBase.debug("socket", ">>>>>StartTask begin");

		int result = manager.connectLoop();
		CustomBase.debug("socket", "******start result=" + result);

		if (result == 0) {
			manager.writeThread = new WriteThread(manager, SocketManager.writeThreadName);
			manager.writeThread.start();
			manager.readThread = new ReadThread(manager, SocketManager.readThreadName);
			manager.readThread.start();

			SocketManager.errorCode = 0;
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {

		finishTask(result);
	}

	protected void finishTask(Void result) {

		super.onPostExecute(result);
		CustomBase.debug("socket", "<<<<<<StartTask over");
	}
}
