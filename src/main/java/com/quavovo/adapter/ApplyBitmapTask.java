/*
 * Hands a ThumbnailTask's bitmap and target view to its callback when run.
 */
package com.quavovo.adapter;

class ApplyBitmapTask implements Runnable {
	final ThumbnailTask task;
	ApplyBitmapTask(ThumbnailTask task){
		this.task=task;
	}
	@Override
	public void run() {
		task.callback.applyBitmap(task.target, task.bitmap);
	}
}
