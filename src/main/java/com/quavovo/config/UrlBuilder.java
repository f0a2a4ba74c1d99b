/*
 * Builds request URLs on the configured server address, which getServerUrl looks up once and
 * caches in a static field. The route, product-view and dynamic-product builders then pass through
 * appendUserParams, which adds the current user id and language index.
 */
package com.quavovo.config;

import android.text.TextUtils;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.data.DataHelper;
import com.quavovo.k.b.product.ProductListTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class UrlBuilder {
	
	private static String	cachedServerUrl	= "";
	/**
	 * 构造route.html的URL地址
	 */
	public static String buildRouteUrl(String action) {
		// action is joined to route.html with no separator of its own.
		String url = getServerUrl() + "route.html" + action;
		url = appendUserParams(url);
		return url;
	}

	public static String buildListUrl(ProductListTask task){
		String url = "";
		
		try {
			
			// Unlike the other builders, this one adds no user params, and only keyword is
			// URL-encoded. If encoding throws, the empty url is returned.
			url = new StringBuilder(String.valueOf(getServerUrl()))
			.append("quavovo/list.do?")
			.append("publishtype=").append(task.offset).append("&publishertype=").append(task.total)
			.append("&status=").append(task.sortMode).append("&entitytype=").append(task.flags)
			.append("&keyword=").append(URLEncoder.encode(task.keyword,"UTF-8"))
			.append("&pageno=").append(task.pageNo).append("&pagesize=").append(task.pageSize)
			.toString();
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		return url;
	}
	
	public static String buildProductViewUrl(String productId){
		String url = getServerUrl() + "product/view.do?productId=" + productId;
		
		return appendUserParams(url);
	}
	
	public static String appendUserParams(String origin){
		StringBuilder builder = new StringBuilder();
		if (!TextUtils.isEmpty(origin)) {
			builder.append(origin)
			.append(origin.contains("?") ? "&" : "?");
			
			String userId = DataHelper.getCurrentAccount().getUserId();
			builder.append("userid=").append(userId);
			builder.append("&").append("lang").append("=").append(QuavovoApplication.getLanguageIndex());
		}
		return builder.toString();
	}
	
	public static String getServerUrl(){
		// Only a nonempty address is cached, so an empty one is looked up again on the next call.
		if(TextUtils.isEmpty(cachedServerUrl)){
			String serverUrl = QuavovoApplication.prefs.toConfiguredServer(DataHelper.getIdByType(1001));
			cachedServerUrl = serverUrl;
			return serverUrl;
		}else{
			return cachedServerUrl;
		}
	}
	
	public static String buildDyProListUrl(long pushtime) {
		StringBuilder builder = new StringBuilder(UrlBuilder.getServerUrl());
		builder.append("quavovo/getDyProList.do?");
		if(pushtime>0){
			builder.append("pushtime=").append(pushtime);
		}
		return appendUserParams(builder.toString());
	}

}
