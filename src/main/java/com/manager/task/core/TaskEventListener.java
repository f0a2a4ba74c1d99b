package com.manager.task.core;

/**
 * BaseTask implements this and passes updates on to its handler, if any.
 */
public interface TaskEventListener {

    /**
     * Called with progress updates.
     *
     * @param flag     flag
     * @param progress progress
     */
    public void onUpdate(int flag, int progress);

}
