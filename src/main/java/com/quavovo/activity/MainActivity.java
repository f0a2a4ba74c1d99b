/*
 * Runs the app's main tabbed screen, where each tab button shows one page held as a fragment in a
 * single content container. onCreate starts the sync and socket services and connects the client.
 * It then reads the department flag, registers the broadcast receiver, finds and sets up the tabs,
 * and handles the launching intent; initViews must run before initEvents, because initEvents uses
 * the tab fields that initViews fills, and both read hasDepartment. switchToTab hides every
 * fragment it can find by tag, unchecks every tab, then checks one tab and adds or shows the
 * fragment tagged with that tab's number. The message badge adds the database's unread count to
 * the static unreadBadgeBonus, and the card badge goes to both the card tab and the card fragment.
 */
package com.quavovo.activity;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.config.ErrorMessageManager;
import com.quavovo.data.DataHelper;
import com.quavovo.dialog.LogoutDialog;
import com.quavovo.event.payload.CodedMessageEvent;
import com.quavovo.event.payload.Event;
import com.quavovo.fragment.GuideDialogFragment;
import com.quavovo.fragment.main.DepartmentFragment;
import com.quavovo.fragment.main.GroupFragment;
import com.quavovo.fragment.main.MessageFragment;
import com.quavovo.fragment.main.MipianFragment;
import com.quavovo.fragment.main.SettingsFragment;
import com.quavovo.fragment.main.SpaceFragment;
import com.quavovo.fragment.main.SupplyDemandFragment;
import com.quavovo.fragment.main.WebViewFragment;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.service.SyncAllService;
import com.quavovo.socket.SocketService;
import com.quavovo.util.ActivityLauncher;
import com.quavovo.view.CustomToast;
import com.quavovo.view.TabCheckListener;
import com.quavovo.view.TabItem;
import com.manager.task.core.TaskData;

/**
 * 主Activity
 */
public class MainActivity extends BaseActivity {
	
	/**
	 * Static, so the value outlives this activity instance; task 1125 overwrites it, and
	 * refreshMessageBadge adds it to the unread count from the database.
	 */
	public static int unreadBadgeBonus=0;
	
	/**
	 * Set only by refreshDepartmentFlag; initViews uses it to show or hide the department tab, and
	 * initEvents uses it to pick the default tab.
	 */
	public boolean hasDepartment=false;	//是否已经加入部门
	//徽标的数字
	private int messageBadgeCount = 0;
	int spareCount = 0;
	/**
	 * Holds the last card badge payload received by task 1130.
	 */
	int badgeNumber = 0;
	
	//Fragment管理器
	private FragmentManager fragmentManager = null;
	/**
	 * Each fragment field caches the fragment whose tag is its tab number as a string, here "105";
	 * hideAllFragments and switchToTab reload these fields from the fragment manager.
	 */
	private WebViewFragment diyFragment = null;
	//名片列表
	private MipianFragment cardFragment = null;
	//消息场景
	private MessageFragment messageFragment = null;
	//名片空间
	private SpaceFragment spaceFragment = null;
	//设置
	private SettingsFragment settingsFragment = null;
	//部门
	private DepartmentFragment departmentFragment = null;
	// 我的组群
	private GroupFragment groupFragment = null;
	// 供求
	private SupplyDemandFragment supplyDemandFragment = null;	
	//广播接收器
	private MainActivityReceiver mainReceiver;
	//Tab按钮
	private TabItem tabDiy,tabCard, tabMessage, tabMarket, tabDepartment, tabSpace, tabGroup, tabSetting;
	
	/**
	 * One listener is shared by every tab and receives this activity at construction.
	 */
	TabCheckListener tabCheckListener = new MainTabChangeListener(this);
	ProgressDialog progressDialog = null;
	Handler handler = new Handler();
	
	/**************************************************对父类的覆盖部分******************************************************/
	
