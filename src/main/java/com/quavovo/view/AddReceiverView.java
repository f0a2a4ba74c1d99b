/*
 * Lets the user pick message receivers. An AccountView takes typed input, a grid shows the
 * accounts already chosen, and a list shows search matches. validateInput turns the typed text
 * into a UserAccount according to the AccountView type and adds it to the grid. addReceiver does
 * the same for a search match and then empties the match list. Every change to the grid goes
 * through refreshList, which shows or hides the grid and notifies the change listener. initViews
 * must run before bindListeners, because the listeners attach to views that initViews inflates.
 */
package com.quavovo.view;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.melmerix.util.PhoneValidator;
import com.quavovo.activity.R;
import com.quavovo.adapter.ChoiceGridAdapter;
import com.quavovo.adapter.ContactAdapter;
import com.quavovo.model.SearchContactInfo;
import com.quavovo.model.UserAccount;
import com.quavovo.util.PhoneNumberParser;
import com.quavovo.util.StringUtils;
import com.quavovo.widget.AccountView;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加接收人的View
 */
public class AddReceiverView extends LinearLayout {
	Button choiceButton, addButton;
	AccountView accountView;
	ListView receiverListView;
	private GridView receiverGrid;
	ChoiceGridAdapter gridAdapter;
	ContactAdapter listAdapter;
	private EditText accountEditText;
	private View inflatedView;
	private ActionListener changeListener;
	private SelectListener visibilityListener;
	
	SearchListener textChangeListener;
	/**
	 * May be null; clearReceivers checks it before clearing.
	 */
	ArrayList<SearchContactInfo> receivers;
	private int pendingType = -1;
	boolean inSearch = false;
	/**
	 * Set from the AccountView by validateInput, and reset to an empty string by clearReceivers.
	 */
	private String account = "";//输入的账号
	
	Context context;

	public AddReceiverView(Context context) {
		super(context);
		this.context = context;
		
		initViews();
		bindListeners();
	}
	
	public AddReceiverView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
		// Only this constructor makes the view clickable and focusable.
		setClickable(true);
		setFocusable(true);
		
