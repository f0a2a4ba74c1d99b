/*
 * Runnable that calls RecordButton.updateAmplitude when run, for code that posts or schedules it.
 */
package com.quavovo.view;

/***
 * @ClassName: RecordButtonRunnable 
 * @Description: 调用录音按钮的更新方法
 *
 */
class RecordButtonRunnable implements Runnable {
    
    final RecordButton button;
    
    RecordButtonRunnable(RecordButton button) {
        this.button = button;
    }
    
    @Override
    public void run() {
        button.updateAmplitude();
    }
}
