/*
 * Waits about one second, then sends message 0 to the record button's timerHandler.
 */
package com.quavovo.view;

/***
 * @ClassName: DelayedMessageThread 
 * @Description: 延迟发送消息的线程
 *
 */
class DelayedMessageThread extends Thread {
    
    final RecordButton button;
    
    DelayedMessageThread(RecordButton button) {
        super();
        this.button = button;
    }
    
    @Override
    public void run() {
        try {
            // If the sleep is interrupted, the error is ignored and the message is sent early.
            sleep(1000);
        } catch (Exception e) {
        }
        button.timerHandler.sendEmptyMessage(0);
    }
}
