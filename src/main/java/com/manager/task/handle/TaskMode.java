package com.manager.task.handle;

/**
 * S_NOMAL uses an AsyncTask; the other two, a progress-dialog thread.
 */
public enum TaskMode {
    S_NOMAL,
    S_PORBAR_H,
    S_PORBAR_S;
}
