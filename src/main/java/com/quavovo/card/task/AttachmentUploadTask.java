/*
 * Uploads one attachment under a given upload key and reports progress. UploadFileTask calls back
 * onUpdate with this task. The upload result's type becomes the return code, and on success the
 * attachment becomes the payload.
 */
package com.quavovo.card.task;

import com.quavovo.event.payload.ProgressEvent;
import com.quavovo.model.AttachmentFile;
import com.quavovo.chat.sync.UploadFileTask;
import com.quavovo.util.StringUtils;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

/**
 * Name: AttachmentUploadTask.java<br>
 * Description: Upload audio and images of card<br>
 */
public class AttachmentUploadTask extends BaseTask {

    private String uploadKey;
    private AttachmentFile attachment;

    /**
     * Holds the last percentage posted, so repeated callbacks with the same percentage post
     * nothing.
     */
    int lastPercent = 0;

    public AttachmentUploadTask(String uploadKey, AttachmentFile attachment) {

        this.attachment = attachment;
        this.uploadKey = uploadKey;
    }

    @Override
    protected int getParamValue() {
        return hashCode();
    }

    @Override
    protected int getDefaultId() {
        return 1136;
    }

    @Override
    public TaskData buildData(TaskHandle handler) {

        UploadFileTask task = new UploadFileTask(uploadKey, attachment);
        int returnCode = task.uploadFile(this).type;

        if (returnCode == 0) {
            taskData.setPayload(attachment);
        } else {
            // For codes 601 and 602, handleUploadError receives whatever payload taskData already
            // holds, cast to String.
            if (returnCode == 601
                    || returnCode == 602) {

                StringUtils.handleUploadError(returnCode, (String) taskData.getPayload(), taskData);
            }
        }

        taskData.setReturnCode(returnCode);

        return taskData;
    }

    @Override
    public void onUpdate(int count, int total) {

        int percent = (int) (((float) count / total) * 100);
        if (lastPercent != percent) {
            lastPercent = percent;
            // Unlike downloads, the percentage goes in the first ProgressEvent argument. For
            // example, callbacks at 10, 11 and 20 of 200 post 5 once and then 10.
            de.greenrobot.event.EventBus.getDefault().postSticky(new ProgressEvent(percent,0,attachment.url));
        }
    }
}
