/*
 * Focusable popup that lists strings through a StringListAdapter and can mark one of them as
 * selected. A tap goes to ItemClickListener, which posts the choice together with this popup's
 * tag, so receivers can tell popups apart, and then closes it.
 */
package com.quavovo.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.quavovo.adapter.StringListAdapter;
import com.quavovo.activity.R;

import java.util.ArrayList;

/***
 * @ClassName: ItemListPopup 
 * @Description: 列表形式的浮窗
 *
 */
public class ItemListPopup extends PopupWindow{
	
	private Context context = null;
	private Drawable background = null;
	private int width;
	private LinearLayout container;
	StringListAdapter adapter = null;
	/**
	 * Sent with every selection event. It stays empty unless the constructor is given a tag.
	 */
	String tag = "";
	
	@SuppressLint("InflateParams")
	public ItemListPopup(Context context, String tag) {
		this.context = context;
		this.tag = tag;
		// Width is two fifths of the screen width; for example, a 1080-pixel-wide screen gives 432
		// pixels.
		width = this.context.getResources().getDisplayMetrics().widthPixels * 2 / 5;
		background = this.context.getResources().getDrawable(R.drawable.more_bg);
		container = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.view_list_pop, null);
		
		// 设置弹框主窗口
		setContentView(container);
		setWidth(width);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
		// A background drawable, together with outside touches being enabled, lets a tap outside
		// the popup dismiss it.
		setBackgroundDrawable(background);
		
		// 创建列表
		ListView listview = (ListView)container.findViewById(R.id.singlelist);
		adapter = new StringListAdapter(this.context);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new ItemClickListener(this));
		update();
	}
	
	/**
	 * 设置供选择的数据
	 * @param data 数据列表
	 */
	public void setItems(ArrayList<String> data) {
		adapter.setItems(data);
	}
	
	/**
	 * 设置选中的数据项
	 * @param filter 选中项的字符串
	 */
	public void setFilter(String filter) {
		adapter.setSelected(filter);
	}
}
