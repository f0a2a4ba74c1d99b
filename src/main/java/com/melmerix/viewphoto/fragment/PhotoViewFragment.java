/*
 * Fragment that shows a swipeable pager of photos. onCreateView inflates the layout and wires up
 * the adapter and page listener, while the setters only store values. onActivityCreated then
 * applies those values by filling the adapter, moving to the start page and reporting it once.
 * Later page changes reach the same listener through PhotoPageChangeListener.
 */
package com.melmerix.viewphoto.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melmerix.resource.LayoutRes;
import com.melmerix.resource.ResourceId;
import com.melmerix.viewphoto.ViewPagerFixed;

import java.util.List;

/**
 * 类说明:查看图片的fragment
 * 
 */
public class PhotoViewFragment extends Fragment {

	private ViewPagerFixed viewPager;

	/**
	 * Package-visible so that PhotoPageChangeListener can read the page count.
	 */
	com.melmerix.viewphoto.adapter.PhotoPagerAdapter adapter;

	private View rootView;

	private List<String> photoUrls;

	/**
	 * Page selected when the pager is first filled. Callers change it through setCurrentPosition
	 * before onActivityCreated runs.
	 */
	int currentPosition = 0;
	
	/**
	 * Package-visible for PhotoPageChangeListener. It is filled from the host activity in
	 * onActivityCreated when that activity implements the interface, and it is cleared in
	 * onDetach.
	 */
	OnPhotoPageSelectedListener listener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(LayoutRes.fragment_view_photo, container,
				false);
		initViews();
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// 获得上下文对象，如果为当前接口对象就设置为相应的监听器对象
		if (getActivity() instanceof OnPhotoPageSelectedListener) {
			// An activity listener replaces any listener set earlier through setListener.
			setListener((OnPhotoPageSelectedListener) getActivity());
		}

		// 为adapter对象设置图片列表对象
		if (photoUrls != null) {
			adapter.setItems(photoUrls);
		}
		// setItems comes first so the pager has pages to move to.
		viewPager.setCurrentItem(currentPosition);
		// The start page is reported directly, giving the listener its first position and count.
		if (listener != null) {
			listener.onPhotoPageSelected(currentPosition, adapter.getCount());
		}
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDetach() {
		if (listener != null) {
			listener = null;
		}
		super.onDetach();
	}

	/**
	 * 初始化Views
	 */
	private void initViews() {
		viewPager = (ViewPagerFixed) rootView.findViewById(ResourceId.view_pager);
		
		// 配置适配器
		adapter = new com.melmerix.viewphoto.adapter.PhotoPagerAdapter(getActivity());
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new PhotoPageChangeListener(this));
	}

	/**
	 * Only stored here. The list reaches the adapter in onActivityCreated, so it must be set before
	 * that runs.
	 */
	public void setPhotoUrls(List<String> photoUrls) {
		this.photoUrls = photoUrls;
	}

	public void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
	}

	public void setListener(OnPhotoPageSelectedListener listener) {
		this.listener = listener;
	}

}
