/*
 * Button handler for ToFolderMoveActivity that branches on the view's Integer tag. Tag 310 passes
 * activity.cards and the selected folder's name to TaskDispatcher.runListRequest, and tag 336
 * shows dialog 336.
 */
package com.quavovo.activity;

import android.view.View;
import android.widget.Toast;

import com.quavovo.navigation.TaskDispatcher;

/**
 * 功能描述: 移动到文件夹 按钮点击监听<br>
 */
class ToFolderMoveClickListener implements View.OnClickListener {

    final ToFolderMoveActivity activity;

    ToFolderMoveClickListener(ToFolderMoveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int tag = (Integer) v.getTag();
        switch (tag) {
            case 310:
                // 已选文件夹则移动，否则提示选择
                activity.selectedFolder = activity.folderAdapter.getSelectedFold();
                if (activity.selectedFolder != null) {
                    TaskDispatcher.runListRequest(activity, activity.cards,
                            activity.selectedFolder.getName());
                } else {
                    Toast.makeText(activity.getApplicationContext(),
                            R.string.fold_choice_hint, Toast.LENGTH_SHORT).show();
                }
                break;
            case 336:// 新建文件夹
                activity.showDialog(336);
                break;
            default:
                break;
        }
    }
}
