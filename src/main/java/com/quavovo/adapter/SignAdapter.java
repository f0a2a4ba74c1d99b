/*
 * Lists sign records, one row per SignInfo, showing the name, the sign time formatted by
 * CharUtil.formatTime2Year, and a validity text chosen from iResult. Each row's widgets are cached
 * in a ViewHolder stored as the view's tag, so recycled rows skip the findViewById lookups.
 */
package com.quavovo.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavovo.activity.R;
import com.quavovo.entity.SignInfo;
import com.quavovo.util.CharUtil;

import java.util.ArrayList;
import java.util.List;

public class SignAdapter extends BaseAdapter {
	
	private Context                                                 mContext;
	private List<SignInfo>                                          signList = new ArrayList<SignInfo>();
	/**
	 * A shared field that is reassigned on every getView call, so it only ever refers to the
	 * holder of the row bound last.
	 */
	private ViewHolder                                              mHolder;
	
	public SignAdapter(Context context, List<SignInfo> list) {
        mContext = context; 
        // The list is kept by reference, so the adapter reads whatever the caller later puts in
        // it.
        signList = list;
	}
	
	@Override
	public int getCount() {
		return signList.size();
	}

	@Override
	public Object getItem(int position) {
		return signList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if(convertView == null){
            convertView = View.inflate(mContext, R.layout.view_sign,null);
            mHolder = new ViewHolder();
            
            mHolder.tv_name = (TextView)convertView.findViewById(R.id.sign_name);
            mHolder.tv_time = (TextView)convertView.findViewById(R.id.sign_time);
            mHolder.tv_result = (TextView)convertView.findViewById(R.id.sign_result);
            
            convertView.setTag(mHolder);
        }else{
            mHolder = (ViewHolder)convertView.getTag();
        }
		
		mHolder.tv_name.setText(signList.get(position).Ssignname);
		
		String sTime = CharUtil.formatTime2Year(signList.get(position).lSigntime);
		mHolder.tv_time.setText(sTime);
		
		String sResult = null;
		// An iResult of 0 selects sign_status_valid. Any other value, for example 1 or -1, selects
		// sign_status_invalid.
		if(signList.get(position).iResult == 0){
			sResult = mContext.getResources().getString(R.string.sign_status_valid);
		}else{
			sResult = mContext.getResources().getString(R.string.sign_status_invalid);
		}
		mHolder.tv_result.setText(sResult);
		
		return convertView;
	}
	
	/**
	 * 控件集
	 */
	private static class ViewHolder {
		
		public TextView                                             tv_name;
		public TextView                                             tv_time;
		public TextView                                             tv_result;
		
	}

}
