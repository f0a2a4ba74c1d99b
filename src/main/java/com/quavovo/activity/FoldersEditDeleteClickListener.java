/*
 * Handles a row's delete button. It stores the folder at the bound position as the activity's
 * selectedFolder, so later handlers can read it, then opens dialog 193.
 */
package com.quavovo.activity;

import android.view.View;

class FoldersEditDeleteClickListener implements View.OnClickListener {
    /**
     * The position is captured when the row is bound. The adapter builds a new listener on each
     * bind, so it matches the current row.
     */
    private final int position;
    final FoldersEditAdapter adapter;
    
    FoldersEditDeleteClickListener(FoldersEditAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position; 
    }
    

    @Override
    public void onClick(View v) {
        
        adapter.activity.selectedFolder = adapter.activity.folders
                .get(position);
        adapter.activity.showDialog(193);
    }

}
