/*
 * Handles a grid check-mark click for one image, checking the adapter's maxCount before toggling
 * the image's selected flag.
 */
package com.melmerix.selectphoto.adapter;

import android.os.Message;
import android.view.View;

import com.melmerix.selectphoto.DrawableRes;
import com.melmerix.selectphoto.model.Image;

class SelectClickListener implements View.OnClickListener
{
    final ImageGridAdapter adapter;
	private final Image image;

	SelectClickListener(ImageGridAdapter adapter, Image image)
    {
        this.adapter = adapter;
        this.image = image;
    }

    @Override
	public void onClick(View v) {
		int counter = adapter.getSelectedCount();
		// Worked case with maxCount 9: at 8 selected, a tap toggles freely. At 9 selected, a tap
		// on a selected image deselects it and the count drops to 8, while a tap on an unselected
		// image only posts message 0 for the limit toast.
		if (counter < adapter.maxCount) {
			image.selected = !image.selected;
			if (image.selected) {
				adapter.holder.checkBox.setImageResource(DrawableRes.gou_selected);
			} else if (!image.selected) {
				adapter.holder.checkBox.setImageResource(DrawableRes.gou_normal);
			}
		} else if (counter >= adapter.maxCount) {
			if (image.selected) {
				image.selected = !image.selected;
				adapter.holder.checkBox.setImageResource(DrawableRes.gou_normal);
			} else {
				Message.obtain(adapter.handler, 0).sendToTarget();
			}
		}
		if (adapter.listener != null) {
			adapter.listener.onSelectionChanged(adapter.images);
		}
		// Redraws every cell, so each check mark is reset from its own image's selected flag.
		adapter.notifyDataSetChanged();
	}
}
