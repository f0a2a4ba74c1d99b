/*
 * Dispatches button taps on the folder-edit screen by the view's Integer tag. Only tag 191 acts,
 * showing dialog 191; other tags are ignored.
 */
package com.quavovo.activity;

import android.view.View;

class FoldersEditClickListener implements View.OnClickListener {

    final FoldersEditActivity activity;

    FoldersEditClickListener(FoldersEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch ((Integer) v.getTag()) {
            case 191:
                activity.showDialog(191);
                break;
        }
    }

}
