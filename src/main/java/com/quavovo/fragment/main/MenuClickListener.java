/*
 * Click dispatcher for WebViewFragment's action bar views and popup items, keyed by each view's
 * integer tag. Branches open activities with a slide animation, reload the web view, toggle the
 * stored card mode, or show an activity dialog. Popup actions close the popup afterwards.
 */
package com.quavovo.fragment.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.quavovo.activity.CameraActivity;
import com.quavovo.activity.R;
import com.quavovo.activity.SendLogActivity;
import com.quavovo.activity.SettingsActivity;
import com.quavovo.activity.SortCardActivity;
import com.quavovo.app.QuavovoApplication;

class MenuClickListener implements View.OnClickListener {
	final WebViewFragment fragment;

	MenuClickListener(WebViewFragment owner) {
		super();
		fragment = owner;
	}

	@Override
	public void onClick(View v) {
		// The tag set by WebViewFragment decides the action; views without an Integer tag fail on
		// this cast.
		int tag = (Integer) v.getTag();

		switch (tag) {
			case 123:
				fragment.showPopupMenu();
				break;
				
			case 292:
				Intent cameraIntent = new Intent(fragment.getActivity(), CameraActivity.class);
				fragment.getActivity().startActivity(cameraIntent);
				// The custom transition must follow startActivity to apply to that launch.
				fragment.getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
				fragment.dismissPopupMenu();
				break;
				
			case 316:
				// Clearing the cache first makes the reload fetch fresh content despite the web
				// view's cache-first setting; this entry leaves the popup open.
				fragment.webView.clearCache(true);
				fragment.webView.reload();
				break;
				
			case 3001:
				Intent settingsIntent = new Intent(fragment.getActivity(), SettingsActivity.class);
				fragment.getActivity().startActivity(settingsIntent);
				fragment.dismissPopupMenu();
				break;
				
			case 3002:
				SharedPreferences.Editor editor = QuavovoApplication.getAppContext().getSharedPreferences("user_info", Context.MODE_PRIVATE).edit();
				// The new mode is the negation of the in-memory QuavovoApplication.isMyMode, not
				// of the stored preference value.
				editor.putBoolean("MY_MODE", !QuavovoApplication.isMyMode);
				// commit writes synchronously, so the value is stored before the broadcast below
				// goes out.
				editor.commit();
				Intent typeChangeIntent = new Intent("quavovo_card_type_change");
				QuavovoApplication.getInstance().sendBroadcast(typeChangeIntent);
				fragment.dismissPopupMenu();
				break;
				
			case 3003:
				Intent popupCameraIntent = new Intent(fragment.getActivity(), CameraActivity.class);
				fragment.getActivity().startActivity(popupCameraIntent);
				fragment.getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
				fragment.dismissPopupMenu();
				break;
				
			case 3004:
				// Dialog 313 is created by the hosting activity's own dialog handling.
				fragment.getActivity().showDialog(313);
				fragment.dismissPopupMenu();
				break;
				
			case 3005:
				Intent sortIntent = new Intent(fragment.getActivity(), SortCardActivity.class);
				fragment.getActivity().startActivity(sortIntent);
				fragment.getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
				fragment.dismissPopupMenu();
				break;
				
			case 3006:
				Intent log = new Intent(fragment.getActivity(), SendLogActivity.class);
				fragment.getActivity().startActivity(log);
				fragment.getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
				fragment.dismissPopupMenu();
				break;
				
			case 3008:
				// Only shows a fixed toast text and leaves the popup open.
				Toast.makeText(fragment.getActivity(), "MORE_SYNC", Toast.LENGTH_SHORT).show();
				break;
				
			case 3017:
				// Plain reload; unlike tag 316, the cache is kept.
				fragment.webView.reload();
				fragment.dismissPopupMenu();
				break;

			default:
				break;
		}
	}
	
	
	
}
