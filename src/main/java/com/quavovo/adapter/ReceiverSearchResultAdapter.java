/*
 * Backs a search list built from a flat list of AbstractRecord rows, where each row's sendFlag
 * picks one of six view types. A parallel list holds one check flag per row. setItems, addItems,
 * clear and removeItem update it together with the records, and setChecked, toggleChecked and
 * setSelection change flags and redraw. getCheckedCards turns checked rows into UserAccount
 * objects through toCardEntry. Checkbox taps only report the new state to changeListener; the
 * flags change only through this adapter's methods.
 */
package com.quavovo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quavovo.activity.R;
import com.quavovo.data.DataHelper;
import com.quavovo.model.AbstractRecord;
import com.quavovo.model.CardDetail;
import com.quavovo.model.ExtendedItem;
import com.quavovo.model.UserAccount;
import com.quavovo.data.group.AccountQuery;
import com.quavovo.util.PhoneNumberParser;
import com.quavovo.view.OnStateChangedListener;
import com.melmerix.util.PhoneValidator;

import java.util.ArrayList;

/**
 * Search results mixing header, footer and contact rows by sendFlag. checkedStates lines up with
 * records by position.
 */
public class ReceiverSearchResultAdapter extends GroupListAdapter {

	private Context context;

	private ArrayList<AbstractRecord> records = new ArrayList<AbstractRecord>();
	/**
	 * Only setAllChecked rebuilds this list, so it matches records in size right after setItems.
	 */
	private ArrayList<Boolean> checkedStates = new ArrayList<Boolean>();
	/**
	 * Package-visible so callers can set it. SearchCheckListener calls it with each checkbox
	 * state, and a null value means no one is told.
	 */
	OnStateChangedListener changeListener;
	private int mode = 0;
	private String ownerId = "";
	private String publishedLabel = "";
	
	public ReceiverSearchResultAdapter(Context context) {
		this.context = context;
		ownerId = DataHelper.getCurrentUserId();
		publishedLabel = this.context.getResources().getString(R.string.t_search_userpublished);
	}

	/**
	 * Rebuilds the flags from scratch, one per record: header rows are always false and every
	 * other row is set to isChecked. It reads records through isHeaderAt, so records must be
	 * filled first, and callers redraw afterwards.
	 */
	private void setAllChecked(boolean isChecked) {
		
		checkedStates.clear();
		
		for (int i = 0; i < records.size(); i++) {
			if(isHeaderAt(i)){
				checkedStates.add(false);
			}else{
				checkedStates.add(isChecked);
			}
		}
	}

	/**
	 * 切换指定项的选择状态
	 */
	public void toggleChecked(int position) {
		if (checkedStates.get(position)) {
			setChecked(position, false);
		} else {
			setChecked(position, true);
		}
		notifyDataSetChanged();
	}

	public boolean isChecked(int position) {
		return checkedStates.get(position);
	}

	public void setChecked(int position, boolean isChecked) {
		// Writes and redraws only on a real change, so repeating the same value costs no refresh.
		if (checkedStates.get(position) != isChecked) {
			checkedStates.set(position, isChecked);
			notifyDataSetChanged();
		}
	}

	public ArrayList<UserAccount> getCheckedCards() {
		ArrayList<UserAccount> accounts = new ArrayList<UserAccount>();
		// Each checked row is cast to CardDetail, so header and footer rows must be unchecked when
		// this is called; setAllChecked keeps headers false.
		for (int i = 0; i < checkedStates.size(); i++) {
			if (checkedStates.get(i)) {
				accounts.add(toCardEntry((CardDetail)getItem(i)));
			}
		}
		return accounts;
	}

	public void setItems(ArrayList<AbstractRecord> items) {
		// Records are cleared but the flags are not. addItems pads the old flags only if they are
		// fewer, then setAllChecked(false) rebuilds them; e.g. 5 old flags and 3 new records end
		// as 3 false flags.
		this.records.clear();
		addItems(items);
		setAllChecked(false);
		notifyDataSetChanged();
	}

	public void addItems(ArrayList<AbstractRecord> items) {
		if (items != null) {
			this.records.addAll(items);
			// Existing flags are kept and each new row starts unchecked; e.g. 4 rows plus 3 new
			// ones grow the flags from 4 to 7.
			while (checkedStates.size() < records.size()) {
				checkedStates.add(false);
			}
		}
		
		notifyDataSetChanged();
	}

	public void clear() {
		this.records.clear();
		this.checkedStates.clear();
		notifyDataSetChanged();
	}

	/**
	 * Checks only the row at position; -1 (a new search) checks none.
	 */
	public void setSelection(int position) {
		setAllChecked(false);
		if (position >= 0 && position < checkedStates.size()) {
			checkedStates.set(position, true);
		}
		notifyDataSetChanged();
	}

