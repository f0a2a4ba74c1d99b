/*
 * Shows a list of folders plus contact and edit entries, tracking the selected folder in the
 * static iPosition so the selection is shared by every instance. Tapping a folder stores its
 * index, moves the adapter highlight, clamps the index through getFold and then notifies the
 * onChangeViewListener. setFoldList builds a new DeskTopAdapter for each non-empty list and
 * restores the highlight on the clamped selection. The edit entry opens the folder editing screen,
 * while the contact entry is given whatever listener is passed to setOnClickListener.
 */
package com.quavovo.view.mipian;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.quavovo.activity.FoldersEditActivity;
import com.quavovo.activity.R;
import com.quavovo.activity.SortCardActivity;
import com.quavovo.entity.Folder;

import java.util.List;

public class MiPianDesktop extends LinearLayout{
	
	private Context mContext = null;
	private View mDesktop = null;
	private ListView mDisplay = null;
	private List<Folder> mFoldList = null;
	
	private DeskTopAdapter mAdapter = null;
	
	private LinearLayout contactLayout;
	private LinearLayout editLayout;
	
	/**控件点击事件*/
	private View.OnClickListener mOnPhoneClickListener = null;
	
	/**选中的item位置*/
	public static int iPosition = 0; 
	
	/**切换中间栏目的接口*/
	private onChangeViewListener mOnChangeViewListener = null;
	public interface onChangeViewListener{
		void onChangeView(View v);
	}
	
	public void setOnChangeViewListener(onChangeViewListener onChangeViewListener){
		this.mOnChangeViewListener = onChangeViewListener;
	}
	
	/************************************************MiPianDesktop构造方法*************************************************************************/
	public MiPianDesktop(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		// initView must run before initEvent, which attaches listeners to the views it finds.
		initView();
		initEvent();

	}
	
	public MiPianDesktop(Context context){
		super(context);
		this.mContext = context;
		initView();
		initEvent();
	}
	
	/************************************************MiPianDesktop事件初始化*************************************************************************/
	private void initEvent(){
		mDisplay.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				iPosition = position;
				mAdapter.setPosition(iPosition);
				// Called for its side effect: it resets iPosition to 0 if the index is outside the
				// current list.
				getFold();
				if(mOnChangeViewListener != null){
					mOnChangeViewListener.onChangeView(view);
				}
			}
		});
		contactLayout.setTag(Integer.valueOf(106)) ;
		editLayout.setTag(Integer.valueOf(107));
		// Only the edit entry uses the internal listener; the contact entry is wired in
		// setOnClickListener.
		editLayout.setOnClickListener(mOnClickListener);
	}
	
	/**通信录视图点击事件*/
	View.OnClickListener mOnClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			// Unboxing requires an Integer tag on the clicked view, otherwise this throws.
			int iTag = (Integer)v.getTag();
			switch (iTag) {
			case 107:				//  文件夹编辑
				Intent intent = new Intent(mContext,FoldersEditActivity.class);
				mContext.startActivity(intent);
				break;
			case 105:				//  分类排序
				Intent sort=new Intent(mContext,SortCardActivity.class);
			    mContext.startActivity(sort);
			    break;
			default:
				break;
			}
		}
	};
	
	/************************************************MiPianDesktop界面绘制*************************************************************************/
	private void initView(){
		// With attachToRoot true, inflate returns this layout itself, so mDesktop and getView
		// refer to this view.
		mDesktop = LayoutInflater.from(mContext).inflate(R.layout.view_mipian_desktop, this, true);
		mDisplay = (ListView)mDesktop.findViewById(R.id.desktop_list);
		contactLayout = (LinearLayout) mDesktop.findViewById(R.id.contactLayout);
		editLayout = (LinearLayout) mDesktop.findViewById(R.id.editLayout);
	}
	
	/************************************************MiPianDesktop设置方法*************************************************************************/
	/**
	 * 设置点击事件
	 */
	@Override
	public void setOnClickListener(View.OnClickListener l){
		this.mOnPhoneClickListener = l;
		// The listener goes to the contact entry instead of to this whole layout; contactLayout
		// keeps tag 106 so the listener can recognise it.
		contactLayout.setOnClickListener(mOnPhoneClickListener);
	}
	
	public List<Folder> getFoldList(){
		return mFoldList;
	}
	
	public void setFoldList(List<Folder> list){
		this.mFoldList = list;
		// A null or empty list stores the field but keeps the previous adapter and its rows on
		// screen.
		if(mFoldList != null && mFoldList.size() > 0){
			mAdapter = new DeskTopAdapter(mContext, mFoldList);
			mDisplay.setAdapter(mAdapter);
			// Clamps the shared index before highlighting, e.g. a previous selection of 5 with a
			// new 3-folder list is reset to 0 and row 0 is highlighted.
			getFold();
			mAdapter.setPosition(iPosition);
		}
	}

	public Folder getFold() {
		Folder mFold = null;
		// Returns null for a null or empty list.
		if(mFoldList != null && mFoldList.size() > 0){
			try {
				mFold = mFoldList.get(iPosition);
			} catch (Exception e) {
				if (iPosition!=0) {
					
				}
				// Any failure reading the saved index, such as an out-of-range or negative value,
				// falls back to the first folder and updates the shared index.
				iPosition = 0;
				
				mFold = mFoldList.get(iPosition);
			}
			
		}

		return mFold;
	}
	
	/**
	 * 获取手机通信录文件夹
	 */
	public Folder getPhoneContactsFolder(){
		// Builds a new folder with the fixed id "phonefold" on each call; it is not part of
		// mFoldList and has no card count set here.
		Folder mFold = new Folder();
		mFold.setsFoldid("phonefold");
		mFold.setsFoldname(mContext.getString(R.string.mipian_contacts_phone));
		return mFold;
	}
	public void setContactsButtonPress(boolean pressed){
		contactLayout.setPressed(pressed);
	}
	public DeskTopAdapter getAdapter(){
		return mAdapter;
	}
	public View getView(){
		return mDesktop;
	}
}
