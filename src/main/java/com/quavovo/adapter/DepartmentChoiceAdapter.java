/*
 * Shows ImageInfo departments in a list in one of two modes. Mode 0 lets rows with height 0 be
 * checked; mode 1 shows counts without checkboxes. Each row's name, count, arrow, remark line and
 * checkbox are chosen from the item's title, width, height, left, top and remark. Checked rows
 * live in checkedSet as maps of generalId, name and type 0. getView, addChecked, removeChecked,
 * deselectAll and isAllChecked each rebuild that same map, so a row matches only while its url and
 * title equal the stored values.
 */
package com.quavovo.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavovo.activity.BaseActivity;
import com.quavovo.activity.R;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.model.ImageInfo;
import com.quavovo.model.PageData;
import com.quavovo.view.OnStateChangedListener;
import com.quavovo.web.callback.WebTaskMarker;
import com.manager.task.constant.ParamKeys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 部门列表(选择管理员)容器
 * 
 * 
 */
public class DepartmentChoiceAdapter extends BaseAdapter {
	private int mode = 0; // 模式：默认为0，为0：选择权限管理员；为1：单项被选择部门
	private BaseActivity activity;
	// 选择的部门集合
	public Set<HashMap<String, Object>> checkedSet;
	// 部门数据集合
	private List<ImageInfo> items = new ArrayList<ImageInfo>();
	public HashMap<String, ImageInfo> departmentMap;
	/**
	 * One listener instance is shared by every row's checkbox.
	 */
	CompoundButton.OnCheckedChangeListener checkedListener = new DepartmentCheckListener(
			this);

	/**
	 * 构造器
	 * 
	 * @param activity
	 * @param pagedata
	 * @param mode
	 * @param webTaskMarker
	 */
	public DepartmentChoiceAdapter(BaseActivity activity, PageData pagedata,
			int mode, WebTaskMarker webTaskMarker) {
		this.mode = mode;
		this.activity = activity;
		this.checkedSet = new HashSet<HashMap<String, Object>>();
		this.departmentMap = new HashMap<String, ImageInfo>();
	}

	public DepartmentChoiceAdapter(BaseActivity context, PageData mPageData,
			int mode) {
		this(context, mPageData, mode, null);
	}

	/**
	 * 设置内容列表并刷新
	 * 
	 * @param items
	 */
	public void setItems(List<ImageInfo> items) {
		// The old list is cleared before it is replaced, so a list passed in by an earlier call is
		// emptied unless it is passed again. The new list is kept by reference, not copied. Passing
		// null leaves an empty list.
		if (this.items != items) {
			this.items.clear();
		}
		if (items != null) {
			this.items = items;
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	/**
	 * 获取部门对象
	 */
	@Override
	public Object getItem(int position) {
		// Out-of-range positions return null instead of throwing.
		return position < getCount() && position >= 0 && items != null ? items
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DepartmentViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.view_company_item_dep_choice, null);
			holder = new DepartmentViewHolder();
			holder.nameView = (TextView) convertView
					.findViewById(R.id.item_name_tv);
			holder.countView = (TextView) convertView
					.findViewById(R.id.item_count_tv);
			holder.arrowView = (ImageView) convertView
					.findViewById(R.id.arrow_iv);
			holder.clientNameView = (TextView) convertView
					.findViewById(R.id.company_client_name);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.company_department_choice);
			convertView.setTag(holder);
		} else {
			holder = (DepartmentViewHolder) convertView.getTag();
		}
		ImageInfo companyInfo = items.get(position);
		// When the title is empty, the name falls back as follows: a width other than 0 or 1 shows
		// the unclassified-contacts string; otherwise a top above 100 shows mipian_photo;
		// otherwise the name is blank. For example, width 2 gives the unclassified text whatever
		// top is.
		if (!TextUtils.isEmpty(companyInfo.title)) {
			holder.nameView.setText(companyInfo.title);
		} else if ((companyInfo.width != 0) && (companyInfo.width != 1)) {
			holder.nameView
					.setText(R.string.t_organization_text_unclassifiedcontacts);
		} else if (companyInfo.top > 100) {
			holder.nameView.setText(QuavovoApplication.getAppContext()
					.getString(R.string.mipian_photo));
		} else {
			holder.nameView.setText("");
		}
		// Width 0 or 1 hides the count and the arrow in both modes. Other widths show them, except
		// a mode 0 row with height 0. The count shows height in mode 0 and left in mode 1.
		if ((companyInfo.width == 0) || (companyInfo.width == 1)) {
			holder.countView.setVisibility(View.GONE);
			holder.arrowView.setVisibility(View.INVISIBLE);
		} else {
			holder.countView.setVisibility(View.VISIBLE);

			if ((companyInfo.height == 0) && (mode == 0)) {
				holder.countView.setVisibility(View.GONE);
				holder.arrowView.setVisibility(View.INVISIBLE);
			} else {
				if (mode == 0) { // 选择权限管理员模式
					holder.countView.setText(companyInfo.height + "");
				} else if (mode == 1) {// 单项被选择部门模式
					holder.countView.setText(companyInfo.left + "");
				}
				holder.arrowView.setVisibility(View.VISIBLE);
			}
		}
		// The literal string "null" counts as an empty remark. Without a remark, a top above 200
		// shows the failure text, 101 to 200 shows the recognising text, and 100 or less hides the
		// line.
		if (!TextUtils.isEmpty(companyInfo.remark)
				&& !"null".equals(companyInfo.remark)) {
			holder.clientNameView.setVisibility(View.VISIBLE);
			holder.clientNameView.setText(companyInfo.remark);
		} else if (companyInfo.top > 100) {
			holder.clientNameView.setVisibility(View.VISIBLE);
			if (companyInfo.top > 200) {
				holder.clientNameView.setText(QuavovoApplication
						.getAppContext().getString(
								R.string.mipian_photo_recognized_fail));
			} else {
				holder.clientNameView.setText(QuavovoApplication
						.getAppContext().getString(
								R.string.mipian_photo_recoging));
			}
		} else {
			holder.clientNameView.setVisibility(View.GONE);
		}

