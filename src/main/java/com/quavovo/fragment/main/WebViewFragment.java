/*
 * Fragment hosting a WebView that loads a URL from resources. It owns the action bar buttons, a
 * popup menu and a no-network panel, all driven through MenuClickListener and NoNetClickListener
 * by integer tags. Setup runs in a fixed order: onCreateView sets the URL and configures the web
 * view and its clients, then onViewCreated binds the panel and loads the page. Task results arrive
 * through setData, and a successful group join is reported back to the page through a JavaScript
 * call. Failures are passed to MainActivity. Events handled on the main thread show the no-network
 * panel or launch a file chooser.
 */
package com.quavovo.fragment.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.util.Locale;

import com.quavovo.activity.MainActivity;
import com.quavovo.activity.R;
import com.quavovo.event.payload.Event;
import com.quavovo.event.payload.MessageEvent;
import com.quavovo.fragment.BaseFragment;
import com.quavovo.view.MoreButtonView;
import com.quavovo.view.MorePopupWindow;
import com.quavovo.view.NoNetView;
import com.quavovo.web.WebChromeHandler;
import com.quavovo.web.WebClient;
import com.quavovo.constant.QuavovoError;
import com.manager.task.core.TaskData;
import com.manager.task.core.TaskDataCallback;

public class WebViewFragment extends BaseFragment implements TaskDataCallback{

	/**
	 * Static reference to the hosting activity, set in onCreate and cleared in onDestroy.
	 */
	public static MainActivity mainActivity = null;

	protected ActionBar actionBar;
	 
	public WebView webView;
	public NoNetView noNetView;
	protected WebSettings webSettings;
	private WebClient webViewClient;
	private WebChromeHandler webChromeClient;
	private String simpleName = "";
	private View moreActionView;
	private ImageView tipsIcon;
	 
	private MorePopupWindow popupMenu;
	private MoreButtonView settingsItem;
	private MoreButtonView sendLogItem, sortItem, refreshItem;
	
	private ProgressBar progressBar = null;
	
	/**
	 * URL and timeout defaults; the URL is overwritten by loadCustomUrl before the web view is set
	 * up.
	 */
	protected int loadTimeout = 20000;
	protected String url = "http://www.webhost.example/oa/agreement.html";
	
	 
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mainActivity = (MainActivity) getActivity();
		
