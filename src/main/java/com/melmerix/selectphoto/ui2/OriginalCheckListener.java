/*
 * Keeps the current image's flagged field and the checkbox label in step with the original-image
 * checkbox. Checking it shows the file's size in white text, and unchecking restores the plain
 * label in gray.
 */
package com.melmerix.selectphoto.ui2;

import android.widget.CompoundButton;

import com.melmerix.selectphoto.StringRes;
import com.melmerix.selectphoto.model.Image;

class OriginalCheckListener
        implements android.widget.CompoundButton.OnCheckedChangeListener
{
    final PreviewFragment fragment;

    OriginalCheckListener(PreviewFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // This also runs when onPageSelected calls setChecked on a page change. It writes flagged to
        // the image at currentPosition, which onPageSelected has already updated.
        Image image = fragment.photoSet.getImages().get(fragment.currentPosition);
        if (isChecked)
        {
            image.flagged = true;
            // The size comes from the file length at the image path. For example, 2,500,000 bytes
            // gives 2.384 MB, which rounds to "2.38MB" before being placed into
            // originalSizeFormat.
            String sizeText = fragment.getFileSizeText(image.getPath());
            fragment.originalCheckBox.setText(String.format(fragment.originalSizeFormat, new Object[] {
                    sizeText
            }));
            // -1 is 0xFFFFFFFF, opaque white.
            fragment.originalCheckBox.setTextColor(-1);
        } else
        {
            image.flagged = false;
            fragment.originalCheckBox.setText(StringRes.checkbox_original);
            // -7829368 is 0xFF888888, a mid gray.
            fragment.originalCheckBox.setTextColor(-7829368);
        }
    }
}
