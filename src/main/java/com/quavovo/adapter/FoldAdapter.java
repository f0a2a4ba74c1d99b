/*
 * Shows RequestOptions as single-choice rows, each labelled with its URL and retry count. A radio
 * button marks the row at selectedPosition, where -1 means none. The selection is set directly or
 * by name through selectByName. getSelectedFold returns the item at that index.
 */
package com.quavovo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quavovo.activity.R;
import com.quavovo.model.RequestOptions;

import java.util.List;

public class FoldAdapter extends BaseAdapter {

	private Context context;
	private List<RequestOptions> folds;
	/**
	 * Index into folds, or -1 when nothing is selected. Both getView and getSelectedFold read it.
	 */
	private int selectedPosition = -1;
	private String filterText = "";

	public FoldAdapter(Context ctx, List<RequestOptions> folds) {
		this.context = ctx;
		this.folds = folds;
	}

	@Override
	public int getCount() {
		return folds == null ? 0:folds.size();
	}

	@Override
	public Object getItem(int position) {
		return folds.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		FoldItemHolder holder;

		if (convertView == null) {
			view = LayoutInflater.from(context).inflate(R.layout.view_fold, null);
			holder = new FoldItemHolder();

			holder.nameView = (TextView) view.findViewById(R.id.foldname_tv);
			holder.radio = (RadioButton) view.findViewById(R.id.choice_rb);
			
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (FoldItemHolder) view.getTag();
		}

		RequestOptions item = folds.get(position);

		// For example, URL "a" with 3 retries is shown as a(3).
		holder.nameView.setText(item.getUrl() + "(" + item.getRetryCount() + ")");

		holder.radio.setVisibility(View.VISIBLE);

		// The checked state is set on every bind so a recycled row never keeps a stale check.
		if (selectedPosition != -1) {

			if (selectedPosition == position) {
				holder.radio.setChecked(true);
			} else {
				holder.radio.setChecked(false);
			}
		} else {
			holder.radio.setChecked(false);
		}

		return view;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
		// Redraws so the radio buttons follow the new index.
		notifyDataSetChanged();
	}

	/**
	 * Returns null while selectedPosition is -1.
	 */
	public RequestOptions getSelectedFold() {
		RequestOptions fold = null;

		if (selectedPosition != -1) {
			
			fold = folds.get(this.selectedPosition);
		}

		return fold;
	}

	/**
	 * A null or empty name leaves the selection unchanged. Otherwise the first fold whose name
	 * equals it is selected, and the selection stays as it was when none match.
	 */
	public void selectByName(String name) {
		if (TextUtils.isEmpty(name)) {
			return;
		}

		filterText = name;

		if (folds != null && folds.size() > 0) {
			for (int i = 0; i < folds.size(); i++) {
				if (folds.get(i).getName().equals(filterText)) {
					setSelectedPosition(i);
					break;
				}
			}
		}
	}
}
