/*
 * Shows CardInfo groups as rows with a logo, title, optional company line and admin icon. Groups
 * are appended with addGroups into one list that getGroups returns directly. clearGroups empties
 * that list without redrawing. Taps on the admin icon go, with the row position, to the listener
 * given to setAdminClickListener.
 */
package com.quavovo.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavovo.activity.BaseActivity;
import com.quavovo.activity.R;
import com.quavovo.model.CardInfo;
import com.quavovo.model.OrgRelation;

import java.util.ArrayList;
import java.util.List;

public class GroupListAdapter2 extends BaseAdapter
{
	/**
	 * The list is created once and handed out by getGroups, so callers that edit it change the
	 * rows without any redraw.
	 */
	private List<CardInfo> groups = new ArrayList<CardInfo>();
	
	private BaseActivity activity;
	
	AdminClickListener listener;
	
	public GroupListAdapter2(BaseActivity activity)
	{
		this.activity = activity;
	}
	
	
	@Override
	public int getCount()
	{
		return groups == null ? 0 : groups.size();
	}

	@Override
	public Object getItem(int position)
	{
		return groups.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		GroupItemViewHolder itemViewHolder = null;
		
		if (convertView == null)
		{
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.view_grouplist_item, null);
			
			itemViewHolder = new GroupItemViewHolder();
			
			itemViewHolder.logoView = (ImageView) convertView.findViewById(R.id.iv_grouplogo);
			itemViewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_groupname);
			itemViewHolder.numberView = (TextView) convertView.findViewById(R.id.tv_groupno);
			itemViewHolder.adminIcon = (ImageView) convertView.findViewById(R.id.iv_groupadmin);
			
			convertView.setTag(itemViewHolder);
		}
		else
		{
			itemViewHolder = (GroupItemViewHolder) convertView.getTag();
		}
		
		CardInfo group = groups.get(position);
		
		// A non-empty logoPath is decoded as Base64 image bytes every time the row binds, and
		// syncLogo is then called on the group.
		if(!TextUtils.isEmpty(group.logoPath))
    	{
    		byte[] bitmapArray;
    		
    		bitmapArray = Base64.decode(group.logoPath,Base64.DEFAULT);
    		
    		// decodeByteArray returns null for bytes it cannot decode, which leaves the logo view
    		// empty.
    		Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapArray,  
    	            0, bitmapArray.length);
    		
    		itemViewHolder.logoView.setImageBitmap(bitmap);
    		
    		group.syncLogo();
    	}
    	else
    	{
    		// Without a logo, viewCount picks the icon: department is tested first, then org
    		// relation, and otherwise the default head icon is used.
    		if(OrgRelation.isDepartment(group.viewCount))
    		{
    			itemViewHolder.logoView.setImageResource(R.drawable.ic_group);
    		}
    		else if(OrgRelation.isOrgRelation(group.viewCount))
    		{
    			itemViewHolder.logoView.setImageResource(R.drawable.ic_groupauto);
    		}
    		else
    		{
    			itemViewHolder.logoView.setImageResource(R.drawable.ic_group_head);
    		}
			
    	}
		
		if(!TextUtils.isEmpty(group.title))
    	{
			itemViewHolder.nameView.setText(group.title);
    	}
    	else
    	{
    		// An empty title falls back to OrgRelation's label for viewCount, or to blank text.
    		if(OrgRelation.isOrgRelation(group.viewCount))
    		{
    			itemViewHolder.nameView.setText(OrgRelation.getLabel(group.viewCount));
    		}
    		else
    		{
    			itemViewHolder.nameView.setText("");
    		}
    	}
		
		if(!TextUtils.isEmpty(group.company))
		{
			itemViewHolder.numberView.setVisibility(View.VISIBLE);
			
			itemViewHolder.numberView.setText(group.company);
		}
		else
		{
			// GONE removes the company line from the layout, unlike INVISIBLE.
			itemViewHolder.numberView.setVisibility(View.GONE);
		}
		
		// isDefault values of 10 or more show the admin icon; for example, 12 shows it and 9 hides
		// it. INVISIBLE still keeps the icon's space in the row.
		if(group.isDefault >= 10)
		{
			itemViewHolder.adminIcon.setVisibility(View.VISIBLE);
			
			// A new listener holding this position replaces the one left from the recycled row's
			// previous position.
			itemViewHolder.adminIcon.setOnClickListener(new GroupAdminClickListener(position));
		}
		else
		{
			itemViewHolder.adminIcon.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}	
	
	public List<CardInfo> getGroups()
	{
		return this.groups;
	}
	
	public void addGroups(final List<CardInfo> groups)
	{
		if(groups == null || groups.size() <= 0)
		{
			return;
		}
		
		// Inserting at getCount() appends at the end. Null or empty input changes nothing and does
		// not redraw.
		this.groups.addAll(this.getCount(), groups);
		
		this.notifyDataSetChanged();
	}
	
	/**
	 * Does not redraw; the caller must call notifyDataSetChanged or add groups afterwards.
	 */
	public void clearGroups()
	{
		if(this.groups != null)
		{
			this.groups.clear();
		}
	}
	
	public void setAdminClickListener(AdminClickListener listener)
	{
		this.listener = listener;
	}
	
	class GroupAdminClickListener implements View.OnClickListener
	{
		private final int position;
		
		GroupAdminClickListener(final int position)
		{
			this.position = position;
		}
		
		@Override
		public void onClick(View v) 
		{
			if(listener != null)
			{
				listener.onAdminClick(position);
			}
		}
		
	}
	
	
}
