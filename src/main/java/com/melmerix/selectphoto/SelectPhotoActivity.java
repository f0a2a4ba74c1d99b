/*
 * Picker screen that swaps three fragments in one container: an AlbumFragment first, then an
 * ImageGridFragment given the chosen Album, then a PreviewFragment given that album and a
 * position. The album and photo callbacks hide the current fragment and then add or reuse the next
 * one by tag, putting each first add on the back stack. Back presses and removeFragment pop that
 * stack and refresh the grid. Static fields carry the selection count from the intent and action
 * bar sizes read on each create.
 */
package com.melmerix.selectphoto;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.WindowManager;

import com.melmerix.selectphoto.image.ImageLoaderSetup;
import com.melmerix.selectphoto.model.Album;
import com.melmerix.selectphoto.model.Image;
import com.melmerix.selectphoto.ui2.AlbumFragment;
import com.melmerix.selectphoto.ui2.ImageGridFragment;
import com.melmerix.selectphoto.ui2.OnAlbumSelectedListener;
import com.melmerix.selectphoto.ui2.OnPhotoSelectedListener;
import com.melmerix.selectphoto.ui2.PreviewFragment;

import java.io.IOException;
import java.util.List;

public class SelectPhotoActivity extends ActionBarActivity implements OnAlbumSelectedListener, OnPhotoSelectedListener {
	
	/**
	 * Static so other classes can read them; they stay 0 until loadActionBarSizes runs in
	 * onCreate.
	 */
	public static int actionbarWidth = 0;
	public static int actionbarHeight = 0;
	/**
	 * Intent extra key; when present, its int value replaces SelectConfig.selectionMode.
	 */
	public static String EXTRA_COUNT = "count";
	
