/*
 * Routes a tap on a file-list row. In folder mode the tapped entry is chosen as is. Otherwise
 * readable folders are entered, readable files are picked or opened, and unreadable entries show a
 * no-access message.
 */
package com.quavovo.activity;

import android.view.View;
import android.widget.AdapterView;

import com.quavovo.util.FileUtils;

import java.io.File;

class FileChooseItemClickListener implements AdapterView.OnItemClickListener {
    
    final FileChooseActivity activity;

    FileChooseItemClickListener(FileChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

        // pos indexes activity.fileList directly, so the rows the adapter shows must stay in the
        // same order as fileList.
        File file = activity.fileList.get(pos);
        if(activity.folderMode){
            activity.chooseFolder(file);
        }else{
            // Readability is checked before the directory test, so an unreadable folder shows the
            // no-access message instead of being entered.
            if(file.canRead()){
                if( file.isDirectory() ){
                    activity.enterDirectory(file);
                }else{
                    if(activity.pickMode){
                        // The row's checked state is toggled first, so confirmPick runs with the
                        // tapped row already toggled.
                        activity.fileAdapter.toggleChecked(pos);
                        activity.confirmPick();
                    } else {
                        FileUtils.openFile(file);
                    }
                }
            }else{
                activity.showNoAccess();
            }
        }
    }

}
