/*
 * Processes every attachment of a card in order. Each one first goes through DownloadFileTask.
 * Images are then renamed after their folder value and rescanned, other media have their database
 * rows removed, and attachments whose step returned 0 are uploaded. The first nonzero code stops
 * the loop and becomes the task's return code, with the card as payload.
 */
package com.quavovo.card.task;

import android.text.TextUtils;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.config.ServerCommands;
import com.quavovo.config.StoragePaths;
import com.quavovo.model.AttachmentFile;
import com.quavovo.model.CardData;
import com.quavovo.navigation.request.group.DownloadFileTask;
import com.quavovo.util.FileUtils;
import com.melmerix.util.MediaScanner;
import com.melmerix.util.mime.FileTypes;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

import java.io.File;

/**
 * 重命名名片的附件并上传到服务器
 */
public class AttachmentRenameTask extends BaseTask {

    private CardData card;

    public AttachmentRenameTask(CardData card) {
        this.card = card;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((card == null) ? 0 : card.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null) return false;
        if (getClass() != obj.getClass()) return false;
        AttachmentRenameTask other = (AttachmentRenameTask) obj;
        if (card == null) {
            if (other.card != null) return false;
        } else if (!card.equals(other.card)) return false;
        return true;
    }

    @Override
    protected int getParamValue() {
        return this.hashCode();
    }

    @Override
    protected int getDefaultId() {
        return 2116;
    }

    @Override
    public TaskData buildData(TaskHandle handler) {
        // A null or empty item list skips the loop and leaves the return code at 0.
        int size = card.getItems() == null ? 0 : card.getItems().size();
        int returnCode = 0;
        if (size > 0) {
            for (AttachmentFile attachment : card.getItems()) {
                DownloadFileTask task = new DownloadFileTask(attachment);
                returnCode = task.execute();
                // Both 203 and 0 count as a usable file here; the two codes are handled
                // differently further down.
                if (returnCode == 203 || returnCode == 0) {
                    if (1 == attachment.getMediaType()) {
                        //重命名
                        String sourcePath = attachment.getPath();
                        String extension = FileUtils.getExtension(attachment.getFileName());
                        // The new file stays in the same directory and is named from the
                        // attachment's folder value plus the extension of its old file name.
                        File newFile = FileUtils.getChildFile(attachment.getFile().getParentFile(), attachment.folder + extension);
                        String newPath = newFile.getAbsolutePath();
                        // If renameTo fails, the attachment keeps its old path and name and the
                        // database row is left unchanged.
                        if (attachment.getFile().renameTo(newFile)) {
                            attachment.setPath(newPath);
                            attachment.fileName = newFile.getName();
                            QuavovoApplication.getDatabase().updateAttachment(card.url, attachment.folder, newPath);
                        }

                        MediaScanner scanner = new MediaScanner(QuavovoApplication.getAppContext());
                        // Both the old and the new path are passed to the scanner, whether or not
                        // the rename succeeded.
                        scanner.scanFiles(new String[]{sourcePath, newPath}, FileTypes.getMimeType(attachment.getFile()));
                    } else {
                        //删除附件数据
                        QuavovoApplication.getDatabase().removeAttachment(card.url, attachment.folder);
                    }
                }

                // 203 is turned into success and the upload is skipped. For example, items
                // returning 203, 0 and 0 lead to uploads of only the second and third.
                if (returnCode == 203) {
                    returnCode = 0;
                    continue;
                }

                //上传到服务器
                if (returnCode == 0) {
                    AttachmentUploadTask uploadTask = new AttachmentUploadTask(ServerCommands.uploadFileMi, attachment);
                    returnCode = uploadTask.buildData(null).getReturnCode();
                    if (returnCode == 0) {
                        deleteNoMediaFile(attachment);
                    }
                }
                // A failed download or upload ends the loop, so later attachments are neither
                // processed nor uploaded.
                if (returnCode != 0) break;
            }
        }

        taskData.setPayload(card);
        taskData.setReturnCode(returnCode);
        return taskData;
    }

    /**
     * 删除相册的文件
     */
    private void deleteNoMediaFile(AttachmentFile attachment) {
        // Only image attachments whose source path lies under the DCIM directory are deleted, and
        // only after their upload has succeeded.
        if (attachment.getMediaType() != 1) return;

        String path = attachment.sourceUrl;
        if (TextUtils.isEmpty(path)) return;

        //只删除相册保存的图片
        if (!path.contains(StoragePaths.dcimDir)) return;
        FileUtils.deleteFile(path);
    }
}
