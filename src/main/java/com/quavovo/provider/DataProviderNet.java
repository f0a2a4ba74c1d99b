/*
 * Runs one POST request and turns its JSON reply into SingleReturn entries wrapped in an EMResult.
 * excute calls the subclass's paramToJSON to fill mJobj and posts it to getURL plus getAction. It
 * then hands an HTTP 200 body to parseJSON, which passes each payload to parseReturnValue.
 * mListReturn is reused and cleared for each parsed reply or recorded error, and getEmResult stays
 * null until one of those happens.
 */
package com.quavovo.provider;

import android.text.TextUtils;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.constant.EMJsonKeys;
import com.quavovo.entity.EMResult;
import com.quavovo.entity.HttpResult;
import com.quavovo.entity.SingleReturn;
import com.quavovo.task.DBManager;
import com.quavovo.task.IUpdate;
import com.quavovo.util.HttpUtil;
import com.quavovo.util.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抽象的DataProvider， 包含了基本的excute方法，<br>
 * 使用者只需要构建出 请求参数 即可， 使用getURL()获取最新的请求地址<br>
 * 将返回的字符串构建成能用的对象, 包含{@code parseReturnValue()}, {@code parseSingleReturn()}<br>
 * 
 *
 */
public abstract class DataProviderNet extends DataProvider {
	private ArrayList<SingleReturn> mListReturn = new ArrayList<SingleReturn>();
	
	private EMResult mEmResult;//结果
	
	//判断是否是组合API
	private boolean isMulti = false; 
	// 封装请求参数
	protected JSONObject mJobj = new JSONObject();
	


	/**
	 * 获取请求地址
	 * 
	 * @return 请求地址
	 */
	public String getURL() {
		return DBManager.getMiURL();
	}
	
	/**
	 * 将请求参数转换为json，放入mJobj<br>
	 * 
	 * @throws JSONException
	 */
	public abstract void paramToJSON() throws JSONException;
	
	
	/**
	 * 将返回的json转变成能用的数据
	 * @param jobj 返回值json
	 * @return 解析后的数据
	 * @throws JSONException
	 */
	public abstract Object parseReturnValue(JSONObject jobj) throws JSONException;
	
	
	/**
	 * 获取该请求的API
	 * 
	 * @return API
	 */
	public abstract String getAction();
	 
	public int excute(IUpdate update) {
	    
	    return 0;
	}
	
	/**
     * 执行数据请求并解析返回数据
     * 
     * @return 返回码或错误码
     * 
     */
    public int excute() {
        LogUtil.d("Quavovo", "DataProviderNet.execute()");
        // -10000 is what remains for a combined reply, where no single entry's code is chosen.
        int restultCode = -10000;

        // With no network, the request is skipped, and -10003 is both stored as the result and
        // returned.
        if (!QuavovoApplication.checkNet()) {
            setSingleResult("", -10003);
            restultCode = -10003;
        } else {
        	
            try {

            	paramToJSON();

                String pageRet = "";
                // An empty parameter object sends an empty body rather than "{}".
                if (mJobj.length()!=0)
                {
                    pageRet = mJobj.toString();
                }
				
                String sURL = getExcuteURL();
                
                
                HttpResult httpResult = HttpUtil.post(sURL, pageRet);
                if (httpResult.getiCode() == 200) {
                    parseJSON(httpResult.getsData());

                    if (!isMulti)
                        restultCode = mListReturn.get(0).returnCode;

                } else {
                	// A non-200 status becomes the result code itself; for example, 500 is
                	// returned as 500.
                	setSingleResult("", httpResult.getiCode());
                	restultCode = httpResult.getiCode();
                }
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                restultCode = -10002;
            } catch (IOException e) {
                e.printStackTrace();
                restultCode = -10001;
            } catch (JSONException e) {
                e.printStackTrace();
                restultCode = -10005;
            } catch (Exception e) {
                e.printStackTrace();
                restultCode = -100000;
            }

        }

        return restultCode;
    }
	
	
    /**
     * 拼接成完整的请求地址
     * 
     * @return 请求地址
     */
    protected String getExcuteURL() {
        String url = getURL();
        // An empty configured address falls back to the application's URL_START before the action
        // is appended.
        if(TextUtils.isEmpty(url)){
        	url = QuavovoApplication.URL_START;
        }
        // The joined address goes through prefs.toConfiguredServer before use.
        return QuavovoApplication.prefs.toConfiguredServer(url + getAction());
    }

    
	private void parseJSON(String sResult) throws JSONException {
		JSONObject jobj = new JSONObject(sResult);
		mListReturn.clear();
		// Reset on each parse; when it becomes true, excute keeps its default code.
		isMulti = false;

		// Combined mode is picked by checking for a top-level key.
		if (jobj.has(EMJsonKeys.RETURNS)) {
			isMulti = true;
			// For example, a RETURNS array [{a:{...}},{b:{...}}] yields two entries keyed a and b,
			// while an object without RETURNS yields one entry with an empty key.
			JSONArray jsonArray = jobj.getJSONArray(EMJsonKeys.RETURNS);
			for (int i = 0; i < jsonArray.length(); i++) {

				JSONObject jsonTemp = jsonArray.getJSONObject(i);
				@SuppressWarnings("unchecked")
				Iterator<String> iterator = jsonTemp.keys();
				String sKey = "";

				// Only the first key of each array element is read; an element with no keys makes
				// getJSONObject throw, so excute returns -10005.
				if (iterator.hasNext()) {
					sKey = iterator.next();
				}

				JSONObject jsonObject = jsonTemp.getJSONObject(sKey);
				SingleReturn singleReturn = parseSingleReturn(sKey, jsonObject);
				mListReturn.add(singleReturn);
			}
		} else {
			SingleReturn returnItem = parseSingleReturn("", jobj);
			mListReturn.add(returnItem);
		}

		setEmResult(new EMResult(mListReturn));
	}

	private SingleReturn parseSingleReturn(String key, JSONObject jsonObject)
			throws JSONException {
		SingleReturn item = new SingleReturn();
		item.key = key;
		// RETURNCODE with CODE and TIP is required, and a missing one throws JSONException;
		// RETURNVALUE is optional, and when it is absent, returnValue keeps its default.
		item.returnCode = jsonObject.getJSONObject(EMJsonKeys.RETURNCODE).getInt(EMJsonKeys.CODE);
		item.tip = jsonObject.getJSONObject(EMJsonKeys.RETURNCODE).getString(EMJsonKeys.TIP);
		JSONObject jsonReturnObject = jsonObject.optJSONObject(EMJsonKeys.RETURNVALUE);
		if (jsonReturnObject != null) {
			item.returnValue = parseReturnValue(jsonReturnObject);
		}
		return item;
	}
	
	
	/**
	 * Replaces the contents of mListReturn with a single entry.
	 */
	private void setSingleResult(String key, int iCode)
	{
		// Used for errors, so callers read the failure code through getEmResult in the same way as
		// a parsed reply.
		mListReturn.clear();
		SingleReturn item = new SingleReturn();
		item.key = key;
		item.returnCode = iCode;
		item.tip = "";
		mListReturn.add(item);

		setEmResult(new EMResult(mListReturn));

	}

	public EMResult getEmResult() {
		return mEmResult;
	}

	public void setEmResult(EMResult emResult) {
		this.mEmResult = emResult;
	}
	
	
}
