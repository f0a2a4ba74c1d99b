/*
 * Screen that hosts a WebViewFragment and serves as its WebViewHost, giving it the URL and title
 * from the launching intent's extras. As host it offers no card, no URL override, no title bar and
 * no progress dialog, and back-key presses go to the fragment first.
 */
package com.quavovo.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.quavovo.fragment.WebViewFragment;
import com.quavovo.model.CardDetail;
import com.quavovo.web.callback.WebViewHost;
import com.manager.task.constant.ParamKeys;

public class WebViewActivity extends BaseActivity implements WebViewHost {
	protected WebViewFragment webFragment;
	private FragmentManager fragmentManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate and setContentView, so the layout inflates with
		// it.
		setTheme(R.style.QuavovoTheme_Holo_Website);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_webview);

		if (savedInstanceState == null || fragmentManager == null)
			fragmentManager = getSupportFragmentManager();

		initViews();
		initEvents();
	}

	@Override
	protected void initViews() {
		FragmentManager trans = fragmentManager;
		FragmentTransaction transaction = trans.beginTransaction();
		// Looks up the fragment by tag first, so a restored instance is shown again instead of a
		// second one being added.
		webFragment = (WebViewFragment) trans.findFragmentByTag("105");
		if (webFragment == null) {
			webFragment = new WebViewFragment();
			transaction.add(R.id.fragment, webFragment, "105");
		} else
			transaction.show(webFragment);
		transaction.commitAllowingStateLoss();
	}

	@Override
	protected void initEvents() {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The fragment handles the key first; only when it returns false does the activity's
		// default handling run.
		if (webFragment.onKeyDown(keyCode, event))
			return true;

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public String getUrl() {
		// Returns an empty string when the URL extra is missing.
		return getIntent().hasExtra(ParamKeys.url) ? getIntent().getExtras().getString(ParamKeys.url) : "";
	}

	@Override
	public String getPageTitle() {
		return getIntent().hasExtra("title") ? getIntent().getExtras().getString("title") : "";

	}

	@Override
	public CardDetail getCard() {
		return null;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView webview) {
		return false;
	}

	@Override
	public void configureSettings(WebSettings settings) {

	}

	@Override
	public boolean isTitleBarShown() {
		return false;
	}

	@Override
	public ProgressDialog getProgressDialog() {
		return null;
	}

}
