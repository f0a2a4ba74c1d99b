/*
 * Shows phone contacts as a checkable list grouped by first letter, with a side letter bar for
 * jumping. The constructor registers for EventBus FlagEvents that set the empty view's message,
 * builds the views and starts a LoadContactsTask. buildIndex turns contacts into indexedContacts
 * by putting a header item before each new section, then hands that list to the
 * ContactsCheckAdapter and the letters to LetterList. Checked state lives in the adapter, which
 * getContacts, getAllContacts, setItemChecked and setChoiceMode read or change.
 */
package com.quavovo.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.quavovo.activity.R;
import com.quavovo.adapter.ContactsCheckAdapter;
import com.quavovo.model.CardDetail;
import com.quavovo.model.UserAccount;
import com.quavovo.event.payload.Event;
import com.quavovo.event.payload.FlagEvent;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 *电话联系人选择视图，用于选择通讯录联系人
 *
 */
public class ContactView implements ViewMarker {
	
	//根视图
	private View rootView;
	
	//联系人列表
	ListView listView;
	/** The list with its title and letter bar, hidden when there is nothing to show. */
	View contentLayout;
	
	//侧边栏
	LetterList letterList;
	
	//空视图
	NoInfoView emptyView;
	
	//适配器
	ContactsCheckAdapter adapter;
	
	//联系人列表
	ArrayList<UserAccount> contacts = new ArrayList<UserAccount>();
	
	//名片列表
	List<CardDetail> cards = new ArrayList<CardDetail>();
	
	//索引列表
	private ArrayList<UserAccount> indexedContacts = new ArrayList<UserAccount>();
	
	//是否已经加载
	boolean loaded = false;
	
	//联系人比较器
	Comparator<UserAccount> comparator = new ContactNameComparator(this);
	
	//Context
	Context context;
		
	/**
	 * 构造方法
	 *
	 */
	public ContactView(Context context) {
		this.context = context;
		EventBus.getDefault().register(this);
		initViews();
        initListeners();        
        loadData();
	}
		
	@SuppressWarnings("incomplete-switch")
	public void onEventMainThread(Event event) {
         if(event instanceof FlagEvent) {
             // Flags 1 to 4 each select a message; other flags and event types leave the text as
             // it is.
             switch (((FlagEvent)event).flag) {
             case 1:
                 emptyView.setText(R.string.t_contact_nosmspermission);
                 break;
             case 2:
                 emptyView.setText(R.string.t_contact_nocontactpermission);
                 break;
             case 3:
                 emptyView.setText(R.string.t_contact_nocalllogpermission);
                 break;
             case 4:
                 emptyView.setText(R.string.t_contact_nocalllogsmspermission);
                 break;
             }
         }
    }
	
	/**
	 * 加载联系人
	 *
	 */
	public void loadData() {
		// Returns without loading once loaded has been set.
		if(loaded) {
			return;
		}
		new LoadContactsTask(this).execute();	
	}
		
	/** 构造索引  */
	final void buildIndex() {
		// Sections follow the order in which first letters appear, so contacts must already be
		// sorted by name for each letter to form one group. Example: tokens Amy, ben, Bo, 3D give
		// [A header, Amy, B header, ben, Bo, # header, 3D], with header indexes 0, 1 and 2.
		if (contacts != null) {
			HashMap<String, Integer> indexer = new HashMap<String, Integer>();
			int size = contacts.size();
			UserAccount sectionItem;
			int sectionIndex = 0;
			String name;
			String section;
			char firstChar;
			for (int i = 0; i < size; i++) {
				sectionItem = contacts.get(i);
				section = "";
				name = sectionItem.getToken();
				if (!TextUtils.isEmpty(name)) {
					// The first letter is upper-cased. Anything below 'A', such as digits and
					// spaces, goes under '#', and anything above 'Z', including non-Latin
					// characters, goes under '*'.
					firstChar = Character.toUpperCase(name.charAt(0));
					if (firstChar < 'A') {
						firstChar = '#';
					}
					if (firstChar > 'Z') {
						firstChar = '*';
					}
					section = String.valueOf(firstChar);
					if (!indexer.containsKey(section)) {
						// The header is a new UserAccount with itemType 1, and its sectionIndex is
						// its position among headers. indexer maps the letter to that index for
						// the letter bar.
						sectionItem = new UserAccount();
						sectionItem.sectionIndex = sectionIndex;
						sectionItem.itemType = 1;
						sectionItem.sectionKey = section;
						indexedContacts.add(sectionItem);
						indexer.put(section, sectionIndex);
						sectionIndex++;
					}
				}
				// The contact is read again because sectionItem may now point at the header. A
				// contact with an empty name gets no header and an empty sectionKey. Entries are
				// appended to indexedContacts, which this method does not clear.
				sectionItem = contacts.get(i);
				sectionItem.itemType = 0;
				sectionItem.sectionKey = section;
				indexedContacts.add(sectionItem);
			}
			setupLetters(indexer);
			adapter.setItems(indexedContacts);
		} else {
			adapter.setItems((List) null);
		}
	}
	
	private void setupLetters(HashMap<String, Integer> indexer) {
		// letterList is updated first so that getLetter returns the letters built from this
		// indexer.
		letterList.updateLetters(indexer, false);
	    adapter.sectionLetters = letterList.getLetter();
	}
	
	/**
	 * 监听器
	 *
	 */
	private void initListeners() {
        listView.setOnItemClickListener(new ContactItemClickListener(this));                
    }
	
	/**
	 * 初始化视图
	 *
	 */
	private void initViews() {
		
        rootView = LayoutInflater.from(context).inflate(R.layout.view_contacts_choice, null, true);

		listView = (ListView) rootView.findViewById(R.id.contacts_lv);
		contentLayout = rootView.findViewById(R.id.content_layout);
		adapter = new ContactsCheckAdapter(context);
		listView.setAdapter(adapter);
		letterList = (LetterList) rootView.findViewById(R.id.sideBar);
		letterList.setListView(listView);
		emptyView = (NoInfoView) rootView.findViewById(R.id.empty_niv);
	}
	
	public List<UserAccount> getContacts() {
		List<UserAccount> visible = new ArrayList<UserAccount>();
		// At most 500 checked contacts are returned. With 620 checked, the result is a new list of
		// the first 500; with 500 or fewer, it is the adapter's own list.
		if(adapter.getCheckedItems().size()>500) {
			for(int i=0;i<500;i++) {
				visible.add(adapter.getCheckedItems().get(i));
			}
		} else {
			visible = adapter.getCheckedItems();
		}
		return visible;
	}
	
	public View getRootView() {
	    return rootView;
	}
	
	public boolean hasSelection() {
	    // Returns false while there is no adapter, otherwise the adapter's isAllChecked result.
	    return adapter == null ? false : adapter.isAllChecked(); 
	}
    
    public List<UserAccount> getAllContacts() {
        // Unlike getContacts, returns every checked contact with no cap.
        return adapter.getCheckedItems();
    } 
    
    public void setItemChecked(int position,boolean checked) {
    	// Toggles only when the item's current membership in the checked list differs from the
    	// requested state, so asking for the state it already has changes nothing.
    	if (adapter.getCheckedItems().contains(adapter.getItem(position)) != checked) {
    		adapter.toggle(position);
    	}
    }
    
    public void setListener(OnStateChangedListener listener) {
        adapter.setCallback(listener);
    }
    
    public void setChoiceMode(boolean checked) {
        adapter.setAllChecked(checked);
    }
    
    public ArrayList<UserAccount> getIndexedContacts() {
    	return indexedContacts;
    }


}