	private AlbumFragment albumFragment;
	private ImageGridFragment photoGridFragment;
	private PreviewFragment viewPagerFragment;
	private FragmentManager fragmentManager;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.select_photo_main);
		// The fragment manager is taken on every create. After a restore, the existing
		// fragments are looked up by tag.
		fragmentManager = getSupportFragmentManager();
		readIntentCount();
		// On a fresh start the album fragment is added; on restore the framework has already
		// rebuilt the fragments, so only references are recovered, and the preview is found again
		// by tag when it is next needed.
		if (savedInstanceState == null) {
			showAlbumList();
		} else {
			albumFragment = (AlbumFragment) fragmentManager.findFragmentByTag("ALBUM_LIST");
			photoGridFragment = (ImageGridFragment) fragmentManager.findFragmentByTag("PHOTO_GRID");
		}
		loadActionBarSizes();
	}

	@Override
	protected void onStart() {
		super.onStart();
		try {
			// Runs on every start, not once; an IOException is only printed and the screen carries
			// on.
			ImageLoaderSetup.init(this);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// Returning false leaves the home item unhandled here, so fragments'
			// onOptionsItemSelected get the chance to handle it.
			return false;
		}
		return super.onOptionsItemSelected(item);
	}
	
	private void readIntentCount() {
		if (getIntent().hasExtra(EXTRA_COUNT)) {
			// getIntExtra falls back to 1 if the stored extra is not an int.
			SelectConfig.selectionMode = getIntent().getIntExtra(EXTRA_COUNT, 1);
		}
	}
	
	private void showAlbumList() {
		if (fragmentManager != null) {
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			// Reusing a fragment that already has the tag avoids adding a second one; this first
			// add is not on the back stack, so back from the list leaves the activity.
			albumFragment = (AlbumFragment) fragmentManager.findFragmentByTag("ALBUM_LIST");
			if (albumFragment == null) {
				albumFragment = new AlbumFragment();
				fragmentTransaction.add(IdRes.selectphoto_content, albumFragment, "ALBUM_LIST");
			} else {
				fragmentTransaction.show(albumFragment);
			}
			// commitAllowingStateLoss allows the commit after state is saved; such a change is
			// then missing if the activity is restored.
			fragmentTransaction.commitAllowingStateLoss();
		}
	}
	
	@Override
	public void onBackPressed() {
		// super pops the top back stack entry, or finishes when the stack is empty, before the
		// grid, if set, is refreshed.
		super.onBackPressed();
		if (photoGridFragment != null) {
			photoGridFragment.refresh();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key press leaves full screen before normal key handling.
		setFullScreen(false);
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onPhotoSelected(Album album, int position) {
		if (fragmentManager != null) {
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			// Needs photoGridFragment to be set, which onAlbumSelected or a restore does.
			fragmentTransaction.hide(photoGridFragment);
			viewPagerFragment = (PreviewFragment) fragmentManager.findFragmentByTag("VIEW_PAGER");
			// Example: the first photo tap adds the preview with a back stack entry; a later tap
			// with the preview still attached only updates its data and shows it, adding no entry.
			if (viewPagerFragment == null) {
				viewPagerFragment = new PreviewFragment();
				viewPagerFragment.setPhotoData(album, position);
				fragmentTransaction.add(IdRes.selectphoto_content, viewPagerFragment, "VIEW_PAGER");
				fragmentTransaction.addToBackStack((String)null);
			} else {
				viewPagerFragment.setPhotoData(album, position);
				fragmentTransaction.show(viewPagerFragment);
			}
			fragmentTransaction.commitAllowingStateLoss();
		}
	}
	
	@Override
	public void onAlbumSelected(Album album) {
		//whenever selecting a new album reset all previous image selection info
		if (album != null && fragmentManager != null && resetSelection(album)) {
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.hide(albumFragment);
			photoGridFragment = (ImageGridFragment) fragmentManager.findFragmentByTag("PHOTO_GRID");
			if (photoGridFragment == null) {
				photoGridFragment = new ImageGridFragment();
				photoGridFragment.setAlbum(album);
				fragmentTransaction.add(IdRes.selectphoto_content, photoGridFragment, "PHOTO_GRID");
				fragmentTransaction.addToBackStack((String)null);
			} else {
				photoGridFragment.setAlbum(album);
				fragmentTransaction.show(photoGridFragment);
			}
			fragmentTransaction.commitAllowingStateLoss();
		}
	}
	
	/**
	 * Returns false only for null. Needs fragmentManager to be set, which happens on every create.
	 */
	public boolean removeFragment(Fragment fragment) {
		if (fragment == null) {
			return false;
		}
		// The removal and popBackStack are both queued, so the entry added with the fragment is
		// dropped too after the removal runs.
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.remove(fragment);
		ft.commitAllowingStateLoss();
		getSupportFragmentManager().popBackStack();
		// Closing a preview refreshes the grid, which needs photoGridFragment to be set.
		if (fragment instanceof PreviewFragment) {
			photoGridFragment.refresh();
		}
		return true;
	}
	
	/**
	 * Entering sets FLAG_FULLSCREEN through the layout params and adds FLAG_LAYOUT_NO_LIMITS;
	 * leaving clears both in the same order.
	 */
	public void setFullScreen(boolean isFull) {
		WindowManager.LayoutParams attributes = getWindow().getAttributes();
		if (isFull) {
			attributes.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
			getWindow().setAttributes(attributes);
		    getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		} else {
			attributes.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
	        getWindow().setAttributes(attributes);
	        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
	}
	
	private boolean resetSelection(Album album) {
		// Changes the Image objects in place, so anything else holding them sees the cleared
		// state; an empty list returns true at once.
		List<Image> images = album.getImages();
		for (int i = 0; i < images.size(); i++) {
			images.get(i).selected = false;
			images.get(i).flagged = false;
		}
		return true;
	}
	
	public void loadActionBarSizes() {
		// getDimensionPixelSize converts each dimension to a whole pixel count for the current
		// display.
		actionbarWidth = getResources().getDimensionPixelSize(DimenRes.DefaultActionbarWidth);
		actionbarHeight = getResources().getDimensionPixelSize(DimenRes.DefaultActionbarHeightPort);
	}
}
