/*
 * Click handler for WebViewFragment's no-network panel. Tag 981 opens the system settings. Tag 974
 * retries: the web view reloads and is shown again if the network is up, otherwise an error toast
 * appears.
 */
package com.quavovo.fragment.main;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.config.ErrorMessageManager;

class NoNetClickListener implements View.OnClickListener {
	final WebViewFragment fragment;

	NoNetClickListener(WebViewFragment owner) {
		super();
		fragment = owner;
	}

	@Override
	public void onClick(View v) {
		int tag = (Integer) v.getTag();

		if (981 == tag) {// 设置按钮
			Intent intent = new Intent(Settings.ACTION_SETTINGS);

			fragment.startActivity(intent);
			return;
		}
		if (974 == tag) {// 重试按钮
			// The views are swapped only after a successful availability check, so a failed retry
			// keeps the panel visible.
			if (QuavovoApplication.isNetworkAvailable()) {
				fragment.webView.reload();// 重新加载
				fragment.noNetView.setVisibility(View.GONE);
				fragment.webView.setVisibility(View.VISIBLE);
			} else {// 网络不可用
				Toast.makeText(
						fragment.getActivity(),
						ErrorMessageManager.getInstance().getErrorMessage(
								-80003), Toast.LENGTH_SHORT).show();
			}
			return;
		}

	}
	
	
}
