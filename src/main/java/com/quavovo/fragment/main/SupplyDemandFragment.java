/*
 * Hosts a web view whose page is chosen by four top tabs, with the tab targets depending on a role
 * picked from the action bar title: buyer or supplier. Each tab's tag holds a code; setupTabTags
 * writes the code set for the current role, and selectTab maps a code to a checked tab and a route
 * URL built by UrlBuilder. Events arrive in onEventMainThread and can reselect the hot tab, switch
 * the role, run a web task, show the no-network view, start an activity or restart location. The
 * menu actions and the title share one SupplyDemandClickListener, and openDetail opens
 * SupplyDemandDetailActivity, checking stored cards first for supply entries.
 */
package com.quavovo.fragment.main;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavovo.activity.BaseActivity;
import com.quavovo.activity.R;
import com.quavovo.activity.SupplyDemandDetailActivity;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.config.UrlBuilder;
import com.quavovo.data.DataHelper;
import com.quavovo.event.payload.Event;
import com.quavovo.event.payload.MessageEvent;
import com.quavovo.fragment.WebViewFragment;
import com.quavovo.model.CardDetail;
import com.quavovo.view.ItemListPopup;
import com.quavovo.view.LoadingProgressDialog;
import com.quavovo.view.ToggleCheckListener;
import com.quavovo.view.ToggleItem;
import com.quavovo.web.WebClient;
import com.manager.task.constant.ParamKeys;
import com.manager.task.core.TaskDataCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 供求
 */
