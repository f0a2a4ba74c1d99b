package com.melmerix.selectphoto.ui2;

import android.os.Message;
import android.view.View;

import com.melmerix.selectphoto.DrawableRes;
import com.melmerix.selectphoto.model.Image;

class MenuItemClickListener
        implements android.view.View.OnClickListener
{
    final PreviewFragment fragment;

    MenuItemClickListener(PreviewFragment previewfragment)
    {
        fragment = previewfragment;
    }

    @Override
    public void onClick(View view)
    {
        boolean flag = false;
        // The tag must be a non-null Integer. 10 is the tag createMenuItemView gives the select
        // item.
        switch ((Integer)view.getTag())
        {
            default:
                break;

            case 10:
                Image image = fragment.photoSet.getImages().get(fragment.currentPosition);
                int i = fragment.countSelected();
                // Below the limit, a tap toggles the current image.
                if (i < fragment.maxCount)
                {
                    if (!image.selected)
                    {
                        flag = true;
                    }
                    image.selected = flag;
                    if (image.selected)
                    {
                        i++;
                        fragment.selectIcon.setImageResource(DrawableRes.gou_selected);
                    } else
                    {
                        i--;
                        fragment.selectIcon.setImageResource(DrawableRes.gou_normal);
                    }
                } else
                if (i >= fragment.maxCount)
                {
                    if (image.selected)
                    {
                        i--;
                        image.selected = !image.selected;
                        fragment.selectIcon.setImageResource(DrawableRes.gou_normal);
                    } else
                    {
                        Message.obtain(fragment.handler, 0).sendToTarget();
                    }
                }
                // The badge count comes from a fresh recount in refreshSelection.
                fragment.refreshSelection();
                break;
        }
    }
}
