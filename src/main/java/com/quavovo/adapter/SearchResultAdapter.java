/*
 * Shows a mixed search result list in which each record's sendFlag picks the row kind: 1 is a
 * header, 2 a footer, 4 and 3 card rows, and 20 a supply row. getView dispatches by
 * getItemViewType to a get…View method, which inflates and tags a holder on first use. A matching
 * bind method then fills that holder from the record. Card rows can open a button strip.
 * selectedPosition and expandedHolder track the open row: toggleExpand animates changes on a tap,
 * and updateExpandState restores the state when a row is rebound. handleEvent removes a card when
 * an event of type 4 arrives.
 */
package com.quavovo.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.melmerix.util.anim.ViewAnimator;
import com.quavovo.activity.R;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.data.DataHelper;
import com.quavovo.model.AbstractRecord;
import com.quavovo.model.CardDetail;
import com.quavovo.model.ExtendedItem;
import com.quavovo.model.MessageItem;
import com.quavovo.util.PhoneNumberParser;

import java.util.ArrayList;

/**
 * 搜索界面的结果显示
 */
public class SearchResultAdapter extends GroupListAdapter {
	/**
	 * Flat list of headers, items and footers in display order. It is created once and never
	 * reassigned.
	 */
	private ArrayList<AbstractRecord> results = new ArrayList<AbstractRecord>();
	private Context context;
	/**
	 * Position of the expanded card row, or -1 when none is open.
	 */
	private int selectedPosition = -1;
	/**
	 * Holder last shown expanded, kept so toggleExpand can collapse it when another row opens.
	 */
	private SearchResultCardViewHolder expandedHolder;
	/**
	 * Read once at construction. bindCard blanks a card's department equal to it before loading
	 * the avatar.
	 */
	private String currentUserId = "";
	/**
	 * Used as a String.format pattern, with the merchant name as its argument.
	 */
	private String publishedText = "";

	public SearchResultAdapter(Context context) {
		this.context = context;
		currentUserId = DataHelper.getCurrentUserId();
		publishedText = context.getResources().getString(R.string.t_search_userpublished);
	}

	/**
	 * Clears, then lets appendResults do the single refresh.
	 */
	public void setResults(ArrayList<AbstractRecord> list) {
		results.clear();
		appendResults(list);
	}

	/**
	 * A null list still triggers a refresh.
	 */
	public void appendResults(ArrayList<AbstractRecord> list) {
		if (list != null) {
			results.addAll(list);
		}
		notifyDataSetChanged();
	}

	public void clearResults() {
		results.clear();
		notifyDataSetChanged();
	}

	/**
	 * Walks backwards, removing footer rows and supply rows. When a removed supply row directly
	 * follows a header, that header is removed too and the method returns at once. Example:
	 * [header, supply] leaves an empty list.
	 */
	public void removeEmptySections() {
		if (results != null) {
			for (int i = results.size() - 1; i >= 0; i--) {
				if (getItemViewType(i) == 2) {
					results.remove(i);
				}
				if (getItemViewType(i) == 5) {
					results.remove(i);
					if (i - 1 >= 0 && getItemViewType(i - 1) == 1) {
						results.remove(i - 1);
						return;
					}
				}
			}
		}
	}

