/*
 * Returns the grid fragment's selected paths to the calling activity and closes it when the
 * confirm view is clicked.
 */
package com.melmerix.selectphoto.ui2;

import android.content.Intent;
import android.view.View;

import com.melmerix.selectphoto.SelectPhotoActivity;

import java.util.ArrayList;

class ConfirmClickListener
        implements View.OnClickListener
{
    final ImageGridFragment owner;

    ConfirmClickListener(ImageGridFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent();
        // The list goes under the "SELECTED_IMAGE_PATH" extra. -1 is Activity.RESULT_OK, and it is
        // set before finish() so the caller receives it.
        intent.putStringArrayListExtra("SELECTED_IMAGE_PATH", (ArrayList)owner.getSelectedPaths());
        ((SelectPhotoActivity)owner.getActivity()).setResult(-1, intent);
        ((SelectPhotoActivity)owner.getActivity()).finish();
    }
}
