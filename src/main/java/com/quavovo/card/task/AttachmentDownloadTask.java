/*
 * Downloads one attachment when the network is up, retries one specific failure code, and records
 * the outcome as the attachment's status. DownloadFileTask runs the download and calls back
 * onUpdate with this task, which posts progress to EventBus. The final code and the attachment
 * itself always end up in taskData.
 */
package com.quavovo.card.task;

import android.content.Intent;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.data.DataHelper;
import com.quavovo.event.payload.ProgressEvent;
import com.quavovo.model.AttachmentFile;
import com.quavovo.chat.sync.DownloadFileTask;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

/**
 * Name: AttachmentDownloadTask.java<br>
 * Description: This class process downloading attachments, and saving them to local storage<br>
 */
public class AttachmentDownloadTask extends BaseTask {

    private AttachmentFile attachment;
    private String folderId;

    public AttachmentDownloadTask(AttachmentFile attachment) {

        this(attachment, null);
    }

    /**
     * A null folderId sends the result to the attachment table. A non-null one stores the status
     * as an int keyed by the attachment's folder field instead.
     */
    public AttachmentDownloadTask(AttachmentFile attachment, String folderId) {

        this.attachment = attachment;
        this.folderId = folderId;
    }

    @Override
    protected int getParamValue() {
        // Tasks for attachments with equal hash codes yield the same parameter value.
        return attachment.hashCode();
    }

    @Override
    protected int getDefaultId() {
        return 1124;
    }

    @Override
    public TaskData buildData(TaskHandle handler) {

        int returnCode = 0;

        if (QuavovoApplication.isNetworkAvailable()) {

            DownloadFileTask task = new DownloadFileTask(attachment, folderId);
            returnCode = task.handleResult(this);
            // -80008 allows at most three more attempts, four in all. The loop exits as soon as
            // another code comes back, so a later success leaves returnCode at 0.
            if (-80008 == returnCode) {
                // re-download the file
                for (int i = 0; i < 3; i++) {
                    returnCode = task.handleResult(this);
                    if (-80008 != returnCode) break;
                }
            }
            if (returnCode == 0) {
                attachment.status = 2;
            } else {
                attachment.status = 3;
                // Every failure other than -84002 is reported as -80001, so a completed attempt
                // surfaces only those two failure codes.
                if (-84002 != returnCode) {
                    returnCode = -80001;
                }
            }

            if (folderId == null) {

                QuavovoApplication.getDatabase().saveAttachment(attachment);
            } else {

                DataHelper.setIntValue(attachment.folder, attachment.status);
            }
            // Only media type 3 attachments are broadcast, and the broadcast carries the
            // attachment with its updated status.
            if(attachment.getMediaType() == 3){
                Intent intent  = new Intent("com.android.quavovo.download.attach");
                intent.putExtra("attach", attachment);
                QuavovoApplication.getAppContext().sendBroadcast(intent);
            }

        } else {

            returnCode = -80003;
        }

        taskData.setReturnCode(returnCode);

        taskData.setPayload(attachment);

        return taskData;
    }

    @Override
    public void onUpdate(int count, int total) {
        // The result is truncated, e.g. 37 of 150 gives 24.67, posted as 24. A sticky post keeps
        // the latest event for later subscribers.
        int percent = (int) (((float) count / total) * 100);
        de.greenrobot.event.EventBus.getDefault().postSticky(new ProgressEvent(0,percent,attachment.url));
    }
}
