/*
 * Handles a click on the original-image checkbox in the preview. When the box ends up checked, it
 * also marks the current image selected if the limit allows, or else posts the max-count toast
 * message. Either way it then refreshes the pager and the badge count.
 */
package com.melmerix.selectphoto.ui2;

import android.os.Message;
import android.view.View;

import com.melmerix.selectphoto.DrawableRes;
import com.melmerix.selectphoto.model.Image;

class CheckBoxClickListener
        implements android.view.View.OnClickListener
{
    final PreviewFragment fragment;

    CheckBoxClickListener(PreviewFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        int selectedCount = fragment.countSelected();
        Image image = fragment.photoSet.getImages().get(fragment.currentPosition);
        // isChecked() already holds the new state, because a CompoundButton toggles before its
        // click listener runs. selectedCount is taken before this image changes, so an image that
        // is already selected, with the count at the limit, passes both branches and stays
        // selected.
        if (selectedCount < fragment.maxCount && fragment.originalCheckBox.isChecked())
        {
            image.selected = true;
            fragment.selectIcon.setImageResource(DrawableRes.gou_selected);
        } else
        if (selectedCount >= fragment.maxCount && !image.selected && fragment.originalCheckBox.isChecked())
        {
            Message.obtain(fragment.handler, 0).sendToTarget();
        }
        fragment.refreshSelection();
    }
}
