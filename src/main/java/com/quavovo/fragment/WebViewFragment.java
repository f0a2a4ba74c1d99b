/*
 * Shows a web page in a WebView and links it to native features, taking optional settings from a
 * host activity that implements WebViewHost. Setup runs in onCreateView: initViews reads the URL
 * and title from the host, configures the WebView, builds the CardWebClient and WebChromeHandler,
 * and inflates a bottom tab bar if the host asks for one. onViewCreated then loads the URL.
 * MessageEvents whose title matches activityName drive page-related actions, answers go back
 * through webClient.sendQuavovoResult, and task results reach setData, where the web client gets
 * the first chance to handle them.
 */
package com.quavovo.fragment;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.baidu.location.BDLocation;
import com.quavovo.activity.MipianInfoOtherActivity;
import com.quavovo.activity.R;
import com.quavovo.activity.SessionActivity;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.config.ServerCommands;
import com.quavovo.data.DataHelper;
import com.quavovo.event.payload.Event;
import com.quavovo.event.payload.MessageEvent;
import com.quavovo.model.CardDetail;
import com.quavovo.model.SenderCardDetail;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.util.CustomBase;
import com.quavovo.util.ThumbnailLoader;
import com.quavovo.view.NoNetView;
import com.quavovo.view.TabItem;
import com.quavovo.web.WebChromeHandler;
import com.quavovo.web.WebClient;
import com.quavovo.web.callback.WebViewHost;
import com.quavovo.constant.QuavovoError;
import com.manager.task.constant.ParamKeys;
import com.manager.task.core.TaskData;
import com.manager.task.core.TaskDataCallback;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewFragment extends BaseFragment implements com.baidu.location.BDLocationListener,TaskDataCallback{

    /**
     * Shown in place of the WebView when event code -80003 arrives. reloadPage hides it again once
     * the network is available.
     */
    protected NoNetView noNetView;
    public ProgressBar progressBar;

    /**
     * Start URL, read from the host in readUrlArg. loadDefaultUrl and the home tab load it, and it
     * stays empty without a WebViewHost.
     */
    public String url = "";
    /**
     * Simple class name of the host activity. MessageEvents are handled only when their title
     * equals it, and it is passed to both web clients.
     */
    protected String activityName = "";
    /**
     * Title supplied by the host. While it is empty, page titles from event 977 may set the action
     * bar title.
     */
    public String subtitle = "";



    public LinearLayout bottomLayout;
    /**
     * These stay null unless initBottomBar inflates the bar. setLoading and the update methods
     * check for null before they use them.
     */
    private TabItem backTab, forwardTab, homeTab, refreshTab, stopTab;

    public WebView webView = null;
    public WebSettings webSettings = null;
    public WebClient webClient = null;
    public WebChromeHandler webChromeClient;
    public android.support.v7.app.ActionBar actionBar;

    protected String defaultUrl = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // A themed inflater applies the website theme to this layout without changing the
        // activity's own theme.
        LayoutInflater themedInflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.QuavovoTheme_Holo_Website));
        rootView = themedInflater.inflate(R.layout.fragment_webview,container,false);
        // initViews looks up views inside rootView, so rootView must be assigned first.
        initViews();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // registerListeners also loads the start URL, which relies on the WebView already being
        // set up in onCreateView.
        registerListeners();

        super.onViewCreated(view, savedInstanceState);
        // onReceiveLocation(BDLocation) later calls unRegisterLocationListener(this) on this same client after sending one location.
        QuavovoApplication.locationClient.registerLocationListener(this);
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onViewCreated, so the shared location client no longer
        // calls back into a fragment whose views are gone.
        QuavovoApplication.locationClient.unRegisterLocationListener(this);
        super.onDestroyView();
    }

    /**
     * The order matters here. The action bar must exist before readTitle sets its title, and
     * progressBar and webView must exist before initWebView, which hands the bar to
     * WebChromeHandler. The host must be an ActionBarActivity, or the cast fails.
     */
    protected void initViews() {
        actionBar = ((android.support.v7.app.ActionBarActivity)getActivity()).getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        noNetView = (NoNetView)rootView.findViewById(R.id.agree_nonet);

        progressBar = (ProgressBar) rootView.findViewById(R.id.horizontalProgressBar);
        webView = (WebView) rootView.findViewById(R.id.webview);
        initWebView();
        initBottomBar();
        readTitle();
    }

    @SuppressLint("SetJavaScriptEnabled")
    protected void initWebView() {
        // The URL must be read before initWebClient passes it to CardWebClient.
        readUrlArg();

        // 对于浏览器来说activity name是指哪个activity打开了url
        activityName = getActivity().getClass().getSimpleName();

        webSettings = webView.getSettings();
        // Pages are never loaded from the HTTP cache, while DOM storage and the app cache stay on
        // for web-app state.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        // 远程页面可以充满屏幕
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // 加入放大缩小的按钮
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        //html5 Local Storage feature for Web app
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        // Host settings are applied after these defaults, so a host can override any of them.
        applySettings();

        // onInitHook runs after webClient exists but before setWebViewClient attaches it, which
        // gives subclasses a point to adjust it.
        initWebClient();
        onInitHook();
        webView.setWebViewClient(webClient);
        // webview进度条
        webView.setWebChromeClient(webChromeClient = new WebChromeHandler(progressBar,
                activityName));
        // 文件下载
        initDownload();
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // 延迟显示并获取焦点
        webView.postDelayed(new ShowWebViewRunnable(this),10);

    }

    /**
     * Hands url to an external app. Empty urls are ignored, and a toast shows when no app can
     * handle it or isAdded() is false.
     */
    public void openUrl(String url) {
        if(!TextUtils.isEmpty(url)){
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if(QuavovoApplication.canHandleIntent(intent) && isAdded())
                startActivity(intent);
            else
                showToast(R.string.no_app);
        }
    }

    /**
     * Passes the WebView's current URL, which can differ from url after navigation, to openUrl. A
     * null or empty current URL does nothing.
     */
    public void openCurrentUrl() {
        String loadedUrl = webView.getUrl();
        openUrl(loadedUrl);
    }

    /**
     * The no-network view's retry and settings buttons reuse the tab listener with the refresh and
     * settings tags.
     */
    protected void registerListeners() {
        loadDefaultUrl();
        noNetView.setRetryListener(tabClickListener
                , TabClickListener.TAB_REFRSH_NORMAL);
        noNetView.setSettingListener(tabClickListener,
                TabClickListener.TAB_SETTINGS_TAG);
    }

    @Override
    public void onEventMainThread(Event event) {
        // Only MessageEvents whose title equals activityName are handled, which keeps events for
        // other web screens on the same bus apart. All other events are ignored.
        if(event instanceof MessageEvent){
            MessageEvent rootEvent = (MessageEvent) event;
            String eventName = rootEvent.getTitle();
            if(!TextUtils.equals(activityName,eventName))
                return ;
            int code = Integer.valueOf(rootEvent.getCode());
            switch (code){
                case 954:
                    // The payload must be a String array of exactly two entries, a card id and
                    // then a user id, or nothing happens. A card already in DataHelper opens its
                    // details. An unknown one opens MipianInfoOtherActivity with a new CardDetail
                    // holding the id, the user id and view type 10.
                    String[] roles= (String[]) rootEvent.getPayload();
                    if(roles!=null && roles.length==2){
                        String sessionId=roles[0];
                        if(DataHelper.hasCard(sessionId)){
                            CardDetail card= DataHelper.getCardById(sessionId);
                            openCardInfo(sessionId, card.getSortKey(), roles[1]);
                        }else{
                            Intent intent = new Intent(getActivity(),
                                    MipianInfoOtherActivity.class);
                            CardDetail cardDetailObj = new CardDetail();
                            cardDetailObj.setJob(roles[0]);
                            intent.putExtra("cardinfo", cardDetailObj);
                            intent.putExtra("userId", roles[1]);
                            intent.putExtra("viewfromtype", 10);
                            startActivity(intent);
                        }
                    }

                    break;
                case 952:
                    // Hands the event text to the web client to run as a task, with this fragment
                    // as the callback.
                    webClient.runTask(this,rootEvent.getText());
                    break;
                case 953:
                    getActivity().finish();
                    break;
                case 955:
                    webChromeClient.takePhoto();
                    break;
                case 977:
                    // The host's title takes priority: a page title is applied only while subtitle
                    // is empty.
                    if(TextUtils.isEmpty(subtitle))
                        actionBar.setTitle(rootEvent.getText());
                    break;
                case 956:
                    // Turns the picked image's Uri into a file path and sends it to the page as
                    // getimage with {"src": path}.
                    Uri uri = (Uri) rootEvent.getPayload();
                    String filePath = ThumbnailLoader.getPathFromUri(QuavovoApplication.getAppContext(), uri);
                    try {
                        JSONObject json = new JSONObject();

                        json.put("src", filePath);

                        webClient.sendQuavovoResult(webView, "getimage",
                                json.toString(), 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 979:
                    // Code 979 shows the stop tab, and code 980 below shows the refresh tab. Both
                    // recompute the back and forward tabs, because the history may have changed.
                    setLoading(true);
                    updateBackState();
                    updateForwardState();
                    break;
                case 980:
                    setLoading(false);
                    updateBackState();
                    updateForwardState();
                    break;
                case -80003:
                    // Replaces the WebView with the no-network view. reloadPage reverses this when
                    // the network is back.
                    noNetView.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.GONE);
                    break;
                case 982:
                    Intent intent=(Intent)rootEvent.getPayload();
                    // Starts the intent from the payload for a result, and onActivityResult
                    // forwards that result to webChromeClient.
                    startActivityForResult(intent, 2748);
                    break;
                case 958:
                    // Runs a query task on the event text with 1, using this fragment as the
                    // callback.
                    TaskDispatcher.runQueryByInt(this, rootEvent.getText(), 1);
                    break;
                case 957:
                    // The chosen date comes back through DateSetListener, which sends it to the
                    // page.
                    showDatePicker(new DateSetListener(this));
                    break;
                case 520:
                    reloadPage();
                    break;
                case 959:
                    try{
                        // Starts the shared location client and requests a fix, which
                        // onReceiveLocation then sends to the page.
                        QuavovoApplication.locationClient.start();
                        QuavovoApplication.locationClient.requestLocation();
                    }catch (Exception e){}
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reloads only when the network is available, and then shows the WebView again instead of the
     * no-network view. Offline, a toast appears only while the WebView is hidden, so a retry from
     * the no-network view still gives feedback.
     */
    public void reloadPage() {
        if (QuavovoApplication.isNetworkAvailable()) {
            webView.reload();
            noNetView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        } else {
            if (View.GONE == webView.getVisibility()) {
                showToast(R.string.no_network);
            }

        }
    }

    /**
     * Opens SessionActivity with departid as the user id, username as the name and type 6.
     */
    private void openSession(String userId,String username,String departid){
        Intent intent=new Intent(getActivity(), SessionActivity.class);
        intent.putExtra(ParamKeys.userId, departid);
        intent.putExtra(ParamKeys.username, username);
        intent.putExtra("type", 6);
        startActivity(intent);
    }
    /**
     * Opens MipianInfoOtherActivity for a card whose job field holds sessionId.
     */
    private void openCardInfo(String sessionId,String name,String departid){
        Intent intent=new Intent(getActivity(), MipianInfoOtherActivity.class);
        CardDetail cardDetail=new CardDetail();
        cardDetail.setJob(sessionId);
        intent.putExtra("cardinfo",cardDetail);
        startActivity(intent);
    }

    /**
     * Returns true only when Back moved the WebView one page back. Other keys, and Back with no
     * history, are left to the caller.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            handled = true;
        }
        return handled;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (android.R.id.home == item.getItemId()) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Results the web client handles stop here. Otherwise a success code, meaning 0, waiting for
     * check, or already joined, is routed by task type. Type 3005 reports the join to the page
     * with webClient.groupId and the code. Type 1117 opens a session for the returned sender card
     * when its c is non-empty, and shows a toast otherwise. Successes of other types are dropped,
     * and every other code goes to BaseFragment.
     */
    @Override
    public void setData(int type, TaskData result) {
        if(webClient.handleTaskResult(webView, type, result)){

        }else{
            int returnCode = result.getReturnCode();
            if (0 == returnCode
                    || returnCode == QuavovoError.APPLY_SUCESS_WAITCHECKING
                    || returnCode == QuavovoError.GROUP_HAS_JOINED) {


                if(3005==type){
                    webClient.sendQuavovoResult(webView,ServerCommands.joinToGroup,webClient.groupId, returnCode);
                }else if(1117==type){
                    SenderCardDetail cardDetail2= (SenderCardDetail) result.getPayload();
                    if(cardDetail2!=null && !TextUtils.isEmpty(cardDetail2.c)){
                        openSession(cardDetail2.a, cardDetail2.getOwnerName(), cardDetail2.c);
                    }else{
                        showToast(R.string.user_nopeeruser);
                    }
                }
            }else{
                super.setData(type, result);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        webChromeClient.onActivityResult(requestCode, resultCode,
                data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows exactly one of the refresh and stop tabs, and does nothing when the bottom bar was
     * never inflated.
     */
    private void setLoading(boolean loading) {
        if (refreshTab != null && stopTab != null) {
            if (loading) {
                refreshTab.setVisibility(View.GONE);
                stopTab.setVisibility(View.VISIBLE);
            } else {
                refreshTab.setVisibility(View.VISIBLE);
                stopTab.setVisibility(View.GONE);
            }
        }

    }
    /**
     * Loads url and syncs the back and forward tabs. Any exception from loading is printed and the
     * fragment carries on.
     */
    protected void loadDefaultUrl() {

        try {
            webView.loadUrl(url);
            updateBackState();
            updateForwardState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both the enabled state and the icon follow canGoBack.
     */
    private void updateBackState() {
        if (backTab != null) {
            backTab.setEnabled(webView.canGoBack());
            backTab.setIcon(webView.canGoBack() ? R.drawable.icon_web_back_normal
                    : R.drawable.icon_web_back_disable);
        }
    }

    private void updateForwardState() {
        if (forwardTab != null) {
            forwardTab.setEnabled(webView.canGoForward());
            forwardTab.setIcon(webView.canGoForward() ? R.drawable.icon_web_forward_normal
                    : R.drawable.icon_web_forward_disable);
        }
    }

    /**
     * Opens the picker at today's date, and the listener receives the chosen date.
     */
    public void showDatePicker(final DatePickerDialog.OnDateSetListener listener){
        final Calendar c = Calendar.getInstance();
        new DatePickerDialog(getActivity(),listener,
                c.get(Calendar.YEAR),
                c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH)).show();
    }


    /**
     * @return true if host is WebViewHost ,otherwise return false.
     */
    private boolean hasHost(){
        return getActivity()!=null && (getActivity() instanceof WebViewHost);
    }

    /**
     * Without a WebViewHost, url keeps its current value, which starts empty.
     */
    public void readUrlArg() {
        if (hasHost()) {
            WebViewHost host = (WebViewHost) getActivity();
            url = host.getUrl();
        }

    }

    public void applySettings() {
        if (hasHost()) {
            WebViewHost host = (WebViewHost) getActivity();
            host.configureSettings(webSettings);
        }

    }

    /**
     * 创建底部tab
     */
    public void initBottomBar() {
        // The bar is built only when the host shows the title bar, and otherwise the tab fields
        // stay null.
        if (hasHost()) {
            WebViewHost host = (WebViewHost) getActivity();
            if (host.isTitleBarShown()) {

                ViewStub supportMenu = (ViewStub) rootView.findViewById(R.id.bottom_layout);
                // A ViewStub can be inflated only once, so initBottomBar must run at most once per
                // view.
                bottomLayout = (LinearLayout) supportMenu.inflate();

                backTab = (TabItem) rootView.findViewById(R.id.tab_item_back);
                forwardTab = (TabItem) rootView.findViewById(R.id.tab_item_foward);
                homeTab = (TabItem) rootView.findViewById(R.id.tab_item_home);
                homeTab.setIcon(R.drawable.icon_web_home);
                refreshTab = (TabItem) rootView.findViewById(R.id.tab_item_refresh);
                refreshTab.setIcon(R.drawable.icon_web_refresh);
                stopTab = (TabItem) rootView.findViewById(R.id.tab_item_stoploading);
                stopTab.setIcon(R.drawable.icon_web_stop);

                // The bar starts in the not-loading state, with refresh visible and stop hidden.
                setLoading(false);

                backTab.setTag(TabClickListener.TAB_BACK_TAG);
                forwardTab.setTag(TabClickListener.TAB_FORWARD_TAG);
                homeTab.setTag(TabClickListener.TAB_HOME_TAG);
                refreshTab.setTag(TabClickListener.TAB_REFRSH_NORMAL);
                stopTab.setTag(TabClickListener.TAB_REFRSH_LOADING);

                backTab.setOnClickListener(tabClickListener);
                forwardTab.setOnClickListener(tabClickListener);
                homeTab.setOnClickListener(tabClickListener);
                refreshTab.setOnClickListener(tabClickListener);
                stopTab.setOnClickListener(tabClickListener);
            }

        }

    }

    /**
     * Field initialisers run when the fragment is constructed, so this listener exists before
     * initBottomBar and registerListeners use it.
     */
    private View.OnClickListener tabClickListener=new TabClickListener(this);

    public void readTitle() {

        if (hasHost()) {
            WebViewHost host = (WebViewHost) getActivity();
            // The host's title is kept in subtitle so that later page titles from event 977 do not
            // overwrite it.
            subtitle = host.getPageTitle();
            actionBar.setTitle(subtitle);
        }
    }

    protected void initWebClient() {
        // The host's progress dialog and card are optional. When a card is given, it reaches the
        // client as a one-element list.
        ProgressDialog progressDialog = null;
        CardDetail card=null;
        if (hasHost()) {
            WebViewHost host = (WebViewHost) getActivity();
            progressDialog = host.getProgressDialog();
            card=host.getCard();
        }
        webClient = new CardWebClient(this,getActivity(), activityName, url, progressBar,
                progressDialog);
        if(card!=null){
            List<CardDetail> list=new ArrayList<CardDetail>();
            list.add(card);
            webClient.setCards(list);
        }
    }

    protected void initDownload() {
        boolean useExternal=true;
        if (hasHost()) {
            WebViewHost host = (WebViewHost) getActivity();
            // A host returning true from shouldOverrideUrlLoading(webView) handles downloads itself. Otherwise downloads
            // are opened externally via openUrl.
            useExternal=!host.shouldOverrideUrlLoading(webView);
        }
        if(useExternal){
            webView.setDownloadListener(new DownloadStartListener(this));
        }
    }

    /**
     * Empty extension point, called in initWebView after webClient is built and before it is
     * attached to the WebView.
     */
    protected void onInitHook() {

    }

    @Override
    public void onClick(View v) {
        
    }

    /**
     * Sends the fix to the page as getlocation with longitude and latitude, then stops the shared
     * client so this request ends after one fix.
     */
    @Override
    public void onReceiveLocation(BDLocation location) {
        try {
            JSONObject json = new JSONObject()
                    .put("longitude", location.getLongitude())
                    .put("latitude", location.getLatitude());
            CustomBase.trace("########"+json.toString());
            webClient.sendQuavovoResult(webView,"getlocation",
                    json.toString(), 0);
            QuavovoApplication.locationClient.stop();
            QuavovoApplication.locationClient.unRegisterLocationListener(this);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
