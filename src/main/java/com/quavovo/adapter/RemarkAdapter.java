/*
 * Lists SyncRecord remarks with an optional multi-select mode. remarks and checkedStates are
 * parallel lists that must stay the same length and aligned by index. addRemarks appends a false
 * flag for each new record, removeRemarks deletes from both lists at the same index, and
 * setAllChecked rebuilds the flags to match the record count. selectMode controls checkbox
 * visibility, and leaving it clears every check. allSelected follows user toggles through
 * updateAllSelected or is forced by setAllSelected, and getCheckedRemarks collects the records
 * whose flag is true.
 */
package com.quavovo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quavovo.activity.R;
import com.quavovo.model.SyncRecord;
import com.quavovo.util.FileSizeFormatter;

import java.util.ArrayList;
import java.util.List;

public class RemarkAdapter extends BaseAdapter
{
	private Context context;

	private List<SyncRecord> remarks = new ArrayList<SyncRecord>();

	private List<Boolean> checkedStates = new ArrayList<Boolean>();

	private boolean selectMode = false;// 是否进入多选状态

	private boolean allSelected = false;// 是否全选状态

	public RemarkAdapter(Context context)
	{
		this.context = context;
	}

	/**
	 * Rebuilds checkedStates with one identical flag per record; three records and true give
	 * [true, true, true].
	 */
	private void setAllChecked(boolean check)
	{
		checkedStates.clear();
		for(int i = 0; i < remarks.size(); i++)
		{
			checkedStates.add(check);
		}
	}

	@Override
	public int getCount()
	{
		return remarks == null ? 0 : remarks.size();
	}

	@Override
	public Object getItem(int position)
	{
		return remarks.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		RemarkHolder holder = null;
		if(convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.view_remark_item, null);
			holder = new RemarkHolder();
			holder.timeView = (TextView) convertView.findViewById(R.id.time_tv);
			holder.contentView = (TextView) convertView.findViewById(R.id.content_tv);
			holder.nameView = (TextView) convertView.findViewById(R.id.remark_people_name_tv);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.choice_cb);
			convertView.setTag(holder);
		}
		else
		{
			holder = (RemarkHolder) convertView.getTag();
		}
		SyncRecord curData = remarks.get(position);
		String time = FileSizeFormatter.formatSize(curData.getLastSync(), 100);
		holder.timeView.setText(time);
		holder.contentView.setText(curData.getExtraInfo());
		holder.nameView.setText(curData.getToken());
		if(selectMode)
		{
			holder.checkBox.setVisibility(View.VISIBLE);
			// The checkbox state is reapplied on every bind, because a recycled row would
			// otherwise keep another position's check.
			holder.checkBox.setChecked(checkedStates.get(position));
		}
		else
		{
			holder.checkBox.setVisibility(View.GONE);
		}
		return convertView;
	}

	public void addRemarks(List<SyncRecord> remarks)
	{
		List<Boolean> newStates = new ArrayList<Boolean>();
		for(int i = 0; i < remarks.size(); i++)
		{
			newStates.add(false);
		}
		checkedStates.addAll(newStates);
		this.remarks.addAll(remarks);
		// New records start unchecked. In select-all state every flag, old and new, is then set to
		// true so the added records are checked as well.
		if(allSelected)
		{
			setAllChecked(allSelected);
		}
		notifyDataSetChanged();
	}

	/**
	 * 获得选中的的备注数据
	 * 
	 * @return
	 */
	public List<SyncRecord> getCheckedRemarks()
	{
		List<SyncRecord> users = new ArrayList<SyncRecord>();
		// Walks the flags by index and relies on them lining up with remarks.
		for(int i = 0; i < checkedStates.size(); i++)
		{
			if(checkedStates.get(i))
			{
				SyncRecord item = remarks.get(i);
				users.add(item);
			}
		}
		return users;
	}

	/**
	 * 删除列表中的备注
	 * 
	 * @param checkedRemarks
	 */
	public void removeRemarks(List<SyncRecord> checkedRemarks)
	{
		// Matches by device id and removes only the first record with each id, together with its
		// flag at the same index; ids that are not found are ignored.
		for(int i = 0; i < checkedRemarks.size(); i++)
		{
			String cardCode = checkedRemarks.get(i).getDeviceId();
			for(int j = 0; j < remarks.size(); j++)
			{
				if(cardCode.equals(remarks.get(j).getDeviceId()))
				{
					remarks.remove(j);
					checkedStates.remove(j);
					break;
				}
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * 切换选择状态
	 * 
	 * @param position
	 */
	public void toggleItem(int position)
	{
		// Flips one flag, then lets updateAllSelected adjust the select-all state before
		// redrawing.
		if(checkedStates.get(position))
		{
			checkedStates.set(position, false);
		}
		else
		{
			checkedStates.set(position, true);
		}
		updateAllSelected(position);
		notifyDataSetChanged();
	}

	/**
	 * 设置全部选中
	 * 
	 * @param allSelected
	 */
	public void setAllSelected(boolean allSelected)
	{
		// Only a real change resets every flag, so calling with the current value keeps individual
		// checks.
		if(this.allSelected != allSelected)
		{
			this.allSelected = allSelected;
			setAllChecked(allSelected);// 当全选状态发生改变时选中或不选中全部成员
			notifyDataSetChanged();
		}
	}

	/**
	 * 静默更新全选标志，不会改变列表数据
	 * 
	 * @param allSelected
	 */
	public void setAllSelectedSilently(boolean allSelected)
	{
		// Changes the flag without touching per-item checks or redrawing.
		this.allSelected = allSelected;
	}

	/**
	 * 判断是否在多选状态下
	 * 
	 * @return
	 */
	public boolean isSelectMode()
	{
		return selectMode;
	}

	/**
	 * 设置多选状态
	 * 
	 */
	public void setSelectMode(boolean selectMode)
	{
		if(this.selectMode != selectMode)
		{
			this.selectMode = selectMode;
			// Leaving select mode drops select-all and unchecks everything; entering it keeps the
			// existing flags.
			if(!this.selectMode)
			{
				allSelected = false;
				setAllChecked(false);
			}
			notifyDataSetChanged();
		}
	}

	/**
	 * 判断是否已经全选
	 * 
	 * @return
	 */
	public boolean isAllSelected()
	{
		return allSelected;
	}

	/**
	 * 根据当前全选状态和用户选中的记录集更新全选状态
	 * 
	 * @param position
	 *            用户刚刚点击的项位置
	 */
	public void updateAllSelected(int position)
	{
		// A new check sets allSelected only once the checked count equals the total, as on the
		// third check of three; any uncheck clears it.
		if(checkedStates.get(position))// 用户刚产生了选中效果
		{
			if(allSelected == false)// 全选状态还应该是false
			{
				if(getCheckedRemarks().size() == getCount())
				{
					allSelected = true;// 用户现在选中了全部记录，表示全选状态应该为true
				}
			}
		}
		else
		// 用户刚产生了未选中效果
		{
			if(allSelected == true)
			{
				allSelected = false;
			}
		}
	}

}
