/*
 * Handles button taps on the folder-move screen by the view's Integer tag. Tag 310 moves the
 * current card, or the card list, into the folder selected in the adapter. Tag 336 shows dialog
 * 336.
 */
package com.quavovo.activity;

import android.view.View;

import com.quavovo.navigation.TaskDispatcher;

class FolderMoveClickListener implements View.OnClickListener {
    
    final FolderMoveSingleActivity activity;

    FolderMoveClickListener(FolderMoveSingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // The tag is unboxed from Integer, so each button wired here needs an Integer tag.
        // Unmatched tags do nothing.
        switch((Integer) v.getTag()){
            case 310:
                activity.selectedFolder = activity.folderAdapter.getSelectedFold();
                if( activity.selectedFolder == null){
                    activity.toast(R.string.fold_choice_hint);
                }else{
                    // Choosing the folder whose name equals selectedFolderId closes the screen
                    // without dispatching any task.
                    if( activity.selectedFolder.getName().equals(activity.selectedFolderId)){
                        activity.finish();
                        break;
                    }
                    //run task
                    if( activity.card != null ){
                        // A single card takes precedence over the card list. If both are null,
                        // nothing is dispatched and the screen stays open.
                        TaskDispatcher.runStringPairWithBar(activity, activity.card.getJob(), activity.selectedFolder.getName());
                    } else if(activity.cards != null){
                        TaskDispatcher.runListRequest(activity, activity.cards, activity.selectedFolder.getName());
                    }
                    
                }
                break;
            case 336:
                activity.showDialog(336);
                break;
        }
    }

}