	public void setMode(int mode) {
		if (this.mode != mode) {
			this.mode = mode;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return records == null ? 0 : records.size();
	}

	@Override
	public Object getItem(int position) {
		// Out-of-range positions give null, which getItemViewType turns into type 0, the empty
		// placeholder.
		if (position >= 0 && position < getCount() && records != null) {
			return records.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Types 0 and 5 have no view of their own and show as an empty view.
		switch (getItemViewType(position)) {
		case 1: {
			convertView = getHeaderView(position, convertView, parent);
			break;
		}
		case 2: {
			convertView = getFooterView(position, convertView, parent);
			break;
		}
		case 3:
		case 4:
		{
			convertView = getContactView(position, convertView, parent);
			break;
		}
		default: {
			if (convertView == null) {
				convertView = new View(context);
			}
			break;
		}
		}
		return convertView;
	}

	private View getFooterView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			FooterHolder holder2 = new FooterHolder();
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.view_search_ui_footer,null);
			holder2.textView = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(holder2);
		}
		bindFooter(position, convertView);
		return convertView;
	}

	private void bindFooter(int position, View convertView) {
		ExtendedItem item = (ExtendedItem) getItem(position);
		if (item != null) {
			FooterHolder holder = (FooterHolder) convertView.getTag();
			holder.textView.setText(item.subtitle);
		}
	}

	private View getContactView(int pos, View convertView, ViewGroup parent) {
		if (convertView == null) {
			ReceiverContactHolder holder = new ReceiverContactHolder();
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.view_addrecv_search_result,parent,false);
			holder.nameView = (TextView) convertView.findViewById(R.id.name_tv);
			holder.phoneView = (TextView) convertView.findViewById(R.id.phone_tv);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.choice_cb);
			holder.divider = convertView.findViewById(R.id.view_divider);
			convertView.setTag(holder);
		}
		bindContact(pos, convertView);
		return convertView;
	}

	private void bindContact(int pos, View convertView) {
		// Type 3 and 4 rows must hold CardDetail records; with a null card a recycled view keeps
		// its old content.
		CardDetail card = (CardDetail) getItem(pos);
		if (card != null) {
			ReceiverContactHolder holder = (ReceiverContactHolder) convertView.getTag();
			bindNameText(pos, convertView, holder.nameView);
			bindSubText(pos, card, holder.phoneView);
			
			if((!TextUtils.isEmpty(card.getJob()) || !TextUtils.isEmpty(card.getDepartment())) && ownerId.equals(card.getDepartment())){
			}
			
			// The box shows the stored flag for this position, so a recycled view takes the new
			// row's state.
			holder.checkBox.setChecked((checkedStates.get(pos)));
			holder.checkBox.setOnCheckedChangeListener(new SearchCheckListener(this));
			holder.divider.setVisibility(View.VISIBLE);
		}
	}

	private void bindNameText(int pos, View convertView, TextView textView) {
		String name = "";
		CardDetail card = (CardDetail) getItem(pos);
		// Type 3 shows the formatted sort key; type 4 shows fullName, or the first phone's label
		// when fullName is empty.
		switch (getItemViewType(pos)) {
			case 3: {
				name = card.getFormattedSortKey();
				break;
			}
			case 4: {
				name = card.fullName;
				if (TextUtils.isEmpty(name)) {
					if (card.phones != null && card.phones.size() > 0) {
						name = card.phones.get(0).label;
					}
				}
				if (card.getLocale() == 0) {
				} else {
				}
				break;
			}
		}

		// An empty name clears the text, so a recycled view never keeps the previous row's name.
		if (!TextUtils.isEmpty(name)) {
			textView.setText(name);
		} else {
			textView.setText("");
		}
	}

	private void bindSubText(int pos, CardDetail card, TextView textView) {
		String text = "";
		String cardId = "";
		boolean researched = false;
		switch (getItemViewType(pos)) {
		case 3: {
			// Type 3 shows the first mobile, normalized and formatted. With no mobile, or one that
			// normalizes to empty, it shows the primary name instead.
			AccountQuery query = new AccountQuery();
			if (card.getMobiles() != null && card.getMobiles().size() > 0) {
				cardId = card.getMobiles().get(0);
				cardId = query.normalizeNumber(cardId);
				if (!TextUtils.isEmpty(cardId)) {
					researched = true;
					text = PhoneNumberParser.formatNumber(cardId);
				}
			}
			if (!researched) {
				text = card.getPrimaryName();
			}
			break;
		}
		case 4: {
			if (card.phones != null && card.phones.size() != 0) {
				int size = card.phones.size();
				// Each phone overwrites text, so the last one wins: its formatted number, or its
				// label when the number is empty; e.g. a second phone labelled Work with no number
				// shows Work.
				for (int i = 0; i < size; i++) {
					String number = card.phones.get(i).number;

					if (TextUtils.isEmpty(number)) {
						text = card.phones.get(i).label;
					} else{
						text = PhoneNumberParser.formatNumber(number);
					}
				}
			}
		}
		}

		if (!TextUtils.isEmpty(text)) {
			textView.setText(text);
		} else {
			textView.setText("");
		}
		
	}

	private View getHeaderView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			ReceiverSearchHeaderViewHolder holder2 = new ReceiverSearchHeaderViewHolder();
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.view_search_ui_header, null);
			holder2.spaceView = convertView.findViewById(R.id.space_top);
			holder2.contentView = (TextView) convertView.findViewById(R.id.content);
			convertView.setTag(holder2);
		}
		
		bindHeader(position, convertView);
		return convertView;
	}

	private void bindHeader(int pos, View convertView) {
		ExtendedItem item = (ExtendedItem) getItem(pos);
		if (item != null) {
			ReceiverSearchHeaderViewHolder holder = (ReceiverSearchHeaderViewHolder) convertView.getTag();
			holder.contentView.setText(item.subtitle);
			
			// The top spacer sets a header apart from rows above it, so the header at position 0
			// hides it.
			if(pos != 0){
				holder.spaceView.setVisibility(View.VISIBLE);
			} else {
				holder.spaceView.setVisibility(View.GONE);
			}
			
		}
	}

	@Override
	public int getItemViewType(int position) {
		// sendFlag 1 and 2 keep their numbers as header and footer, 3 becomes type 4, 4 becomes
		// type 3 and 20 becomes type 5; any other flag, or a missing row, is type 0.
		AbstractRecord item = (AbstractRecord) getItem(position);
		if (item != null) {
			switch (item.sendFlag) {
			case 1: {
				return 1;
			}
			case 2: {
				return 2;
			}
			case 3:
				return 4;
			case 4:
				return 3;
			case 20:
				return 5;
			}
		}
		return 0;
	}

	@Override
	public int getViewTypeCount() {
		// The list recycles views per type and needs every type below this count, so it must stay
		// above the highest type, 5.
		return 6;
	}

	/**
	 * Only event type 4 acts, removing the contact row whose job equals card_id; empty ids and
	 * other types are ignored.
	 */
	public void handleEvent(String card_id, int type) {
		if (TextUtils.isEmpty(card_id))
			return;

		switch (type) {
		case 4: {
			removeItem(card_id);
		}
			break;
		}
	}

	private void removeItem(String card_id) {
		if (TextUtils.isEmpty(card_id))
			return;

		int count = getCount();
		// Only sendFlag 4 rows are compared, and && short-circuits, so the CardDetail cast is
		// reached for those alone. The first match leaves both lists at the same index and the
		// loop stops.
		for (int i = 0; i < count; i++) {
			if (((AbstractRecord)getItem(i)).sendFlag == 4 
					&& TextUtils.equals(card_id, ((CardDetail) getItem(i)).getJob())) {
				records.remove(i);
				checkedStates.remove(i);
				notifyDataSetChanged();
				break;
			}
		}
	}
	
	/**
	 * 判断是否是头部分组
	 */
	public boolean isHeaderAt(int position) {
		return getItemViewType(position) == 1;
	}
	
	/**
	 * Builds a UserAccount from the card's first mobile number, or else from its first valid e-mail.
	 */
	public UserAccount toCardEntry(CardDetail info){
		String number = "";
		String photoId = "";
		String nickName;
		
		AccountQuery query = new AccountQuery();
		UserAccount account = new UserAccount();
		account.setLoginType(1);
		account.setAccount(info.getFormattedSortKey());
		
		account.setToken(info.getPhonetic());
		
		boolean isValid = false;
		if (info.getMobiles() != null && info.getMobiles().size() > 0) {
			number = info.getMobiles().get(0);
			// A mobile that normalizes to empty leaves photoId empty, so the first e-mail is tried
			// next.
			photoId = query.normalizeNumber(number);
			if (!TextUtils.isEmpty(photoId)) {
				isValid = true;
			} else {
				photoId = "";
			}
		}
		if (!isValid && info.getEmails() != null && info.getEmails().size() > 0) {
			String email = info.getEmails().get(0);
			// An accepted e-mail becomes both number and photo id.
			if (PhoneValidator.isValid(email)) {
				number = email;
				photoId = email;
			}
		}

		nickName = number;
		// With no usable mobile or e-mail nothing more is set. Otherwise nickname and email get
		// the raw mobile or the e-mail, and the avatar URL gets the normalized mobile or the
		// e-mail.
		if (!TextUtils.isEmpty(photoId)) {
			account.setNickname(nickName);
			account.setEmail(nickName);
			account.setAvatarUrl(photoId);
		}
		
		return account;
	}
}
