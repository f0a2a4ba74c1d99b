/*
 * Shows one album's images in a grid, with a selected-count badge and preview and send buttons.
 * The album must be set through setAlbum before the view is created, because initViews reads its
 * name and images. onActivityCreated builds an ImageGridAdapter over the album's image list;
 * bindListeners then wires the grid, the buttons and a PhotosChangedListener on the adapter.
 * Because the adapter and the fragment share the same Image objects, getSelectedCount and
 * getSelectedPaths see selections made in the grid.
 */
package com.melmerix.selectphoto.ui2;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.melmerix.selectphoto.IdRes;
import com.melmerix.selectphoto.LayoutRes;
import com.melmerix.selectphoto.SelectPhotoActivity;
import com.melmerix.selectphoto.adapter.ImageGridAdapter;
import com.melmerix.selectphoto.model.Album;
import com.melmerix.selectphoto.model.Image;
import com.melmerix.selectphoto.ui.CountBadgeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 某一个相册下的图片列表
 */
public class ImageGridFragment extends BaseFragment {
	
	/**
	 * 展示图片的相册
	 */
	Album album;

	private GridView gridView;

	/**
	 * Taken from the activity if it is an OnPhotoSelectedListener, otherwise from the parent
	 * fragment; it stays null if neither is one.
	 */
	OnPhotoSelectedListener listener;

	ImageGridAdapter imageAdapter;

	private CountBadgeView counter;

	private Button previewButton;

	private Button sendButton;
	
	private FrameLayout container;
	
	private ActionBar actionBar;

	private SelectPhotoActivity activity;

	public ImageGridFragment() { }

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (SelectPhotoActivity) activity;
		if (getActivity() instanceof OnPhotoSelectedListener) {
			listener = (OnPhotoSelectedListener) getActivity();
		} else if (getParentFragment() instanceof OnPhotoSelectedListener) {
			listener = (OnPhotoSelectedListener) getParentFragment();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(LayoutRes.fragment_gridview, container, false);
		initViews();
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (getActivity() != null) {
			// The application context is enough here, because the adapter only uses it to inflate
			// views, read resources and show toasts.
			imageAdapter = new ImageGridAdapter(getActivity().getApplicationContext(), album);
			gridView.setAdapter(imageAdapter);
		}
		// Must come after the adapter is created, since bindListeners registers the selection
		// listener on imageAdapter.
		bindListeners();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onHiddenChanged(boolean isVisibleToUser) {
		super.onHiddenChanged(isVisibleToUser);
		// The flag is true when the fragment is hidden, so this resets the title to the album name
		// when it is shown again.
		if (!isVisibleToUser) {
			actionBar.setTitle(album.getName());
		}
	}

	public int getSelectedCount() {
		int count = 0;
		// Reads the same list the adapter holds, so the count matches the grid's check marks; for
		// example, three images with selected set give 3.
		for (int i = 0; i < album.getImages().size(); i++) {
			if (album.getImages().get(i).selected) {
				count++;
			}
		}
		return count;
	}

	public void setAlbum(Album album) {
		this.album = album;
	}

	public void initViews() {
		gridView = (GridView) rootView.findViewById(IdRes.photo_gridview);
		previewButton = (Button) rootView.findViewById(IdRes.preview_btn);
		sendButton = (Button) rootView.findViewById(IdRes.send_image_btn1);
		container = (FrameLayout) rootView.findViewById(IdRes.send_grid_image_framelayout);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		actionBar = activity.getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(album.getName());
		counter = new CountBadgeView(getActivity().getApplicationContext());
		counter.setCount(getSelectedCount());
		// The badge is 60 pixels wide and fills the container's height.
		LinearLayout.LayoutParams parm = new LinearLayout.LayoutParams(60,LinearLayout.LayoutParams.MATCH_PARENT);
		container.addView(counter, parm);
		// With nothing selected, both buttons start disabled and grey; otherwise they are enabled
		// and white. refresh reapplies the same rule.
		if (getSelectedCount() == 0) {
			previewButton.setEnabled(false);
			previewButton.setTextColor(Color.GRAY);
			sendButton.setEnabled(false);
			sendButton.setTextColor(Color.GRAY);
		} else {
			previewButton.setEnabled(true);
			previewButton.setTextColor(Color.WHITE);
			sendButton.setEnabled(true);
			sendButton.setTextColor(Color.WHITE);
		}
	}

	public void bindListeners() {
		gridView.setOnScrollListener(new GridScrollListener(this));
		gridView.setOnItemClickListener(new ItemClickListener(this));
		previewButton.setOnClickListener(new SelectedOnlyClickListener(this));
		imageAdapter.setOnSelectionChangedListener(new PhotosChangedListener(this));
		sendButton.setOnClickListener(new ConfirmClickListener(this));
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		switch (item.getItemId()) {
		case android.R.id.home:
			// The fragment looks itself up by its own tag. If the manager no longer knows that
			// tag, the event is reported as unhandled.
			ImageGridFragment detailFragment = (ImageGridFragment) getActivity().getSupportFragmentManager().findFragmentByTag(getTag());
			if (detailFragment == null)
				return false;
			((SelectPhotoActivity) getActivity()).removeFragment(detailFragment);
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 刷新图片列表、选中数量和按钮状态
	 */
	public void refresh(){
		// Redraws the cells first, then recounts, so the badge and both buttons match the current
		// selected flags.
		imageAdapter.notifyDataSetChanged();
		int count = getSelectedCount();
		counter.setCount(count);
		if (count == 0) {
			previewButton.setEnabled(false);
			previewButton.setTextColor(Color.GRAY);
			sendButton.setEnabled(false);
			sendButton.setTextColor(Color.GRAY);
		} else {
			previewButton.setEnabled(true);
			previewButton.setTextColor(Color.WHITE);
			sendButton.setEnabled(true);
			sendButton.setTextColor(Color.WHITE);
		}
	}

	public List<String> getSelectedPaths() {
		List<String> selected = new ArrayList<String>();
		List<Image> images = album.getImages();
		for (int i = 0; i < images.size(); i++) {
			Image image = images.get(i);
			if (image.selected) {
				selected.add(image.getUri());
			}
		}
		return selected;
	}
}
