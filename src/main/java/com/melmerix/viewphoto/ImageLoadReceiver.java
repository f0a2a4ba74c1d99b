/*
 * Receives broadcasts for the viewer activity; on BROADCAST_LOAD_IMAGE_END it asks the pager
 * adapter to refresh, so pages built with a placeholder are rebuilt from the file that now exists.
 */
package com.melmerix.viewphoto;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ImageLoadReceiver extends BroadcastReceiver {

    final ViewPhotoActivity activity;

    ImageLoadReceiver(ViewPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (action.equals("BROADCAST_LOAD_IMAGE_END")) {
            activity.pagerAdapter.notifyDataSetChanged();
        }
    }
}
