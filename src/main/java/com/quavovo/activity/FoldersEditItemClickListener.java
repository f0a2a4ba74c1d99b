/*
 * Tapping a folder row stores that folder as selectedFolder and opens dialog 190. pos indexes the
 * same folders list the adapter displays.
 */
package com.quavovo.activity;

import android.view.View;
import android.widget.AdapterView;

class FoldersEditItemClickListener implements AdapterView.OnItemClickListener {
    final FoldersEditActivity activity;

    FoldersEditItemClickListener(FoldersEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        activity.selectedFolder = activity.folders.get(pos);
        activity.showDialog(190);
    }

}
