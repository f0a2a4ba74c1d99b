/*
 * Renders the steps of a document's approval flow, one row per FileInfo, with name, status text,
 * an optional reason and a time. The first row is highlighted with a focal icon and black text.
 * Other rows get the text colors and icon background captured from the first inflated row, so
 * recycled rows can be restored. statusMode chooses the wording for status 1, and the last row
 * hides its divider.
 */
package com.quavovo.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavovo.activity.R;
import com.quavovo.model.FileInfo;
import com.quavovo.util.FileSizeFormatter;
import com.quavovo.view.ItemFlowTextView;

import java.util.List;

public class DocFlowAdapter extends BaseAdapter {
	private Context context;
	private List<FileInfo> items;
	/**
	 * When 0, status 1 shows as checking; any other value shows it as in progress.
	 */
	private int statusMode=0;
	/**
	 * Layout default text colors for name, status, reason and time, in that order; getView reads
	 * them back by index 0 to 3.
	 */
	private ColorStateList[] defaultTextColors;
	/**
	 * Kept as a ConstantState so each row gets its own drawable through newDrawable instead of all
	 * rows sharing one instance.
	 */
	private Drawable.ConstantState defaultIconBackground;

	public DocFlowAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DocFlowViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_detail_doc_flow, null);
			holder = new DocFlowViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.imageview);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
			holder.statusText = (TextView) convertView.findViewById(R.id.tv_status);
			holder.reasonText = (ItemFlowTextView) convertView.findViewById(R.id.tv_reason);
			holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
			holder.divider=convertView.findViewById(R.id.devider_line);
			// Captured only once, from the first row inflated and before any highlight is applied,
			// so the values are the layout defaults.
			if (defaultTextColors == null) {
				defaultTextColors = new ColorStateList[] { holder.nameText.getTextColors(), holder.statusText.getTextColors(),
						holder.reasonText.getTextColors(), holder.timeText.getTextColors() };
				Drawable iconBackground = holder.icon.getBackground();
				defaultIconBackground = iconBackground != null ? iconBackground.getConstantState() : null;
			}
			convertView.setTag(holder);
		} else {
			holder = (DocFlowViewHolder) convertView.getTag();
		}
		FileInfo fileInfo = items.get(position);
		// The step's signer (check101) names the row; its status gives the state.
		holder.nameText.setText(fileInfo.check101);
		setStatusText(holder.statusText, fileInfo.status);
		// An empty or null name hides the reason line. Visibility is set in both cases because the
		// row may be recycled.
		if(!TextUtils.isEmpty(fileInfo.name)){
			holder.reasonText.setVisibility(View.VISIBLE);
			holder.reasonText.setText(fileInfo.name);
		}else {
			holder.reasonText.setVisibility(View.GONE);
		}
		// An updateTime of 0 falls back to the creation time; both times go through formatSize
		// with mode 2.
		if (items.get(position).updateTime==0) {
			holder.timeText.setText(FileSizeFormatter.formatSize(fileInfo.createTime, 2));
		}else {
			holder.timeText.setText(FileSizeFormatter.formatSize(fileInfo.updateTime, 2));
		}
		// 焦点文字
		if (position == 0) {
			holder.icon.setBackgroundResource(R.drawable.ic_indicator_focal);
			holder.nameText.setTextColor(context.getResources().getColor(R.color.black));
			holder.statusText.setTextColor(context.getResources().getColor(R.color.black));
			holder.reasonText.setTextColor(context.getResources().getColor(R.color.black));
			holder.timeText.setTextColor(context.getResources().getColor(R.color.black));
		} else {
			// Defaults are restored here because a view recycled from position 0 still carries the
			// highlight.
			holder.icon.setBackgroundDrawable(defaultIconBackground != null ? defaultIconBackground.newDrawable() : null);
			holder.nameText.setTextColor(defaultTextColors[0]);
			holder.statusText.setTextColor(defaultTextColors[1]);
			holder.reasonText.setTextColor(defaultTextColors[2]);
			holder.timeText.setTextColor(defaultTextColors[3]);
		}

		//去除最后一个的分割线
		if (items.size()-1==position) {
			holder.divider.setVisibility(View.GONE);
		} else {
			holder.divider.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	public void setItems(List<FileInfo> items) {
		if (items != null) {
			this.items = items;
			notifyDataSetChanged();
		}
	}

	public void setStatusText(TextView statusText, int type) {
		// Status 0 and any value outside 0 to 3 keep this not-committed text; for example, 2 gives
		// approved and 3 gives failed.
		int resId = R.string.t_organization_doc_filter_not_commit;

		switch (type) {
		case 0:
			break;
		case 1:
			// Only status 1 depends on statusMode.
			if (statusMode==0) {
				resId=R.string.t_organization_doc_filter_checking;
			}else {
				resId=R.string.t_organization_doc_status_inprogress;
			}
			break;
		case 2:
			resId = R.string.t_organization_doc_status_approved;
			break;
		case 3:
			resId = R.string.t_organization_doc_status_failed;
			break;
		}
		statusText.setText(resId);
	}
	
	
	/**
	 * Does not call notifyDataSetChanged, so rows already shown keep their old text until they are
	 * bound again.
	 */
	public void setStatusMode(int statusMode) {
		this.statusMode = statusMode;
	}
}
