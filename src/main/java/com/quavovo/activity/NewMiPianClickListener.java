/*
 * Starts one of the card-creation screens chosen by the clicked view's Integer tag; only the photo
 * picker is started for a result.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.view.View;

import com.melmerix.selectphoto.SelectPhotoActivity;
import com.manager.task.constant.ExtendedParamKeys;
import com.manager.task.constant.ParamKeys;

class NewMiPianClickListener implements View.OnClickListener {
	final NewMiPianActivity activity;
	
	NewMiPianClickListener(NewMiPianActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		int tag = (Integer) v.getTag();
		Intent intent;
		switch (tag) {
			// 相片导入
			case 517:
				intent = new Intent(activity, SelectPhotoActivity.class);
				// The photo picker gets select type 5 and request code 1, so its result returns to
				// NewMiPianActivity.
				intent.putExtra(ExtendedParamKeys.selectType, 5);
				activity.startActivityForResult(intent, 1);
				break;
			// 拍名片
			case 292:
				intent = new Intent(activity, CameraActivity.class);
	            intent.putExtra(ParamKeys.source, 2);
	            activity.startActivity(intent);
				break;
			// 使用模板
			case 291:
				intent = new Intent(activity, TemplateListActivity.class);
				// Template and manual entry both receive the activity's own type value, so that
				// value carries over to the next screen.
				intent.putExtra("type", activity.type);
				activity.startActivity(intent);
				break;
			// 手动输入
			case 290:
				intent = new Intent(activity, NewViaManuallyActivity.class);
				intent.putExtra("type", activity.type);
				activity.startActivity(intent);
				break;
			case 301:
			case 302:
				intent = new Intent(activity, NewMyCardTipsActivity.class);
				// Tags 301 and 302 share one tips screen, which receives the tag so it can tell
				// which button was pressed.
				intent.putExtra("tag", tag);
				activity.startActivity(intent);
				break;
		}
	}
}
