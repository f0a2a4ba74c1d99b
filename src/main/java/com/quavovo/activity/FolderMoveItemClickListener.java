/*
 * Records the tapped row as the adapter's selected position. The move button later reads that
 * choice back through getSelectedFold.
 */
package com.quavovo.activity;

import android.view.View;
import android.widget.AdapterView;

class FolderMoveItemClickListener implements AdapterView.OnItemClickListener{
    
    final FolderMoveSingleActivity activity;

    FolderMoveItemClickListener(FolderMoveSingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        activity.folderAdapter.setSelectedPosition(pos);
    }
}
