/*
 * Shows CardInfo groups in a grid of cells with a logo, title, company text and checkbox, and
 * keeps the user's picks in selectedGroups. Each cell's layout gets a GroupItemClickListener once,
 * when the cell is inflated. getView then stores the current CardInfo in the checkbox tag on every
 * bind, so a clicked cell toggles the group it shows now. Checkbox state follows selectedGroups
 * through an equals-based contains check.
 */
package com.quavovo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavovo.activity.R;
import com.quavovo.model.CardInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 名片夹Girdview列表适配类 
 * 
 *
 */
public class GroupGridAdapter extends BaseAdapter{
	private Context context;
	private List<CardInfo> groups = new ArrayList<CardInfo>();
	private int selectedIndex = -1;

	/**
	 * The given list is kept by reference; null gives zero cells.
	 */
	public GroupGridAdapter(Context context,List<CardInfo> groups){
		this.context = context;
		this.groups = groups;
	}

	@Override
	public int getCount() {
		return groups == null ? 0 : groups.size();
	}

	@Override
	public Object getItem(int position) {
		return groups.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GroupViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.view_checkbox_griditem, null);
			holder = new GroupViewHolder();
			holder.groupLayout = (LinearLayout) convertView.findViewById(R.id.groupitemlayout);
			holder.logoView = (ImageView) convertView.findViewById(R.id.iv_grouplogo);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_groupname);
			holder.noView = (TextView) convertView.findViewById(R.id.tv_groupno);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.group_is_selected);
			holder.groupLayout.setOnClickListener(new GroupItemClickListener(this));
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		
		CardInfo ci = groups.get(position);
		if(!TextUtils.isEmpty(ci.logoPath)){
			// logoPath holds Base64 image data and is decoded on every bind. Data that
			// BitmapFactory cannot decode yields a null bitmap and an empty image.
			byte[] input = Base64.decode(ci.logoPath, Base64.DEFAULT);
			Bitmap bmp = BitmapFactory.decodeByteArray(input, 0, input.length);
			holder.logoView.setImageBitmap(bmp);
		}else{
			holder.logoView.setImageResource(R.drawable.ic_group_head);
		}
		if(!TextUtils.isEmpty(ci.title)){
			holder.nameView.setText(ci.title);			
		}else{
			holder.nameView.setText("");			
		}
		if(!TextUtils.isEmpty(ci.company)){
			holder.noView.setText(ci.company);
		}else{
			holder.noView.setText("");			
		}
		if(this.selectedGroups.contains(ci)){
			holder.checkBox.setChecked(true);
		}else{
			holder.checkBox.setChecked(false);
		}
		holder.checkBox.setTag(ci);
		return convertView;
	}
	
	/**
	 * 为adapter赋值
	 * 
	 * @param groups
	 */
	public void setGroups(List<CardInfo> groups) {
		// Selections are kept across this call; a new group equal to a selected one shows as
		// checked.
		this.groups = groups;
		notifyDataSetChanged();
	}
	
	/** 已经选中的组 **/
	List<CardInfo> selectedGroups = new ArrayList<CardInfo>();
	/**
	 * 获取选中的组
	 * @return
	 */
	public List<CardInfo> getSelectedGroups() {
		// The live list is returned, including the changes the click listener makes to it.
		return selectedGroups;
	}

}
