package com.quavovo.activity;

import android.view.View;

class FoldersEditDeleteClickListener implements View.OnClickListener {
    /**
     * The position is fixed at bind time and must still index activity.folders when the button is
     * clicked.
     */
    private final int position;
    final FoldersEditAdapter activity;
    
    FoldersEditDeleteClickListener(FoldersEditAdapter adapter, int position){
        this.activity = adapter;
        this.position = position; 
    }
    

    @Override
    public void onClick(View v) {
        
        activity.activity.selectedFolder = activity.activity.folders
                .get(position);
        activity.activity.showDialog(193);
    }

}
