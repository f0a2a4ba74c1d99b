/*
 * Shows call log entries as checkable rows and keeps the checked state in checkStatus, a Boolean
 * list that runs index for index with listLogs. setListLogs replaces the data and resets every
 * flag to false. checkItem, setAll and the row check boxes change flags and refresh the list.
 * getCheckList copies the name, number and value of each checked entry into ChoiceItem objects.
 * getView reads checkStatus at each position, so the two lists must stay the same length.
 */
package com.quavovo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavovo.activity.R;
import com.quavovo.entity.ChoiceItem;
import com.quavovo.entity.MyCallLog;
import com.quavovo.util.CharUtil;
import com.quavovo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 通话记录适配
 *
 */
public class CallLogAdapter extends BaseAdapter {

	private Context mContext;
	private List<MyCallLog> listLogs;
	private CharUtil mCharUtil;
	/**
	 * One flag per call log entry. It is kept here rather than in the rows because rows are reused
	 * for other positions.
	 */
	private List<Boolean> checkStatus = new ArrayList<Boolean>();

	public CallLogAdapter(Context context) {
		mContext = context;
		mCharUtil = new CharUtil(mContext);
	}

	@Override
	public int getCount() {
		return listLogs == null ? 0 : listLogs.size();
	}

	@Override
	public Object getItem(int position) {
		return listLogs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder mHolder;
		if (null == convertView) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.view_calllog_check, null);
			mHolder = new ViewHolder();
			mHolder.mState = (ImageView)convertView.findViewById(R.id.state_iv);
			mHolder.mName = (TextView) convertView.findViewById(R.id.name_tv);
			mHolder.mContact = (TextView) convertView.findViewById(R.id.contacts_tv);
			mHolder.mTime = (TextView) convertView.findViewById(R.id.time_tv);
			mHolder.mChoice = (CheckBox)convertView.findViewById(R.id.choice_cb);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		MyCallLog myLog = listLogs.get(position);
		//设置类型
		if(myLog.getiState() == 1){
			mHolder.mState.setBackgroundResource(R.drawable.abs__ab_bottom_solid_dark_holo);
		}else if(myLog.getiState() == 2){
			mHolder.mState.setBackgroundResource(R.drawable.abs__ab_bottom_solid_dark_holo);
		}else if(myLog.getiState() == 3){
			mHolder.mState.setBackgroundResource(R.drawable.abs__ab_bottom_solid_dark_holo);
		}
		//设置名字
		if(!TextUtils.isEmpty(myLog.getsName())){
			mHolder.mName.setText(myLog.getsName());
		}else{
			mHolder.mName.setText("");
		}
		//设置号码
		if(!TextUtils.isEmpty(myLog.getsPaid())){
			mHolder.mContact.setText(myLog.getsPaid());
		}else{
			mHolder.mContact.setText("");
		}
		//设置时间
		String sTime = mCharUtil.formatTime(myLog.getlTime(), false);
		mHolder.mTime.setText(sTime);
		//设置选中状态
		mHolder.mChoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				checkItem(position, isChecked);
			}
		});
		// The new listener is attached before setChecked. Any callback that setChecked fires
		// therefore reports this row's position with the value already stored, and the equality
		// check in checkItem makes it do nothing. Setting the state first would let the previous
		// row's listener write into that row's flag.
		mHolder.mChoice.setChecked(checkStatus.get(position));

		return convertView;
	}

	public List<MyCallLog> getListLogs() {
		return listLogs;
	}

	/**
	 * Needs a non-null list, since initStatus walks it to build one false flag per entry.
	 */
	public void setListLogs(List<MyCallLog> list) {
		LogUtil.i("setListLogs");
		this.listLogs = list;
		initStatus();
		notifyDataSetChanged();
	}

	/**
	 * 初始化选中状态
	 */
	private void initStatus() {
		checkStatus.clear();
		for (int i = 0; i < listLogs.size(); i++) {
			checkStatus.add(false);
		}
	}

	/**
	 * 选中会取消某条
	 * 
	 * @param position
	 */
	public void checkItem(int position) {
		if (checkStatus.get(position)) {
			checkItem(position, false);
		} else {
			checkItem(position, true);
		}
	}

	/**
	 * 选中或者取消
	 * 
	 * @param position
	 * @param b
	 */
	private void checkItem(int position, boolean checked) {
		// Skips the refresh when the flag already has this value. This also stops a loop between
		// setChecked in getView and the check box listener.
		if (checkStatus.get(position) != checked) {
			checkStatus.set(position, checked);
			notifyDataSetChanged();
		}
	}

	/**
	 * 选中列表
	 * 
	 * @return
	 */
	public List<ChoiceItem> getCheckList() {
		List<ChoiceItem> list = new ArrayList<ChoiceItem>();
		// Walks the flags, not the logs, so the result keeps list order and is empty when nothing
		// is checked.
		for (int i = 0; i < checkStatus.size(); i++) {
			if (checkStatus.get(i)) {
				ChoiceItem si = new ChoiceItem();
				si.setsName(listLogs.get(i).getsName());
				si.setsPaid(listLogs.get(i).getsPaid());
				si.setsValue(listLogs.get(i).getsValue());
				list.add(si);
			}
		}
		return list;
	}

	/**
	 * 全选或者全非选
	 * 
	 * @param isAll
	 */
	public void setAll(boolean isAll) {
		// Sets every flag even when it is unchanged, then refreshes once at the end.
		for (int i = 0; i < checkStatus.size(); i++) {
			checkStatus.set(i, isAll);
		}
		notifyDataSetChanged();
	}

	private class ViewHolder {
		private ImageView mState;
		private TextView mName;
		private TextView mContact;
		private TextView mTime;
		private CheckBox mChoice;
	}

}
