/*
 * Handles taps in the chat footer's expand menu by list position. It starts the photo picker,
 * camera, file chooser or location screen through startActivityForResult, or shows the emoticon
 * panel. The footer's context must be an Activity, because each launch casts it, and results
 * return to that Activity under request codes 1 to 4. The camera's target path is kept in
 * footView.attachPath so the result handler can find the photo.
 */
package com.quavovo.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.melmerix.selectphoto.SelectPhotoActivity;
import com.quavovo.activity.FileChooseActivity;
import com.quavovo.activity.R;
import com.quavovo.activity.SendLocationActivity;
import com.quavovo.config.StoragePaths;
import com.quavovo.util.FileUtils;
import com.quavovo.view.emoji.EmoticonPanel;

/**
 * 聊天底部扩展菜单的条目点击监听器
 *
 */
class ChatFootItemClickListener implements AdapterView.OnItemClickListener {
    
    final ChatFootView footView;

    /**
     * 构造方法
     * @param footView
     */
    ChatFootItemClickListener(ChatFootView footView) {
        this.footView = footView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions must match the menu's item order: 0 gallery (request 1), 1 camera (2), 2 file
        // (3), 3 emoticons, 4 location (4). Other positions do nothing.
        switch (position) {
        case 4:
            // 位置
            Intent location = new Intent(footView.context, SendLocationActivity.class);
            ((Activity) footView.context).startActivityForResult(location, 4);
            break;
        case 1:
            // 照相
            if (FileUtils.isExternalStorageMounted()) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
                // The file name is built from the current time in milliseconds, so each capture
                // gets a new name unless two start within the same millisecond.
                footView.attachPath = StoragePaths.dcimDir+"IMG_"+System.currentTimeMillis() + ".jpg";
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(FileUtils.createFile(footView.attachPath)));
                ((Activity) footView.context).startActivityForResult(intent, 2);
            } else {
                // Without mounted external storage there is nowhere to write the photo, so only a
                // toast is shown.
                CustomToast.makeCustomTextResource(footView.context, R.string.sdcard_err, Toast.LENGTH_LONG).show();
            }
            break;
        case 0:
            // 相册
            Intent intent = new Intent(footView.context, SelectPhotoActivity.class);
            ((Activity) footView.context).startActivityForResult(intent, 1);
            break;
        case 2:
            // 文件
            Intent fileIntent = new Intent(footView.context, FileChooseActivity.class);
            ((Activity) footView.context).startActivityForResult(fileIntent, 3);
            break;
        case 3:
            // 表情
            if (footView.emoticonPanel == null) {
                // The panel is created and added to expandLayout only once; later taps just show
                // it again, so its view is never added twice.
                footView.emoticonPanel = new EmoticonPanel(footView.context);
                footView.emoticonPanel.setOnEmoticonClickListener(footView.emojiListener);
                footView.emoticonPanel.setOnEmoticonLongClickListener(footView.emojiEventListener);
                footView.expandLayout.addView(footView.emoticonPanel.getView());
            }
            footView.showExpand();
            break;
        }
    }
}
