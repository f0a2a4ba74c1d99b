/*
 * Dispatches clicks on WatchMiSelfActivity by each view's Integer tag. Tags 235 and 236 open
 * ExchViaQRCodeActivity and SendTemplateActivity with cardInfo; 236 adds the card view's name when
 * the view exists. Tag 510 sets needsRecreate and shows the next face. Tags 514 and 323 dispatch
 * requests with the card's job, and 328 and 518 show dialogs. Tag 512 saves the faces and 513
 * leaves edit mode.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.view.CustomToast;

import com.quavovo.R;

class WatchMiSelfClickListener implements View.OnClickListener {
	final WatchMiSelfActivity activity;

	WatchMiSelfClickListener(WatchMiSelfActivity outer) {
		activity = outer;
	}

	public void onClick(View v) {
		Intent intent;
		int tag = (Integer) v.getTag();
		switch (tag) {
			case 235:
				intent = new Intent(activity, ExchViaQRCodeActivity.class);
				intent.putExtra("cardinfo", activity.cardInfo);
				activity.startActivity(intent);
				break;

			case 236:
				intent = new Intent(activity, SendTemplateActivity.class);
				intent.putExtra("cardinfo", activity.cardInfo);
				if (activity.cardView != null) {
					intent.putExtra("name", activity.cardView.getName());
				}
				activity.startActivity(intent);
				break;
			case 510:
				activity.needsRecreate = true;
				activity.cardView.showNextFace();
				break;
			case 514:
				TaskDispatcher.runQueryStringRequest(activity, activity
						.cardInfo.getJob());
				break;
			case 323:
				 TaskDispatcher.runStringIntTask(activity,
				 activity.cardInfo.getJob(), 0);
				break;
			case 328:
				activity.showDialog(328);
				break;
			case 512:
				activity.saveFaces();
				break;
			case 511:
				if (activity.cardInfo != null) {
					// A card with source type 1 only gets a toast. Any other card opens
					// MipianEditActivity with type 0 for result 511, using a slide transition.
					if (activity.cardInfo.getSourceType() == 1) {
						CustomToast.makeCustomTextResource(activity.getApplicationContext(), R.string.org_card_not_update,
								Toast.LENGTH_SHORT).show();
					}else {
						intent = new Intent(activity, MipianEditActivity.class);
						intent.putExtra("cardinfo", activity.cardInfo);
						intent.putExtra("type", 0);
						activity.startActivityForResult(intent,
								511);
						activity.overridePendingTransition(R.anim.push_left_out,
								R.anim.push_right_in);
					}
				}
				break;
			case 513:
				activity.exitEditMode();
				break;
			case 518:
				activity.showDialog(518);
				break;
		}
	}
}