		initViews();
		bindListeners();
	}
	
	@Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    	// Ignores the given bounds. Each child stays at its current left and top and gets its
    	// measured size.
    	int i = 0;
    
    	while (true) {
    		if (i >= getChildCount())
    			return;

    		View child = getChildAt(i);
    		int childLeft = child.getLeft();
    		int childTop = child.getTop();
    		int height = child.getMeasuredHeight();
    		int width = child.getMeasuredWidth();
    		// right and bottom are the measured size itself, not offset by the child's position
    		child.layout(childLeft, childTop, width, height);
    		
    		i++;
    	}
    }
	
	private void bindListeners(){
		accountView.setOnTypeChangedListener(new ReceiverHintListener(this));
    	accountEditText.setOnClickListener(new AddReceiverAccountClickListener(this));
    	accountEditText.addTextChangedListener(new ReceiverSearchWatcher(this));
    	
    	// The add and choice buttons get distinct tags and then share one listener instance.
    	addButton.setTag(336);
    	// clickListener is initialised at its declaration, and field initialisers run before the
    	// constructor body, so it is already non-null here.
    	addButton.setOnClickListener(clickListener);
    	
    	choiceButton.setTag(317);
    	choiceButton.setOnClickListener(clickListener);
    	
    	receiverGrid.setOnItemClickListener(new ReceiverItemClickListener(this));
    	receiverListView.setOnItemClickListener(new ReceiverContactItemClickListener(this));
    	
    	receiverListView.setOnScrollListener(new ReceiverScrollListener(this));
	}

	public boolean validateInput(boolean showHint){
		boolean valid = true;
		UserAccount account = null;
		int type = accountView.getType();
		this.account = accountView.getAccount();
		final String num = accountView.getContent();
		
		// A type other than 0, 1 or 2 leaves account null, so the result then depends only on
		// whether num is empty.
		switch(type){
		case 0:
			if (!TextUtils.isEmpty(this.account)) {
				account = new UserAccount();
				// The name is the formatted number; the alias and display name keep the raw text.
				account.setName(PhoneNumberParser.formatNumber(this.account));
				account.setAlias(this.account);
				account.setDisplayName(this.account);
			} else if (!TextUtils.isEmpty(num)) { 
				ToastUtil.makeText(context, R.string.mbno_err_hint, Toast.LENGTH_SHORT).show();
			} else {
				if(showHint){
					ToastUtil.makeText(context, R.string.login_mbno_hint, Toast.LENGTH_SHORT).show();
				}
			}
			break;
		case 1:
			if (this.account.contains("@") && PhoneValidator.isValidEmail(this.account)) {
				account = new UserAccount();
				account.setName(this.account);
				account.setAlias(this.account);
				account.setDisplayName(this.account);
			} else if (TextUtils.isEmpty(num)) {
				if(showHint){
					ToastUtil.makeText(context, R.string.login_mail_hint, Toast.LENGTH_SHORT).show();
				}
			} else {
				ToastUtil.makeText(context, R.string.mail_err_hint, Toast.LENGTH_SHORT).show();
			}
			break;
		case 2:
			if (StringUtils.isValidMiPian(this.account)) {
				account = new UserAccount();
				// Type-2 input is stored through setType(1) and setAccount rather than through the
				// name and alias.
				account.setType(1);
				account.setAccount(this.account);	
				account.setDisplayName(this.account);
			} else if (TextUtils.isEmpty(num)) {
				if(showHint){
					ToastUtil.makeText(context, R.string.login_mipian_hint, Toast.LENGTH_SHORT).show();
				}
			} else {
				ToastUtil.makeText(context, R.string.mid_err, Toast.LENGTH_SHORT).show();
			}
			break;
		}
		
		if (account != null) {
			// addContact also clears the AccountView's text, so a valid entry is consumed.
			this.addContact(account);
		} else if (!TextUtils.isEmpty(num)) { 
			valid = false;
		}
		
		return valid;
	}
	
	OnClickListener clickListener = new AddReceiverClickListener(this);
	
	public void addReceiver(SearchContactInfo info){
		UserAccount account = new UserAccount();
		account.setAccount(info.account);
		account.setName(info.nickname);
		account.setDisplayName(info.avatarUrl);
		account.setAlias(info.nickname);
		
		addContact(account);
		// Clearing after the add also hides the match list.
		this.clearReceivers();
	}
	
	/**
	 * Empties both the match data and its adapter, resets account, and hides the list through
	 * setListViewVisibility so the visibility listener hears GONE.
	 */
	public void clearReceivers(){
		if(this.receivers != null && this.receivers.size() > 0){
			this.receivers.clear();
		}
		
		if(listAdapter != null){
			listAdapter.clearContacts();;
		}
		
		account = "";
		this.setListViewVisibility(View.GONE);
	}
	
	/**
	 * Every single add refreshes the grid and empties the input.
	 */
	private void addContact(UserAccount account){
		gridAdapter.addItem(account);
		this.refreshList();
		accountView.setContent("");
	}
	 
	/**
	 * The grid is GONE whenever it has no items. The change listener runs after every add or
	 * remove, even when visibility did not change.
	 */
	public void refreshList(){
		if(gridAdapter.getCount() > 0){
			receiverGrid.setVisibility(VISIBLE);
		}else{
			receiverGrid.setVisibility(GONE);
		}
		
		if(changeListener != null){
			changeListener.onAction();
		}
	}
	
	private void initViews(){
		// With attachToRoot true the layout is added under this view, and the returned view is
		// this view itself.
		inflatedView = LayoutInflater.from(context).inflate(R.layout.view_add_receiver, this, true);
    	accountView = (AccountView)inflatedView.findViewById(R.id.contacts_av);
    	
    	accountView.setMbnoInputType(InputType.TYPE_CLASS_PHONE);
    	accountView.setMbnoHint(R.string.login_mbno_hint);
    	accountView.setMailHint(R.string.login_mail_hint);
    	accountView.setMiPianHint(R.string.login_mipian_hint);
    	
    	// The edit text is looked up inside the AccountView, so the listeners below attach to the
    	// AccountView's own input field.
    	accountEditText = (EditText) accountView.findViewById(R.id.account_id_et);
    	LinearLayout layout = (LinearLayout) inflatedView.findViewById(R.id.add_layout);
    	choiceButton = (Button) layout.findViewById(R.id.choice_btn);
    	addButton = (Button) layout.findViewById(R.id.add_btn);
    	
    	receiverGrid = (GridView) inflatedView.findViewById(R.id.contacts_gv);
    	gridAdapter = new ChoiceGridAdapter(context);
    	receiverGrid.setAdapter(gridAdapter);
    	
    	receiverListView = (ListView) inflatedView.findViewById(R.id.contacts_listview);
    	listAdapter = new ContactAdapter(context);
    	receiverListView.setAdapter(listAdapter);
	}
	
	public void addContacts(List<UserAccount> accounts){
		gridAdapter.addItems(accounts);
		this.refreshList();
	}
	
	public void removeReceiver(int position){
		gridAdapter.removeItem(position);
		this.refreshList();
	}
	
	public List<UserAccount> getCheckedList(){
		// Returns whatever list the grid adapter hands out.
		return gridAdapter.getItems();
	}
	
	public void setChoiceClickListener(View.OnClickListener listener){
		// Replaces the shared listener installed in bindListeners, so it no longer handles the
		// choice button.
		choiceButton.setOnClickListener(listener);
	}
	
	public void setOnChangeListener(ActionListener listener){
		this.changeListener = listener;
	}
	
	public void setOnTextChangeListener(SearchListener listener){
		this.textChangeListener = listener;
	}
	
	/**
	 * Only the two buttons, the AccountView and the grid are switched; the match list is left as
	 * it is.
	 */
	public void setViewEnable(boolean enabled){
		choiceButton.setEnabled(enabled);
		addButton.setEnabled(enabled);
		accountView.setEnabled(enabled);
		receiverGrid.setEnabled(enabled);
	}

	public boolean isListVisible() {
		return receiverListView.getVisibility() == View.VISIBLE;
	}
	
	/**
	 * All list visibility changes go through here so the visibility listener sees each one.
	 */
	final void setListViewVisibility(int visibility){
		receiverListView.setVisibility(visibility);
		if(this.visibilityListener != null){
			this.visibilityListener.onSelected(visibility);
		}
	}
	
	public void setOnVisibilityChangedListener(SelectListener listener){
		this.visibilityListener = listener;
	}

	public void setFocus(boolean focused) {
		if(focused){
			accountEditText.requestFocus();
		}else{
			accountEditText.clearFocus();
		}
	}
	
	public AccountView getAccountView(){
		return accountView;
	}

	public void setOnChoiceListener(View.OnClickListener listener) {
		// Does the same as setChoiceClickListener.
		choiceButton.setOnClickListener(listener);
	}
}
