/*
 * Sends one JSON POST and returns its status code and body as an HttpResult. Any stored session
 * string goes out as the Cookie header. Any Set-Cookie value in the reply replaces that session
 * through QuavovoApplication, so calls share one session in sequence. The body is read only for
 * status 200, and IOExceptions, including the 10-second connect and read timeouts, propagate to
 * the caller.
 */
package com.quavovo.util;

import android.text.TextUtils;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.entity.HttpResult;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {
	private static String COOKIE = "Set-Cookie";

	/**
	 * 
	 * responsible:
	 * 
	 * @param url
	 *            请求的地址
	 * @param json
	 *            请求的数据
	 * @return result
	 * @throws IOException
	 */
	public static HttpResult post(String url, String json) throws IOException {
		HttpResult httpResult = new HttpResult();
		String sResultJson = "";
		URL realUrl = new URL(url);
		
		LogUtil.e("url=" + url + ",action=" + url + ",json=" + json);
		// 创建连接
		HttpURLConnection conn = (HttpURLConnection) realUrl.openConnection();
		conn.setRequestProperty("content-type", "application/json;charset=UTF-8");
		conn.setRequestMethod("POST");
		String sessionId = QuavovoApplication.getSessionID();
		if(!TextUtils.isEmpty(sessionId)){
			// The stored value is sent verbatim; it is the first segment of an earlier Set-Cookie
			// header.
			conn.setRequestProperty("Cookie", sessionId);
		}
		
		conn.setDoOutput(true);
		conn.setDoInput(true);
		conn.setUseCaches(false);
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		// Redirects are not followed, so a 3xx status comes back as the code with empty data.
		conn.setInstanceFollowRedirects(false);
		// 输入JSON参数
		if (!TextUtils.isEmpty(json)) {
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			out.write(json.getBytes("UTF-8"));
			out.flush();
			out.close();
		}
		
		// Reading a response header sends the request and waits for the response, so this comes
		// after the body has been written.
		String cookieVal = conn.getHeaderField(COOKIE);
		if(!TextUtils.isEmpty(cookieVal)){
			String[] cookies = cookieVal.split(";");
			// Only the part before the first ';' is kept: "SID=abc; Path=/" stores "SID=abc".
			String session = cookies[0];
			if(!TextUtils.isEmpty(session)){
				QuavovoApplication.setSessionID(session);
			}
		}
		int code = conn.getResponseCode();

		// HttpURLConnection reports -1 when the response is not valid HTTP; that case is passed on
		// as code 10002.
		if (code == -1) {
			code = 10002;
		}
		
		LogUtil.e("code=" + code);
		
		StringBuffer sb = new StringBuffer();
		
		// For any other status the body is not read, and sData stays the empty string.
		if (code == 200) {
			// 得到输入流
			BufferedReader in = new BufferedReader(new InputStreamReader(
					conn.getInputStream(), "UTF-8"));
			final int MAXLEN = 10240;
			char[] cBuffer = new char[MAXLEN];
			try {
			// Reads in chunks of up to 10240 chars until read returns -1 at end of stream.
			while (true) {
				int iLen = in.read(cBuffer);
				if (iLen == -1) {
					break;
				}
				sb.append(cBuffer, 0, iLen);

			}
			sResultJson = sb.toString();
			} finally {
				// 关闭资源
				in.close();
				conn.disconnect();
			}
			cBuffer = null;
		}
		LogUtil.e("result=" + sResultJson);
		httpResult.setiCode(code);
		httpResult.setsData(sResultJson);
		return httpResult;
	}

}