	/**
	 * Notifies only on change, so a repeated call with the same position does not rebind.
	 */
	public void setSelectedPosition(int pos) {
		if (selectedPosition != pos) {
			selectedPosition = pos;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return results == null ? 0 : results.size();
	}

	@Override
	public Object getItem(int position) {
		return (position >= 0 && position < getCount() && results != null) ? results.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		// Must be larger than the highest type getItemViewType returns (5), because ListView uses
		// the type as an index into its recycle pools.
		return 6;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Type 0 (unknown flag or missing item) matches no case, so the convertView passed in is
		// returned unchanged.
		int viewType = getItemViewType(position);
		switch (viewType) {
		case 1:
			convertView = getHeaderView(position, convertView, parent);
			break;
		case 3:
		case 4:
			convertView = getCardView(position, convertView, parent);
			break;
		case 5:
			convertView = getSupplyView(position, convertView, parent);
			break;
		case 2:
			convertView = getFooterView(position, convertView, parent);
			break;
		}
		return convertView;
	}

	@Override
	public int getItemViewType(int position) {
		// sendFlag to view type: 1→1 header, 2→2 footer, 4→3 card, 3→4 card, 20→5 supply. Anything
		// else, or an out-of-range position, gives 0.
		AbstractRecord item = (AbstractRecord) getItem(position);
		if (item != null) {
			switch (item.sendFlag) {
			case 1:
				return 1;
			case 4:
				return 3;
			case 3:
				return 4;
			case 2:
				return 2;
			case 20:
				return 5;
			}
		}
		return 0;
	}

	///////////////////////////////////
	///////////// header //////////////
	///////////////////////////////////

	private View getHeaderView(int position, View convertView,
			ViewGroup parent) {
		// A holder is created only on inflate. bindHeader always reads it back from the view tag.
		SearchResultHeaderViewHolder holder = null;
		if (convertView == null) {
			holder = new SearchResultHeaderViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.view_search_ui_header, null);
			holder.spaceTop = convertView.findViewById(R.id.space_top);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.content);
			convertView.setTag(holder);
		}
		bindHeader(position, convertView);
		return convertView;
	}
	
	private void bindHeader(int position, View convertView) {
		ExtendedItem item = (ExtendedItem) getItem(position);
		if (item != null) {
			SearchResultHeaderViewHolder holder = (SearchResultHeaderViewHolder) convertView.getTag();
			holder.contentView.setText(item.subtitle);
			// The top spacer separates a section from the one above it. The first row has nothing
			// above, so the spacer is hidden there.
			if (position != 0) {
				holder.spaceTop.setVisibility(View.VISIBLE);
			} else {
				holder.spaceTop.setVisibility(View.GONE);
			}
		}
	}

	/////////////////////////////////////
	///////////// footer ////////////////
	/////////////////////////////////////

	private View getFooterView(int position, View convertView,
			ViewGroup parent) {
		// Same pattern as the header: inflate and tag once, then bind from the tag.
		FooterViewHolder holder = null;
		if (convertView == null) {
			holder = new FooterViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.view_search_ui_footer, null);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.content);
			convertView.setTag(holder);
		}
		bindFooter(position, convertView);
		return convertView;
	}

	private void bindFooter(int position, View convertView) {
		ExtendedItem item = (ExtendedItem) getItem(position);
		if (item != null) {
			FooterViewHolder holder = (FooterViewHolder) convertView.getTag();
			holder.contentView.setText(item.subtitle);
		}
	}

	////////////////////////////////////
	////////// supplys view ////////////
	////////////////////////////////////

	private View getSupplyView(int position, View convertView, ViewGroup parent) {
		SearchResultSupplyViewHolder holder = null;
		if (convertView == null) {
			holder = new SearchResultSupplyViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.view_search_ui_supply_item, null);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.supply_image);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.supply_name);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.supply_price);
			holder.merchantView = (TextView) convertView
					.findViewById(R.id.supply_merchant);
			holder.divider = convertView.findViewById(R.id.view_divider);
			convertView.setTag(holder);
		}
		bindSupply(position, convertView);
		return convertView;
	}

	private void bindSupply(int position, View convertView) {
		// Supply records are MessageItems. productName and price fill the two text views directly.
		MessageItem item = (MessageItem) getItem(position);
		if (item != null) {
			SearchResultSupplyViewHolder holder = (SearchResultSupplyViewHolder) convertView.getTag();
			holder.nameView.setText(item.productName);
			holder.priceView.setText(item.price);

			bindSupplyMerchant(item, holder.merchantView);
			loadSupplyImage(item, holder.imageView);
			// The divider is hidden on the first row and on the first row after a header. A line
			// therefore appears only between two rows of the same section.
			if (position == 0 || (position - 1 >= 0 && getItemViewType(position - 1) == 1)) {
				holder.divider.setVisibility(View.GONE);
			} else {
				holder.divider.setVisibility(View.VISIBLE);
			}
		}
	}

	private void loadSupplyImage(MessageItem item, ImageView imageView) {
		// The first entry of receivers is used as the image URL. With no entries, a fixed drawable
		// is shown instead.
		if (item.receivers.size() > 0) {
			ImageLoader.getInstance().displayImage(item.receivers.get(0), imageView, getDisplayOptions());
		} else {
			imageView.setImageResource(R.drawable.business_ic);
		}
	}

	private void bindSupplyMerchant(MessageItem item, TextView textView) {
		// The imageUrl field is used as the author name. When it is empty, a label chosen by kind
		// replaces it: kind 1 gives the organization label, and any other kind the individual
		// label.
		String author = item.imageUrl;
		if (TextUtils.isEmpty(item.imageUrl)) {
			author = getPublishedLabel(item.kind);
		} else {
			author = String.format(publishedText, author);
		}
		textView.setText(author);
	}

	private String getPublishedLabel(int type) {
		switch (type) {
		case 1:
			return context.getString(R.string.t_search_organizationpublished);
		default:
			return context.getString(R.string.t_search_individualpublished);
		}
	}

	////////////////////////////////////
	///////////// cards view ///////////
	////////////////////////////////////

	private View getCardView(int position, View convertView, ViewGroup parent) {
		SearchResultCardViewHolder holder = null;
		if (convertView == null) {
			holder = new SearchResultCardViewHolder();
			// Inflated against the parent without attaching, unlike the other row kinds, which
			// inflate with a null root.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.view_search_ui_card_item, parent, false);
			holder.logoView = (ImageView) convertView
					.findViewById(R.id.logo_iv);
			holder.personNameView = (TextView) convertView
					.findViewById(R.id.excard_tv_name_person);
			holder.expandIcon = (ImageView) convertView
					.findViewById(R.id.iv_expand);
			holder.orgNameView = (TextView) convertView
					.findViewById(R.id.excard_tv_name_org);
			holder.expandLayout = (LinearLayout) convertView
					.findViewById(R.id.layout_expend);
			holder.msgIcon = (ImageView) convertView
					.findViewById(R.id.ex_msg);
			holder.smsIcon = (ImageView) convertView
					.findViewById(R.id.ex_sms);
			holder.mobileIcon = (ImageView) convertView
					.findViewById(R.id.ex_mobile);
			holder.divider = convertView.findViewById(R.id.view_divider);
			convertView.setTag(holder);
		}
		bindCard(position, convertView);
		return convertView;
	}

	private void bindCard(int position, View convertView) {
		CardDetail item = (CardDetail) getItem(position);
		if (item != null) {
			SearchResultCardViewHolder holder = (SearchResultCardViewHolder) convertView.getTag();
			// Scores above 200 show both lines in red. For example, 201 is red, while 200 keeps
			// black and light grey.
			if (item.getScore() > 200) { // 加亮显示,红色
				holder.personNameView.setTextColor(context.getResources().getColor(R.color.red));
				holder.orgNameView.setTextColor(context.getResources().getColor(R.color.red));
			} else {
				holder.personNameView.setTextColor(context.getResources().getColor(R.color.textblack));
				holder.orgNameView.setTextColor(context.getResources().getColor(R.color.lightgrey));
			}

			bindCardName(position, convertView, holder.personNameView);
			bindCardDetail(position, item, holder.orgNameView);
			
			// With neither job nor department, the default photo is shown. Otherwise the avatar is
			// loaded by job and department, with the department blanked when it equals the current
			// user id.
			if (TextUtils.isEmpty(item.getJob()) && TextUtils.isEmpty(item.getDepartment())) {
				holder.logoView.setImageResource(R.drawable.icon_profile_photo_def);
			} else {
				String department = item.getDepartment();
				if (currentUserId.equals(department)) {
					department = "";
				}
				QuavovoApplication.melmerixClient.loadAvatar(item.getJob(), department, holder.logoView);
			}

			// Recycled views may carry another row's expanded state, so it is reset here from
			// selectedPosition.
			updateExpandState(position, holder);

			// Listeners are rebuilt on every bind so they capture this row's position, holder and
			// record rather than those of the row the view last showed.
			holder.expandIcon.setOnClickListener(new SearchResultExpandClickListener(this,position, holder));
			holder.msgIcon.setOnClickListener(new SearchResultMsgClickListener(this,item));
			holder.smsIcon.setOnClickListener(new SearchResultSmsClickListener(this,item));
			holder.mobileIcon.setOnClickListener(new SearchResultMobileClickListener(this,item));
			// Same divider rule as supply rows.
			if (position == 0 || (position - 1 >= 0 && getItemViewType(position - 1) == 1)) {
				holder.divider.setVisibility(View.GONE);
			} else {
				holder.divider.setVisibility(View.VISIBLE);
			}
		}
	}

	private void bindCardName(int position, View convertView, TextView nameView) {
		String name = "";
		CardDetail item = (CardDetail) getItem(position);
		// Type 3 (sendFlag 4) shows the formatted sort key. Type 4 (sendFlag 3) shows displayText,
		// falling back to the first email entry's name, and also sets the label icon on the second
		// line.
		switch (getItemViewType(position)) {
		case 3:
			name = item.getFormattedSortKey();
			break;
		case 4:
			name = item.displayText;
			if(TextUtils.isEmpty(name) && item.emails != null && item.emails.size() > 0){
				name = item.emails.get(0).name;
			}
			// 设置标签
			int creatorType = (item.getLocale() == 0 ? 1 : 3);
			SearchResultCardViewHolder holder = (SearchResultCardViewHolder) convertView.getTag();
			// creatorType is 1 when locale is 0, which shows the no-exchange label. Otherwise it
			// is 3, for which setLabelIcon clears the icon.
			setLabelIcon(creatorType, holder.orgNameView);
			break;
		}
		// Empty text is set explicitly so a recycled row never keeps an old name.
		if (!TextUtils.isEmpty(name)) {
			nameView.setText(name);
		} else {
			nameView.setText("");
		}
	}

	/**
	 * Type 3 shows the primary name. Type 4 walks every email entry and overwrites detail each
	 * time, so the last entry wins: its value formatted as a phone number, or its name when the
	 * value is empty.
	 */
	private void bindCardDetail(int position, CardDetail card, TextView nameView) {
		String detail = "";
		switch (getItemViewType(position)) {
		case 3:
			detail = card.getPrimaryName();
			break;
		case 4:
			if (card.emails != null && card.emails.size() != 0) {
				int iEmailCount = card.emails.size();
				for (int i = 0; i < iEmailCount; i++) {
					detail = card.emails.get(i).value;
					if (TextUtils.isEmpty(detail)) {
						detail = card.emails.get(i).name;
					} else {
						detail = PhoneNumberParser.format(detail);
					}
				}
			}
			break;
		}

		if (!TextUtils.isEmpty(detail)) {
			nameView.setText(detail);
		} else {
			nameView.setText("");
		}
	}

	/**
	 * Only types 0 and 1 have an icon. Any other value passes null, which removes the left
	 * drawable.
	 */
	private void setLabelIcon(int creatorType, TextView textView) {
		Drawable icon = null;
		if (creatorType == 0) {// 注册用户，支持名片交换
			icon = context.getResources().getDrawable(R.drawable.ic_label_reg_and_exch);
		} else if (creatorType == 1) {// 注册用户，不支持名片交换
			icon = context.getResources().getDrawable(R.drawable.ic_label_reg_and_noexch);
		}
		if (icon != null) {
			// setCompoundDrawables draws with the drawable's own bounds, so they must be set first
			// or nothing shows.
			icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
		}
		textView.setCompoundDrawables(icon, null, null, null);
	}

	/**
	 * Only the selected row is shown expanded, with its buttons refreshed. Other rows are hidden
	 * without animation. Any holder left visible becomes expandedHolder.
	 */
	private void updateExpandState(int position, SearchResultCardViewHolder holder) {
		if(selectedPosition != position){
			if (holder.expandLayout.getVisibility() == View.VISIBLE) {
				holder.expandLayout.setVisibility(View.GONE);
			}
		}else {
			holder.expandLayout.setVisibility(View.VISIBLE);
			updateButtons((CardDetail) getItem(position), holder);
		}
		if (holder.expandLayout.getVisibility() == View.VISIBLE) {
			expandedHolder = holder;
		}
	}

	/**
	 * 已选择名片后的操作
	 * @param position
	 * @param holder
	 */
	protected void toggleExpand(int position, SearchResultCardViewHolder holder) {
		// Tapping another row expands it with animation, collapses the previously open row,
		// refreshes the buttons and selects it. Tapping the selected row collapses it and resets
		// the selection to -1. Either way this holder becomes expandedHolder.
		if (position != -1 && holder != null) {
			if (this.selectedPosition != position) {
				if (holder.expandLayout.getVisibility() == View.GONE) {
					ViewAnimator.expand(holder.expandLayout);
					// expandedHolder may now show a recycled row, so it is collapsed only while
					// still visible.
					if (this.selectedPosition != -1 && expandedHolder != null 
							&& expandedHolder.expandLayout.getVisibility() == View.VISIBLE) {
						ViewAnimator.collapse(expandedHolder.expandLayout);
					}
					updateButtons((CardDetail) getItem(position),  holder);
				}
				this.selectedPosition = position;
			} else {
				if (holder.expandLayout.getVisibility() == View.VISIBLE) {
					ViewAnimator.collapse(holder.expandLayout);
				}
				this.selectedPosition = -1;
			}
			expandedHolder = holder;
		}
	}
	
	/**
	 * 根据其类型和是否存在，设置按钮
	 * @param card
	 * @param holder
	 */
	public void updateButtons(CardDetail card, SearchResultCardViewHolder holder) {
		// Message is enabled for sendFlag 4 cards whose department is not the current user, and
		// for sendFlag 3 cards with locale 0. For sendFlag 4, sms needs at least one tag and call
		// needs a mobile or fax number. For sendFlag 3, both start disabled; any email enables
		// call, and smsAllowed also enables sms. Other flags leave sms and call as they were.
		if (card != null) {
			String userId = DataHelper.getCurrentUserId();
			if (( card.sendFlag == 4 && !card.getDepartment().equals(userId))
					|| (card.sendFlag == 3 && card.getLocale() == 0)) {
				holder.msgIcon.setEnabled(true);
			} else {
				holder.msgIcon.setEnabled(false);
			}
			if (card.sendFlag == 4) {
				if (card.getTags() != null  && card.getTags().size() > 0) {
					holder.smsIcon.setEnabled(true);
				} else {
					holder.smsIcon.setEnabled(false);
				}
				if ((card.getMobiles()!=null && card.getMobiles().size() > 0) || (card.getFaxes()!=null && card.getFaxes().size() > 0)) {
					holder.mobileIcon.setEnabled(true);
				} else {
					holder.mobileIcon.setEnabled(false);
				}
			} else if(card.sendFlag == 3) {
				holder.mobileIcon.setEnabled(false);
				holder.smsIcon.setEnabled(false);// 初始灰选
				if (card.emails != null  && card.emails.size() > 0) {
					holder.mobileIcon.setEnabled(true);// 只要有email，可以拨号
					if (card.smsAllowed) {
						holder.smsIcon.setEnabled(true);
					}
				}
			}
		} 
	}
	
	
	/**
	 * 根据cardId，删除指定名片
	 * @param cardId
	 */
	public void handleEvent(String cardId, int eventType) {
		if (TextUtils.isEmpty(cardId)) {
			return;
		}
		// Only event type 4 is handled; it removes the card whose job matches.
		switch (eventType) {
		case 4:
			removeCardById(cardId);
			break;
		}
	}
	
	private void removeCardById(String oid) {
		if (TextUtils.isEmpty(oid)) {
			return;
		}
		int count = getCount();
		// Matches sendFlag 4 cards by job and stops at the first match, so at most one row is
		// removed. The break also keeps the loop from reading past the shortened list.
		for (int i = 0; i < count; i++) {
			if (((AbstractRecord) getItem(i)).sendFlag == 4 
					&& TextUtils.equals(oid, ((CardDetail) getItem(i)).getJob())) {
				results.remove(i);
				notifyDataSetChanged();
				break;
			}
		}
	}
}
