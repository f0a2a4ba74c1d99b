package com.melmerix.net.http;

import android.content.Context;
import android.text.TextUtils;

import com.melmerix.state.StateHolder;
import com.quavovo.app.QuavovoApplication;

import java.io.IOException;

import org.apache.http.Header;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.BasicHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;

/**
 * Posts a JSON body and returns the HTTP status as value and the reply body as text. The session
 * cookie (the Set-Cookie value up to its first ';', e.g. "JSESSIONID=abc") is kept in
 * QuavovoApplication's store and sent back with every request.
 */
public class HttpHelper {

	public static StateHolder post(Context context, String url, String json)
			throws ClientProtocolException, IOException {
		// Like the older HttpUtil: 10 s timeouts and redirects not followed.
		RequestConfig config = RequestConfig.custom().setConnectTimeout(10000)
				.setSocketTimeout(10000).setRedirectsEnabled(false).build();
		// The TLS socket factory is made only for https: the Android runtime carries older
		// org.apache.http.conn.ssl classes that HttpClient's TLS factory cannot initialise with.
		RegistryBuilder<ConnectionSocketFactory> sockets = RegistryBuilder.<ConnectionSocketFactory>create()
				.register("http", PlainConnectionSocketFactory.getSocketFactory());
		if (url.startsWith("https")) {
			sockets.register("https", SSLConnectionSocketFactory.getSocketFactory());
		}
		CloseableHttpClient client = HttpClients.custom().setDefaultRequestConfig(config)
				.disableCookieManagement()
				.setConnectionManager(new BasicHttpClientConnectionManager(sockets.build())).build();
		try {
			HttpPost post = new HttpPost(url);
			post.setHeader("content-type", "application/json;charset=UTF-8");
			String cookie = QuavovoApplication.getStoreValue();
			if (!TextUtils.isEmpty(cookie)) {
				post.setHeader("Cookie", cookie);
			}
			post.setEntity(new StringEntity(json == null ? "" : json, "UTF-8"));
			CloseableHttpResponse response = client.execute(post);
			try {
				Header setCookie = response.getFirstHeader("Set-Cookie");
				if (setCookie != null) {
					String session = setCookie.getValue().split(";")[0];
					if (!TextUtils.isEmpty(session)) {
						QuavovoApplication.setStoreValue(session);
					}
				}
				StateHolder holder = new StateHolder();
				holder.setValue(response.getStatusLine().getStatusCode());
				if (response.getEntity() != null) {
					holder.setText(EntityUtils.toString(response.getEntity(), "UTF-8"));
				}
				return holder;
			} finally {
				response.close();
			}
		} finally {
			client.close();
		}
	}
}
