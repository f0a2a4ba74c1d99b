/*
 * Sends the preview's selected image URIs back as the activity result and closes the activity when
 * the send button is clicked.
 */
package com.melmerix.selectphoto.ui2;

import android.content.Intent;
import android.view.View;

import com.melmerix.selectphoto.SelectPhotoActivity;

import java.util.ArrayList;

class ConfirmSendClickListener
        implements android.view.View.OnClickListener
{
    final PreviewFragment fragment;

    ConfirmSendClickListener(PreviewFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent();
        // getSelectedPaths falls back to the image on screen when nothing is selected. -1 is
        // Activity.RESULT_OK and is set before finish() so the caller gets it.
        intent.putStringArrayListExtra("SELECTED_IMAGE_PATH", (ArrayList)fragment.getSelectedPaths());
        ((SelectPhotoActivity)fragment.getActivity()).setResult(-1, intent);
        ((SelectPhotoActivity)fragment.getActivity()).finish();
    }
}
