/*
 * Base for tasks that POST a JSON body and turn the JSON reply into a ResultList. execute calls
 * requestWithRetry, which checks the network, has the subclass fill params through buildParams,
 * and builds the URL from the host or app base URL, getPath and a timestamp. It then posts and
 * parses the reply into ResultItem entries, with parseBody supplying each payload. The entries,
 * hasArray and result fields are rewritten on each attempt, so a run overwrites what the previous
 * one left.
 */
package com.quavovo.navigation;

import android.text.TextUtils;

import com.melmerix.net.http.HttpHelper;
import com.melmerix.state.StateHolder;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.data.DataHelper;
import com.quavovo.task.query.AccountLoginTask;
import com.quavovo.model.CardStyle;
import com.quavovo.model.ResultItem;
import com.quavovo.model.ResultList;
import com.manager.task.constant.ParamKeys;
import com.manager.task.core.TaskEventListener;
import com.manager.task.stub.StubTask;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonRequestTask extends StubTask {
    /**
     * Last parsed or error ResultList, replaced by parseResponse and addError.
     */
    private ResultList result;
    private ArrayList<ResultItem> entries = new ArrayList();
    /**
     * True when the reply carried the returnList array; then the return code is not read from the
     * first entry.
     */
    private boolean hasArray = false;
    private StateHolder response = null;
    /**
     * Body that subclasses fill in buildParams; an empty object is sent as an empty string.
     */
    protected JSONObject params = new JSONObject();

    public String getServerHost() {
        // An empty value here makes getBaseUrl fall back to QuavovoApplication.baseUrl.
        return DataHelper.getSelfUserId();
    }

    /**
     * Default hook that reports 0; subclasses may override it.
     */
    public int handleResult(TaskEventListener callback) {
        return 0;
    }

    /**
     * Returns the code of the final request. The login is tried only for an account with a
     * non-empty font name, but the second request runs either way.
     */
    public int execute() {
        int returnCode = this.requestWithRetry();
        // On -903 the current account is logged in again and the request is repeated once.
        if (returnCode == -903) {
            CardStyle style = DataHelper.getCurrentAccount();
            if (style != null && !TextUtils.isEmpty(style.getFontName())) {
                AccountLoginTask task = new AccountLoginTask(style.getFontName(), style.getSubtitle(), true);
                task.loadProfile(false);
            }

            returnCode = this.requestWithRetry();
        }

        return returnCode;
    }

    private int requestWithRetry() {
        // Without a network, -80003 is recorded as an error entry and returned at once, and
        // nothing is sent.
        if (!QuavovoApplication.isNetworkAvailable()) {
            this.addError("", -80003);
            return -80003;
        } else {
            // One stamp is taken per call, so every retry sends the same stamp value.
            long stamp = System.currentTimeMillis();
            // If HttpHelper returns null, -80000 remains the result; it is not a retried code, so
            // the loop ends.
            int returnCode = -80000;
            int retryCount = 3;

            // Network and unexpected errors are retried up to three times in total.
            do {
                // Example: two IOExceptions and then a 200 reply give -80001, -80001, then the
                // parsed code, using all three tries; three IOExceptions return -80001.
                try {
                    // Params are rebuilt on every attempt into the same object, so buildParams
                    // must tolerate repeat calls.
                    this.buildParams();
                    String jsonParams = "";
                    if (this.params.length() != 0) {
                        jsonParams = this.params.toString();
                    }

                    String url = this.buildUrl(stamp);
                    this.response = HttpHelper.post(QuavovoApplication.getAppContext(), url, jsonParams);
                    if (this.response != null) {
                        // A 200 reply is parsed; any other HTTP status becomes both the error
                        // entry and the return code and is not retried.
                        if (this.response.getValue() == 200) {
                            this.parseResponse(this.response.getText());
                            // For a single-object reply the code is the first entry's code field;
                            // with a returnList the code keeps its earlier value.
                            if (!this.hasArray) {
                                returnCode = this.entries.get(0).type;
                            }
                        } else {
                            this.addError("", this.response.getValue());
                            returnCode = this.response.getValue();
                        }
                    }

                    --retryCount;
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                    retryCount--;
                    returnCode = -80002;
                } catch (IOException e) {
                    e.printStackTrace();
                    retryCount--;
                    returnCode = -80001;
                } catch (JSONException e) {
                    e.printStackTrace();
                    returnCode = -80005;
                    --retryCount;
                } catch (Exception e) {
                    e.printStackTrace();
                    --retryCount;
                    returnCode = -90000;
                }
            } while((returnCode == -80002 || returnCode == -80001 || returnCode == -90000) && retryCount > 0);

            return returnCode;
        }
    }

    /**
     * The result is getBaseUrl() followed by ?stamp= and the milliseconds, e.g. base B and stamp
     * 42 give B?stamp=42.
     */
    protected String buildUrl(long stamp) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(this.getBaseUrl());
        stringBuilder.append("?stamp=" + stamp);
        return stringBuilder.toString();
    }

    protected String getBaseUrl() {
        String baseUrl = this.getServerHost();
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = QuavovoApplication.baseUrl;
        }

        StringBuilder urlBuilder = new StringBuilder(String.valueOf(baseUrl));
        // The path is appended before toConfiguredServer, so that mapping sees the full URL.
        urlBuilder.append(this.getPath());
        return QuavovoApplication.prefs.toConfiguredServer(urlBuilder.toString());
    }

    private void parseResponse(String response) throws JSONException {
        // A reply whose returnList key is missing or null becomes one entry, keyed by the empty
        // string and built from the root itself.
        JSONObject root = new JSONObject(response);
        this.entries.clear();
        this.hasArray = false;
        if (root.isNull(ParamKeys.returnList)) {
            this.entries.add(this.parseEntry("", root));
        } else {
            this.hasArray = true;
            // Each element is an object whose first key names the entry and whose value holds its
            // returnCode and payload; an element with no keys looks up the empty key and throws
            // JSONException.
            JSONArray arr = root.getJSONArray(ParamKeys.returnList);

            for(int i = 0; i < arr.length(); ++i) {
                JSONObject entry = arr.getJSONObject(i);
                Iterator<String> key = entry.keys();
                String idx = "";
                if (key.hasNext()) {
                    idx = key.next();
                }

                JSONObject value = entry.getJSONObject(idx);
                this.entries.add(this.parseEntry(idx, value));
            }
        }

        // The result is replaced only once the whole reply has parsed; a JSONException midway
        // leaves entries partly filled and the previous result in place.
        ResultList resultList = new ResultList(this.entries);
        this.setResult(resultList);
    }

    private ResultItem parseEntry(String key, JSONObject entryJson) throws JSONException {
        ResultItem entry = new ResultItem();
        entry.key = key;
        // returnCode with its code and tip fields is required and throws JSONException when
        // absent; a missing returnValue leaves value unset.
        entry.type = entryJson.getJSONObject(ParamKeys.returnCode).getInt(ParamKeys.code);
        entry.label = entryJson.getJSONObject(ParamKeys.returnCode).getString(ParamKeys.tip);
        JSONObject payload = entryJson.optJSONObject(ParamKeys.returnValue);
        if (null != payload) {
            entry.value = this.parseBody(payload);
        }

        return entry;
    }

    /**
     * Turns one entry's returnValue object into the payload stored in ResultItem.value.
     */
    public abstract Object parseBody(JSONObject bodyObj) throws JSONException;

    /**
     * Fills params before each attempt; a JSONException thrown here ends the request with -80005.
     */
    public abstract void buildParams() throws JSONException;

    /**
     * Appended to the base host, e.g. host H and path P give HP before server mapping.
     */
    public abstract String getPath();

    /**
     * Replaces the entries with a single error entry.
     */
    private void addError(String key, int errorCode) {
        this.entries.clear();
        ResultItem entry = new ResultItem();
        entry.key = key;
        entry.type = errorCode;
        entry.label = "";
        this.entries.add(entry);
        // The result is replaced as well, so getResult reports the error code after a failed or
        // non-200 attempt.
        ResultList result = new ResultList(this.entries);
        this.setResult(result);
    }

    public ResultList getResult() {
        return this.result;
    }

    public void setResult(ResultList result) {
        this.result = result;
    }
}
