/*
 * Lets the user pick contacts, with tabs over a ViewPager. The "from" extra sets source. Source 1
 * shows a single ContactChoiceView page of cards. Source 0 shows the tab bar with a call-log page
 * and a contacts page. Selection changes in all three views go to one
 * ChoiceContactsSelectListener, and tab, OK and search clicks go to ChoiceContactsClickListener,
 * told apart by tag. The back key and the up button both return getSelectedCards as "list" with
 * RESULT_OK. A request-1100 result merges a returned list into the contacts view's checks.
 */
package com.quavovo.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavovo.adapter.PagerViewAdapter;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.model.UserAccount;
import com.quavovo.view.CallLogView;
import com.quavovo.view.ContactChoiceView;
import com.quavovo.view.ContactView;
import com.quavovo.view.MorePopupWindow;
import com.quavovo.view.OnStateChangedListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择手机联系人界面
 *
 */
public class ChoiceContactsActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
	// 标题栏
	private RelativeLayout titleLayout;
	private MorePopupWindow loadingDialog;
	private ActionBar actionBar;
	private Button okButton;
	// 导航头部
	private TextView mipianTab, contactsTab, logTab;
	private ImageView indicatorImage;
	// 内容页面
	ViewPager contentPager;
	// 导航指示器动画宽度
	private int indicatorWidth;
	/**
	 * Holds the pager position. updateTabState reads 0 as the call log, 1 as the contacts and 2 as
	 * the card view.
	 */
	int currentTab = 0;// 当前页面

	CheckBox selectAllBox;

	private List<View> pages;

	// 折叠选择视图
	com.quavovo.view.ContactChoiceView foldView;

	// 通话记录视图
	com.quavovo.view.CallLogView logView;

	// 通讯录视图
	com.quavovo.view.ContactView contactsView;

	// 来源，0：选择联系人，1：选择上传名片
	int source = 0;

	// 指示器布局的两边间隔
	private int indicatorMargin = 0;
	/**
	 * Replaced by the list from a request-1100 result. onActivityResult removes each entry it
	 * applies as a check.
	 */
	public ArrayList<UserAccount> selectedContacts = new ArrayList<UserAccount>();

	// 列表项选择改变监听
	com.quavovo.view.OnStateChangedListener selectionListener = new ChoiceContactsSelectListener(
			this);

	View.OnClickListener clickListener = new ChoiceContactsClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choice_contacts);
		initViews();
		initEvents();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The search action is added unless the "upload" extra is true. Show-as-action value 2 is
		// MenuItem.SHOW_AS_ACTION_ALWAYS.
		if (!getIntent().getBooleanExtra("upload",false)) {
			MenuItem menuItem = menu.add(0, 1, 0, getString(R.string.search));
			View searchView = View.inflate(this,
					R.layout.actionview_with_dot_tips, null);
			ImageView iconView = (ImageView) searchView
					.findViewById(R.id.icon);
			searchView.setBackgroundResource(R.drawable.actionbar_menu_selector);
			searchView.setMinimumHeight(QuavovoApplication.actionbarHeight);
			searchView.setMinimumWidth(QuavovoApplication.actionbarWidth);
			iconView.setImageResource(R.drawable.actionbar_ic_search);
			searchView.setTag(Integer.valueOf(122));
			searchView.setOnClickListener(clickListener);
			MenuItemCompat.setActionView(menuItem, searchView);
			MenuItemCompat.setShowAsAction(menuItem, 2);
		}
		MenuItem addItem = menu.add(0, 2, 0, getResources().getString(
				R.string.check_all));
		// The check box is created once and reused when the menu is rebuilt, so it keeps its
		// listener.
		if (selectAllBox == null) {
			selectAllBox = new CheckBox(mContext);
			selectAllBox.setButtonDrawable(R.drawable.actionbar_checkbox_selector);
			setViewBackground(selectAllBox, 334, null);
			selectAllBox
					.setOnCheckedChangeListener(new ChoiceContactsCheckListener(this));
		}
		setActionViewAlways(addItem, selectAllBox);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void initEvents() {
		mipianTab.setTag(Integer.valueOf(515));
		mipianTab.setOnClickListener(clickListener);
		contactsTab.setTag(Integer.valueOf(319));
		contactsTab.setOnClickListener(clickListener);
		logTab.setTag(Integer.valueOf(337));
		logTab.setOnClickListener(clickListener);
		okButton.setTag(Integer.valueOf(310));
		okButton.setOnClickListener(clickListener);
		foldView.setOnContactSelectedListener(selectionListener);
		contactsView.setListener(selectionListener);
		logView.setListener(selectionListener);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		de.greenrobot.event.EventBus.getDefault().unregister(contactsView);
		de.greenrobot.event.EventBus.getDefault().unregister(logView);
	}

	/**
	 * Clears all three tabs, selects the current one and moves focus to its view. The select-all
	 * box then mirrors whether that view has a selection. Any other tab value unchecks it.
	 * CompoundButton.setChecked calls ChoiceContactsCheckListener when the state actually changes.
	 */
	protected void updateTabState() {
		boolean state = true;
		mipianTab.setSelected(false);
		contactsTab.setSelected(false);
		logTab.setSelected(false);
		switch (currentTab) {
		case 0:
			logTab.setSelected(true);
			logView.getRootView().requestFocus();
			state = logView.hasSelection();
			break;
		case 1:
			contactsTab.setSelected(true);
			contactsView.getRootView().requestFocus();
			state = contactsView.hasSelection();
			break;
		case 2:
			mipianTab.setSelected(true);
			foldView.getContentView().requestFocus();
			state = foldView.hasCheckedItems();
			break;
		default:
			state = false;
			break;
		}
		selectAllBox.setChecked(state);
	}

	@Override
	protected void initViews() {
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		titleLayout = (RelativeLayout) findViewById(R.id.title_linearLayout);
		// source stays 0 when the extra is absent. Values other than 0 and 1 leave the title bar
		// and the title unchanged.
		if (getIntent().hasExtra("from"))
			source = getIntent().getIntExtra("from", 0);
		if (source == 1) {
			titleLayout.setVisibility(View.GONE);
			actionBar.setTitle(R.string.t_organization_title_selectuploadcard);
		} else if (source == 0) {
			titleLayout.setVisibility(View.VISIBLE);
			actionBar.setTitle(R.string.rcv_choice_contacts);
		}
		mipianTab = (TextView) findViewById(R.id.mipian_tv);
		contactsTab = (TextView) findViewById(R.id.contacts_tv);
		logTab = (TextView) findViewById(R.id.log_tv);
		indicatorImage = (ImageView) ((LinearLayout) findViewById(R.id.divider_layout))
				.findViewById(R.id.bottom_line_iv);
		setupIndicator();
		contentPager = (ViewPager) findViewById(R.id.content_vp);
		setupPages();
		okButton = (Button) findViewById(R.id.ok_btn);
	}

	private void setupPages() {
		pages = new ArrayList<View>();
		// The card view is built as type 0 for source 0 and as type 3 for any other source.
		if (source == 0) {
			foldView = new com.quavovo.view.ContactChoiceView(this, 0);
		} else {
			foldView = new com.quavovo.view.ContactChoiceView(this, 3);
		}
		logView = new CallLogView(this);
		contactsView = new ContactView(this);
		// Source 1 gets one page, the card view. Source 0 gets the call log at 0 and the contacts
		// at 1, which matches the positions used by onPageSelected. Any other source gets no
		// pages.
		if (source == 1)
			pages.add(foldView.getContentView());
		else if (source == 0) {
			pages.add(logView.getRootView());
			pages.add(contactsView.getRootView());
		}
		contentPager.setAdapter(new PagerViewAdapter(pages));
		contentPager.setCurrentItem(0);
		// Page 0 starts as the call log, so its tab starts selected.
		logTab.setSelected(true);
		contentPager.setOnPageChangeListener(this);
	}

	private void setupIndicator() {
		// Each tab slot is half the screen width minus both margins. A 1080-pixel-wide screen with
		// margin 0 gives 540, so the indicator sits at 0 or 540.
		indicatorWidth = QuavovoApplication.displayMetrics.widthPixels / 2
				- indicatorMargin * 2;
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				indicatorWidth, getResources().getDimensionPixelSize(R.dimen.bottom_indi_height));
		lp.setMargins(indicatorMargin, 0, indicatorMargin, 0);
		indicatorImage.setLayoutParams(lp);
	}

	/**
	 * 获取选中名片
	 *
	 * @param source
	 *            上传时传给折叠选择视图的类型
	 * */
	public List<UserAccount> getSelectedCards(int source) {
		// The source parameter shadows the field. this.source chooses which views are read, and
		// the parameter only reaches foldView.getChildrenOf. For source 0, call-log picks come
		// first, then contact picks, with no duplicate removal.
		List<UserAccount> list = new ArrayList<UserAccount>();
		if (this.source == 1) {
			list.addAll(foldView.getChildrenOf(source));
		} else {
			list.addAll(logView.getContacts());
			list.addAll(contactsView.getContacts());
		}
		return list;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// Slides the indicator from the old slot to the new one. With a slot of 540, moving from
		// tab 0 to tab 1 goes from 0 to 540. setFillAfter keeps it there. currentTab is updated
		// before updateTabState reads it.
		int distance = indicatorMargin * 2 + indicatorWidth;
		TranslateAnimation animation = new TranslateAnimation(currentTab
				* distance, distance * position, 0, 0);
		currentTab = position;
		animation.setFillAfter(true);
		animation.setDuration(300);// 动画持续时间
		indicatorImage.startAnimation(animation);// 开始动画
		// The selected page reloads its data every time it becomes current.
		switch (position) {
		case 0:
			logView.loadData();
			break;
		case 1:
			contactsView.loadData();
			break;
		default:
			break;
		}
		updateTabState();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		switch (keyCode) {
		// Back returns the current selection with RESULT_OK instead of cancelling.
		case KeyEvent.KEYCODE_BACK:
			Intent data = new Intent();
			data.putExtra("list", (Serializable) getSelectedCards(source));
			setResult(Activity.RESULT_OK, data);
			finish();
			result = true;
			break;
		default:
			result = super.onKeyDown(keyCode, event);
			break;
		}
		return result;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;
		switch (item.getItemId()) {
		// The up button returns the same result as the back key.
		case android.R.id.home:
			Intent data = new Intent();
			data.putExtra("list", (Serializable) getSelectedCards(source));
			setResult(Activity.RESULT_OK, data);
			finish();
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	public void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing())
			loadingDialog.dismiss();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a request-1100 result with RESULT_OK and data replaces selectedContacts. The merge
		// below runs on every result.
		if (requestCode == 1100 && resultCode == Activity.RESULT_OK
				&& data != null) {
			selectedContacts = (ArrayList<UserAccount>) data.getSerializableExtra("list");
		}
		ArrayList<UserAccount> visible_Contacts = (ArrayList<UserAccount>) contactsView.getAllContacts();
		ArrayList<UserAccount> contacts = contactsView.getIndexedContacts();
		// Each indexed contact whose account matches a selected entry is checked and that entry is
		// removed, unless the account also appears in getAllContacts. With selected [A, B],
		// indexed [A, B, C] and visible [B], A is checked and removed, while B stays unchecked and
		// kept. When getAllContacts is empty, every match is checked.
		for(int position = 0; position < contacts.size(); position++) {
			for(int k = 0; k < selectedContacts.size(); k++) {
				if(contacts.get(position).getAccount().equals(selectedContacts.get(k).getAccount())) {
					if(visible_Contacts.size() > 0) {
						int flag = 1;
						int visibleCount = visible_Contacts.size();
						for(int i = 0; i < visibleCount; i++) {
							if(visible_Contacts.get(i).getAccount().equals(selectedContacts.get(k).getAccount())) {
								flag = 0;
								break;
							}
						}
						if(flag != 0) {
							contactsView.setItemChecked(position, true);
							selectedContacts.remove(k);
						}
					}else{
						contactsView.setItemChecked(position, true);
						selectedContacts.remove(k);
					}
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