public class SupplyDemandFragment extends WebViewFragment implements TaskDataCallback{
	/**
	 * Created on first use in hasHost and reused afterwards.
	 */
	ItemListPopup rolePopupMenu;
	protected LinearLayout topBars = null;
	private ToggleItem searchTab;//搜索
	private ToggleItem followTab;//关注
	private ToggleItem matchTab;//匹配
	private ToggleItem hotTab;//热历
	/**
	 * Both labels are read in updateBackState and stay null until onActivityCreated; the event
	 * handler and role popup compare against them.
	 */
	private String buyerRoleText;
	private String supplierRoleText;
	private ProgressDialog progressDialog = null;
	private ActionBar actionBar2;
	private TextView titleView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_webview, container, false);
		initViews();
		
		return rootView;
	}
	
	@Override
	public void readUrlArg() {
		// The initial URL matches the supplier hot-tab route, code 924, because roleIndex starts
		// at 1.
		url = UrlBuilder.buildRouteUrl("?action=304");
	}
	
	@Override
	protected void initViews(){
		super.initViews();
		// The ViewStub inflates once and is replaced by its layout, so this lookup only works on a
		// fresh view.
		topBars = (LinearLayout) ((ViewStub) rootView.findViewById(R.id.topbars)).inflate();
		searchTab = (ToggleItem) topBars.findViewById(R.id.tab_search);
		searchTab.setIconVisibility(View.GONE);
		followTab = (ToggleItem) topBars.findViewById(R.id.tab_follow);
		followTab.setIconVisibility(View.GONE);
		matchTab = (ToggleItem) topBars.findViewById(R.id.tab_match);
		matchTab.setIconVisibility(View.GONE);
		hotTab = (ToggleItem) topBars.findViewById(R.id.tab_hot);
		hotTab.setIconVisibility(View.GONE);
		hotTab.setChecked(true);
		// setupTabTags also selects the hot tab, so the first page shown is the current role's hot
		// route.
		setupTabTags(roleIndex);
	}

	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void registerListeners() {
		super.registerListeners();
		searchTab.setOnCheckedChangeListener(tabCheckListener);
		followTab.setOnCheckedChangeListener(tabCheckListener);
		matchTab.setOnCheckedChangeListener(tabCheckListener);
		hotTab.setOnCheckedChangeListener(tabCheckListener);
	}

	@Override
	protected void initWebClient(){
		// The dialog is built before the web client, which is handed the dialog and the cancel
		// listener attached here.
		progressDialog = new LoadingProgressDialog(getActivity(), "");
		progressDialog.setCanceledOnTouchOutside(false);

		progressDialog.setOnCancelListener(new SupplyDemandCancelListener(this));
        webClient = new SupplyDemandLoadTask(this, getActivity(), activityName, url,progressBar,progressDialog);
	}

	private ToggleCheckListener tabCheckListener = new SupplyDemandToggleListener(this);

	/**
	 * All tabs are cleared first, then the one for index is checked and its route loaded: codes
	 * 901 to 904 load actions 201 to 204, and 921 to 924 load 301 to 304; e.g. 923 checks matchTab
	 * and loads ?action=303. Unknown codes leave every tab unchecked and load nothing.
	 */
	protected void selectTab(int index){
		updateForwardState();
		switch (index) {
		case 901:
			searchTab.setChecked(true);
			loadUrl(UrlBuilder.buildRouteUrl("?action=201"));
			break;
		case 921:
			searchTab.setChecked(true);
			loadUrl(UrlBuilder.buildRouteUrl("?action=301"));
			break;
		case 902:
			followTab.setChecked(true);
			loadUrl(UrlBuilder.buildRouteUrl("?action=202"));
			break;
		case 922:
			followTab.setChecked(true);
			loadUrl(UrlBuilder.buildRouteUrl("?action=302"));
			break;
		case 903:
			matchTab.setChecked(true);
			loadUrl(UrlBuilder.buildRouteUrl("?action=203"));
			break;
		case 923:
			matchTab.setChecked(true);
			loadUrl(UrlBuilder.buildRouteUrl("?action=303"));
			break;
		case 904:
			hotTab.setChecked(true);
			loadUrl(UrlBuilder.buildRouteUrl("?action=204"));
			break;
		case 924:
			hotTab.setChecked(true);
			loadUrl(UrlBuilder.buildRouteUrl("?action=304"));
			break;
		default:
			break;
		}
	}
	
	
	private void updateForwardState() {
		searchTab.setChecked(false);
		followTab.setChecked(false);
		matchTab.setChecked(false);
		hotTab.setChecked(false);
	}
	
	/**
	 * Starts at 1, so the supplier tag set and supplier title are the defaults.
	 */
	int roleIndex = 1;
	private void setupTabTags(int roleIndex) {
		// 0: buyer tabs, 1: supplier tabs
		if(roleIndex == 0) {
			searchTab.setTag(Integer.valueOf(901));
			followTab.setTag(Integer.valueOf(902));
			matchTab.setTag(Integer.valueOf(903));
			hotTab.setTag(Integer.valueOf(904));
		} else if(1 == roleIndex) {
			searchTab.setTag(Integer.valueOf(921));
			followTab.setTag(Integer.valueOf(922));
			matchTab.setTag(Integer.valueOf(923));
			hotTab.setTag(Integer.valueOf(924));
		}
		
		// Whatever the role, switching ends on the hot tab: e.g. role 0 selects 904 and loads
		// ?action=204.
		int position = ((Integer) hotTab.getTag()).intValue();
		selectTab(position);
	}
	
	protected void loadUrl(String url) {
		// Any exception from the web view is printed and dropped rather than passed to the caller.
		try {
			webView.loadUrl(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Always returns false, so no key event is consumed here.
		return false;
	}
	
	@Override
	public void onEventMainThread(Event event) {
		if(event instanceof MessageEvent){
			MessageEvent e = (MessageEvent) event;
			// Code 953 reselects the hot tab for any event title; the switch below has no case for
			// it.
			if(e.getCode() == 953){
				updateForwardState();
				int position = ((Integer) hotTab.getTag()).intValue();
				selectTab(position);
			}
			// The remaining codes apply only when the event's title matches activityName; for
			// other titles only 940 is handled, by reloading the page.
			if(TextUtils.equals(activityName, e.getTitle())){
				switch (e.getCode()) {
				case 317:
					// A title that differs switches roleIndex when it equals a role label and
					// rebuilds the tags, which reloads the hot tab; text matching neither label
					// still replaces the title but keeps the old role and tags.
					if(!titleView.getText().toString().equals(e.getText())){
						titleView.setText(e.getText());
						if(buyerRoleText.equals(e.getText())){
							roleIndex = 0;
						}else if(supplierRoleText.equals(e.getText())){
							roleIndex = 1;
						}

						setupTabTags(roleIndex);
					}
					break;
				case 952:
					webClient.runTask(this, e.getText());
					break;
				case -80003:
					noNetView.setVisibility(View.VISIBLE);
					webView.setVisibility(View.GONE);
					break;
				case 982:
					// The event payload must be an Intent, since it is cast directly.
					startActivityForResult((Intent) e.getPayload(), 2748);
					break;
				case 959:
					// Failures while restarting the location client are ignored.
					try {
						QuavovoApplication.locationClient.stop();
						QuavovoApplication.locationClient.start();
					} catch (Exception e1) {
					}
					break;
				default:
					break;
				}
			} else {
				if(940 == e.getCode()) {
					webView.reload();
				}
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // enable the options menu
        setHasOptionsMenu(true);
    }
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		actionBar2 = ((ActionBarActivity) getActivity()).getSupportActionBar();
		updateBackState();
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		if(!hidden) {
			updateBackState();
		}
		super.onHiddenChanged(hidden);
	}
	
	@SuppressLint("InflateParams")
	public void updateBackState() {
		buyerRoleText = getString(R.string.t_trade_role_buyer);
		supplierRoleText = getString(R.string.t_trade_role_supplier);
		actionBar2.setDisplayShowTitleEnabled(false);
		actionBar2.setDisplayShowCustomEnabled(true);
		titleView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.actionbar_title, null);
		titleView.setBackgroundResource(R.drawable.abc_modelist_bg);
		titleView.setText(roleIndex == 0 ? buyerRoleText : supplierRoleText);
		titleView.setTag(Integer.valueOf(328));
		titleView.setOnClickListener(clickListener);
		actionBar2.setCustomView(titleView);
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Menu ids 2 and 3 get action views tagged 950 and 951, both handled by clickListener.
		addMenuItem(menu, 2, R.drawable.providedemand_ic_mypublish_normal, 950);
		addMenuItem(menu, 3, R.drawable.providedemand_ic_publish_normal, 951);
		
		super.onCreateOptionsMenu(menu, inflater);
	}
	
	private void addMenuItem(Menu menu, int id, int icondesres, int key) {
		MenuItem item = menu.add(0, id, 0, "");
		View actionView = View.inflate(getActivity(), R.layout.actionview_with_dot_tips, null);
		ImageView image = (ImageView) actionView.findViewById(R.id.icon);
		actionView.setBackgroundResource(R.drawable.actionbar_menu_selector);
		actionView.setMinimumHeight(QuavovoApplication.actionbarHeight);
		actionView.setMinimumWidth(QuavovoApplication.actionbarWidth);
		image.setImageResource(icondesres);
		actionView.setTag(key);
		actionView.setOnClickListener(clickListener);
		MenuItemCompat.setActionView(item, actionView);
		MenuItemCompat.setShowAsAction(item, MenuItem.SHOW_AS_ACTION_ALWAYS);
	}
	
	private View.OnClickListener clickListener = new SupplyDemandClickListener(this);

	private ArrayList<String> roleNames = null;
	/**
	 * Opens the role picker under the title: the popup and the role list are built on first use,
	 * supplier first then buyer, and the current title text goes to setFilter.
	 */
	final void hasHost() {
		if(rolePopupMenu == null) {
			rolePopupMenu = new ItemListPopup(getActivity(), activityName);
		}
		if(roleNames == null) {
			roleNames = new ArrayList<String>();
			roleNames.add(supplierRoleText);
			roleNames.add(buyerRoleText);
		}
		rolePopupMenu.setItems(roleNames);
		rolePopupMenu.setFilter(titleView.getText().toString());
		rolePopupMenu.showAsDropDown(titleView);
	}
	
	/**
	 * Static entry point that forwards to openDetail.
	 */
	static void access$600(SupplyDemandFragment fragment, String url, boolean supply) {
		fragment.openDetail(url, supply);
	}
	
	/**
	 * Supply entries stop here unless hasValidCards passes; only they get finish set to true, and
	 * every opened detail gets the url under ParamKeys.url.
	 */
	void openDetail(String url, boolean supply) {
		if(supply) {
			if(!hasValidCards()) {
				return;
			}
		}

		Intent intent = new Intent(getActivity(), SupplyDemandDetailActivity.class);
		if(supply) {
			intent.putExtra("finish", true);
		}
		intent.putExtra(ParamKeys.url, url);
		startActivity(intent);
	}

	/**
	 * Shows dialog -81301 when no cards are stored and -81302 when WebClient.filterCards leaves
	 * none; returns true only when at least one card passes the filter.
	 */
	private boolean hasValidCards() {
		List<CardDetail> cards = DataHelper.getCardList();
		if(cards == null || cards.size() == 0) {
			((BaseActivity) getActivity()).showDialog(-81301);
			return false;
		}
		List<CardDetail> records = WebClient.filterCards(cards);
		if(records.size() > 0) {
			return true;
		} else {
			((BaseActivity) getActivity()).showDialog(-81302);
			return false;
		}
	}
}
