/*
 * Shows SpaceCategory tiles in a grid. In edit mode each tile gets a delete icon, and the tile at
 * hiddenPosition is blanked while dragged. moveItem shifts tiles without refreshing, while
 * setHiddenPosition and the edit-mode switches refresh the grid. The delete listeners reach into
 * context, items and dialogBuilder directly.
 */
package com.quavovo.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavovo.activity.R;
import com.quavovo.model.SpaceCategory;
import com.quavovo.util.DiyInfoPrefs;
import com.quavovo.util.ThumbnailLoader;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Grid of SpaceCategory tiles that can be reordered by dragging and deleted in edit mode.
 */
public class DragGridAdapter extends BaseAdapter implements DragCallback {
	private int startIndex = -1;
	private int endIndex = -1;
	Context context;
	ArrayList<SpaceCategory> items = new ArrayList<SpaceCategory>();
	/**
	 * The field is static, so each new adapter replaces the helper used by all instances. It
	 * supplies the picture for level-0 tiles.
	 */
	private static DiyInfoPrefs iconHelper;

	AlertDialog.Builder dialogBuilder = null;

	public boolean editMode = false;
	public boolean showAdd = true;

	private int hiddenPosition = -1;

	public DragGridAdapter(Context context, ArrayList<SpaceCategory> items) {
		this.context = context;
		this.items = items;
		editMode = false;
		iconHelper = new DiyInfoPrefs(context);
		dialogBuilder = new AlertDialog.Builder(context);
		init();
	}

	private void init() {
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DragViewHolder holder;

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.view_draggrid_item, null);
			holder = new DragViewHolder();
			holder.itemLayout = (ViewGroup) convertView.findViewById(R.id.space_item_baselayout);
			holder.deleteIcon = (ImageView) convertView.findViewById(R.id.icon_del);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon_iv);
			holder.label = (TextView) convertView.findViewById(R.id.label_tv);
			convertView.setTag(holder);
		} else {
			holder = (DragViewHolder) convertView.getTag();
		}

		final SpaceCategory item = items.get(position);
		holder.label.setText(item.getName());

		// Level 0 takes its picture from iconHelper. Any other level is used directly as a
		// drawable resource id.
		if (item.getLevel() == 0) {
			BitmapDrawable drawable = ThumbnailLoader.loadScaledDrawable(iconHelper.getSpacePicture());
			holder.icon.setImageDrawable(drawable);
		} else {
			holder.icon.setImageResource(item.getLevel());
		}

		if (editMode) {
			holder.deleteIcon.setVisibility(View.VISIBLE);
		} else {
			holder.deleteIcon.setVisibility(View.INVISIBLE);
		}

		// The "ADD" tile and the tile at position 0 never show the delete icon, even in edit mode.
		if ("ADD".equals(item.getName()) || item.getPosition() == 0) {
			holder.deleteIcon.setVisibility(View.INVISIBLE);
		}

		// A new listener is set on every bind, so a recycled row deletes the item now at its
		// position.
		holder.deleteIcon.setOnClickListener(new DeleteClickListener(this, item, position));

		// Visibility is set both ways because a recycled row may still be INVISIBLE. The "ADD"
		// check runs afterwards, so it wins when showAdd is false.
		if (position == hiddenPosition) {
			convertView.setVisibility(View.INVISIBLE);
		} else {
			convertView.setVisibility(View.VISIBLE);
		}

		if ("ADD".equals(item.getName()) && !showAdd) {
			convertView.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	public void enterEditMode() {
		editMode = true;
		this.notifyDataSetChanged();
	}

	public void exitEditMode() {
		editMode = false;
		this.notifyDataSetChanged();
	}

	@Override
	public void moveItem(int fromPosition, int toPosition) {

		// Neighbour swaps shift the tiles in between by one place. For example, moving 1 to 3 in
		// [A,B,C,D] gives [A,C,D,B]. No refresh happens here.
		SpaceCategory tempItem = items.get(fromPosition);
		if (fromPosition < toPosition) {
			for (int i = fromPosition; i < toPosition; i++) {
				Collections.swap(items, i, i + 1);
			}
		} else if (fromPosition > toPosition) {
			for (int i = fromPosition; i > toPosition; i--) {
				Collections.swap(items, i, i - 1);
			}
		}
		items.set(toPosition, tempItem);
	}

	@Override
	public void setHiddenPosition(int position) {
		hiddenPosition = position;
		this.notifyDataSetChanged();
	}

}
