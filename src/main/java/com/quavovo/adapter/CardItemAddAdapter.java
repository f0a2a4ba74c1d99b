/*
 * Lists fixed card item names, read from the card_add_list string array resource, one row per
 * name. The array is loaded once in the constructor from the resources of the Context given there.
 */
package com.quavovo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavovo.activity.R;

/**
 * 名片条目添加适配
 *
 */
public class CardItemAddAdapter extends BaseAdapter {

	// 上下文
	private Context mContext;
	
	//数据
	private String[] mItems;

	public CardItemAddAdapter(Context context) {
		mContext = context;
		mItems = mContext.getResources().getStringArray(R.array.card_add_list);
	}

	@Override
	public int getCount() {
		return mItems == null? 0 : mItems.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the name string itself. The id is just the position, since the names have no
		// other key.
		return mItems[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.view_card_item_add, null);
			mHolder = new ViewHolder();
			mHolder.iv_type = (ImageView)convertView.findViewById(R.id.type_iv);
			mHolder.tv_name = (TextView)convertView.findViewById(R.id.item_name_tv);
			mHolder.cb_choice = (CheckBox)convertView.findViewById(R.id.choice_cb);
			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder)convertView.getTag();
		}
		//获取名字
		String sName = mItems[position];
		// A null or empty name is shown as blank text, so a reused row never keeps the name from
		// its earlier position.
		if(!TextUtils.isEmpty(sName)){
			mHolder.tv_name.setText(sName);
		}else{
			mHolder.tv_name.setText("");
		}
		return convertView;
	}

	private  static class ViewHolder {
		ImageView iv_type;
		TextView tv_name;
		CheckBox cb_choice;
	}

}