		if (mode == 0) { // 选择权限管理员模式
			// In mode 0 only rows with height 0 get a checkbox; other rows keep the main text
			// colour.
			if (companyInfo.height != 0) {
				holder.checkBox.setVisibility(View.GONE);
				holder.nameView.setTextColor(activity.getResources()
						.getColor(R.color.main_text_color));
			} else {
				holder.checkBox.setVisibility(View.VISIBLE);
				// A new map with the same three entries equals the stored one, because HashMap
				// equality compares contents. For example, after addChecked("d1", "Sales") a row
				// with url d1 and title Sales shows checked in check_blue.
				HashMap<String, Object> checkedMap = new HashMap<String, Object>();
				checkedMap.put(ParamKeys.generalId, companyInfo.url);
				checkedMap.put(ParamKeys.name, companyInfo.title);
				checkedMap.put(ParamKeys.type, 0);
				if (checkedSet.contains(checkedMap)) {
					holder.checkBox.setChecked(true);
					holder.nameView.setTextColor(activity.getResources()
							.getColor(R.color.check_blue));
				} else {
					holder.checkBox.setChecked(false);
					holder.nameView.setTextColor(activity.getResources()
							.getColor(R.color.main_text_color));
				}
				// The listener only forwards to the callback; checkedSet changes only through
				// addChecked, removeChecked and deselectAll.
				holder.checkBox.setOnCheckedChangeListener(checkedListener);
			}
		} else if (mode == 1) {// 单项被选择部门模式
			holder.checkBox.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * 添加选中项
	 * 
	 * @param uTag
	 * @param accountName
	 */
	public void addChecked(String uTag, String accountName) {
		HashMap<String, Object> checkedMap = new HashMap<String, Object>();
		checkedMap.put(ParamKeys.generalId, uTag);
		checkedMap.put(ParamKeys.name, accountName);
		checkedMap.put(ParamKeys.type, 0);
		// Adding a map equal to one already present leaves checkedSet unchanged.
		if (!checkedSet.contains(checkedMap)) {
			checkedSet.add(checkedMap);
		}
	}

	/**
	 * 移除选中项
	 * 
	 * @param uTag
	 * @param accountName
	 */
	public void removeChecked(String uTag, String accountName) {
		HashMap<String, Object> checkedMap = new HashMap<String, Object>();
		checkedMap.put(ParamKeys.generalId, uTag);
		checkedMap.put(ParamKeys.name, accountName);
		checkedMap.put(ParamKeys.type, 0);
		// Values that are not in the set cause no change.
		if (checkedSet.contains(checkedMap)) {
			checkedSet.remove(checkedMap);
		}
	}

	/**
	 * 取消选择
	 */
	public void deselectAll() {
		// Only rows with height 0 are removed, and no refresh is sent, so visible checkboxes keep
		// their state until the next notifyDataSetChanged.
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).height == 0) {
				removeChecked(items.get(i).url, items.get(i).title);
			}
		}
	}

	public boolean isAllChecked() {
		boolean result = true;
		// Returns true unless some height-0 row is missing from checkedSet. An empty list, or one
		// with no height-0 rows, gives true.
		for (int i = 0; i < items.size(); i++) {
			HashMap<String, Object> checkedMap = new HashMap<String, Object>();
			checkedMap.put(ParamKeys.generalId, items.get(i).url);
			checkedMap.put(ParamKeys.name, items.get(i).title);
			checkedMap.put(ParamKeys.type, 0);
			if (items.get(i).height == 0) {
				if (!checkedSet.contains(checkedMap)) {
					result = false;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * 设置回调
	 * 
	 * @param callback
	 */
	OnStateChangedListener callback;

	public void setCallback(OnStateChangedListener callback) {
		this.callback = callback;
	}

}
