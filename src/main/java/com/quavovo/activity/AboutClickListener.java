/*
 * Routes taps on the about screen's items by each view's Integer tag. Two tags open the agree and
 * explain screens. One copies the database in debug mode before opening the welcome URL in
 * PowerWebViewActivity. The other two start a version update or the default task. Any other tag
 * does nothing.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.view.View;

import com.quavovo.app.QuavovoApplication;
import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.util.FileUtils;
import com.manager.task.constant.ParamKeys;
import com.manager.task.core.TaskDataCallback;

class AboutClickListener implements View.OnClickListener {
	final AboutActivity activity;

	AboutClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// Each clicked view must carry an Integer tag. A null tag throws a NullPointerException on
		// unboxing, and any other tag type throws a ClassCastException.
		switch ((Integer)v.getTag()) {
			case 459:
				intent = new Intent(activity, AgreeActivity.class);
				activity.startActivity(intent);
				break;
			case 460:
				intent = new Intent(activity, ExplainActivity.class);
				activity.startActivity(intent);
				break;
			case 465:
				// In debug mode the database copy runs before the web view opens, on this same
				// click.
				if(QuavovoApplication.debugMode){
					FileUtils.copyDatabase();
				}
				intent = new Intent(activity, PowerWebViewActivity.class);
				intent.putExtra(ParamKeys.url, activity.getString(R.string.t_welcome_url));
				activity.startActivity(intent);
				break;
			case 457:
				// The value 100 is handed to the activity unchanged.
				activity.doNewVersionUpdate(100);
				break;
			case 458:
				// The activity must implement TaskDataCallback, or this cast fails at runtime.
				TaskDispatcher.startDefaultTask((TaskDataCallback) activity);
				break;
			default:
				break;
		}
	}

}
