package com.quavovo.web;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.quavovo.activity.DiyItemsWebActivity;
import com.quavovo.activity.GroupSessionActivity;
import com.quavovo.activity.MainActivity;
import com.quavovo.activity.R;
import com.quavovo.activity.SupplyDemandDetailActivity;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.config.UrlBuilder;
import com.quavovo.data.DataHelper;
import com.quavovo.event.payload.MessageEvent;
import com.quavovo.model.Album;
import com.quavovo.model.CardDetail;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.util.CustomBase;
import com.quavovo.util.FileUtils;
import com.quavovo.view.CustomToast;
import com.melmerix.util.DelayUtil;
import com.manager.task.constant.ParamKeys;
import com.manager.task.core.TaskData;
import com.manager.task.core.TaskDataCallback;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * Subclasses customise behaviour by overriding handleUrlLoading and onGroupAdd rather than the
 * WebViewClient callbacks.
 */
public class WebClient extends WebViewClient {

    private ProgressBar progressBar = null;
    private ProgressDialog progressDialog = null;
    protected Context context = null;
    protected String cardId = "";
    protected String homeUrl = "";
    /**
     * Set by the group/add and group/chat URLs and forwarded to DiyItemsWebActivity, so it holds
     * the group from the most recent group URL.
     */
    public String groupId = "";
    /**
     * Null means not yet built; getCardsJson fills it on first use unless setCards supplied a
     * list.
     */
    protected List<CardDetail> cards = null;

    /**
     * progressDialog may be null; every use checks for that first.
     */
    public WebClient(Context context, String cardId, String homeUrl, ProgressBar progressBar, ProgressDialog progressDialog) {
        this.context = context;
        this.cardId = cardId;
        this.homeUrl = homeUrl;
        this.progressBar = progressBar;
        this.progressDialog = progressDialog;
    }

