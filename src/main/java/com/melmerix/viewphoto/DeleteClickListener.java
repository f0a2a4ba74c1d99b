/*
 * Deletes the photo currently shown from the activity's list, rebuilds the pager, steps back one
 * page and updates the position title; closes the viewer once the list is empty.
 */
package com.melmerix.viewphoto;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {

    final ViewPhotoActivity activity;

    DeleteClickListener(ViewPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.photos.remove(activity.currentPosition);

        activity.viewPager.setAdapter(activity.pagerAdapter);

        // Step back to the previous photo; deleting index 0 clamps to 0, which now holds the
        // following photo.
        activity.currentPosition--;

        if (activity.currentPosition < 0) {
            activity.currentPosition = 0;
        }

        activity.viewPager.setCurrentItem(activity.currentPosition);
        activity.actionBar.setTitle((activity.currentPosition + 1)
                + "/"
                + activity.pagerAdapter.getCount());

        if (activity.photos.size() == 0) {
            activity.finishWithResult();
        }
    }

}
