/*
 * Drives an expandable list of RequestOptions groups, each holding CardDetail children, with a
 * checkbox on every group and child row. Check state lives in groupChecked, which runs parallel to
 * groups, and in childChecked, which is keyed by group name like childrenMap; allChecked sums up
 * the whole list. Call setGroups first, which sorts the groups and resets their checks, then
 * setChildrenForGroup as each folder's cards arrive. Checking a group cascades to its children,
 * and checking the last unchecked child checks its group; collectSelected turns this state into
 * UserAccount entries.
 */
package com.quavovo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavovo.activity.R;
import com.quavovo.data.DataHelper;
import com.quavovo.data.group.AccountQuery;
import com.quavovo.model.CardDetail;
import com.quavovo.model.RequestOptions;
import com.quavovo.model.UserAccount;
import com.quavovo.view.OnStateChangedListener;
import com.melmerix.util.PhoneValidator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupCheckAdapter extends BaseExpandableListAdapter
{
	private Context context = null;
	
	/**
	 * Maps a group name to its loaded cards; a group with no entry reports zero children. Entries
	 * survive setGroups, because only groupChecked is reset there.
	 */
	private Map<String, List<CardDetail>> childrenMap = new HashMap<String, List<CardDetail>>();
	
	private List<RequestOptions> groups = new ArrayList<RequestOptions>();
	
	/**
	 * Holds one flag per group at the same index as groups. resetGroupChecked rebuilds it on every
	 * setGroups, so all groups start unchecked.
	 */
	private List<Boolean> groupChecked = new ArrayList<Boolean>();
	/**
	 * Maps a group name to one flag per card, at the same index as that name's list in
	 * childrenMap.
	 */
	private Map<String, List<Boolean>> childChecked = new HashMap<String, List<Boolean>>();
	
	/**
	 * Becomes true only when updateAllChecked finds every group checked, or through
	 * setAllChecked(true).
	 */
	private boolean allChecked = false;
	
	/**
	 * Orders groups by descending getTimeout; see CountComparator.
	 */
	Comparator<RequestOptions> groupComparator = new CountComparator();

    /**
     * Ignored when folder is empty, cards is null, no groups are set, or no group has that name.
     * Only the first group with a matching name is used. Each new child flag copies the group's
     * current flag, so cards loaded into a checked group all show checked, and reloading a folder
     * discards its earlier child checks.
     */
    public void setChildrenForGroup(String folder, List<CardDetail> cards)
    {
    	if(TextUtils.isEmpty(folder) || cards == null || groups == null || groups.size() <= 0)
    	{
    		return;
    	}
    	
    	boolean hasFolder = false;
    	
    	for(int i = 0; i < groups.size(); ++i)
    	{
    		if(getGroupItem(i) == null)
    		{
    			continue;
    		}
    		
    		if(getGroupItem(i).getName().equals(folder))
    		{
    			hasFolder = true;
    			
    			boolean groupCheck = groupChecked.get(i);
    			
    			List<Boolean> childCheck = new ArrayList<Boolean>();
    			
    			for(int j = 0; j < cards.size(); ++j)
    			{
    				childCheck.add(groupCheck);
    			}
    			
    			childrenMap.put(folder, cards);
    			
    			childChecked.put(folder, childCheck);
    			
    			break;
    		}
    	}
    	
    	if(!hasFolder)
    	{
    		return;
    	}
    	
    	//更新列表
    	
    	this.notifyDataSetChanged();
    }

	public GroupCheckAdapter(Context context)
    {
        this.context = context;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
    	String group = null;
    	
    	if(groups == null || groups.size() <= 0)
    	{
    		return null;
    	}
    	
    	if(getGroupItem(groupPosition) == null)
    	{
    		return null;
    	}
    	
    	group = getGroupItem(groupPosition).getName();
    	
        // Callers must ask only for positions below getChildrenCount, which is zero when the group
        // has no childrenMap entry.
        return childrenMap.get(group).get(childPosition);
    }

    /**
     * Returns null rather than an empty list when groupChecked is empty. Otherwise it returns the
     * groups whose flag is true, in list order.
     */
    protected List<RequestOptions> getCheckedGroups()
    {
    	if(groupChecked == null || groupChecked.size() <= 0)
    	{
    		return null;
    	}
    	
    	List<RequestOptions> list = new ArrayList<RequestOptions>();
    	
    	int size = groupChecked.size();
    	
    	for(int i = 0; i < size; ++i)
    	{
    		if(groupChecked.get(i))
    		{
    			list.add(groups.get(i));
    		}
    	}
    	
    	return list;
    }
    
    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition)
    {
    	String group = null;
    	
    	List<CardDetail> list = null;
    	
    	if(groups == null || groups.size() <= 0)
    	{
    		return 0;
    	}
    	
    	if(getGroupItem(groupPosition) == null)
    	{
    		return 0;
    	}
    	
    	group = getGroupItem(groupPosition).getName();
    	
    	if(childrenMap == null || !childrenMap.containsKey(group))
    	{
    		return 0;
    	}
    	
    	list = childrenMap.get(group);
    	
    	if(list != null && list.size() > 0)
    	{
    		return list.size();
    	}

        return 0;
    }
    
    
    
    /**
     * Returns null only when no groups are set; an index outside the list still throws from
     * List.get.
     */
    public RequestOptions getGroupItem(int groupPosition)
    {
    	if(groups == null || groups.size() <= 0)
    	{
    		return null;
    	}
    	
    	return groups.get(groupPosition);
    }

    @Override
    public Object getGroup(int groupPosition)
    {
        return getGroupItem(groupPosition);
    }

    @Override
    public int getGroupCount()
    {
    	return groups == null ? 0 : groups.size();
    }

    @Override
    public long getGroupId(int groupPosition)
    {
        return groupPosition;
    }

    /**
     * Binds the arrow image, the URL text and the checkbox. When there is no group item, nothing
     * is bound and a recycled view keeps its old content.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) 
    {
    	final int groupPos = groupPosition;
    	
    	FoldGroupViewHolder viewHolder = null;
    	
    	RequestOptions option = null;
    	
    	boolean check = false;
    	
        if (convertView == null)
        {
        	convertView = LayoutInflater.from(context).inflate(R.layout.view_fold_check, null);
        	viewHolder = new FoldGroupViewHolder();
        	
        	viewHolder.arrowView = (ImageView)convertView.findViewById(R.id.arrow_iv);
        	viewHolder.nameView	= (TextView)convertView.findViewById(R.id.foldname_tv);
        	viewHolder.checkBox = (CheckBox)convertView.findViewById(R.id.choice_cb);
        	
        	convertView.setTag(viewHolder);
        }
        else
        {
        	viewHolder = (FoldGroupViewHolder)convertView.getTag();
        }
        
        option = getGroupItem(groupPosition);

        if(option != null)
        {
        	if(isExpanded)
    		{
    			viewHolder.arrowView.setImageResource(R.drawable.ic_arrow_selected);
    		}
    		else
    		{
    			viewHolder.arrowView.setImageResource(R.drawable.ic_arrow_normal);
    		}
        	
	        if(!TextUtils.isEmpty(option.getUrl()))
	        {
	        	viewHolder.nameView.setText(option.getUrl());
	        }
	        else
	        {
	        	viewHolder.nameView.setText("");
	        }
        	
	        // The listener for this position is attached before setChecked, because setChecked
	        // fires the attached listener when the state changes. Otherwise a recycled row's old
	        // listener would apply this row's state to its previous group. The new listener finds
	        // no change in setGroupChecked, but foldListener is still called.
	        viewHolder.checkBox.setOnCheckedChangeListener(new GroupCheckListener(groupPos));
	    	 
	    	check = groupChecked.get(groupPosition);
	    	
	    	viewHolder.checkBox.setChecked(check);
        }
    	
    	return convertView;
    }
    

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
    {
        final int groupPos = groupPosition;
        
        final int childPos = childPosition;

        FoldChildViewHolder viewHolder = null;

        if(convertView == null)
        {
        	convertView = LayoutInflater.from(context).inflate(R.layout.view_item_check, null);
        	viewHolder = new FoldChildViewHolder();
        	
        	viewHolder.nameView	= (TextView)convertView.findViewById(R.id.name_tv);
        	viewHolder.contentView	= (TextView)convertView.findViewById(R.id.content_tv);
        	viewHolder.checkBox = (CheckBox)convertView.findViewById(R.id.choice_cb);
        	
        	convertView.setTag(viewHolder);
        }
        else
        {
        	viewHolder = (FoldChildViewHolder)convertView.getTag();
        }

        CardDetail child = (CardDetail)getChild(groupPosition, childPosition);
        
        // Same order as in getGroupView: this row's listener is attached first, and only then is
        // the stored state applied.
        viewHolder.checkBox.setOnCheckedChangeListener(new ChildCheckListener(groupPos, childPos));
         
    	boolean check = isChildChecked(groupPosition, childPosition);
    	
    	viewHolder.checkBox.setChecked(check);
        
        if(!TextUtils.isEmpty(child.getFormattedSortKey()))
        {
        	String nameString = PhoneValidator.truncate(child.getFormattedSortKey(), 10);
        	
        	viewHolder.nameView.setText(nameString);
        }
        else
        {
        	viewHolder.nameView.setText("");
        }
        
        if(!TextUtils.isEmpty(child.getPrimaryName()))
        {
        	viewHolder.contentView.setText(child.getPrimaryName());
        }
        else
        {
        	viewHolder.contentView.setText("");
        }
        
        return convertView;
    }
    
    /**
     * Does nothing when the flag already matches. The group flag is stored before the children
     * change, so when the last child's setChildChecked finds every child checked and calls back
     * here, the flags match and the recursion stops.
     */
    public void setGroupChecked(final int groupPosition, final boolean check)
    {
    	if(groupChecked.get(groupPosition) != check)
    	{
    		groupChecked.set(groupPosition, check);
    		
    		//把其下所有子条目置成相应状态（组为选中状态，则置子条目为选中状态）
        	
        	setGroupChildrenChecked(groupPosition, check);
        	
        	notifyDataSetChanged();
    	}
    }
    
    
    /**
     * Returns false when the group is missing, has no childChecked entry, or its flag list is
     * empty.
     */
    protected boolean isChildChecked(final int groupPosition, final int childPosition)
    {
    	RequestOptions group = getGroupItem(groupPosition);
    	
    	if(group != null)
    	{
    		String id = group.getName();
    		
    		if(childChecked.containsKey(id))
        	{
    			if(childChecked.get(id).size() > 0)
    			{
    				return childChecked.get(id).get(childPosition);
    			}
    			
        	}
    	}
    	
    	return false;
    }
    
    /**
     * With children, each one goes through setChildChecked, which also keeps the group and
     * allChecked flags current. With none, only allChecked is updated.
     */
    protected void setGroupChildrenChecked(final int groupPosition, final boolean check)
    {
    	int count = getChildrenCount(groupPosition);
    	
    	if(count > 0)
    	{
    		int number = getChildrenCount(groupPosition);
        	
        	if(number > 0)
        	{
        		for(int i = 0; i < number; ++i)
        		{
        			setChildChecked(groupPosition, i, check);
        		}
        	}
    	}
    	else
    	{
    		//子条目为0，则直接设置全选标识
    		
    		updateAllChecked(check);
    	}
    	
    	
    }
    
    /**
     * Flips one child's flag. When the group has no childChecked entry, it only redraws.
     */
    public void toggleChild(final int groupPosition, final int childPosition)
    {
    	RequestOptions group = getGroupItem(groupPosition);
    	
    	if(group == null)
    	{
    		return;
    	}
    	
    	String id = group.getName();
    	
    	if(childChecked.containsKey(id))
    	{
    		if(childChecked.get(id).get(childPosition))
    		{
    			setChildChecked(groupPosition, childPosition, false);
    		}
    		else
    		{
    			setChildChecked(groupPosition, childPosition, true);
    		}
    	}
    	
    	this.notifyDataSetChanged();
		
    }
    
    /**
     * Returns early, without a redraw, when the flag already has that value. Example: a group has
     * three children and two are checked; checking the third finds all true, calls
     * setGroupChecked(true) and then updates allChecked. If other children are still unchecked,
     * the method returns inside the loop, so allChecked and the redraw are skipped. Unchecking
     * clears the group flag directly rather than through setGroupChecked, whose cascade would
     * uncheck the siblings too.
     */
    protected void setChildChecked(final int groupPosition, final int childPosition, final boolean check)
    {
    	if(groups == null || childChecked == null)
    	{
    		return;
    	}
    	
    	RequestOptions group = getGroupItem(groupPosition);
    	
    	if(group == null)
		{
			return;
		}
    	
    	String id = group.getName();
    	
    	if(!childChecked.containsKey(id))
    	{
    		return;
    	}
    	
    	if(childChecked.get(id).get(childPosition) == check)
    	{
    		return;
    	}
    	
    	childChecked.get(id).set(childPosition, check);
    	
    	if(check)
		{
			//检查组内所有子条目是否全选，未全选则直接返回
				
			int l = childChecked.get(id).size();
			
			for(int k = 0; k < l; ++k)
			{
				if(!childChecked.get(id).get(k))
				{
					return;
				}
			}
			
			//组其下子条目全部为选中状态，则组全选标识为选中
			
			setGroupChecked(groupPosition, true);
				
		}
		else
		{
			if(groupChecked.get(groupPosition))
	    	{
	    		groupChecked.set(groupPosition, false);
	    	}
		}
		
    	updateAllChecked(check);
    	
		this.notifyDataSetChanged();
    }
    
    //更新整个数据列表全选标识
	
	public void updateAllChecked(final boolean check)
	{
		// Turns the flag on only when the number of checked groups equals getGroupCount, and turns
		// it off on any uncheck. Example: with 3 groups of which 2 are checked, a check leaves it
		// false; once the third group is checked it becomes true.
		if(check)
		{
			if(!allChecked)
			{
				if(getCheckedGroups() != null && getCheckedGroups().size() == getGroupCount())
				{
					allChecked = true;
				}
			}
		}
		else
		{
			if(allChecked)
			{
				allChecked = false;
			}
		}
	}
    
    /**
     * type is passed on to addContactItem, where only 0 and 1 produce entries. A checked group is
     * read again through DataHelper.getFolderCards instead of from childrenMap, so its cards need
     * not be loaded. An unchecked group with no loaded children adds nothing.
     */
    public List<UserAccount> collectSelected(int type)
    {
    	List<UserAccount> list = new ArrayList<UserAccount>();
    	
    	RequestOptions request = null;
    	
    	List<CardDetail> cards = null;
    	
    	List<Boolean> checks = null;
    	
    	String folderName = null;

    	// One AccountQuery serves every addContactItem call in this pass.
    	AccountQuery accountQuery = new AccountQuery();
    	
    	for(int i = 0; i < this.groupChecked.size(); ++i)
    	{
    		if(this.groupChecked.get(i) || getGroupItem(i) == null)
    		{
    			//整个分组全选，获取全部名片
    			
    			request = groups.get(i);
    			
    			cards = DataHelper.getFolderCards(request);
    			
    			for(int j = 0; j < cards.size(); ++j)
    			{
    				addContactItem(cards.get(j), list, accountQuery, type);
    			}
    		}
    		else
    		{
    			//只选取分组内勾选的名片
    			
    			folderName = getGroupItem(i).getName();
    			
    			cards = childrenMap.get(folderName);
    			
    			checks = childChecked.get(folderName);
    			
    			int count = getChildrenCount(i);
    			
    			if(count > 0)
    			{
    				for(int k = 0; k < checks.size(); ++k)
    				{
    					if(checks.get(k))
    					{
    						addContactItem(cards.get(k), list, accountQuery, type);
    					}
    				}
    			}
    		}
    		
    	}
    	
    	return list;
    	
    }
    
    /**
     * Every entry gets login type 1 and the card's formatted sort key as its account. Type 1
     * always adds the card, with getJob as avatar URL. Type 0 adds it only when a non-empty avatar
     * URL is found.
     */
    private void addContactItem(CardDetail child, List<UserAccount> list, 
    		AccountQuery accountQuery, int type)
    {
    	boolean valid = true;
    	
    	UserAccount contactItem = new UserAccount();
    	
    	contactItem.setLoginType(1);
    	
    	contactItem.setAccount(child.getFormattedSortKey());
    	
    	if(type == 1)
    	{
    		contactItem.setAvatarUrl(child.getJob());
    		
    		list.add(contactItem);
    		
    		return;
    	}
    	else if(type != 0)
    	{
    		return;
    	}
    	
    	String vImgUrl = "";
    	
    	String number = "";
    	
    	int cardType = child.getCardTypeValue();
    	
    	boolean needAccount = false;
    	
    	// Only card type values up to 100 that CardDetail.isTeenRange accepts go through the
    	// account lookup; all others take getJob directly.
    	if(cardType <= 100 && CardDetail.isTeenRange(cardType))
    	{
    		//先用第一个手机号查询账号，查不到再取第一个邮箱
    		
    		needAccount = true;
    	}
    	else
    	{
    		vImgUrl = child.getJob();
    	}
    	
    	if(needAccount)
    	{
    		boolean hasNumber = false;
    		
    		String checkString = "";
    		
    		if(child.getMobiles() != null && child.getMobiles().size() > 0)
    		{
    			number = child.getMobiles().get(0);
    			
    			checkString = accountQuery.lookupAccount(number);
    			
    			if(!TextUtils.isEmpty(checkString))
    			{
    				hasNumber = true;
    				
    				vImgUrl = checkString;
    			}
    		}
    		
    		// The first email is used only if PhoneValidator.isMobileNumber accepts it. Example: a
    		// mobile whose lookup returns empty plus an email that check rejects leave vImgUrl
    		// empty, so the card is skipped.
    		if(!hasNumber && child.getEmails() != null && child.getEmails().size() > 0)
    		{
    			number = child.getEmails().get(0);
    			
    			if (PhoneValidator.isMobileNumber(number))
    			{
    				vImgUrl = number;
    			}
    		}
    		
    	}

    	if(TextUtils.isEmpty(vImgUrl))
    	{
    		valid = false;
    	}
    	
    	if(valid)
    	{
	    	// Here number holds the looked-up mobile or the accepted email; on the getJob path it
	    	// stays empty.
	    	contactItem.setNickname(number);
	    	
	    	contactItem.setEmail(number);
	    	
	    	contactItem.setAvatarUrl(vImgUrl);
	    	
	    	list.add(contactItem);
    	}
    }
    
    
    

    @Override
    public boolean hasStableIds()
    {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return true;
    }

    /**
     * Created on each bind for one group position. It sends every state change, including ones
     * from setChecked during binding, to setGroupChecked and then to foldListener.
     */
    class GroupCheckListener implements CompoundButton.OnCheckedChangeListener
    {
    	private final int position;
    	
		GroupCheckListener(int position)
		{
			this.position = position;
		}
    	
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
		{
			setGroupChecked(position, isChecked);
			
			if(foldListener != null)
			{
				foldListener.onStateChanged(isChecked);
			}
			
		}
		
		
    }
    
    /**
     * Bound to one group and child position on each bind. It sends changes to setChildChecked,
     * then tells foldListener.
     */
    class ChildCheckListener implements CompoundButton.OnCheckedChangeListener
    {
    	private final int groupPosition;
    	private final int childPosition;
    	
    	ChildCheckListener(final int groupPosition, final int childPosition)
		{
			this.groupPosition = groupPosition;
			this.childPosition = childPosition;
		}
    	
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
		{
			setChildChecked(groupPosition, childPosition, isChecked);
			
			if(foldListener != null)
			{
				foldListener.onStateChanged(isChecked);
			}
		}
    	
    }
    
    /**
     * Optional. When set, it is told the new state after each group or child checkbox change.
     */
    OnStateChangedListener foldListener;
    
    /**
     * Null is ignored. The caller's list is kept and sorted in place, then every group flag is
     * reset to false.
     */
    public void setGroups(List<RequestOptions> groups)
	{
		if(groups != null)
		{
			this.groups = groups;
			
			Collections.sort(groups, groupComparator);
			
			//重置组选中状态
		    resetGroupChecked();
		    
			notifyDataSetChanged();
		}
	}
    
    protected void resetGroupChecked()
    {
    	groupChecked.clear();
    	
    	for(int i = 0; i < groups.size(); ++i)
    	{
    		groupChecked.add(false);
    	}
    }
    
    //对所有组设置选中状态标识
    
    public void setAllChecked(boolean check)
    {
    	// Returns early when the flag already matches, so setAllChecked(true) does nothing once
    	// updateAllChecked has set it.
    	if(allChecked == check)
    	{
    		return;
    	}
    	
    	allChecked = check;
    	
    	for(int i = 0; i < groupChecked.size(); ++i)
    	{
    		// The group flag is set before the cascade, so setChildChecked's call back into
    		// setGroupChecked finds no change.
    		groupChecked.set(i, check);
    		
    		setGroupChildrenChecked(i, check);
    	}
    	
    	this.notifyDataSetChanged();
    }
    
    public void setFoldListener(OnStateChangedListener listener)
    {
    	this.foldListener = listener;
    }
    
    public boolean isAllChecked()
    {
    	return allChecked;
    }
    
    /**
     * Puts higher getTimeout first. Equal values compare as 0 and keep their order, since
     * Collections.sort is stable. Example: timeouts 5, 9, 5 sort to 9, 5, 5.
     */
    class CountComparator implements Comparator 
	{
		@Override
	    public int compare(Object o1, Object o2)
	    {
	       RequestOptions g1 = (RequestOptions) o1;
	       
	       RequestOptions g2 = (RequestOptions) o2;

	       return compareByCount(g1, g2);
	    }
	             
		public int compareByCount(RequestOptions g1, RequestOptions g2)
		{
			int ret = 0;
			
			int count1 = g1.getTimeout();

			int count2 = g2.getTimeout();
			
			if(count1 > count2)
			{
				ret = -1;
			}
			else if(count1 < count2)
			{
				ret = 1;
			}
			
			return ret;
			
	    }	
		
	}
    
}
