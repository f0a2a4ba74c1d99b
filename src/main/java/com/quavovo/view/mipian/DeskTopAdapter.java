/*
 * Lists folders as text rows labelled with the folder name and card count, and paints the row at
 * the selected index with a pressed background and all other rows with the normal one. The
 * selected index is changed through setPosition, which redraws the list.
 */
package com.quavovo.view.mipian;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavovo.activity.R;
import com.quavovo.entity.Folder;

import java.util.List;

public class DeskTopAdapter extends BaseAdapter{
	
	public DeskTopAdapter(Context context, List<Folder> data){
		this.mContext = context;
		this.mFoldList = data;
	}
	
	private Context mContext = null;
	private int iPosition = 0;
	private List<Folder> mFoldList = null;

	
	@Override
	public int getCount() {
		// A null list counts as empty, but getItem and getView index the list directly and need it
		// non-null.
		return mFoldList == null ? 0 : mFoldList.size();
	}

	@Override
	public Object getItem(int index) {
		return mFoldList.get(index) ;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Reuses the recycled row when the list provides one and inflates a new one only
		// otherwise.
		if(convertView == null){
			convertView = View.inflate(mContext, R.layout.view_list_item_desktop, null);
		}
		Folder fold = mFoldList.get(position);
		TextView tv_name = (TextView)convertView.findViewById(R.id.item_tv_name);
		
		// Label format is name followed by the count in brackets, e.g. a folder "Work" with 12
		// cards shows "Work(12)".
		tv_name.setText(fold.getsFoldname() + "(" + fold.getiCardcount() +")");

		// Both branches set the background because a recycled row may still carry the highlight
		// from another position.
		if(iPosition == position){
			convertView.setBackgroundResource(R.color.sns_detail_pressed_bg);
		}else{
			convertView.setBackgroundResource(R.color.sns_detail_normal_bg);
		}
		
		
		return convertView;
	}
	
	public int getPosition(){
		return iPosition;
	}
	
	public void setPosition(int iPosition){
		this.iPosition = iPosition;
		// Triggers getView again for visible rows so the highlight moves at once.
		notifyDataSetChanged();
	}

}
