/*
 * WebClient subclass used by WebViewFragment. It keeps the base client's page handling and turns a
 * page's group-join request into a TaskDispatcher call, with the fragment as callback, showing a
 * progress bar.
 */
package com.quavovo.fragment.main;

import android.content.Context;
import android.widget.ProgressBar;

import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.web.WebClient;

class FragmentWebClient extends WebClient {
	final WebViewFragment fragment;

	FragmentWebClient(WebViewFragment owner, Context context, String simpleName,
			String url, ProgressBar progressBar) {
		super(context, simpleName, url, progressBar);
		fragment = owner;
	}

	@Override
	protected void onGroupAdd(String groupId, String url, String appId) {
		TaskDispatcher.runStringTripleWithBar(fragment, groupId, url, appId);
	}
}