		setHasOptionsMenu(true);
		
	}
	
	@Override
	public void onDestroy() {
		// The reference is cleared only if it still points at this fragment's activity, so another
		// live instance's reference survives.
		if(mainActivity == getActivity()){
			mainActivity = null;
		}
		super.onDestroy();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_webview, container, false);
		
		// Must run before initWebView, because FragmentWebClient is constructed with the current
		// url value.
		loadCustomUrl();
		
		initWebView();
		
		return rootView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		bindNoNetListeners();
		// Listeners are bound before loading, so the retry and settings buttons already work if
		// the first load triggers the no-network panel.
		loadPage();
		
		super.onViewCreated(view, savedInstanceState);
	}
	
	 
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// actionBar is assigned only in onActivityCreated, so before that this path does nothing.
		if(isVisibleToUser && null != actionBar){//是当前切换的页卡
			setupActionBar();
		}
		super.setUserVisibleHint(isVisibleToUser);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Assumes the host is an ActionBarActivity; actionBar stays null until this point.
		actionBar = ((android.support.v7.app.ActionBarActivity)getActivity()).getSupportActionBar();
		setupActionBar();
	}
	
	private void setupActionBar(){
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar.setDisplayShowCustomEnabled(false);
		actionBar.setTitle(R.string.t_custom_title);
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Both action views get the standard action button width and the portrait bar height as
		// minimum size.
		int defaultActionButtonSize = getResources().getDimensionPixelSize( R.dimen.abc_action_button_min_width );
		int defaultActionbarHeight = getResources().getDimensionPixelSize( R.dimen.defaultActionbarHeightPort );

		MenuItem requestItem = menu.add(0, Menu.FIRST + 0, 0, getString(R.string.request_all));
		View requestView = View.inflate(getActivity(), R.layout.actionview_with_dot_tips, null);
		ImageView iconView = (ImageView) requestView.findViewById(R.id.icon);
		tipsIcon = (ImageView) requestView.findViewById(R.id.tips);
		
		requestView.setBackgroundResource(R.drawable.actionbar_menu_selector);
		requestView.setMinimumHeight(defaultActionbarHeight);
		requestView.setMinimumWidth(defaultActionButtonSize);
		iconView.setImageResource( R.drawable.actionbar_ic_camera);
		
		// Tag 292 makes MenuClickListener open the camera, even though this item is titled as the
		// request list.
		requestView.setTag(292);
		requestView.setOnClickListener(menuClickListener);
		MenuItemCompat.setActionView(requestItem, requestView);
		MenuItemCompat.setShowAsAction(requestItem, 2);
		
		MenuItem moreItem = menu.add(0, Menu.FIRST + 1, 0, getString(R.string.more));
		// The more view is created only once and reused when the menu is rebuilt; showPopupMenu
		// anchors to it.
		if(null == moreActionView)
		{
			moreActionView = View.inflate(getActivity(), R.layout.actionview_with_dot_tips, null);
			ImageView moreIconView = (ImageView) moreActionView.findViewById(R.id.icon);
			moreActionView.setBackgroundResource(R.drawable.actionbar_menu_selector);
			moreActionView.setMinimumHeight( defaultActionbarHeight );
			moreActionView.setMinimumWidth( defaultActionButtonSize );
			moreIconView.setImageResource( R.drawable.actionbar_ic_more);
			moreActionView.setTag(123);
			moreActionView.setOnClickListener(menuClickListener);
		}
		MenuItemCompat.setActionView(moreItem, moreActionView);
		MenuItemCompat.setShowAsAction(moreItem, 2);
		
		super.onCreateOptionsMenu(menu, inflater);
	}
	
	protected void loadPage() {
		try {
			// Load failures are only logged here, and the page stays blank.
			webView.loadUrl(url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void loadCustomUrl(){
		url = getString(R.string.t_custom_url);
	}
	
	@SuppressLint("SetJavaScriptEnabled") 
	protected void initWebView(){ 
		simpleName = getClass().getSimpleName();
		
		webView = (WebView)rootView.findViewById(R.id.webview);
		noNetView = (NoNetView) rootView.findViewById(R.id.agree_nonet);
		progressBar = (ProgressBar) rootView.findViewById(R.id.horizontalProgressBar);  
		 
		webSettings = webView.getSettings();
		// Cache first: cached content is used even when stale, and the network is used only on a
		// cache miss.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setSupportZoom(true);
		
		// The same simpleName goes to both clients and to the no-network event check, tying their
		// events to this fragment; subclasses get their own class name.
		webViewClient = new FragmentWebClient(this, getActivity(), simpleName, url, progressBar);
		
		webView.setWebViewClient(webViewClient);
		
		webChromeClient = new WebChromeHandler(progressBar, simpleName);
		webView.setWebChromeClient(webChromeClient);

		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		
		 
	}
	
	
	@Override
	public void onEventMainThread(Event event) {
	
		if(event instanceof MessageEvent){
			MessageEvent mevent = (MessageEvent) event;
			// A -80003 event for another web fragment is ignored here.
			if(-80003 == mevent.getCode() && 
					TextUtils.equals(simpleName, mevent.getTitle())){
				noNetView.setVisibility(View.VISIBLE);
				webView.setVisibility(View.GONE);
				return;
			}
			
			// The payload must be an Intent; result code 2748 comes back through onActivityResult
			// to the chrome client.
			if(982 == mevent.getCode()){
				String title = "File Chooser";  
		        // Create the chooser Intent  
  
				Intent chooserIntent = Intent.createChooser((Intent)mevent.getPayload(), title);  
		        // Show the chooser  
				startActivityForResult(chooserIntent, 2748);
			}
			
		}
	}
 
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) { 
		// Every result, not only 2748, goes to the chrome client before the base class sees it.
		webChromeClient.onActivityResult(requestCode, resultCode, data);
			
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	protected void bindNoNetListeners(){  
		noNetView.setRetryListener(noNetClickListener, 974);
		noNetView.setSettingListener(noNetClickListener, 981);
	}

	/**
	 * Both listeners are created at construction, so they exist before any view binds them.
	 */
	private View.OnClickListener noNetClickListener = new NoNetClickListener(this);
	
	View.OnClickListener menuClickListener = new MenuClickListener(this);
	
	/**
	 * Built lazily on first show. The popup lists send log, refresh and settings in that order,
	 * each routed by its tag through menuClickListener.
	 */
	private void createPopupMenu(){
		popupMenu	=	new MorePopupWindow(getActivity());

		settingsItem = new MoreButtonView(getActivity());
		settingsItem.setIcon(R.drawable.more_ic_systemsetting);
		settingsItem.setTitle(R.string.set);
		settingsItem.setTag(3001);
 

		sortItem = new MoreButtonView(getActivity());
		sortItem.setIcon(R.drawable.mipian_ic_sequence);
		sortItem.setTitle(R.string.pop_sort);
		sortItem.setTag(3005);

		sendLogItem = new MoreButtonView(getActivity());
		sendLogItem.setIcon(R.drawable.mipian_ic_exch_log);
		sendLogItem.setTitle(R.string.send_log);
		sendLogItem.setTag(3006);
		
		
		refreshItem = new MoreButtonView(getActivity());
		refreshItem.setIcon(R.drawable.more_ic_renew);
		refreshItem.setTitle(R.string.refresh);
		refreshItem.setTag(3017);
		

		sendLogItem.setOnClickListener(menuClickListener);
		refreshItem.setOnClickListener(menuClickListener);
		sortItem.setOnClickListener(menuClickListener);
		settingsItem.setOnClickListener(menuClickListener);

		popupMenu.addItemView(sendLogItem);
		popupMenu.addItemView(refreshItem);
		popupMenu.addItemView(settingsItem);
	}
	
	public void dismissPopupMenu(){
		if(null	!=	popupMenu && popupMenu.isShowing()){
			popupMenu.dismiss();
		}
	}
	
	@Override
	public void onClick(View v) {
	}
	
	protected void showPopupMenu(){
		if(null	==	popupMenu){
			createPopupMenu();
		}
		
		// Requires moreActionView, which is created in onCreateOptionsMenu.
		popupMenu.showAsDropDown(moreActionView); 
	} 
	
	@Override
	public void setData(int actionId, TaskData data) {
		int result = data.getReturnCode();
		// Zero and the two group-join status codes all count as success.
		if(0	==	result	||	QuavovoError.APPLY_SUCESS_WAITCHECKING == result
				|| QuavovoError.GROUP_HAS_JOINED == result){//执行成功
			
			// Only action 3005 reports back to the page, using the group id saved by the web
			// client; other successes do nothing.
			if(3005 == actionId){
				notifyWebResult(webViewClient.groupId, result);
			}
			
			
			
		}else{//失败
			((MainActivity) getActivity()).setData(actionId, data);
		}
		
	}
	
	private void notifyWebResult(String id, int result){
		// The id is escaped, and String.valueOf turns a null id into "null" before escaping; the
		// result code is inserted as a bare number.
		webView.loadUrl("javascript:onQuavovoResult(action,'" + escapeJsString(String.valueOf(id)) + "'," + result + ")");
	}
	
	private static String escapeJsString(String value){
		StringBuilder sb = new StringBuilder(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			if (c < 128 && Character.isLetterOrDigit(c)) {
				sb.append(c);
			} else {
				sb.append(String.format(Locale.US, "\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}
	
	
}
