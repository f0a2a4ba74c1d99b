/*
 * Delivers a finished LoadTask's view, bitmap and uri to its callback; LoadTask posts it through
 * the loader's handler.
 */
package com.melmerix.selectphoto.image;

class CallbackRunnable implements Runnable {

	final LoadTask task;

	CallbackRunnable(LoadTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		task.callback.onLoadComplete(task.view, task.bitmap, task.uri);
	}

}
