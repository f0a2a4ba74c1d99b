/*
 * List click handler for ToFolderMoveActivity that records the tapped row as the adapter's
 * selected position; ToFolderMoveClickListener later reads that choice through getSelectedFold.
 */
package com.quavovo.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * 功能描述: 选择文件夹<br>
 */
class FolderItemClickListener implements AdapterView.OnItemClickListener {

    final ToFolderMoveActivity activity;

    FolderItemClickListener(ToFolderMoveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        activity.folderAdapter.setSelectedPosition(position);
    }
}
