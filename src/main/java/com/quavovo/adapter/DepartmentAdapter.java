/*
 * Lists a company's departments: rows with type 1 show a count and an arrow, and rows with type 0
 * show a request icon whose look depends on the department's iStatus. mStatus runs parallel to
 * mList and tracks each row's request: -1 after setlist, STATUS_PRO once its icon is clicked and
 * Communication.requestEx is sent, and STATUS_SUCC once upStatus is called with that department
 * id, which disables the icon. The click listener and upStatus both match rows by departid, so
 * rows sharing an id change together.
 */
package com.quavovo.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavovo.activity.BaseActivity;
import com.quavovo.activity.R;
import com.quavovo.entity.Company;
import com.quavovo.entity.Department;
import com.quavovo.provider.Communication;

import java.util.ArrayList;
import java.util.List;

public class DepartmentAdapter extends BaseAdapter {

	private List<Department> mList = new ArrayList<Department>();
	private BaseActivity mContext;
	private Company company;
	/**
	 * Created by initStatus in setlist, with one entry per row of the list given.
	 */
	private List<Integer> mStatus;
	protected final int STATUS_PRO = 1;
	protected final int STATUS_SUCC = 0;

	public DepartmentAdapter(BaseActivity context, Company company) {
		this.mContext = context;
		this.company = company;
	}

	public List<Department> getList() {
		return mList;
	}

	/**
	 * A previously held list object other than the new one is emptied before the new one takes its place.
	 */
	public void setlist(List<Department> list) {
		if (mList != list) {
			mList.clear();
		}
		this.mList = list;
		// Every call resets request progress to -1 for all rows, even when the same list is passed
		// again.
		initStatus();
		notifyDataSetChanged();
	}
	
	private void initStatus(){
		mStatus=new ArrayList<Integer>();
		for(int i=0;i<mList.size();i++){
			mStatus.add(-1);
		}
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.view_company_item_dep, null);

			mHolder = new ViewHolder();

			mHolder.tv_name = (TextView) convertView
					.findViewById(R.id.item_name_tv);
			mHolder.tv_count = (TextView) convertView
					.findViewById(R.id.item_count_tv);
			mHolder.iv_arrow = (ImageView) convertView
					.findViewById(R.id.arrow_iv);
			mHolder.iv_req = (ImageView) convertView.findViewById(R.id.req_iv);

			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
		}

		Department dep = mList.get(position);

		if (!TextUtils.isEmpty(dep.departname)) {
			mHolder.tv_name.setText(dep.departname);
		} else {
			mHolder.tv_name.setText("");
		}
		
		// Views are recycled, so each branch sets the visibility of all three widgets; a type
		// other than 0 or 1 leaves the previous row's look in place.
		if (dep.type == 0) {
			mHolder.tv_count.setVisibility(View.GONE);
			mHolder.iv_arrow.setVisibility(View.GONE);
			mHolder.iv_req.setVisibility(View.VISIBLE);
			// iStatus 0 shows a disabled icon and attaches no listener.
			if(dep.iStatus==0){
				mHolder.iv_req.setEnabled(false);
				mHolder.iv_req.setBackgroundResource(R.drawable.icon_ex_card_disable);
			}
			if (dep.iStatus==1){
				mHolder.iv_req.setOnClickListener(new MyOnClickListener(dep));
				mHolder.iv_req.setBackgroundResource(R.drawable.selector_ex_request);
				// A row at STATUS_PRO or -1 stays clickable; only STATUS_SUCC disables it.
				if(mStatus.get(position)==STATUS_SUCC){
					mHolder.iv_req.setEnabled(false);
				}else{
					mHolder.iv_req.setEnabled(true);
				}
			}
		} else if (dep.type == 1) {
			mHolder.tv_count.setText(""+dep.count);
			mHolder.tv_count.setVisibility(View.VISIBLE);
			mHolder.iv_arrow.setVisibility(View.VISIBLE);
			mHolder.iv_req.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}
	
	public void upStatus(String departId){
		
		// Only rows already at STATUS_PRO move to STATUS_SUCC; e.g. mStatus [-1,1,1] with ids
		// [x,y,z] and departId y gives [-1,0,1]. departId must be non-null, since equals is called
		// on it.
		for(int i=0;i<mList.size();i++){
			if(mStatus.get(i)==STATUS_PRO){
				if(departId.equals(mList.get(i).departid)){
					mStatus.set(i, 0);
				}
			}
		}
		
		notifyDataSetChanged();
	}

	public void upStatus(Department depart){
	
		for(int i=0;i<mList.size();i++){
			if(mStatus.get(i)==STATUS_PRO){
				// Same transition as the String overload, keyed by depart.departid, which must be
				// non-null.
				if(depart.departid.equals(mList.get(i).departid)){
					mStatus.set(i, 0);
				}
			}
		}
		
		notifyDataSetChanged();
	}
	
	private class MyOnClickListener implements View.OnClickListener{

		private Department mDep=null;
		
		public MyOnClickListener(Department dep){
			this.mDep=dep;
		}
		
		@Override
		public void onClick(View v) {
			// Checks iStatus again on the Department captured when this listener was created.
			if(mDep.iStatus==1){

				for(int i=0;i<mList.size();i++){
					if(mDep.departid.equals(mList.get(i).departid)){
						// Marks every row with this departid but does not refresh, so the icon
						// stays enabled until upStatus runs.
						mStatus.set(i, STATUS_PRO);
					}
				}
				
				// Sends the request with the company's cardid and this department's id.
				Communication.requestEx(mContext, company.cardid, mDep.departid,
					3);
			}
		}
		
	}

	private static class ViewHolder {

		TextView tv_name;
		TextView tv_count;
		ImageView iv_arrow;
		ImageView iv_req;

	}
}
