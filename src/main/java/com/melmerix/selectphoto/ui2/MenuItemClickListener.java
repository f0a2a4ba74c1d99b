/*
 * Toggles selection of the image on screen when the action-bar select view, tagged 10, is clicked,
 * and keeps to the maxCount limit. It swaps the select icon to match, posts a toast message when
 * another selection would pass the limit, and then refreshes the pager and badge.
 */
package com.melmerix.selectphoto.ui2;

import android.os.Message;
import android.view.View;

import com.melmerix.selectphoto.DrawableRes;
import com.melmerix.selectphoto.model.Image;

class MenuItemClickListener
        implements android.view.View.OnClickListener
{
    final PreviewFragment fragment;

    MenuItemClickListener(PreviewFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view)
    {
        boolean selected = false;
        // The tag is the Integer that styleMenuItem set. Any tag other than 10 does nothing.
        switch ((Integer)view.getTag())
        {
            default:
                break;

            case 10:
                Image image = fragment.photoSet.getImages().get(fragment.currentPosition);
                int selectedCount = fragment.countSelected();
                // Below the limit the image simply flips. For example, with maxCount 9 and 3
                // selected, an unselected image becomes selected and a selected one becomes
                // unselected.
                if (selectedCount < fragment.maxCount)
                {
                    if (!image.selected)
                    {
                        selected = true;
                    }
                    image.selected = selected;
                    if (image.selected)
                    {
                        selectedCount++;
                        fragment.selectIcon.setImageResource(DrawableRes.gou_selected);
                    } else
                    {
                        selectedCount--;
                        fragment.selectIcon.setImageResource(DrawableRes.gou_normal);
                    }
                } else
                if (selectedCount >= fragment.maxCount)
                {
                    // At or above the limit only deselecting is allowed. Trying to select another
                    // image posts message 0, which ToastHandler turns into the max-count toast.
                    if (image.selected)
                    {
                        selectedCount--;
                        image.selected = !image.selected;
                        fragment.selectIcon.setImageResource(DrawableRes.gou_normal);
                    } else
                    {
                        Message.obtain(fragment.handler, 0).sendToTarget();
                    }
                }
                // The badge is recounted from the album here, not taken from the local
                // selectedCount.
                fragment.refreshSelection();
                break;
        }
    }
}
