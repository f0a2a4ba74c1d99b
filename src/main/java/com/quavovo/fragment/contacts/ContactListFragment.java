/*
 * Shows one folder's contact cards in a list, with a "my card" header row, pull-to-refresh that
 * starts the sync service, and a long-press multi-select action mode. Cards passed to setCards are
 * sorted by name or by recency, chosen from folderType and a stored sort id. They are then
 * flattened into rows with section rows (sendFlag 1) for ExcardAdapter, and the side bar letters
 * are filled in the same pass. Helper listener, comparator and callback classes keep a reference
 * to this fragment and read or write its package-visible fields. Bus events handled on the main
 * thread reload my card, run menu actions on the checked cards, or re-attach the adapter.
 */
package com.quavovo.fragment.contacts;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.view.ActionMode;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.quavovo.activity.FolderMoveSingleActivity;
import com.quavovo.activity.R;
import com.quavovo.activity.ToEmailActivity;
import com.quavovo.activity.ToForwardActivity;
import com.quavovo.activity.ToMessageActivity;
import com.quavovo.adapter.ExcardAdapter;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.data.DataHelper;
import com.quavovo.event.kind.Actor;
import com.quavovo.event.payload.ActionEvent;
import com.quavovo.event.payload.BoolEvent;
import com.quavovo.event.payload.Event;
import com.quavovo.event.payload.ListEvent;
import com.quavovo.event.payload.NumberEvent;
import com.quavovo.event.payload.ObjectEvent;
import com.quavovo.event.payload.Phase;
import com.quavovo.event.payload.Scope;
import com.quavovo.event.payload.ScopedPhaseEvent;
import com.quavovo.fragment.BaseFragment;
import com.quavovo.model.CardDetail;
import com.quavovo.model.CardStyle;
import com.quavovo.model.RequestOptions;
import com.quavovo.service.SyncAllService;
import com.quavovo.view.BottomPopup;
import com.quavovo.view.CustomToast;
import com.quavovo.view.LetterList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class ContactListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
	
	/**
	 * Mirrors the select-all checkbox, so setSelectAllChecked touches the box only on a real
	 * change.
	 */
	private boolean selectAll = false;
	/**
	 * Modes 0 and 2 sort by name with letter sections, mode 1 sorts by recency; setSortMode sets
	 * it.
	 */
	private int sortMode = 1;
	
	LinearLayout headerView;
	private ImageView logoView;
	private ImageView tipsView;
	private TextView countText;
	private TextView nameText;
	private TextView contentText;
	private TextView hintText;

	ListView listView;
	CheckBox selectAllBox;
    private LetterList sideBar;

	SwipeRefreshLayout refreshLayout;
	CardDetail myCard;
	public RequestOptions folder;
	/**
	 * Sorted in place by setSortMode, and its cards get subtitle and pageCount written while the
	 * rows are built.
	 */
	private List<CardDetail> cards;
	private String countLabel;
	
	Context context;
	ExcardAdapter adapter;
	private BottomPopup sortPopup;

	/**
	 * Adapter index with the header rows already subtracted. Both item listeners write it, and
	 * getClickedCard and setClickedCardName read it.
	 */
	int clickedPosition = 0;	//当前点击项的index
	public int folderType = 1;	//0：全部联系人；1：普通分组；2：手机分组
	/**
	 * 0 means the refresh spinner should show and 1 means it should not; see updateRefreshing.
	 */
	private int refreshState = 1;
	
	private String countFormat;
	private String cardSumFormat = null;
	private String choiceCardFormat = null;
	/**
	 * Top padding removed from the header while action mode is open; read by ActionModeCallback.
	 */
	int headerOffset = 0;
	
	/**
	 * Non-null only while multi-select is open. ItemLongClickListener sets it and
	 * ActionModeCallback.onDestroyActionMode clears it.
	 */
	ActionMode actionMode;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setHasOptionsMenu(true);
	}
	 
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_mipian_all, container,true);
		cardSumFormat = getString(R.string.choice_card_sum);
		choiceCardFormat = getString(R.string.choice_card);
		countFormat = getString(R.string.has_num_contacts);	
		
		// initViews must come first, because setListeners and loadMyCard use the list, refresh
		// layout and header text views it creates.
		initViews();
		setListeners();
		loadMyCard();
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	protected void setListeners() {
		refreshLayout.setOnRefreshListener(this);
		listView.setOnItemClickListener(new ItemClickListener(this));
		listView.setOnItemLongClickListener(new ItemLongClickListener(this));
		// Tag 463 is what AddButtonClickListener switches on to open the profile or register
		// screen.
		this.logoView.setTag(Integer.valueOf(463));
		this.logoView.setOnClickListener(addClickListener);
	}
    
    /**
     * Size 0 hides the tips image and a positive size shows it; a negative size leaves it
     * unchanged.
     */
    public void setTipsVisibility(int size) {
    	if (size == 0 && tipsView.getVisibility() == View.VISIBLE) {
    		tipsView.setVisibility(View.GONE);
        } else if (size > 0) {
        	tipsView.setVisibility(View.VISIBLE);
        }
    }

	@Override
	public void onClick(View v) {
		
	}
	
	/**
	 * Falls back to building my card from the current account's stored card data, but only when
	 * both the font family and the queried data are non-empty. Otherwise myCard stays null and the
	 * header shows the placeholder.
	 */
	public void loadMyCard() {
		myCard = QuavovoApplication.getDatabase().getMyCard();
		if (myCard == null) {
			CardStyle style = DataHelper.getCurrentAccount();
			if (style != null && !TextUtils.isEmpty(style.getFontFamily())) {
				String card = QuavovoApplication.getDatabase().queryCardData(style.getFontFamily());
				if (!TextUtils.isEmpty(card)) {
					style.setWatermark(card);
					myCard = QuavovoApplication.getDatabase().createMyCard(style);
				}
			}
		}
		
		refreshMyCardView();
	}
	
	private void refreshMyCardView() {
		if (myCard == null) {
			nameText.setText(null);
			contentText.setText(null);
			hintText.setText(R.string.make_mipian_my);
			logoView.setImageResource(R.drawable.icon_profile_photo_def);
		} else {
			nameText.setText(myCard.getSortKey());
			
			String displayName = myCard.getPrimaryName();
			// In the all-contacts folder the header shows the full name, or the avatar URL when
			// the full name is empty. Other folders show the primary name.
			if (folder != null && "all_contacts".equals(folder.getName())) {
				displayName = myCard.getFullName();
				if (TextUtils.isEmpty(displayName)) {
					displayName = myCard.getAvatarUrl();
				}
			} 
			
			contentText.setText(displayName);
			hintText.setText(R.string.exch_via_send);
			QuavovoApplication.melmerixClient.displayImage(myCard.getJob(), myCard.getDepartment(), logoView);
		}
	}

	private void updateCountText() {
		// A null list counts as 0. For example, 12 cards put 12 into the has_num_contacts format.
		int size = cards == null ? 0 : cards.size();
		countLabel = String.format(countFormat, Integer.valueOf(size));
		countText.setText(countLabel);
	}
	
	@Override
	public void onRefresh() {
		// Only starts the sync and closes any action mode. The spinner the swipe shows is cleared
		// by setRefreshState(1), not here.
		Intent intent = new Intent(context, SyncAllService.class);
		context.startService(intent);
		finishActionMode();
	}

	@Override
	public void onEventMainThread(Event event) {
		super.onEventMainThread(event);		
		if (event instanceof ObjectEvent) {
			SessionActionHandler handler = new SessionActionHandler(this.getActivity());
			ObjectEvent objectEvent = (ObjectEvent) event;
			// The event value must be an Integer action id, which SessionActionHandler runs
			// against the event's item.
			handler.handleAction(((Integer)objectEvent.value).intValue(), objectEvent.item);
		} else if (event instanceof NumberEvent) {
			handleMenuAction(((NumberEvent) event).number);
		} else if (event instanceof ActionEvent) {
			ActionEvent actionEvent = (ActionEvent) event;
			if (Actor.SELF.equals(actionEvent.actor)) {
				onSelfEvent(actionEvent);
			}
		} else if (event instanceof BoolEvent) {
			boolean selected = ((BoolEvent) event).enabled;
			// True re-attaches the adapter and moves the selection; false is ignored.
			if (selected) {
				listView.setAdapter(adapter);
				listView.setSelection(listView.getBottom());
			}
		} else if (event instanceof ScopedPhaseEvent) {
			ScopedPhaseEvent phaseEvent = (ScopedPhaseEvent) event;
			// Self-scoped phase events reload my card at every phase except START.
			if (Scope.SELF.equals(phaseEvent.scope) && phaseEvent.phase != Phase.START) {
				loadMyCard();
			}
		}
	}

	private void onSelfEvent(ActionEvent event) {
		// Each of the four listed kinds reloads my card from the database; any other kind is
		// ignored.
		switch (event.kind) {
		case ADD:
		case DELETE:
		case MODIFY:
		case DEFAULT:
			loadMyCard();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Ids 141 to 145 act on the checked cards. With nothing checked, each one shows the
	 * choice_card toast and returns, leaving action mode open. Otherwise 141 posts a ListEvent and
	 * the others start an activity with the list as the "list" extra, and every path then finishes
	 * action mode.
	 */
	public void handleMenuAction(int actionId) {
		Intent intent;
		switch (actionId) {
		case 141:
			if(this.getSelectedCards() == null || this.getSelectedCards().size() <= 0){
				CustomToast.makeCustomTextResource(context, R.string.choice_card, Toast.LENGTH_SHORT).show();
				return;
			}
			de.greenrobot.event.EventBus.getDefault().post(new ListEvent(getSelectedCards()));
			this.finishActionMode();
			break;
		case 142:
			if(this.getSelectedCards() == null || this.getSelectedCards().size() <= 0){
				CustomToast.makeCustomTextResource(context, R.string.choice_card, Toast.LENGTH_SHORT).show();
				return;
			}
			intent = new Intent(context, FolderMoveSingleActivity.class);
			// The cast throws unless the adapter's checked list is Serializable. 142 is the only
			// action that also passes the folder.
			intent.putExtra("list", (Serializable) this.getSelectedCards());
			intent.putExtra("fold", this.folder);
			startActivity(intent);
			this.finishActionMode();
			break;
		case 143: //发送到邮箱
			if(this.getSelectedCards() == null || this.getSelectedCards().size() <= 0){
				CustomToast.makeCustomTextResource(context, R.string.choice_card, Toast.LENGTH_SHORT).show();
				return;
			}
			intent = new Intent(context, ToEmailActivity.class);
			intent.putExtra("list", (Serializable) this.getSelectedCards());
			startActivity(intent);
			this.finishActionMode();
			break;
		case 144: //转交
			if(this.getSelectedCards() == null || this.getSelectedCards().size() <= 0){
				CustomToast.makeCustomTextResource(context, R.string.choice_card, Toast.LENGTH_SHORT).show();
				return;
			}
			intent = new Intent(context, ToForwardActivity.class);
			intent.putExtra("list", (Serializable) this.getSelectedCards());
			startActivity(intent);
			this.finishActionMode();
			break;
		case 145: //发送到短信
			if(this.getSelectedCards() == null || this.getSelectedCards().size() <= 0){
				CustomToast.makeCustomTextResource(context, R.string.choice_card, Toast.LENGTH_SHORT).show();
				return;
			}
			intent = new Intent(context, ToMessageActivity.class);
			intent.putExtra("list", (Serializable) this.getSelectedCards());
			startActivity(intent);
			this.finishActionMode();
			break;
		default:
			break;
		}
	}
	
	protected void finishActionMode() {
		if (actionMode != null)
			actionMode.finish();
	}

	/**
	 * The popup is built once and reused until clearPopup drops it on detach.
	 */
	protected void showPopup() {
		if (sortPopup == null)
			sortPopup = new BottomPopup(context);
		
		sortPopup.showAsDropDown(listView);
	}

	final void dismissPopup() {
		if (sortPopup != null && sortPopup.isShowing()) {
			sortPopup.dismiss();
		}
	}
	
	/**
	 * Without action mode there is no title to set. For example, 3 checked cards put 3 into
	 * choice_card_sum, and 0 checked shows the plain choice_card text. The checkbox is then synced
	 * to whether every row is checked.
	 */
	final void updateActionTitle() {
		if (actionMode == null)
			return;
		
		int selected = adapter.getCheckedItems().size();
		if (selected > 0) {
			actionMode.setTitle(String.format(cardSumFormat, Integer.valueOf(selected)));
		} else {
			actionMode.setTitle(choiceCardFormat);
		}
		boolean checkAll = adapter.isAllChecked();
		setSelectAllChecked(checkAll);
	}	

	/**
	 * The change guard means a box already in the right state is not set again. It also means a
	 * false call before the checkbox exists never touches the still-null box.
	 */
	void setSelectAllChecked(boolean checked) {
		if (selectAll != checked) {
			this.selectAll = checked;
			selectAllBox.setChecked(checked);
		}
	}

	public void refreshList() {
		refreshMyCardView();
		adapter.notifyDataSetChanged();
	}

	protected void initViews() {
		context = getActivity();
		listView = (ListView) rootView.findViewById(R.id.all_listview);

		// The header is added before setAdapter, since older Android ListView versions only accept
		// header views added before an adapter is set.
		initHeader();
		
		adapter = new ExcardAdapter(context);
		listView.setAdapter(adapter);
		
		sideBar = (LetterList) rootView.findViewById(R.id.all_sideBar);		
		sideBar.setListView(listView);
		sideBar.setVisibility(View.GONE);//隐藏首字母
		
		refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_layout);
		refreshLayout.setColorSchemeResources(R.color.swipe_color_blue);
		
	}

	private void initHeader() {
		// The guard means the header is inflated and added to the list only once.
		if (headerView == null) {
			headerView = (LinearLayout) LayoutInflater.from(context)
					.inflate(R.layout.view_me_top, null);
			logoView = (ImageView) headerView
					.findViewById(R.id.logo_iv);
			tipsView = (ImageView) headerView.findViewById(R.id.tips);
			countText = (TextView) headerView.findViewById(R.id.header_num);
			nameText = (TextView) headerView.findViewById(R.id.tv_name_me);
			contentText = (TextView) headerView.findViewById(R.id.tv_content);
			hintText = (TextView) headerView.findViewById(R.id.tv_hint);

			listView.addHeaderView(headerView);
			// Posted to the list's message queue, so it runs after this setup returns.
			listView.post(new ViewHeightUpdater(this));
		}
	}

	public void setFolder(RequestOptions folder) {
		this.folder = folder;
		updateFolderType();
	}

	/**
	 * A null folder leaves folderType as it was, and the folder name must be non-null.
	 * Pull-to-refresh is enabled only for ordinary folders (type 1), and only once the refresh
	 * layout exists.
	 */
	private void updateFolderType() {
		if (folder == null)
			return;
		
		folderType = 1;
		String name = folder.getName();
		if (name.equals("all_contacts")) {
			folderType = 0;
		} else if (name.equals("phonefold")) {
			folderType = 2;
		} else {
			folderType = 1;
		}
		
		if (refreshLayout != null)
			refreshLayout.setEnabled(folderType == 1);
	}

	public List<CardDetail> getSelectedCards() {
		return adapter.getCheckedItems();
	}
	
	public void setCards(List<CardDetail> value) {
		this.cards = value;
		applyCards();
	}

	/**
	 * A stored id of -1 means none was saved, so 1 is stored and used.
	 */
	public void applyCards() {
		int mode = 1;
		int stored =  DataHelper.getStoredIntId();
		if (stored == -1){
			DataHelper.setStoredId(1);
		} else {
			mode = stored;
		}
		
		// The all-contacts folder always sorts by name (mode 0). For example, a stored 2 in an
		// ordinary folder gives mode 2, which also sorts by name.
		setSortMode(this.folderType == 0 ? 0 : mode);
		updateCountText();
	}

	private void setSortMode(int mode) {
		this.sortMode = mode;
		adapter.setFilterType(sortMode);
		adapter.setDisplayMode(folderType);
		// A null or empty list clears the adapter before any sorting, and leaves the side bar as
		// it was.
		if (cards == null || cards.size() <= 0) {
			adapter.setItems((ArrayList<CardDetail>) null);
			return;
		}
		
		switch (sortMode) {
		case 0:
		case 2:
			sideBar.setVisibility(View.VISIBLE);//显示首字母
			sideBar.setListView(listView);
			// Sorting must come first. buildLetterList adds a section row only the first time an
			// initial is seen, so cards must already be grouped by key.
			Collections.sort(cards, this.nameComparator);
			buildLetterList();
			break;
		case 1:
			Collections.sort(cards, this.recentComparator);
			buildRecentList();
			sideBar.setVisibility(View.GONE);
			break;
		default:
			break;
		}	
	}
	
	CompoundButton.OnCheckedChangeListener checkedListener = new CheckedChangeListener(this);

	View.OnClickListener addClickListener = new AddButtonClickListener(this);
		
	Comparator<CardDetail> recentComparator = new RecentComparator(this);

	Comparator<CardDetail> nameComparator = new NameComparator(this);
	
	
	/**
	 * Row 0 is a section row (sendFlag 1, pageCount 0), and cards get pageCount 1..n in sorted
	 * order. For example, 3 cards give 4 rows with pageCount 0,1,2,3.
	 */
	private void buildRecentList() {
		if (cards == null) {
			adapter.setItems((ArrayList<CardDetail>) null);
			return;
		}
		
		ArrayList<CardDetail> items = new ArrayList<CardDetail>();
		int length = cards.size();
		CardDetail card = new CardDetail();
		card.pageCount = 0;
		card.sendFlag = 1;
		// Fragment.getResources throws when the fragment is not attached, so the section row then
		// has no subtitle.
		if (isAdded()) {
			card.subtitle = getResources().getString(R.string.recently_contacts);
		}
		items.add(card);
		
		int order = 1;
		for (int i = 0; i < length; i++) {
			card = cards.get(i);
			card.pageCount = order++;	//记录在列表中的顺序
			items.add(card);
		}
		
		// A null index clears the side bar letters, since the recency layout has no letter
		// sections.
		updateLetterIndex(null);
		adapter.setItems(items);
	}

	/**
	 * Inserts a section row before the first card of each initial. The key is the phonetic for
	 * sendFlag 4 and the address-book sort key (sortKeyAlt) for sendFlag 3. Initials below 'A' become '#' and those
	 * above 'Z' become '*'. For example, "9x","Ann","Bob" give rows #,9x,A,Ann,B,Bob and an index
	 * {#:0, A:1, B:2}.
	 */
	private void buildLetterList() {
		if (cards == null) {
			return;
		}
		
		ArrayList<CardDetail> items = new ArrayList<CardDetail>();
		HashMap<String, Integer> index = new HashMap<String, Integer>();
		int total = cards.size();
		int offset = 0;
		for (int i = 0; i < total; i++) {
			CardDetail card = cards.get(i);
			String phonetic = "";
			if (card.sendFlag == 4) {
				phonetic = card.getPhonetic();
			} else if (card.sendFlag == 3) {
				phonetic = card.sortKeyAlt;
			}
			
			String label = "";
			// A card with an empty key gets an empty subtitle and no section row, so it joins
			// whatever section came before it.
			if (!TextUtils.isEmpty(phonetic)) {
				char ch = Character.toUpperCase(phonetic.charAt(0));		        
		        if (ch < 'A') {
		        	ch = '#';
		        } else if (ch > 'Z') {
		        	ch = '*';
		        }
		        
		        label = String.valueOf(ch);
		        if (!index.containsKey(label)) {
		        	CardDetail letterItem = new CardDetail();
		        	letterItem.sendFlag = 1;
		        	letterItem.subtitle = label;
		        	items.add(letterItem);
		        	// The stored value is the section's ordinal (0, 1, 2, ...), not the section
		        	// row's list position.
		        	index.put(label, Integer.valueOf(offset++));
		        }	
			}		        
	        card.subtitle = label;
	        items.add(card);
		}
		
		updateLetterIndex(index);
		adapter.setItems(items);
	}
	
	private void updateLetterIndex(HashMap<String, Integer> index) {
		// The adapter copies the side bar's letters, so section headers and the side bar use the
		// same set.
		sideBar.updateLetters(index, false);
		adapter.sectionLetters = sideBar.getLetter();
	}
	
	/**
	 * Only a non-empty key removes a row. The folder's status becomes its retry count minus one,
	 * floored at 0; for example, a retry count of 0 gives status 0. The folder must be set.
	 */
	public void filterCards(String removed) {
		if (!TextUtils.isEmpty(removed)) {
			this.adapter.removeItem(removed);
			int state = this.folder.getRetryCount() - 1;
			if(state < 0) state = 0;
			this.folder.setStatus(state);
		}		
	}
	
	public int getRefreshState() {
		return refreshState;
	}
	
	//设置是否处于下拉刷新的状态
	public void setRefreshState(int value) {
		this.refreshState = value;
		updateRefreshing();
	}

	/**
	 * The action mode is finished only when the spinner actually changes state. Values other than
	 * 0 and 1 do nothing.
	 */
	private void updateRefreshing() {
		switch (refreshState) {
		case 0:
			if (refreshLayout != null && !refreshLayout.isRefreshing()) {
				refreshLayout.setRefreshing(true);
				this.finishActionMode();
			}				
			break;
		case 1:
			if (refreshLayout != null && refreshLayout.isRefreshing()) {
				refreshLayout.setRefreshing(false);
				this.finishActionMode();
			}				
			break;
		default:
			break;
		}
	}

	public CardDetail getClickedCard() {
		// Returns null when there is no adapter or no rows; otherwise the row at clickedPosition.
		if (adapter == null || adapter.getCount() <= 0)
			return null;
		
		return (CardDetail) adapter.getItem(clickedPosition);
	}
	
	public void setClickedCardName(String value) {
		if (adapter == null)
			return;
		
		CardDetail current = (CardDetail) adapter.getItem(clickedPosition);
		// The new name is set before removeValue, so the removal uses the share URL with the new
		// full name.
		current.setFullName(value);
		DataHelper.removeValue(current.getShareUrl(), current.getFullName(), 3);
		adapter.replaceItem(clickedPosition, current);
	}

	public boolean isFolderMode() {
		// True for the all-contacts and phone folders, false only for ordinary folders.
		return folderType != 1;
	}
	
	public boolean isActionModeActive(){
		return actionMode != null;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Dropping the popup makes a later showPopup build a new one for the new context.
		clearPopup();
	}

	private void clearPopup() {
		if (sortPopup != null) {
			dismissPopup();
			sortPopup = null;
		}
	}

	/**
	 * Back closes action mode first, then collapses an expanded row. It returns true only when it
	 * consumed the key.
	 */
	public boolean handleKeyBack(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK){
			if(actionMode != null && isActionModeActive()){
				actionMode.finish();
				return true;
			} else if(adapter.hasExpanded()){
				adapter.collapseExpanded();
				return true;
			}
		}
		return false;
	}
	
	/**
	 * One callback instance serves every action mode this fragment starts.
	 */
	ActionMode.Callback actionCallback = new ActionModeCallback(this);

	public boolean hasSelection() {
		// Reports whether a row is expanded; checked rows do not affect it.
		return adapter.hasExpanded();
	}
}
