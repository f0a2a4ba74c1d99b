/*
 * Copies one attachment into the app's storage, registers it with the server, uploads it, and
 * records it for an owner. buildData first runs prepareSavePath, which copies the file through
 * writeFile and then saves or refreshes the attachment. It then runs FetchFileInfoTask and uploads
 * that task's result through AttachmentUploadTask. Only a fully successful chain saves the info,
 * deletes the DCIM original and sets the payload; the return code is set on every path.
 */
package com.quavovo.card.task;

import android.text.TextUtils;

import com.quavovo.data.DataHelper;
import com.quavovo.config.ServerCommands;
import com.quavovo.config.StoragePaths;
import com.quavovo.model.AttachmentFile;
import com.quavovo.chat.sync.FetchFileInfoTask;
import com.quavovo.util.FileUtils;
import com.manager.task.core.BaseTask;
import com.manager.task.core.TaskData;
import com.manager.task.handle.TaskHandle;

import java.io.File;
import java.io.IOException;

/**
 * 此任务为: 将附件复制到应用文件夹并上传到服务器
 * <p/>
 * Name: AttachmentSaveTask.java<br>
 * Description: This class copies the audio and picture to user's folder of storage<br>
 */
public class AttachmentSaveTask extends BaseTask {

    /**
     * This is the key passed to DataHelper.saveCardInfoFor once the upload succeeds.
     */
    private String ownerId = "";
    private AttachmentFile attachment = null;

    public AttachmentSaveTask(String ownerId, AttachmentFile attachment) {

        this.ownerId = ownerId;
        this.attachment = attachment;
    }

    @Override
    protected int getParamValue() {
        return this.hashCode();
    }

    @Override
    protected int getDefaultId() {
        return 1121;
    }

    @Override
    public TaskData buildData(TaskHandle handler) {

        int returnCode = -1;

        try {

            if (attachment != null) {
                // The local copy is made before uploading. Copy errors in writeFile stop the
                // upload.
                prepareSavePath();

                // 上传附件到服务器
                FetchFileInfoTask fileInfoTask = new FetchFileInfoTask(attachment);
                returnCode = fileInfoTask.execute();
                if (returnCode == 0) {

                    AttachmentFile uploaded = (AttachmentFile) fileInfoTask.getResult().getData();

                    AttachmentUploadTask task = new AttachmentUploadTask(ServerCommands.uploadMi, uploaded);
                    TaskData data = task.buildData(null);
                    returnCode = data.getReturnCode();
                    if (returnCode == 0) {

                        // The upload task's payload is the object returned by FetchFileInfoTask.
                        // From here on it replaces the attachment that was passed in, both in the
                        // saved record and in the payload.
                        attachment = (AttachmentFile) data.getPayload();

                        // save the saved file in database
                        DataHelper.saveCardInfoFor(ownerId, attachment);

                        deleteNoMediaFile(attachment);
                        taskData.setPayload(attachment);
                    }
                }
                taskData.setReturnCode(returnCode);
            } else {

                // A null attachment fails with the same -80007 code as an exception, and no file
                // work is done.
                returnCode = -80007;
                taskData.setReturnCode(returnCode);
            }

        } catch (Exception e) {
            // Any exception becomes -80007.
            e.printStackTrace();

            returnCode = -80007;
            taskData.setReturnCode(returnCode);
        }

        return taskData;
    }

    /**
     * 删除相册的文件
     */
    private void deleteNoMediaFile(AttachmentFile attachment) {
        if (attachment.getMediaType() != 1) return;

        String path = attachment.sourceUrl;
        if (TextUtils.isEmpty(path)) return;

        //只删除相册保存的图片
        if (!path.contains(StoragePaths.dcimDir)) return;
        FileUtils.deleteFile(path);
    }

    private void prepareSavePath() {

        String savePath = "";
        String extension = FileUtils.getExtension(attachment.getFileName());
        switch (attachment.getMediaType()) {

            case 1:
                // An image is saved to the image directory under a name made of the attachment's
                // url plus its file extension.
                savePath = StoragePaths.imageDir + attachment.url + extension;

                // When the source already lies inside the image directory, the copy is made from
                // getFile, whatever the attachment's kind.
                if (attachment.sourceUrl != null && attachment.sourceUrl.contains(StoragePaths.imageDir)) {
                    writeFile(attachment.getFile(), savePath);
                } else {
                    // Kind 1 is copied from getPath; other kinds copy getFile.
                    if (1 == attachment.getKind()) {
                        writeFile(new File(attachment.getPath()), savePath);
                    } else {
                        writeFile(attachment.getFile(), savePath);
                    }

                }

                break;

            case 3:

                String filePath = attachment.getPath();
                // An audio attachment with no path, or one already under the audio folder path
                // checked below, leaves savePath empty. It is then refreshed rather than saved
                // with a new path.
                if (TextUtils.isEmpty(filePath)) break;
                // 音频
                if (filePath.contains("MiChat/Audio/")) {
                    //音频已经在文件夹中, 不用复制
                } else {
                    savePath = StoragePaths.audioDir + attachment.url + extension;//  音频的savePath
                    writeFile(attachment.getFile(), savePath);
                }

                break;
        }

        // Media types other than 1 and 3 also leave savePath empty and reach refresh.
        if (!TextUtils.isEmpty(savePath)) {
            attachment.setPath(savePath);
            DataHelper.saveAttachment(attachment);
        } else {//没有新路径时, 刷新附件
            attachment.refresh();
        }
    }

    /**
     * An IOException is printed, the partial copy removed, and the error rethrown as a
     * RuntimeException to the caller.
     */
    private void writeFile(File originFile, String savePath) {
        File saveFile = null;
        try {
            // A failed copy is rethrown and reaches buildData's catch, so the task ends before
            // FetchFileInfoTask runs.
            saveFile = FileUtils.createFile(savePath);
            FileUtils.copyFile(originFile, saveFile);
        } catch (IOException e) {
            e.printStackTrace();
            saveFile.delete();
            throw new RuntimeException(e);
        }
    }

}
