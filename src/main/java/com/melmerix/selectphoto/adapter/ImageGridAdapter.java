/*
 * Backs the photo grid of one album: each cell shows a square thumbnail and a check mark that
 * reflects the image's selected flag. The adapter shares the album's image list, so selection
 * flags set by SelectClickListener are seen by any code holding the same Album. Thumbnails come
 * from the media store thumbnail file when it exists, and otherwise from ImageLoader using the
 * full path. Clicks on the check mark go to SelectClickListener, which enforces maxCount, posts a
 * limit toast through ToastHandler and notifies the OnSelectionChangedListener.
 */
package com.melmerix.selectphoto.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.melmerix.selectphoto.DrawableRes;
import com.melmerix.selectphoto.IdRes;
import com.melmerix.selectphoto.LayoutRes;
import com.melmerix.selectphoto.SelectConfig;
import com.melmerix.selectphoto.StringRes;
import com.melmerix.selectphoto.image.DisplayCallback;
import com.melmerix.selectphoto.image.ImageDisplayHelper;
import com.melmerix.selectphoto.image.ImageLoader;
import com.melmerix.selectphoto.image.ValueStore;
import com.melmerix.selectphoto.model.Album;
import com.melmerix.selectphoto.model.Image;
import com.melmerix.selectphoto.ui.ImageViewAware;

import java.io.File;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter {

	Context context;
	List<Image> images;
	/**
	 * Upper bound on selected images; SelectClickListener enforces it and ToastHandler prints it
	 * in the toast.
	 */
	int maxCount = SelectConfig.selectionMode;
	String maxCountMessage;
	OnSelectionChangedListener listener = null;
	ImageGridHolder holder;
	DisplayCallback loadCallback;
	Handler handler;
	private ImageLoader imageLoader;

	public ImageGridAdapter(Context context, Album album) {
		// The handler is created on the constructing thread's looper, and SelectClickListener
		// posts message 0 to it to show the limit toast.
		this.handler = new ToastHandler(this);
		this.loadCallback = new ImageLoadCallback(this);
		this.context = context;
		this.images = album.getImages();
		this.maxCountMessage = this.context.getString(StringRes.toast_max_count);
		imageLoader = new ImageLoader();
	}

	public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
		this.listener = listener;
	}

	public int getItemSize() {
		// Integer division of the screen width: a 1080-pixel-wide screen gives 360-pixel cells,
		// and so does a 1081-pixel-wide one.
		return context.getResources().getDisplayMetrics().widthPixels / 3;
	}

	public int getSelectedCount() {
		int counter = 0;
		// Scans every image, so the cost of each check-mark click grows with the album size.
		for (int i = 0; i < images.size(); i++) {
			if (images.get(i).selected) {
				counter++;
			}
		}
		return counter;
	}

	@Override
	public int getCount() {
		return images == null ? 0 : images.size();
	}

	@Override
	public Object getItem(int position) {
		return images == null ? null : images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// initialize convertView
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(LayoutRes.item_image_grid, null);
			holder = new ImageGridHolder();
			holder.thumb = (ImageView) convertView.findViewById(IdRes.item_grid_image);
			holder.checkBox = (ImageView) convertView.findViewById(IdRes.item_grid_select);
			convertView.setTag(holder);
		} else {
			holder = (ImageGridHolder) convertView.getTag();
		}

		// square items, a third of the screen width
		FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) holder.thumb.getLayoutParams();
		param.width = getItemSize();
		param.height = getItemSize();
		holder.thumb.setLayoutParams(param);
		holder.thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);

		final Image image = images.get(position);

		// assign values
		if (image != null) {
			String thumbnail = image.getThumbnail();
			// The thumbnail path becomes a file URI for the display helper; a null or empty
			// thumbnail is caught by the isEmpty check below before this URI is used.
			String thumbnailUri = "file://" + thumbnail;
			String path = image.getPath();
			holder.thumb.setTag(path);

			// TextUtils.isEmpty is true for both null and "". Image.thumbnail is null when the
			// media store had no thumbnail row for the image id.
			if (!TextUtils.isEmpty(thumbnail)) {
				File file = new File(thumbnail);
				// A thumbnail listed by the media store may no longer exist on disk; in that case
				// the full image path is loaded instead.
				if (file.exists())
					ImageDisplayHelper.displayWithListener(ValueStore.lookup(thumbnailUri, thumbnailUri),
							new ImageViewAware(holder.thumb, path));
				else
					imageLoader.display(holder.thumb, path, loadCallback);
			} else {
				imageLoader.display(holder.thumb, path, loadCallback);
			}
		}

		// bind values and listeners
		if (!image.selected) {
			holder.checkBox.setImageResource(DrawableRes.gou_normal);
		} else {
			holder.checkBox.setImageResource(DrawableRes.gou_selected);
		}
		// A new listener is bound on every getView, so a recycled check mark always acts on the
		// image at its current position.
		holder.checkBox.setOnClickListener(new SelectClickListener(this, image));
		return convertView;
	}
}
