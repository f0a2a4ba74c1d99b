/*
 * WebClient for WebViewFragment. Its group-add callback starts a TaskDispatcher task with the
 * type, number and group id, and passes the fragment as the task's owner and callback.
 */
package com.quavovo.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.web.WebClient;

class CardWebClient extends WebClient {
    final WebViewFragment owner;

    CardWebClient(WebViewFragment owner, Context context, String url, String extraData, ProgressBar progressBar, ProgressDialog progressDialog) {
        super(context, url, extraData, progressBar, progressDialog);
        this.owner = owner;
    }

    @Override
    protected void onGroupAdd(String type, String sno, String groupid) {
        TaskDispatcher.runStringTripleWithBar(owner,type,sno,groupid);
    }
}
