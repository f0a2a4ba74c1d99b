/*
 * Lists the device's image albums. When the activity is created, it binds the list listeners and
 * starts LoadAlbumsTask on a cached thread pool. The task calls loadThumbnails to fill the
 * image-id-to-thumbnail map, groups media store images into albums and then installs an
 * AlbumAdapter. Clicking a row passes the chosen Album to the listener found in onAttach.
 * initViews sets the action bar title and up button, and the up button finishes the activity.
 */
package com.melmerix.selectphoto.ui2;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.melmerix.selectphoto.IdRes;
import com.melmerix.selectphoto.LayoutRes;
import com.melmerix.selectphoto.SelectPhotoActivity;
import com.melmerix.selectphoto.StringRes;
import com.melmerix.selectphoto.adapter.AlbumAdapter;
import com.melmerix.selectphoto.model.Album;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * 相册分类Fragment
 */
public class AlbumFragment extends BaseFragment {

	ListView albumList;

	ProgressBar progressBar;

	List<Album> albums;

	/**
	 * Maps a media store image id, as a string, to its thumbnail file path. loadThumbnails fills
	 * it on the loader thread, and LoadAlbumsTask reads it.
	 */
	Map<String, String> thumbnails = new HashMap<String, String>();

	OnAlbumSelectedListener listener;

	AlbumAdapter adapter;

	private SelectPhotoActivity activity;

	private ActionBar actionBar;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The host must be a SelectPhotoActivity; the cast fails for any other activity.
		this.activity = (SelectPhotoActivity) activity;
		// Checks the activity first, then the parent fragment. If neither is an
		// OnPhotoSelectedListener, the listener stays null and row clicks do nothing.
		if (getActivity() instanceof OnPhotoSelectedListener) {
			listener = (OnAlbumSelectedListener) getActivity();
		} else if (getParentFragment() instanceof OnPhotoSelectedListener) {
			listener = (OnAlbumSelectedListener) getParentFragment();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(LayoutRes.fragment_listview, container, false);
		initViews();
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		bindListeners();
		// Listeners are bound before loading starts, but the adapter is attached only in the
		// task's onPostExecute. A new cached pool is created each time this method runs.
		new LoadAlbumsTask(this).executeOnExecutor(Executors.newCachedThreadPool(), 0);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onHiddenChanged(boolean isVisibleToUser) {
		super.onHiddenChanged(isVisibleToUser);
		// Fragment passes true when the fragment is hidden, so this branch runs when it is shown
		// again and restores the album title.
		if (!isVisibleToUser) {
			actionBar.setTitle(StringRes.album_title);
		}
	}

	public void loadThumbnails() {
		// Runs on the loader thread. It returns early, leaving the map as it was, if the fragment
		// is detached, the query returns no cursor or there are no thumbnail rows.
		if (!isAdded())
			return;

		ContentResolver contentResolver = getActivity().getContentResolver();

		String[] projection = { MediaStore.Images.Thumbnails._ID, MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA };
		// Rows are ordered by thumbnail path, descending. When one image id has several thumbnail
		// rows, the last row read wins in the map.
		Cursor cursor = contentResolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Thumbnails.DATA + " desc ");
		if (cursor == null)
			return;
		if (cursor.getCount() <= 0) {
			cursor.close();
			return;
		}

		albums = new ArrayList<Album>();
		int _id, image_id, image_path;
		while (cursor.moveToNext()) {
			_id = cursor.getColumnIndex(MediaStore.Images.Thumbnails._ID);
			image_id = cursor.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
			image_path = cursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA);
			int id = cursor.getInt(_id);
			int imageId = cursor.getInt(image_id);
			String path = cursor.getString(image_path);
			// Keys are the decimal string of IMAGE_ID, so 42 becomes "42", matching the string _ID
			// that LoadAlbumsTask reads.
			thumbnails.put("" + imageId, path);
		}
		cursor.close();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// The up button closes the whole activity, not just this fragment.
			activity.finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	public void initViews() {
		albumList = (ListView) rootView.findViewById(IdRes.album_lv);
		progressBar = (ProgressBar) rootView.findViewById(IdRes.loading_photos_progressBar);
		// activity was set in onAttach, which the fragment lifecycle calls before onCreateView.
		actionBar = activity.getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(StringRes.album_title);
	}

	public void bindListeners() {
		albumList.setOnItemClickListener(new AlbumItemClickListener(this));

		albumList.setOnScrollListener(new AlbumScrollListener(this));
	}

}
