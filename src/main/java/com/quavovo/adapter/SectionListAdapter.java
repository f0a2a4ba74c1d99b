/*
 * Serves as a base for lists that mix letter header rows with normal rows over the inherited items
 * list. getView picks the kind of row through getItemViewType, which reads each ExtendedItem's
 * itemType. It then has the subclass create and bind that kind of view in two steps.
 * getPositionForSection maps a section character to the first header row whose subtitle contains
 * it.
 */
package com.quavovo.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;

import com.quavovo.model.ExtendedItem;

public abstract class SectionListAdapter extends ContactListAdapter implements SectionIndexer{
	
	//标题项
	public String[] sectionLetters;

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		// Out-of-range positions give null, which getItemViewType counts as a normal row.
		if(position < 0 || position >= getCount() || items == null)
			return null;
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/*
	 * 创建子项时，根据不同的类型条目，进行不同处理
	 * 直接使用getView(int, View, ViewGroup)不便管理
	 * 在此函数内分别考虑普通条目和“字母”条目的生成或更新
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		//获得子项类型
		if(isSectionRow(position))
			return getSectionView(position, convertView, parent);
		else
			return getNormalView(position, convertView, parent);
	}
	
	/************************ 以下两个函数为了方便子类实现**************************/
	private View getNormalView(int position, View convertView, ViewGroup parent){
		// Creating and binding are separate steps: a subclass reuses or inflates the view in one
		// and fills it in the other, and binding runs on every call.
		View view = createNormalView(position, convertView, parent);
		bindNormalView(position, view);
		return view;
	}
	
	private View getSectionView(int position, View convertView, ViewGroup parent){
		View view = createSectionView(position, convertView, parent);
		bindSectionView(position, view);
		return view;
	}
	
	
	/************ 以下四个函数由子类完成视图的创建和更新**************/
	/**
	 * 返回一个普通条目
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return
	 */
	public abstract View createNormalView(int position, View convertView, ViewGroup parent);
	
	/**
	 * 为普通条目绑定数据
	 * @param position
	 * @param view
	 */
	public abstract void bindNormalView(int position, View view);
	
	/**
	 * 返回一个“字母”条目
	 * @param position
	 * @param convertView
	 * @param parent
	 * @return
	 */
	public abstract View createSectionView(int position, View convertView, ViewGroup parent);
	
	/**
	 * 为“字母“条目绑定数据
	 * @param position
	 * @param view
	 */
	public abstract void bindSectionView(int position, View view);
	/**************************************************************/
	
	
	/********** 以下两个函数帮助确定两种类型的条目**************/
	public boolean isSectionRow(int position){
		int type = getItemViewType(position);
		if(type == 1)
			return true;
		else
			return false;
	}

	/*
	 * 为每一个子项配置类型型
	 * 此处将“字母"条目定为类型1
	 * 普通条目定为类型0
	 */
	@Override
	public int getItemViewType(int position) {
		// itemType 1 gives 1; 0, any other value or a null item gives 0.
		ExtendedItem item = (ExtendedItem) getItem(position);
		int type = 0;
		if(item == null){
			return 0;
		}
		switch(item.itemType){
		case 0:
			type = 0;
			break;
		case 1:
			type = 1;
			break;
		}
		return type;
	}
	/************************************************/
	
	/**
	 * 标题项
	 */
	@Override
	public Object[] getSections() {
		// Returns the public sectionLetters array as the caller set it; it is null until assigned.
		return sectionLetters;
	}
	
	/**
	 * 根据所选的标题找到对应的位置（即第一条对应项）
	 */
	@Override
	public int getPositionForSection(int section) {
		// The section is read as a character code, and '#' always maps to position 0. For 'B' (66)
		// the result is the first header row whose subtitle contains "B"; no match or an empty
		// list gives -1.
		switch(section){
		case (int)'#':
			return 0;
		}
		
		//获得总条数
		int length = getCount();
		if(length <= 0)
			return -1;
		for(int i = 0; i < length; i++){
			ExtendedItem item = (ExtendedItem) getItem(i);
			if(item.itemType == 1){
				String first = item.subtitle;
				char ch = (char) section;
				if(first.contains(String.valueOf(ch))){
					return i;
				}
			}
		}
		return -1;
	}

	/*
	 * 不按位置查找标题，统一返回0
	 */
	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}
}