	/**
	 * 覆盖父类。初始化页面，包括Fragment、接收广播、链接socket和判断是否特殊启动等功能
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		// 判断是否Fragment已存在，复原Fragment
		if (savedInstanceState == null || fragmentManager == null) 
		{
			// The support fragment manager restores fragments after the activity is recreated,
			// which is why switchToTab looks pages up by tag before creating new ones.
			fragmentManager = getSupportFragmentManager();
		}
		
		// 检测新版本
		if (QuavovoApplication.isForeground()) 
		{
			// The update check runs at creation only while QuavovoApplication reports the app as
			// in the foreground.
			doNewVersionUpdate(100);  
		}   
		 
		// 加载的Dialog
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.wait));
		 
		// The database must be initialized before refreshMessageBadge reads the unread count,
		// which happens in handleStartIntent at the end of onCreate and again in onResume.
		QuavovoApplication.getDatabase().initialize();
		
		// 同步
		Intent serviceIntent = new Intent(this, SyncAllService.class);	
		startService(serviceIntent);
		
		// socket链接 
		Intent socketIntent = new Intent(this, SocketService.class);	
		startService(socketIntent);
		
		ActivityLauncher.launchPage(this, SocketService.class, "");
		// The socket service is started and the client is connected here, before any view is set
		// up.
		QuavovoApplication.melmerixClient.connect();	// 链接
		
		//部门判断
		refreshDepartmentFlag();
		
		// 广播
		registerMessageReceiver();
		//初始化View
		initViews();
		//初始化事件
		initEvents();
		//初始化传进的数据
		handleStartIntent();
	}
	
	final void refreshDepartmentFlag() {
		// The login's company count (held as cornerRadius) above zero counts as joined; zero means none. Changing
		// the flag later does not update the tabs until initViews runs again.
		long departmentId = DataHelper.getCurrentAccount().getCornerRadius();
		// For example, a count of 3 sets the flag to true, while 0 or a negative value sets it to
		// false.
		if(departmentId>0) {
			hasDepartment = true;
		}
		else {
			hasDepartment = false;
		}
	}

	private void showGuideIfNeeded() {
		// Setting 108 controls the guide: if its value is empty or parses to any number other than
		// 1, the guide dialog opens in mode 1. A non-empty value that is not numeric makes
		// Integer.valueOf throw NumberFormatException.
		String guideStatus = QuavovoApplication.getDataHelper().getSetting(108).getValue();
		if(TextUtils.isEmpty(guideStatus) || Integer.valueOf(guideStatus)!=1){
			(new GuideDialogFragment(mContext, 1)).show(fragmentManager, null);
		}
	}

	/**
	 * onStart runs on every return to the foreground as well as at first launch, so the version
	 * check and the region loading repeat each time.
	 */
	@Override
	protected void onStart()
	{
		super.onStart();
		
		// 版本更新，上报
		TaskDispatcher.checkVersion(this);
		
		// 地区信息
		TaskDispatcher.loadRegionInfo(this);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		
		// 更新徽标
		refreshMessageBadge();
		// Each resume resets the card badge to 0 on both the tab and the card fragment.
		updateCardBadge(0);
		
		//清空通知
		NotificationManager nManager = ( NotificationManager )this.getSystemService( Context.NOTIFICATION_SERVICE );
		// Cancels only the notification whose id is QuavovoApplication.debounceMillis; other
		// notifications stay.
		nManager.cancel( QuavovoApplication.debounceMillis );
	}
	
	@Override
	public void onPause()
	{
		super.onPause();
		// The status bar height is saved from this window on every pause.
		QuavovoApplication.saveStatusBarHeight(getWindow());
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent ev)
	{
		boolean result = false;
		boolean hasFocus = false;
		
		if(cardFragment != null){
			// Despite its name, hasFocus holds whether the card list is in selection mode.
			hasFocus = cardFragment.isSelectionMode();
		}
		
		// While the card list is in selection mode, back skips normal dispatch, goes straight to
		// onKeyDown and is always reported as consumed.
		if(hasFocus && ev.getKeyCode() == KeyEvent.KEYCODE_BACK)
		{
			// The down and the up event of a back press both take this path, so onKeyDown runs
			// once for each of them.
			onKeyDown(ev.getKeyCode(), ev);
			result = true;
		}
		else
		{
			result = super.dispatchKeyEvent(ev);
		}
		return result;
	}

	/**
	 * 按键事件处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back is always reported as handled, whether the card fragment used it or the logout
		// dialog was shown.
		boolean result = true;
		
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
				
				// The logout dialog opens when there is no card fragment, when it is hidden, or
				// when its handleKeyDown returns false; otherwise the card list handles back
				// itself.
				if((cardFragment == null)
						|| cardFragment.isHidden()
						|| (!cardFragment.handleKeyDown(keyCode, event))){
					LogoutDialog.newInstance(525, 0).show(fragmentManager, null);
				}
				
				break;
			default:
				result = super.onKeyDown(keyCode, event);
				break;
		}
		
		return result;
	}

	/**
	 * 覆盖Activity的onDestroy，取消Reciever监听
	 */
	@Override
	protected void onDestroy()
	{
		// Pairs with registerMessageReceiver in onCreate, and is done before super.onDestroy.
		unregisterReceiver(mainReceiver);
		super.onDestroy();
	}
	
