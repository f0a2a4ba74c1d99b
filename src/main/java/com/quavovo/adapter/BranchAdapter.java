/*
 * Lists branch records by name, each row with an entry button that hands its branch to the hosting
 * BranchActivity through goRegis. The Context given to the constructor is cast to BranchActivity
 * on every click, so the adapter works only when that activity creates it.
 */
package com.quavovo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.quavovo.activity.BranchActivity;
import com.quavovo.activity.R;
import com.quavovo.entity.ServerBranch;

import java.util.ArrayList;

/**
 * 分支机构适配
 */

@SuppressWarnings("deprecation")
public class BranchAdapter extends BaseAdapter implements SpinnerAdapter {

	// 上下文
	Context mContext;

	/**
	 * Held by reference and never copied; null makes the list empty.
	 */
	ArrayList<ServerBranch> listBranches;

	public BranchAdapter(Context context, ArrayList<ServerBranch> list) {
		mContext = context;
		listBranches = list;
	}

	@Override
	public int getCount() {
		return listBranches == null ? 0 : listBranches.size();
	}

	@Override
	public Object getItem(int position) {
		return listBranches.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.view_branch_item, null);
			mHolder = new ViewHolder();
			mHolder.tv_name = (TextView) convertView.findViewById(R.id.name_tv);
			mHolder.btn_entry = (Button) convertView.findViewById(R.id.entry_btn);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		// The branch is final so the click listener can capture it. A new listener is set on every
		// bind, so a reused row's button always opens the branch that row now shows.
		final ServerBranch mBranch = listBranches.get(position);
		//设置名字
		mHolder.tv_name.setText(mBranch.getName());
		
		//按钮事件
		mHolder.btn_entry.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//从分支机构转到注册页面
				((BranchActivity)mContext).goRegis(mBranch);
			}
		});

		return convertView;
	}

	private static class ViewHolder {
		TextView tv_name;
		
		Button btn_entry;
	}

}