    public WebClient(Context context, String cardId, String homeUrl, ProgressBar progressBar) {
        this(context, cardId, homeUrl, progressBar, null);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (progressBar != null) {
            progressBar.setProgress(0);
            progressBar.setVisibility(View.VISIBLE);
        }
        handlePageStart(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (progressBar != null) {
            progressBar.setProgress(0);
            progressBar.setVisibility(View.GONE);
        }
        handlePageFinish(view, url);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Dismisses the dialog first so it does not stay on screen after the load is cancelled.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        handler.cancel();// 证书错误时不继续加载
    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
                                String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // -10 matches WebViewClient.ERROR_UNSUPPORTED_SCHEME, so unsupported-scheme errors do not
        // post the -80003 failure event; the dialog is dismissed for every error.
        if (-10 != errorCode) {
            EventBus.getDefault().post(new MessageEvent(-80003, "", cardId));
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true tells the WebView the URL was consumed; false lets it load the URL
        // itself.
        return handleUrlLoading(view, url);
    }

    private void saveUserIdInPage(WebView webView, String userId) {
        // Needs a saveUserId function defined by the loaded page.
        webView.loadUrl("javascript:saveUserId('" + userId + "')");
    }

    /**
     * value must be non-null. Backslashes are doubled before quotes are escaped; reversed, the
     * backslash added before each quote would itself be doubled. Example: a\b's becomes a\\b\'s,
     * so it fits inside the single-quoted JavaScript literal.
     */
    public void sendQuavovoResult(WebView webView, String queryKey, String value, int retCode) {
        value = value.replace("\\", "\\\\");
        value = value.replaceAll("'", "\\\\'");
        String url = "javascript:onQuavovoResult('" + queryKey + "','" + value + "'," + retCode + ")";
        webView.loadUrl(url);
    }

    /**
     * Moves the first card whose job equals the current account key to index 0, keeping the others
     * in order; example: [A, B, C] with current B gives [B, A, C].
     */
    private List<CardDetail> getSortedCards() {
        List<CardDetail> sortedCards = DataHelper.getCardList();
        // 当前名片移到最前
        String curCard = DataHelper.getCurrentAccountKey();
        if (!TextUtils.isEmpty(curCard)) {
            for (int i = 0; i < sortedCards.size(); i++) {
                if (sortedCards.get(i).getJob().equals(curCard)) {
                    CardDetail tempCard = sortedCards.get(i);
                    // The loop stops right after the move, since the list has just been changed.
                    sortedCards.remove(i);
                    sortedCards.add(0, tempCard);
                    break;
                }
            }
        }
        return sortedCards;
    }

    /**
     * After the first call the cached list is reused until setCards replaces it. Each card becomes
     * {job, title, sortKey}; a card whose fields fail to serialise is skipped, and no cards gives
     * "[]".
     */
    private String getCardsJson() {
        if (cards == null) {
            cards = filterCards(getSortedCards());
        }
        JSONArray cardsarray = new JSONArray();
        if (cards != null && cards.size() > 0) {
            JSONObject cardobj;
            for (CardDetail cardDetail : cards) {
                cardobj = new JSONObject();
                try {
                    cardobj.put(ParamKeys.job, cardDetail.getJob());
                    cardobj.put(ParamKeys.title, getCardTitle(cardDetail));
                    cardobj.put(ParamKeys.sortKey, cardDetail.getSortKey());
                    cardsarray.put(cardobj);
                } catch (Exception e) {

                }
            }
        }
        CustomBase.log("@###上传JSON-----------" + cardsarray.toString());
        return cardsarray.toString();
    }

    /**
     * Returns {"code": code}, or an empty string if building the JSON fails.
     */
    private String buildCodeJson(String code) {
        String json = "";
        JSONObject authorCodeObj;
        try {
            authorCodeObj = new JSONObject();
            authorCodeObj.put("code", code);
            json = authorCodeObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Status 101 to 199 adds the recognising suffix and above 200 the failure suffix; 200 and
     * anything up to 100 add none. Example: empty name with status 102 gives 102 % 100 == 2, so
     * the photo label plus the recognising suffix.
     */
    private String getCardTitle(CardDetail cardDetail) {
        String username = cardDetail.getPhoneticText();
        if (TextUtils.isEmpty(username)) {
            if (cardDetail.getRecognizeStatus() % 100 == 2) {
                username = context.getString(R.string.mipian_photo);
            }
        }

        // 名片识别中
        if (cardDetail.getRecognizeStatus() < 200 && cardDetail.getRecognizeStatus() > 100) {
            username = username + "(" + context.getString(R.string.mipian_photo_recoging) + ")";
        }
        // 名片识别失败
        else if (cardDetail.getRecognizeStatus() > 200) {
            username = username + "(" + context.getString(R.string.mipian_photo_recognized_fail) + ")";
        }
        return username;
    }

    private void handlePageStart(WebView view, String url, Bitmap favicon) {
        // 979 marks page start; handlePageFinish posts the matching 980.
        EventBus.getDefault().post(new MessageEvent(979, "", cardId));
        if (url.equals(context.getString(R.string.t_custom_url))) {
            // Only the custom URL page gets the user id pushed at start.
            saveUserIdInPage(view, DataHelper.getCurrentUserId());
        }
    }

    private void handlePageFinish(WebView view, String url) {
        EventBus.getDefault().post(new MessageEvent(980, "", cardId));
        if (!TextUtils.isEmpty(view.getTitle()) && !view.getTitle().toLowerCase(Locale.ENGLISH).startsWith("http")) { // 加载是网址,不用取title
            EventBus.getDefault().post(new MessageEvent(977, view.getTitle(), cardId));
        }
        // 延迟显示并聚焦WebView
        new Handler().postDelayed(new WebViewShowTask(WebClient.this, view), 10);
    }

    /**
     * 页面打开新的URL
     */
    protected boolean handleUrlLoading(WebView view, String url) {
        // Branches are tried in order and the first match wins. openlink=true is matched anywhere
        // in the URL, so it takes precedence over every scheme check below.
        CustomBase.logTagged("web", "url=" + url);
        if (url.contains("openlink=true")) {
            Intent detailIntent = new Intent(context, SupplyDemandDetailActivity.class);
            // The user's parameters go only to the app's own web host, not to an outside one.
            String server = UrlBuilder.getServerUrl();
            // Hosts must match exactly: a subdomain of the server counts as another host, and an
            // empty server URL never matches.
            boolean ownHost = !TextUtils.isEmpty(server) && TextUtils.equals(Uri.parse(server).getHost(), Uri.parse(url).getHost());
            detailIntent.putExtra(ParamKeys.url, ownHost ? UrlBuilder.appendUserParams(url) : url);
            context.startActivity(detailIntent);
            return true;
        } else if (url.startsWith("tel:")) {
            Intent intent = new Intent(Intent.ACTION_DIAL,
                    Uri.parse(url));
            // The URL is consumed even when no app can dial, so the WebView never tries to load
            // tel: itself.
            if (QuavovoApplication.canHandleIntent(intent)) {
                context.startActivity(intent);
            }
            return true;
        } else if (url.startsWith("mailto:")) {
            Intent intent = new Intent(
                    Intent.ACTION_SENDTO, Uri.parse(url));
            if (QuavovoApplication.canHandleIntent(intent)) {
                context.startActivity(intent);
            } else {
                // Fallback when no app accepts SENDTO; any failure here just shows an error toast.
                try {
                    Intent intentEmail = new Intent();
                    intentEmail.setData(Uri
                            .parse("content:/ui.email.android.com/view/mailbox"));
                    context.startActivity(intentEmail);
                } catch (Exception e) {
                    CustomToast.makeCustomTextResource(context,
                            R.string.operate_err,
                            Toast.LENGTH_SHORT).show();
                }
            }
            return true;
        } else if (url.contains("quavovo://group/add")) { // 加入组
            groupId = url.split("=")[1];
            List<CardDetail> cardList = DataHelper.getCardList();
            String usercode = "";
            if (!TextUtils.isEmpty(groupId)) {
                try {
                    // Uses the first card's job; an empty card list is caught and leaves usercode
                    // empty.
                    usercode = cardList.get(0).getJob();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String message = "I want to join the group";
            // onGroupAdd does nothing here; subclasses supply the join request.
            onGroupAdd(usercode, groupId, message);
            return true;
        } else if (url.contains("quavovo://group/chat")) { // 进入群对话

            String groupname = "";
            // Expects groupid first and the name second, e.g. ?groupid=7&name=Team%20A splits into
            // [..?groupid, 7&name, Team%20A], giving name "Team A" and, below, groupId "7".
            String encodedName = url.split("=")[2];
            try {
                groupname = URLDecoder.decode(encodedName, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            groupId = url.split("=")[1].split("&")[0];

            Intent intent = new Intent();
            intent.setClass(context, GroupSessionActivity.class);
            intent.putExtra("groupid", groupId);
            intent.putExtra("group_name", groupname);
            context.startActivity(intent);
            return true;
        } else if (url.startsWith("emiageemipian")) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            if (QuavovoApplication.canHandleIntent(browserIntent)) {
                context.startActivity(browserIntent);
            }
            return true;

        } else if (url.startsWith("quavovo://uploadfile/complete")) { // 文件上传完成
            Uri uri = Uri.parse(url);
            String filename = uri.getQueryParameter("filename");
            // The file name comes straight from the query string, so the path is opened only if it
            // resolves inside photoDir; a name such as ../x.jpg is ignored but the URL is still
            // consumed.
            String filePath = WebChromeHandler.photoDir + filename;
            if (isInsideDir(WebChromeHandler.photoDir, filePath)) {
                FileUtils.openFile(filePath);
            }
            return true;
        }
        // quavovo://card/getAuthCode?cardid=
        else if (url.startsWith("quavovo://card/getAuthCode?")) {
            Uri uri = Uri.parse(url);
            String customCardId = uri.getQueryParameter("cardid");
            EventBus.getDefault().post(new MessageEvent(952, customCardId, cardId));
            return true;
        }
        // quavovo://native/loading/start
        else if (url.startsWith("quavovo://native/loading/start")) {
            // Any exception from showing the dialog is ignored; the URL is consumed either way.
            try {
                if (progressDialog != null && !progressDialog.isShowing()) {
                    progressDialog.show();
                }
            } catch (Exception e) {
            }
            return true;
        } else if (url.startsWith("quavovo://product/submit/complete") || url.startsWith("quavovo://native/loading/end")) {
            try {
                if (progressDialog != null && progressDialog.isShowing()) {

                    progressDialog.dismiss();
                }
            } catch (Exception e) {

            }
            return true;
        } else if (url.startsWith("quavovo://product/submit/close")) {
            EventBus.getDefault().post(new MessageEvent(953, "", cardId));
            return true;
        } else if (url.startsWith("quavovo://user/chat?")) {
            Uri uri = Uri.parse(url);
            String targetCardId = uri.getQueryParameter("targetcardid");
            String targetUserId = uri.getQueryParameter("userid");
            // Payload is a two-element array [targetCardId, targetUserId]; either is null if its
            // query parameter is missing.
            EventBus.getDefault().post(new MessageEvent(954, new String[]{targetCardId, targetUserId}, cardId));
            return true;
        }
        // quavovo://card/getcards
        else if (url.startsWith("quavovo://card/getcards")) {
            // 传易片信息
            sendQuavovoResult(view, "getcards", getCardsJson(), 0);
            return true;
        } else if (url.startsWith("quavovo://webview/reload")) {
            // Unlike the other events, 940 carries no payload and no cardId.
            EventBus.getDefault().post(new MessageEvent(940));
            return true;
        } else if (url.startsWith("quavovo://native/getimage")) { // 原生获取图片
            EventBus.getDefault().post(new MessageEvent(955, "", cardId));
            return true;
        } else if (url.startsWith("quavovo://native/getlocation")) { // 原生获取地址
            EventBus.getDefault().post(new MessageEvent(959, "", cardId));
            return true;
        } else if (url.startsWith("quavovo://native/getmanudate")) { // 原生获取manudate
            EventBus.getDefault().post(new MessageEvent(957, "", cardId));
            return true;
        } else if (url.startsWith("quavovo://native/publishcardid")) { // 返回发布的cardid
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
            }
            // The card id is whatever remains after stripping the prefix, e.g. ...?cardid=9 gives
            // "9"; any later parameters stay in the value.
            String publishCardId = url.replace("quavovo://native/publishcardid?cardid=", "");
            EventBus.getDefault().post(new MessageEvent(958, publishCardId, cardId));
            return true;
        } else if (context instanceof MainActivity && !url.equals(homeUrl + "/")) {
            // 打开新的URL
            Uri uri = Uri.parse(url);
            String cname = "";
            try {
                String tempCname = uri.getQueryParameter("cname");
                if (tempCname != null) {
                    // A failed decode leaves cname empty and the navigation continues.
                    cname = URLDecoder.decode(tempCname, "ISO-8859-1");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            setUserIdInPage(view, DataHelper.getCurrentUserId());
            // Only a home page equal to the custom URL opens links in DiyItemsWebActivity;
            // otherwise false lets the WebView navigate in place.
            if (homeUrl.equals(context.getString(R.string.t_custom_url))) {
                Intent diyIntent = new Intent(context, DiyItemsWebActivity.class);
                diyIntent.putExtra(ParamKeys.url, url);
                diyIntent.putExtra("title", cname);
                diyIntent.putExtra("groupid", groupId);
                context.startActivity(diyIntent);
                return true;
            }
            return false;
        }

        // Any other URL, including plain http links outside MainActivity, is loaded by the
        // WebView.
        return false;
    }

    /**
     * A dir without a trailing separator is treated as a file, so its parent becomes the base.
     * Example: base /sdcard/p/, path /sdcard/p/../q.jpg canonicalises to /sdcard/q.jpg and fails.
     * Empty or null dir means the working directory; an IOException gives false.
     */
    private static boolean isInsideDir(String dir, String path) {
        try {
            File baseDir = (dir == null || dir.isEmpty()) ? new File(".") : new File(dir);
            if (dir != null && !dir.isEmpty() && !dir.endsWith("/") && !dir.endsWith(File.separator)) {
                baseDir = baseDir.getAbsoluteFile().getParentFile();
            }
            String base = baseDir.getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return new File(path).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    private void setUserIdInPage(WebView webView, String userId) {
        // Calls the page's setUserId, a different function from the saveUserId used at page start.
        webView.loadUrl("javascript:setUserId('" + userId + "')");
    }

    protected void onGroupAdd(String usercode, String groupid, String message) {

    }

    @Deprecated
    public void runTask(TaskDataCallback callback, String tag) {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        TaskDispatcher.runLongRequest(callback, tag, 600L,
                String.valueOf(DelayUtil.toMillis(5)), 1);
    }

    @Deprecated
    public boolean handleTaskResult(WebView webView, int tag, TaskData result) {
        boolean processed = false;
        switch (tag) {
            case 1047:
                // 拼接json传递给webview
                sendQuavovoResult(webView, "getAuthCode", buildCodeJson((result.getResult() != null && result.getResult() instanceof Album) ? ((Album) result.getResult()).getAuthor() : ""), result.getReturnCode());
                processed = true;
                break;
        }
        return processed;
    }

    public void setCards(List<CardDetail> cards) {
        // Passing null makes the next getCardsJson rebuild the list from stored cards.
        this.cards = cards;
    }

    /**
     * 过滤掉未识别出来的卡片
     */
    public static List<CardDetail> filterCards(List<CardDetail> cards) {
        // Always returns a new list, empty for null or empty input, holding only ready cards in
        // their original order.
        List<CardDetail> readyCards = new ArrayList<>();
        if (cards != null && cards.size() > 0) {
            for (CardDetail cardDetail : cards) {
                if (isCardReady(cardDetail)) {
                    readyCards.add(cardDetail);
                }
            }
        }
        return readyCards;
    }

    /**
     * 判断一张名片是否可用
     */
    public static boolean isCardReady(CardDetail cardDetail) {
        // Status below 100 counts as ready; a recognising card (e.g. 102) or a failed one (e.g.
        // 201) is excluded, as is null.
        return cardDetail != null && cardDetail.getRecognizeStatus() < 100;
    }
}
