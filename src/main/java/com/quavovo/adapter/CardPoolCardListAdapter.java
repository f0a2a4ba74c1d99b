/*
 * Lists ImageInfo cards in a ListView with two text lines per row. getView reuses rows through a
 * CardPoolCardViewHolder kept in the view tag, and picks each line's text from the card's title,
 * remark and top value. setCards replaces the list and addCards appends to it; both refresh the
 * list, so callers need no separate notify.
 */
package com.quavovo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quavovo.activity.R;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.model.ImageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人名片夹列表适配类
 * 
 * 
 */
public class CardPoolCardListAdapter extends BaseAdapter {
	private Context context;
	private List<ImageInfo> cards = new ArrayList<ImageInfo>();

	@Override
	public Object getItem(int position) {
		return getCard(position);
	}

	public CardPoolCardListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return cards == null ? 0 : cards.size();
	}

	public ImageInfo getCard(int position) {
		return cards.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CardPoolCardViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.client_cardslistviewitem, null);
			holder = new CardPoolCardViewHolder();
			holder.nameView = (TextView) convertView
					.findViewById(R.id.clientcard_name_tv);
			holder.clientNameView = (TextView) convertView
					.findViewById(R.id.clientname_tv);
			convertView.setTag(holder);
		} else {
			holder = (CardPoolCardViewHolder) convertView.getTag();
		}

		ImageInfo ii = cards.get(position);

		// A top above 100 replaces the title with the mipian_photo string; at 100 or below the
		// title is shown even if it is empty.
		if (ii.top > 100) {
			holder.nameView.setText(QuavovoApplication.getAppContext()
					.getString(R.string.mipian_photo));
		} else {
			holder.nameView.setText(ii.title);
		}

		// A non-empty remark always wins. Without one, top picks the second line: 250 shows
		// mipian_photo_recognized_fail, 150 shows mipian_photo_recoging, and 100 or less hides the
		// line.
		if (TextUtils.isEmpty(ii.remark)) {
			if (ii.top > 100) {
				holder.clientNameView.setVisibility(View.VISIBLE);
				if (ii.top > 200) {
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
		} else {
			holder.clientNameView.setVisibility(View.VISIBLE);
			holder.clientNameView.setText(ii.remark);
		}

		return convertView;
	}

	/**
	 * 添加名片
	 * 
	 * @param newCards
	 */
	public void addCards(List<ImageInfo> newCards) {
		// Null or empty input is ignored with no refresh. A list left null by setCards is
		// recreated here before appending.
		if (newCards != null && newCards.size() > 0) {
			if (cards == null) {
				cards = new ArrayList<ImageInfo>();
			}
			cards.addAll(getCount(), newCards);
			notifyDataSetChanged();
		}
	}

	/**
	 * 设置名片并刷新列表
	 * 
	 * @param cards
	 *            名片列表
	 */
	public void setCards(List<ImageInfo> cards) {
		// The caller's list is kept, not copied, so later changes to it appear on the next
		// refresh; null gives zero rows.
		this.cards = cards;
		notifyDataSetChanged();
	}


	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

}
