/*
 * Backs an expandable list from a list of maps, where each map key becomes a group row and the
 * list stored under that key becomes that group's children. setList flattens the maps into two
 * parallel lists, groupList and childList, kept index-aligned so that group i's children sit at
 * childList index i. Group and child rows inflate the same layout and cache their widgets in a
 * ViewHolder kept as the view's tag. Only group rows use the arrow icon, which is shown for items
 * marked as groups and swaps its image with the expanded state.
 */
package com.quavovo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavovo.activity.R;
import com.quavovo.entity.ChoiceItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 群发界面Adapter
 * @ClassName SendEXAdapter
 */
public class SendEXAdapter extends BaseExpandableListAdapter {
	
	private Context context;
	private List<ChoiceItem> groupList = new ArrayList<ChoiceItem>();
	private List<List<ChoiceItem>> childList = new ArrayList<List<ChoiceItem>>();
	/**
	 * Holds the list last accepted by setList, unchanged; getList returns it, while the views read
	 * only the flattened groupList and childList.
	 */
	private List<Map<ChoiceItem, List<ChoiceItem>>> mList;
	
	public SendEXAdapter(Context context) {
		super();
		this.context = context;
	}
	

	public List<Map<ChoiceItem, List<ChoiceItem>>> getList() {
		return mList;
	}
	
	/**
	 * 添加解析后的List
	 * @param list 
	 */
	public void setList(List<Map<ChoiceItem, List<ChoiceItem>>> list) {
		// A null or empty list is ignored, so the adapter keeps whatever it showed before.
		if (list != null && list.size() > 0) {
			mList = list;
			groupList.clear();
			childList.clear();
			for (int i = 0; i < mList.size(); i++) {
				Map<ChoiceItem, List<ChoiceItem>> map = list.get(i);
				// Within one map, groups come out in that map's key iteration order. For example,
				// [{A:[a1,a2]}, {B:null}] gives groupList [A,B] and childList [[a1,a2], null].
				Iterator<ChoiceItem> mIter = map.keySet().iterator();
				while (mIter.hasNext()) {
					ChoiceItem si = mIter.next();
					List<ChoiceItem> IterList = map.get(si);
					groupList.add(si);
					childList.add(IterList);
				}
			}
		}
	}

	@Override
	public int getGroupCount() {
		return groupList == null ? 0 : groupList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// An empty childList, or a null list for the group (B in the example above), yields 0
		// children.
		if (childList.size() > 0 ) {
			List<ChoiceItem> list = childList.get(groupPosition);
			if (list != null) {
				return list.size();
			}
		}
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		if (groupList != null && groupList.size() > 0) {
			return groupList.get(groupPosition);
		}
		return null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		if (childList != null && childList.size() > 0) {
			List<ChoiceItem> list = childList.get(groupPosition);
			if (list != null && list.size() > 0) {
				return list.get(childPosition);
			}
		}
		return null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, which matches hasStableIds returning false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups, since only childPosition is returned.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		
		ViewHolder mHolder = null;
		
		if (convertView == null) {
			// Inflated without a parent, so the layout's root parameters are not applied from the
			// parent.
			convertView = LayoutInflater.from(context).inflate(R.layout.view_send_item, null);
			mHolder = new ViewHolder();
			mHolder.tv_name = (TextView)convertView.findViewById(R.id.send_item_name);
			mHolder.tv_paid = (TextView)convertView.findViewById(R.id.send_item_paid);
			mHolder.iv_arrow = (ImageView)convertView.findViewById(R.id.send_item_arrow);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder)convertView.getTag();
		}
		
		ChoiceItem si = (ChoiceItem)getGroup(groupPosition);
		
		if (!TextUtils.isEmpty(si.getsName())) {
			mHolder.tv_name.setText(si.getsName());
		} else {
			mHolder.tv_name.setText("");
		}
		
		if (!TextUtils.isEmpty(si.getsPaid())) {
			mHolder.tv_paid.setText(si.getsPaid());
		} else {
			mHolder.tv_paid.setText("");
		}
		
		// Visibility and image are set on every call, because a recycled view may still carry
		// another group's arrow state.
		if (si.isGroup()) {
			mHolder.iv_arrow.setVisibility(View.VISIBLE);
		} else {
			mHolder.iv_arrow.setVisibility(View.GONE);
		}
		
		if (isExpanded) {//展开状态下图标变化
			mHolder.iv_arrow.setBackgroundResource(R.drawable.icon_account_up);
		} else {
			mHolder.iv_arrow.setBackgroundResource(R.drawable.icon_account_down);
		}
		
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		ViewHolder mHolder = null;
		
		if (convertView == null) {
			// The child holder leaves iv_arrow unset; getChildView never reads it.
			convertView = LayoutInflater.from(context).inflate(R.layout.view_send_item, null);
			mHolder = new ViewHolder();
			mHolder.tv_name = (TextView)convertView.findViewById(R.id.send_item_name);
			mHolder.tv_paid = (TextView)convertView.findViewById(R.id.send_item_paid);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder)convertView.getTag();
		}
		
		ChoiceItem si = (ChoiceItem)getChild(groupPosition, childPosition);
		
		// getChild returns null when the group's list is null or empty, so this check keeps the
		// text setters off a null item.
		if (si != null) {
			
			if (!TextUtils.isEmpty(si.getsName())) {
				mHolder.tv_name.setText(si.getsName());
			} else {
				mHolder.tv_name.setText("");
			}
			
			if (!TextUtils.isEmpty(si.getsPaid())) {
				mHolder.tv_paid.setText(si.getsPaid());
			} else {
				mHolder.tv_paid.setText("");
			}
		}
		
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	/**
	 * 控件集
	 */
	private static class ViewHolder {
		TextView tv_name;
		TextView tv_paid;
		ImageView iv_arrow;
	}

}
