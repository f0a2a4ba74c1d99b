/*
 * Binds a list of CardInfo records to card rows showing the name and the organization, plus an
 * optional mail line switched by isAttrShow. The list is kept by reference, not copied. The
 * delItem methods remove from it and refresh the view, so the caller's list shrinks too.
 */
package com.quavovo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavovo.activity.R;
import com.quavovo.entity.CardInfo;

import java.util.List;

/**
 * 
 * 基础名片适配
 */
public class BaseCardAdapter extends BaseAdapter {

	// 上下文
	private Context mContext;

	// 数据
	private List<CardInfo> mCardList;
	
	/**
	 * When true, each row shows the card's mail address. When false, that line is hidden with GONE
	 * so it takes no space.
	 */
	private boolean isAttrShow = false;

	public BaseCardAdapter(Context context, List<CardInfo> list) {
		mContext = context;
		mCardList = list;
	}

	@Override
	public int getCount() {
		return mCardList == null ? 0 : mCardList.size();
	}

	@Override
	public Object getItem(int position) {
		return mCardList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.view_base_card, null);
			mHolder = new ViewHolder();
			mHolder.iv_logo = (ImageView) convertView.findViewById(R.id.logo_iv);
			mHolder.tv_name = (TextView)convertView.findViewById(R.id.person_name_tv);
			mHolder.tv_orgName = (TextView)convertView.findViewById(R.id.org_name_tv);
			mHolder.tv_attr = (TextView)convertView.findViewById(R.id.attr_tv);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}
		CardInfo mCardInfo = mCardList.get(position);
		
		//加载姓名
		mHolder.tv_name.setText(mCardInfo.gets101());
		
		//加载组织
		mHolder.tv_orgName.setText(mCardInfo.gets102());
		
		//加载属性
		if(isAttrShow){
			mHolder.tv_attr.setText(mCardInfo.getsMail());
			mHolder.tv_attr.setVisibility(View.VISIBLE);
		}else{
			mHolder.tv_attr.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	public boolean isAttrShow() {
		return isAttrShow;
	}

	/**
	 * Does not refresh the list; rows change only when they are next drawn.
	 */
	public void setAttrShow(boolean isShow) {
		this.isAttrShow = isShow;
	}

	/**
	 * Removes the first element equal to cardInfo by equals. If none matches, the list is
	 * unchanged but the view still refreshes.
	 */
	public void delItem(CardInfo cardInfo) {
		mCardList.remove(cardInfo);
		notifyDataSetChanged();
	}
	
	/**
	 * Removes by index; a position outside the list throws IndexOutOfBoundsException.
	 */
	public void delItem(int position) {
		mCardList.remove(position);
		notifyDataSetChanged();
	}
	
	private static class ViewHolder {
		ImageView iv_logo;
		TextView tv_name, tv_orgName, tv_attr;
	}

}
