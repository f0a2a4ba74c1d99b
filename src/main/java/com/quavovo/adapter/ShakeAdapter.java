/*
 * Holds SavedCard rows, each with a request button whose label, style and enabled state depend on
 * the card's sort rank. Cards are added without duplicates by card key, using a key map kept in
 * step with items, and clearItems empties both. updateStatuses changes ranks in bulk by matching
 * card keys, and updateStatus changes the rank for one key. Each button's click handler gets the
 * adapter, the row position and the card, and uses fromName, set through setFromName, when it
 * sends a request.
 */
package com.quavovo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmerix.util.PhoneValidator;
import com.quavovo.activity.R;
import com.quavovo.model.SavedCard;
import com.quavovo.util.FileSizeFormatter;
import com.quavovo.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ShakeAdapter extends BaseAdapter {
	
	Context context;
	ArrayList<SavedCard> items = new ArrayList<SavedCard>();
	/**
	 * Sender name read by ShakeClickListener when it starts a contact request.
	 */
	String fromName;
	/**
	 * A single field reassigned on every bind. It refers to whichever row was bound last.
	 */
	private ShakeViewHolder holder;
	/**
	 * Used as a set of the card keys already in items; only the keys are checked. It must be
	 * cleared together with items, as clearItems does.
	 */
	private HashMap<String, String> selectedKeys = new HashMap<String, String>();
	
	/**
	 * Null input is ignored. A card whose key is already present is skipped, including one seen
	 * earlier in the same batch, so the first occurrence wins.
	 */
	public void addUniqueItems(ArrayList<SavedCard> newItems) {
		
		if (newItems == null) {
			
			return;
		}
		
		int total = newItems.size();
		
		for (int i = 0; i < total; i++) {
			
			SavedCard item = newItems.get(i);
			
			if (!selectedKeys.containsKey(item.getCardKey())) {
				
				items.add(item);
				selectedKeys.put(item.getCardKey(), "");
			}
		}
		
		notifyDataSetChanged();
	}
	
	public void clearItems() {
		
		items.clear();
		selectedKeys.clear();
		notifyDataSetChanged();
	}
	
	/**
	 * Copies each matched rank onto the item with the same card key, using the first match per
	 * item. Returns false when either list is null or empty. Otherwise it returns true unless a
	 * matched rank is not 2: matched ranks 2 and 2 give true, 2 and 3 give false, and no matches
	 * give true.
	 */
	public boolean updateStatuses(ArrayList<SavedCard> newStats) {
		
		boolean hasUnread = true;
		
		try {
			
			// This early return also skips the redraw below.
			if (items == null || items.size() == 0 || newStats == null || newStats.size() == 0)
				return false;

			int total = items.size();

			for (int i = 0; i < total; i++) {

				int totalNew = newStats.size();

				for (int j = 0; j < totalNew; j++) {

					if (items.get(i).getCardKey().equals(newStats.get(j).getCardKey())) {

						int sortRank = newStats.get(j).getSortRank();

						if (sortRank != 2)
							hasUnread = false;

						items.get(i).setSortRank(newStats.get(j).getSortRank());
						break;
					}
				}
			}
		} catch (Exception e) {}
		
		// Reached even when an exception stops the loop, so ranks copied before it are still
		// shown.
		notifyDataSetChanged();
		
		return hasUnread;
	}

	public ShakeAdapter(Context ctx) {
		
		this.context = ctx;
	}
	
	@Override
	public int getCount() {
		
		return items == null ? 0:items.size();
	}

	@Override
	public Object getItem(int position) {
		
		// Returns null only when the list is empty. Otherwise the position must be in range.
		return getCount() > 0 ? items.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View view;
		
		if (convertView == null) {
			
			view = LayoutInflater.from(context).inflate(R.layout.view_shake_item, null);
			holder = new ShakeViewHolder();
			
			holder.logoView = (ImageView) view.findViewById(R.id.logo_iv);
			holder.personNameView = (TextView) view.findViewById(R.id.person_name_tv);
			holder.orgNameView = (TextView) view.findViewById(R.id.org_name_tv);
			holder.timeView = (TextView) view.findViewById(R.id.time_tv);
			holder.attrView = (TextView) view.findViewById(R.id.attr_tv);
			holder.requestButton = (Button) view.findViewById(R.id.request_btn);
			
			view.setTag(holder);
			
		} else {
			
			view = convertView;
			holder = (ShakeViewHolder) view.getTag();
		}
		
		SavedCard item = items.get(position);
		
		if (!TextUtils.isEmpty(item.getPersonName())) {
			
			String nameSpaced = PhoneValidator.formatPhone(item.getPersonName());
			
			holder.personNameView.setText(nameSpaced);
			
		} else {
			
			holder.personNameView.setText("");
		}
		
		if (!TextUtils.isEmpty(item.getOrgName())) {
			
			holder.orgNameView.setText(item.getOrgName());
			
		} else {
			
			holder.orgNameView.setText("");
		}
		
		String timeDesc = FileSizeFormatter.formatSize(item.getLastSyncTime(), 100);
		holder.timeView.setText(timeDesc);
		
		String attrDesc = StringUtils.formatAttribute(item.getAttribute());
		holder.attrView.setText(attrDesc);
		// A new listener is attached on each bind so a recycled button acts on the card now in
		// this row.
		holder.requestButton.setOnClickListener(new ShakeClickListener(this, position, item));
		
		// Rank 10 gives a disabled button with the sent label. Rank 3 gives a disabled,
		// transparent button with the sync label. Any other rank gives an enabled request button.
		if (item.getSortRank() == 10) {
			
			holder.requestButton.setEnabled(false);
			holder.requestButton.setBackgroundResource(R.drawable.shake_btn_bg_unable);
			holder.requestButton.setText(R.string.ex_card_sent);
			holder.requestButton.setTextColor(context.getResources().getColor(R.color.shake_unable_color));
			
		} else if (item.getSortRank() == 3) {
			
			holder.requestButton.setEnabled(false);
			holder.requestButton.setBackgroundColor(context.getResources().getColor(R.color.transparent));
			holder.requestButton.setText(R.string.ex_card_sync);
			holder.requestButton.setTextColor(context.getResources().getColor(R.color.main_text_color));
			
		} else {
			
			holder.requestButton.setEnabled(true);
			holder.requestButton.setBackgroundResource(R.drawable.selector_ex_request);
			holder.requestButton.setText(R.string.ex_card);
			holder.requestButton.setTextColor(context.getResources().getColor(R.color.shake_exch_text_color));
			
			// Rank 2 replaces the request style just set with the view style. ShakeClickListener
			// opens card details for this rank.
			if (item.getSortRank() == 2) {
				
				holder.requestButton.setBackgroundResource(R.drawable.selector_ex_view);
				holder.requestButton.setText(R.string.ex_card_view);
				holder.requestButton.setTextColor(context.getResources().getColor(R.color.shake_view_text_color));
			}
		}
		
		return view;
	}
	
	public void setFromName(String value) {
		
		this.fromName = value;
	}
	
	/**
	 * Sets the sort rank of the card with the given key.
	 */
	public void updateStatus(String cardKey, int status) {
		
		// An empty key or empty list does nothing. Only the first card with the key is changed,
		// and the redraw happens only when one is found.
		if (TextUtils.isEmpty(cardKey))
			return;
		
		if (items == null || items.size() == 0)
			return;
		
		int total = items.size();
		
		for (int i = 0; i < total; i++) {
			
			SavedCard current = items.get(i);
			
			if (current.getCardKey().equals(cardKey)) {
				
				current.setSortRank(status);
				notifyDataSetChanged();
				break;
			}
		}
	}
}