	@Override
	public void setData(int taskId, TaskData data)
	{
		// Handles the result of a task by its id; any id not listed here is passed on to the
		// superclass.
		switch (taskId)
		{
			case 1125:
				if(data!=null && data.getPayload()!=null){

					// The payload is cast to Integer, so a payload of any other type throws
					// ClassCastException.
					unreadBadgeBonus = (Integer)data.getPayload();
					// 刷新徽标
					refreshMessageBadge();
				}
				break;
				
			case 1130:
				if(data!=null && data.getPayload()!=null){
					
					// The value is stored in badgeNumber and also pushed straight to the card
					// badges.
					badgeNumber = (Integer)data.getPayload();
					updateCardBadge(badgeNumber);
				}
				break;
			
			case 1027:
			case 1020:
				// Tasks 1027 (the start-up version check) and 1020 are consumed here and never reach the superclass.
				break;
				
			default:
				super.setData(taskId, data);
				break;
		}	 
	}
	
	/**
	 * 注册接收广播
	 */
	private void registerMessageReceiver()
	{
		// The receiver keeps this activity, and it stays registered until onDestroy.
		mainReceiver = new MainActivityReceiver(this);
		IntentFilter filter = new IntentFilter();
		
		// 未读消息
		filter.addAction("com.quavovo.msgcount"); 
		// 屏幕状态
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		// 关闭主界面
		filter.addAction("com.quavovo.closemainactivity");
		
		// 更新卡片类型
		filter.addAction("quavovo_card_type_change");
		// 更新手机通信录
		filter.addAction("com.quavovo.mipian.phone.refresh");
		// 新的联系人
		filter.addAction("new_friend_contacts");
		// Only the actions added above reach the receiver: three app-defined actions, two other
		// actions, and the two screen on and off system actions.
		registerReceiver(mainReceiver, filter);
	}

	/************************************************共有方法*********************************************************/
	/************************************************共有方法*********************************************************/
	
