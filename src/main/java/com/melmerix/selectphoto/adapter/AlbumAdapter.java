/*
 * Feeds a ListView of albums, one row per Album, showing the first image as its cover, the album
 * name and a formatted image count. The albums are supplied later through setAlbums, which redraws
 * the list; until then the adapter reports zero rows. Rows are recycled through an AlbumHolder
 * stored as the view tag, so the child views are looked up only when a row is first inflated.
 */
package com.melmerix.selectphoto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmerix.selectphoto.IdRes;
import com.melmerix.selectphoto.LayoutRes;
import com.melmerix.selectphoto.StringRes;
import com.melmerix.selectphoto.image.ImageDisplayHelper;
import com.melmerix.selectphoto.image.ValueStore;
import com.melmerix.selectphoto.model.Album;
import com.melmerix.selectphoto.model.Image;
import com.melmerix.selectphoto.ui.ImageViewAware;

import java.util.List;

public class AlbumAdapter extends BaseAdapter {

	private Context context;

	private List<Album> albums;

	private String albumCountFormat;

	/**
	 * Holds the holder of the row bound most recently; every getView call reassigns it.
	 */
	private AlbumHolder holder;

	public AlbumAdapter(Context context) {
		this.context = context;
		// The count format is read once here and reused for every row in getView.
		albumCountFormat = this.context.getString(StringRes.album_count);
	}

	@Override
	public int getCount() {
		return albums == null ? 0 : albums.size();
	}

	@Override
	public Object getItem(int position) {
		return albums == null ? null : albums.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// initialize convertView
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(LayoutRes.item_image_list, null);
			holder = new AlbumHolder();
			holder.cover = (ImageView) convertView.findViewById(IdRes.album_iv);
			holder.name = (TextView) convertView.findViewById(IdRes.album_name_tv);
			holder.count = (TextView) convertView.findViewById(IdRes.album_count_tv);
			convertView.setTag(holder);
		} else {
			holder = (AlbumHolder) convertView.getTag();
		}

		// assign values
		Album album = albums.get(position);
		// Needs a non-empty image list. LoadAlbumsTask creates an album only when it adds that
		// album's first image, so each album it builds has at least one image.
		Image image = album.getImages().get(0);

		String imageUri = image.getUri();
		ImageDisplayHelper.displayWithListener(ValueStore.lookup(imageUri, imageUri), new ImageViewAware(holder.cover, image.getPath()));

		holder.name.setText(album.getName());
		// The format receives the album's image count, so an album of 12 images formats the number
		// 12.
		String albumCount = String.format(albumCountFormat, album.getImages().size());
		holder.count.setText(albumCount);
		return convertView;
	}

	public void setAlbums(List<Album> albums) {
		this.albums = albums;
		notifyDataSetChanged();
	}
}
