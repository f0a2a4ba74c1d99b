/*
 * Lists Folder items, each with a radio button, and tracks one selected row by its index in
 * iPosition, where -1 means nothing is selected. setPosition and setFoldId change the selection
 * and refresh the list, and setList swaps in new data and clears the selection. getCheckFolder
 * returns the folder at the selected index.
 */
package com.quavovo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quavovo.activity.R;
import com.quavovo.entity.Folder;

import java.util.List;

/**
 * 多条件筛选分组Adapter
 * @ClassName SingleFoldAdapter
 */
public class SingleFoldAdapter extends BaseAdapter {
	
	private Context                                                 mContext;
	private List<Folder>                                            mFolderList;
	
	/**
	 * Selected row index; -1 means none is selected and also makes getCheckFolder return null.
	 */
	private int				                            				iPosition = -1;	
	/**
	 * Stores the last non-empty id given to setFoldId, even when no folder matched it.
	 */
	private String                                      			    sFoldId = "";  // 外部直接传入的FoldId
	
	/** 构造方法 */
	public SingleFoldAdapter(Context context, List<Folder> list){
		mContext = context;
		mFolderList = list;
	}

	@Override
	public int getCount() {
		return mFolderList == null ? 0 : mFolderList.size();
	}

	@Override
	public Object getItem(int position) {
		return mFolderList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder mHolder = null;
		
		if(convertView==null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.view_fold, null);
			mHolder = new ViewHolder();
			
			mHolder.tv_foldName = (TextView)convertView.findViewById(R.id.foldname_tv);
			mHolder.rb_choice = (RadioButton)convertView.findViewById(R.id.choice_rb);
			
			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder)convertView.getTag();
		}
		
		Folder mFolder = mFolderList.get(position);
		
		// 设置分组名字
		mHolder.tv_foldName.setText(mFolder.getsFoldname());
		
		// Forced visible every time, so recycled rows always show the radio button.
		mHolder.rb_choice.setVisibility(View.VISIBLE);
		
		// The checked state is set on every call because views are recycled; only the row whose
		// position equals iPosition ends up checked.
		if(iPosition!=-1){
			if(iPosition==position){  //  已选择
				mHolder.rb_choice.setChecked(true);
			}else{
				mHolder.rb_choice.setChecked(false);
			}
		}else{
			mHolder.rb_choice.setChecked(false);
		}
		
		return convertView;
	}
	
	public List<Folder> getList() {
		return mFolderList;
	}

	public void setList(List<Folder> list) {
		mFolderList = list;
		// The old index may not fit the new list, so the selection is cleared before the refresh.
		iPosition = -1;
		notifyDataSetChanged();
	}

	public int getPosition() {
		return iPosition;
	}

	public void setPosition(int position) {
		// The index is stored as given; getCheckFolder later uses it directly with
		// mFolderList.get.
		iPosition = position;
		notifyDataSetChanged();
	}
	
	public Folder getCheckFolder(){
		return iPosition!=-1?mFolderList.get(iPosition):null;
	}

	public String getFoldId() {
		return sFoldId;
	}

	public void setFoldId(String foldId) {
		
		// A null or empty id is ignored, leaving both sFoldId and the selection unchanged.
		if(!TextUtils.isEmpty(foldId)){
			this.sFoldId = foldId;
			
			if(mFolderList!=null&&mFolderList.size()>0){
				for(int i=0;i<mFolderList.size();i++){
					Folder mFolder = mFolderList.get(i);
					// The first match wins. With ids "a","b","b" and foldId "b", index 1 is
					// selected. If nothing matches, the selection stays as it was.
					if(mFolder.getsFoldid().equals(sFoldId)){
						this.setPosition(i);
						
						break;
					}
				}
			}
		}
	}
	
	/**
     * 控件集
     */
    private static class ViewHolder {
    	
    	TextView														tv_foldName;	
    	RadioButton												    	rb_choice;
	    
    }

}