	/**
	 * 初始化页面控件
	 */
	@Override
	public void initViews()
	{
		//Tab按钮		
		tabDiy = (TabItem) findViewById(R.id.tab_item_diy);
		tabCard = (TabItem) findViewById(R.id.tab_item_card);
		tabMessage = (TabItem) findViewById(R.id.tab_item_message);
		tabMarket = (TabItem) findViewById(R.id.tab_item_market);
		tabDepartment = (TabItem) findViewById(R.id.tab_item_department);
		tabSpace = (TabItem) findViewById(R.id.tab_item_space);
		tabGroup = (TabItem) findViewById(R.id.tab_item_group);
		tabSetting = (TabItem) findViewById(R.id.tab_item_setting);
		
		// Exactly one of the two tabs is visible: the market tab while logged out, or the diy tab
		// while logged in.
		if(!QuavovoApplication.loggedIn) {
			tabDiy.setVisibility(View.GONE);
			tabMarket.setVisibility(View.VISIBLE);
		}
		else {
			tabDiy.setVisibility(View.VISIBLE);
			tabMarket.setVisibility(View.GONE);
		}
		
		//是否显示部门按钮
		if(hasDepartment){
			tabDepartment.setVisibility(View.VISIBLE);
		}else{
			tabDepartment.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 初始化事件。设置Tab标记、选中监听和默认选中项
	 */
	@Override
	public void initEvents()
	{
		// Each tag is the number switchToTab switches on, and as a string it is also the
		// fragment's tag; for example tabCard is tag 100 and maps to fragment "100".
		tabDiy.setTag(105);
		tabCard.setTag(100);
		tabMessage.setTag(102);
		tabMarket.setTag(106);
		tabDepartment.setTag(108);
		tabSpace.setTag(103);
		tabGroup.setTag(107);
		tabSetting.setTag(104);
		
		// All eight tabs share the same check listener.
		tabDiy.setOnCheckedChangeListener(tabCheckListener);
		tabCard.setOnCheckedChangeListener(tabCheckListener);
		tabMessage.setOnCheckedChangeListener(tabCheckListener);
		tabMarket.setOnCheckedChangeListener(tabCheckListener);
		tabDepartment.setOnCheckedChangeListener(tabCheckListener);
		tabSpace.setOnCheckedChangeListener(tabCheckListener);
		tabGroup.setOnCheckedChangeListener(tabCheckListener);
		tabSetting.setOnCheckedChangeListener(tabCheckListener);
		
		//默认项
		if(QuavovoApplication.loggedIn){
			tabDiy.setChecked(true);
		} else if(this.hasDepartment){
			tabDepartment.setChecked(true);
		}
		else{
			tabCard.setChecked(true);
		}
	}
	
	/**
	 * 初始化传进的数据。提示通知+更新徽标+跳到添加名片页面
	 */
	public void handleStartIntent()
	{
		// When notifications are disabled, a short toast with error message 101 is shown.
		if(!QuavovoApplication.isNotifyEnabled())
		{
			//推送没开
			CustomToast.makeCustomText(this, ErrorMessageManager.getInstance().getErrorMessage(101), Toast.LENGTH_SHORT).show();
		}
		
		//转发新增名片
		Intent tmpIntent = this.getIntent();
		// The forwarded card is added only when the launching intent carries the "addCS" extra;
		// its value is not read.
		if(tmpIntent.hasExtra("addCS")){
			TaskDispatcher.addForwardedCard(this);
		}
		
		refreshMessageBadge();
	}
	
	/************************************************共有方法*********************************************************/
	/************************************************共有方法*********************************************************/
	
	/**
	 * 更新名片页面徽标
	 */
	final void updateCardBadge(int badgeNumber) {
		//名片列表徽标
		if(cardFragment != null){
			// cardFragment stays null until switchToTab or hideAllFragments finds or creates it,
			// so the fragment badge is skipped until then.
			cardFragment.updateBadge(badgeNumber);
		}
		
		if(tabCard != null)
			tabCard.setBadge(badgeNumber);
	}
	
	/**
	 * 更新未读消息徽标
	 */
	final void refreshMessageBadge() {
		// For example, 3 unread messages plus a bonus of 2 shows a badge of 5; the stored count
		// does not include the bonus.
		messageBadgeCount = QuavovoApplication.getDatabase().getUnreadMessageCount();
		if(tabMessage != null)
			tabMessage.setBadge(messageBadgeCount+unreadBadgeBonus);
	}
	
	/**
	 * 切换Tab页。实现：切换Fragment
	 * @param taskId Tab的标记
	 */
	protected void switchToTab(int taskId)
	{
		// Without a fragment manager no transaction can start, so no tab state changes.
		if (fragmentManager == null)
		{
			return;
		}
		FragmentTransaction fragTransaction = fragmentManager.beginTransaction();
		// All pages are hidden and all tabs unchecked first, so the chosen case only has to check
		// one tab and add or show one fragment. An id with no case leaves every page hidden.
		hideAllFragments(fragTransaction);
		uncheckAllTabs();
		
		switch (taskId)
		{
		
		case 105:
			tabDiy.setChecked(true);
			// A page is created and added only the first time; after that the existing fragment
			// found by its tag is shown again, so its state is kept.
			diyFragment = (WebViewFragment) fragmentManager.findFragmentByTag("105");
			if (diyFragment == null)
			{
				diyFragment = new WebViewFragment();
				fragTransaction.add(R.id.fragment_content, diyFragment, "105");
			}
			else
			{
				fragTransaction.show(diyFragment);
			}
			break;
			
		case 100:
			tabCard.setChecked(true);
			// The guide check runs each time the card tab is chosen, and it shows the guide until
			// setting 108 reads 1.
			showGuideIfNeeded();
			cardFragment = (MipianFragment)fragmentManager.findFragmentByTag("100");
			if (cardFragment == null)
			{
				cardFragment = new MipianFragment();
				fragTransaction.add(R.id.fragment_content, cardFragment, "100");
			}
			else
			{
				fragTransaction.show(cardFragment);
			}
			break;

		case 102:
			tabMessage.setChecked(true);
			messageFragment = (MessageFragment) fragmentManager.findFragmentByTag("102");
			if (messageFragment == null)
			{
				messageFragment = new MessageFragment();
				fragTransaction.add(R.id.fragment_content, messageFragment, "102");
			}
			else
			{
				fragTransaction.show(messageFragment);
			}
			break;
			
		case 106:
			tabMarket.setChecked(true);
			supplyDemandFragment = (SupplyDemandFragment) fragmentManager.findFragmentByTag("106");
			if(supplyDemandFragment == null){
				supplyDemandFragment = new SupplyDemandFragment();
				fragTransaction.add(R.id.fragment_content, supplyDemandFragment, "106");
			}
			else{
				fragTransaction.show(supplyDemandFragment);
			}
			break;
			
		case 103:
			tabSpace.setChecked(true);
			spaceFragment = (SpaceFragment)fragmentManager.findFragmentByTag("103");
			if (spaceFragment == null)
			{
				spaceFragment = new SpaceFragment();
				fragTransaction.add(R.id.fragment_content, spaceFragment, "103");
			}
			else
			{
				fragTransaction.show(spaceFragment);
			}
			break;
			
		case 108:
			tabDepartment.setChecked(true);
			departmentFragment = (DepartmentFragment) fragmentManager.findFragmentByTag("108");
			if (departmentFragment == null)
			{
				departmentFragment = new DepartmentFragment();
				fragTransaction.add(R.id.fragment_content, departmentFragment, "108");
			}
			else
			{
				fragTransaction.show(departmentFragment);
			}
			break;
		case 107:
			tabGroup.setChecked(true);
			groupFragment = (GroupFragment) fragmentManager.findFragmentByTag("107");
			if (groupFragment == null)
			{
				groupFragment = new GroupFragment();
				fragTransaction.add(R.id.fragment_content, groupFragment, "107");
			}
			else
			{
				fragTransaction.show(groupFragment);
			}
			break;
		case 104:
			tabSetting.setChecked(true);
			settingsFragment = (SettingsFragment)fragmentManager.findFragmentByTag("104");
			if (settingsFragment == null)
			{
				settingsFragment = new SettingsFragment();
				fragTransaction.add(R.id.fragment_content, settingsFragment, "104");
			}
			else
			{
				fragTransaction.show(settingsFragment);
			}
			break;
		}
		// The transaction commits even after the activity's state has been saved; a change made
		// then can be lost if the activity is later restored from that saved state.
		fragTransaction.commitAllowingStateLoss();
	}

	/**
	 * 屏幕取消显示所有Fragment
	 * @param fragTransaction
	 */
	private void hideAllFragments(FragmentTransaction fragTransaction)
	{
		// Besides hiding, this refreshes every cached fragment field from the manager, so fields
		// such as cardFragment match the fragments that really exist.
		diyFragment = (WebViewFragment)fragmentManager.findFragmentByTag("105");
		if (diyFragment != null)
		{
			fragTransaction.hide(diyFragment);
		}
		
		cardFragment = (MipianFragment)fragmentManager.findFragmentByTag("100");
		if (cardFragment != null)
		{
			fragTransaction.hide(cardFragment);
		}
		
		messageFragment = (MessageFragment) fragmentManager.findFragmentByTag("102");
		if (messageFragment != null)
		{
			fragTransaction.hide(messageFragment);
		}
		
		supplyDemandFragment = (SupplyDemandFragment) fragmentManager.findFragmentByTag("106");
		if (supplyDemandFragment != null)
		{
			fragTransaction.hide(supplyDemandFragment);
		}
		
		spaceFragment = (SpaceFragment)fragmentManager.findFragmentByTag("103");
		if (spaceFragment != null)
		{
			fragTransaction.hide(spaceFragment);
		}
		
		departmentFragment = (DepartmentFragment)fragmentManager.findFragmentByTag("108");
		if(departmentFragment != null){
			fragTransaction.hide(departmentFragment);
		}
		
		settingsFragment = (SettingsFragment)fragmentManager.findFragmentByTag("104");
		if (settingsFragment != null)
		{
			fragTransaction.hide(settingsFragment);
		}
		
		groupFragment = (GroupFragment) fragmentManager.findFragmentByTag("107");
		if (groupFragment != null) 
		{
			fragTransaction.hide(groupFragment);
		}
	}
	
	/**
	 * 取消选中所有Tab按钮
	 */
	private void uncheckAllTabs()
	{
		// Every tab is unchecked, including ones that initViews set to GONE.
		tabDiy.setChecked(false);
		tabCard.setChecked(false);
		tabMessage.setChecked(false);
		tabMarket.setChecked(false);
		tabDepartment.setChecked(false);
		tabGroup.setChecked(false);
		tabSetting.setChecked(false);
		tabSpace.setChecked(false);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
		case android.R.id.home:
			// Returning false leaves the home button unhandled and skips the superclass.
			return false;
		}
		
		return super.onOptionsItemSelected(item);
	}
		
	@Override
	public void onEventMainThread(Event event)
	{
		if (event instanceof CodedMessageEvent)
		{
			CodedMessageEvent infoEvent = (CodedMessageEvent) event;
			// Code 0 refreshes the unread message badge; code 1 and any other code are ignored,
			// and events that are not coded messages go to the superclass.
			switch (infoEvent.code)
			{
			case 0:	//刷新未读消息
				this.refreshMessageBadge();
				break;
			case 1:
				break;
			}
		}
		else
		{
			super.onEventMainThread(event);
		}
	}

}
