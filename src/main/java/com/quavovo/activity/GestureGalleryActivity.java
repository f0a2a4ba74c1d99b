/*
 * Shows a photo viewer for a list of image paths opened at a given index, with the action bar
 * title tracking the current page. onCreate reads the intent before initViews so the fragment
 * receives the paths and start position, and onPhotoPageSelected rewrites the title.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;

import com.melmerix.viewphoto.fragment.OnPhotoPageSelectedListener;
import com.melmerix.viewphoto.fragment.PhotoViewFragment;

import java.util.List;

/**
 * 图片查看Activity
 * 
 */
public class GestureGalleryActivity extends BaseActivity implements
		OnPhotoPageSelectedListener {
	/** Actionbar */
	private ActionBar actionBar;

	// 传递过来的图片信息
	/** 选中图片位置 */
	private int position;
	/** 图片列表 */
	private List<String> paths;

	/** 图片查看Fragment */
	private PhotoViewFragment photoFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gesture_gallery);

		if (savedInstanceState == null) {
			// fragmentManager stays null after a recreation, so initViews adds no fragment then
			// and the restored one is kept.
			fragmentManager = getSupportFragmentManager();
		}

		loadArguments();
		initViews();
	}

	/** 首次创建时使用的FragmentManager */
	private FragmentManager fragmentManager = null;

	/**
	 * 获取传递参数，初始化地址和位置
	 */
	private void loadArguments() {
		Intent intent = getIntent();
		paths = intent.getStringArrayListExtra("list");
		// A missing position opens the first image.
		position = intent.getIntExtra("position", 0);
	}

	@Override
	protected void initViews() {
		// 实例化Actionbar
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		if (fragmentManager != null) {
			photoFragment = (PhotoViewFragment) fragmentManager
					.findFragmentByTag("fragment");
			// A fragment already tagged fragment is reused instead of adding a second one.
			if (photoFragment == null) {
				photoFragment = new PhotoViewFragment();
				photoFragment.setPhotoUrls(paths);
				photoFragment.setCurrentPosition(position);
				fragmentManager.beginTransaction().replace(R.id.fragment, photoFragment,
						"fragment").commitAllowingStateLoss();
			}
		}
	}

	@Override
	protected void initEvents() {
		
	}

	@Override
	public void onPhotoPageSelected(int currentPosition, int totalCount) {
		// Positions are 0-based, so index 2 of 5 shows 3/5.
		actionBar.setTitle(String.valueOf(currentPosition + 1) + "/"
				+ totalCount);
	}
	
}
