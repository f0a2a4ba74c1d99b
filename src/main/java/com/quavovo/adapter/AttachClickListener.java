/*
 * Click handler for a chat message's first attachment that acts on the attachment's status.
 * Statuses 0 and 3 start a download and move to status 1. Statuses 2 and above open the file or a
 * photo viewer, or download again when the file is missing. Any status change is written both to
 * the owning ChatAdapter and to DataStore, and a media type 3 attachment has its layout released
 * after each click that gets past the early returns.
 */
package com.quavovo.adapter;

import android.content.Intent;
import android.view.View;

import com.melmerix.viewphoto.PhotoItem;
import com.melmerix.viewphoto.ViewPhotoActivity;
import com.quavovo.data.DataStore;
import com.quavovo.model.AttachmentFile;
import com.quavovo.model.CardData;
import com.quavovo.task.TaskRunner;
import com.quavovo.util.FileUtil;
import com.quavovo.view.attach.AttachBaseLayout;

import java.io.Serializable;
import java.util.List;

class AttachClickListener implements View.OnClickListener {

    final ChatAdapter owner;
    private CardData chatItem;
    private AttachBaseLayout attachLayout;

    public AttachClickListener(ChatAdapter adapter, AttachBaseLayout layout,
            CardData item) {
        this.owner = adapter;
        this.chatItem = item;
        this.attachLayout = layout;
    }

    @Override
    public void onClick(View v) {
        // Returns without acting when revision is 0, when the attachment list is null, or when its
        // first entry is null.
        if (chatItem.revision == 0) {
            return;
        }
        if (chatItem.getItems() == null) {
            return;
        }
        AttachmentFile item = chatItem.getItems().get(0);
        if (item == null){
            return;
        }
        int statusChange = item.status;
        // The new status 1 is held only in statusChange, so the 2 <= status check below still sees
        // the old status 0 or 3 and is skipped.
        if (item.status == 0
                || 3 == item.status) {
            // 提交下载
            FileUtil.createFile(item.getPath());
            TaskRunner.runAttachmentPlain(owner.context, item);
            // 改变状态
            statusChange = 1;
        }
        if (2 <= item.status) {
            if (item.getFile().exists()) {
                if (!item.getFileName().contains(".amr")) {
                    if (item.getMediaType() == 1) {
                        // 预览图片
                        String curUrl = item.getPath();
                        // The viewer opens at the last photo whose URL equals this attachment's
                        // path, or at index 0 if none matches.
                        List<PhotoItem> photoList = owner.getPhotoList();
                        int curIndex = 0;
                        for(int i=0; i<photoList.size(); i++){
                            PhotoItem photo = photoList.get(i);
                            if(photo.getUrl().equals(curUrl)){
                                curIndex = i;
                            }
                        }
                        Intent intent = new Intent(
                                owner.context,
                                ViewPhotoActivity.class);
                        intent.putExtra("CHAT_PHOTO_LIST", (Serializable)photoList);
                        intent.putExtra("CHAT_PHOTO_POSITION", curIndex);
                        owner.context.startActivity(intent);
                    } else {
                        // 预览文件
                        FileUtil.openFile(item.getFile());
                    }
                }

                // For a message with count 1 and a non-photo attachment, status 2 moves to 5 after
                // the file is opened.
                if (chatItem.count == 1) {
                    if (item.getMediaType() != 1) {
                        if (2 == item.status) {
                            statusChange = 5;
                        }
                    }
                }

            } else {
                // 重新下载
                TaskRunner.runAttachmentPlain(owner.context, item);
                // 改变状态
                statusChange = 1;
            }
        }

        // 下载文件状态改变
        if (statusChange != item.status) {
            // Both the adapter and the store get the new status, so the shown list and the saved
            // data agree.
            owner.setItemStatus(chatItem.url, item.folder, statusChange);
            DataStore.updateAttachStatus(item.folder, statusChange);
        }

        // 点击后释放media
        if (item.getMediaType() == 3) {
            attachLayout.release();
        }
    }
}
