/*
 * Feeds an expandable list where each group is a PageData page and its children are the CardInfo
 * entries in that page's images list. setGroups replaces the backing list and triggers a redraw.
 * The count and lookup methods all route through getGroupCount and getGroup, which give zero or
 * null for a missing list or an index past the end. Row views are inflated once and then reused
 * through holders stored in the view tag. Each child row picks its icon by matching the child's
 * cardId against localized resource strings.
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
import com.quavovo.model.CardInfo;
import com.quavovo.model.OrgRelation;
import com.quavovo.model.PageData;

import java.util.List;

public class CompanyListAdapter extends BaseExpandableListAdapter
{
	private Context context;

	/**
	 * Backing list set by setGroups; it may be null, which the count and lookup methods treat as
	 * an empty list.
	 */
	private List<PageData> groups;

	public CompanyListAdapter(Context context)
	{
		this.context = context;
	}

	/**
	 * 为组项设置数据
	 * 
	 * @param groups
	 */
	public void setGroups(List<PageData> groups)
	{
		// Keeps the caller's list reference, so later edits to that list only show after another
		// notify call.
		this.groups = groups;
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount()
	{
		return groups == null ? 0 : groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition)
	{
		// A group whose images list is null reports zero children; a page holding three images
		// reports 3.
		if(getGroupCount() > 0)
		{
			PageData group = (PageData) getGroup(groupPosition);
			if(group != null)
			{
				return group.images == null ? 0 : group.images.size();
			}
		}
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition)
	{
		// Rejects -1 and any index at or past the size, so position 2 with two groups returns null
		// instead of throwing.
		if(getGroupCount() > 0 && groupPosition != -1 && getGroupCount() > groupPosition)
		{
			return groups.get(groupPosition);
		}
		return null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition)
	{
		if(getChildrenCount(groupPosition) > 0)
		{
			PageData group = (PageData) getGroup(groupPosition);
			// Re-checks the child index against the count, so an out-of-range child returns null.
			if(group != null && childPosition != -1 && childPosition < getChildrenCount(groupPosition))
			{
				return group.images.get(childPosition);
			}
		}
		return null;
	}

	@Override
	public long getGroupId(int groupPosition)
	{
		// Ids are plain positions that change when items shift, which matches hasStableIds
		// returning false.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition)
	{
		return childPosition;
	}

	@Override
	public boolean hasStableIds()
	{
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		CompanyGroupViewHolder groupHolder = null;
		// A fresh row inflates its layout and stores a new holder in the tag; a recycled row gets
		// its holder back from that tag.
		if(convertView == null)
		{
			groupHolder = new CompanyGroupViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.view_company_group, null);
			groupHolder.nameView = (TextView) convertView.findViewById(R.id.company_name);
			convertView.setTag(groupHolder);
		}
		else
		{
			groupHolder = (CompanyGroupViewHolder) convertView.getTag();
		}
		PageData group = (PageData) getGroup(groupPosition);
		// Requires a valid group position, since getGroup returns null for an invalid one.
		groupHolder.nameView.setText(group.name);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{
		CompanyChildHolder childHolder = null;
		if(convertView == null)
		{
			childHolder = new CompanyChildHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.view_company_child, null);
			childHolder.logoView = (ImageView) convertView.findViewById(R.id.logo_iv);
			childHolder.nameView = (TextView) convertView.findViewById(R.id.name_tv);
			childHolder.dividerView = convertView.findViewById(R.id.company_item_divider);
			convertView.setTag(childHolder);
		}
		else
		{
			childHolder = (CompanyChildHolder) convertView.getTag();
		}
		CardInfo child = (CardInfo) getChild(groupPosition, childPosition);
		// The icon is chosen by comparing cardId with localized strings, so a match depends on the
		// current language's text. The first matching branch wins, and any id that matches none
		// gets the approval icon.
		if(TextUtils.equals(context.getString(R.string.t_organization_title_organizationstructure), child.cardId))
		{
			childHolder.logoView.setImageResource(R.drawable.mycompany_ic_structure_normal);
		}
		else if(TextUtils.equals(context.getString(R.string.t_organization_text_discussion), child.cardId))
		{
			childHolder.logoView.setImageResource(R.drawable.mycompany_ic_discussion_normal);
		}
		else if(TextUtils.equals(context.getString(R.string.t_organization_title_cardpool), child.cardId))
		{
			childHolder.logoView.setImageResource(R.drawable.mycompany_ic_cardholder_normal);
		}
		else if(TextUtils.equals(context.getString(R.string.group_bulletin), child.cardId))
		{
			childHolder.logoView.setImageResource(R.drawable.mycompany_ic_announcement_normal);
		}
		else if(TextUtils.equals(context.getString(R.string.group_share), child.cardId))
		{
			childHolder.logoView.setImageResource(R.drawable.mycompany_ic_share_normal);
		}
		else if(TextUtils.equals(context.getString(R.string.t_organization_text_discussion), child.cardId))
		{
			childHolder.logoView.setImageResource(R.drawable.mycompany_ic_groupauto_normal);
		}
		else
		{
			childHolder.logoView.setImageResource(R.drawable.mycompany_ic_approval);
		}
		String title = child.title;
		// A card with an empty title is labelled from its viewCount through describeType.
		if(TextUtils.isEmpty(title))
		{
			title = describeType(child.viewCount);
		}
		childHolder.nameView.setText(title);
		return convertView;
	}

	/**
	 * Turns a numeric type into its display label through OrgRelation.getLabel.
	 */
	private String describeType(int id)
	{
		return OrgRelation.getLabel(id);
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}

}
