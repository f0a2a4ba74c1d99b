/*
 * Advances the recorder's countdown by one tick, but only while the static recorder exists and
 * recording is on.
 */
package com.quavovo.service;

/**
 * 记录录音任务 (启动)
 * 
 */
class RecorderTickTask implements Runnable {
	final RecorderService recorder;// 服务录音实例

	// 赋值
	RecorderTickTask(RecorderService recorder) {
		this.recorder = recorder;
	}

	/**
	 * 录音进行中时计时
	 */
	@Override
	public void run() {
		if (RecorderService.recorder != null && recorder.recording)
			recorder.tickCountDown();
	}
}
