/*
 * Dispatches clicks on WatchMiOtherActivity by each view's Integer tag. Most tags start another
 * activity with cardInfo as the "cardinfo" extra. Tag 514 dispatches a query with the card's job,
 * 518 shows dialog 518, and 310 sets needsRefresh and shows the card's next face. Tags 506 and 516
 * require at least one own card from DataHelper; otherwise they show dialog -92000.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.quavovo.data.DataHelper;
import com.quavovo.model.CardDetail;
import com.quavovo.navigation.TaskDispatcher;
import com.manager.task.constant.ParamKeys;

class WatchMiOtherClickListener implements View.OnClickListener {
	final WatchMiOtherActivity activity;

	WatchMiOtherClickListener(WatchMiOtherActivity outer) {
		activity = outer;
	}

	public void onClick(View v) {
		Intent intent;
		int tag = (Integer) v.getTag();
		switch (tag) {
			case 310:
				activity.needsRefresh = true;
				activity.cardView.showNextFace();
				break;
			case 506:
				// Check if there are cards
				if (DataHelper.getCardCount() > 0) {
					intent = new Intent(activity, AddReceiversActivity.class);

					// A missing sort key is filled from the card view's S101 value before the card
					// is passed on. Tag 509 uses the same value as its fallback target name.
					if (activity.cardInfo != null && TextUtils.isEmpty(activity.cardInfo.getSortKey())) {
						if (activity.cardView != null && !TextUtils.isEmpty(activity.cardView.getS101())) {
							activity.cardInfo.setSortKey(activity.cardView.getS101());
						}
					}

					intent.putExtra("cardinfo", activity.cardInfo);
					activity.startActivity(intent);
				} else {
					activity.showDialog(-92000);
				}
				break;
			case 511:
				if (activity.cardInfo != null) {
					intent = new Intent(activity, MipianEditActivity.class);
					intent.putExtra("cardinfo", activity.cardInfo);
					intent.putExtra("type", 2);
					activity.startActivityForResult(intent,
							511);
				}
				break;
			case 507:
				// When remarks exist, the remark list opens; when the list is null or empty, the
				// add-remark screen opens. Either way the result returns as 507.
				if (activity.remarkList != null && activity.remarkList.size() > 0) {
					intent = new Intent(activity, RemarkMoreActivity.class);
				} else {
					intent = new Intent(activity, RemarkAddActivity.class);
				}
				intent.putExtra("cardinfo", activity.cardInfo);
				activity.startActivityForResult(intent, 507);
				break;
			case 514:
				TaskDispatcher.runQueryStringRequest(activity,
						activity.cardInfo.getJob());
				break;
			case 515:
				intent = new Intent(activity, FolderMoveSingleActivity.class);
				intent.putExtra("cardinfo", activity.cardInfo);
				activity.startActivity(intent);
				break;
			case 516:
				int count = DataHelper.getCardCount();
				if (count > 0) {
					// Example: exactly one own card skips the chooser and forwards a CardDetail
					// whose job is the current user code. Two or more cards open
					// ChoiceMyMiPianActivity for result 516.
					if (count == 1) {
						// With a single own card, forward it directly
						String strCode = DataHelper.getCurrentUserCode();
						CardDetail info = new CardDetail();
						info.setJob(strCode);

						activity.forwardCard(info);
					} else {
						intent = new Intent(activity,
								ChoiceMyMiPianActivity.class);
						intent.putExtra("type",
								0);

						activity.startActivityForResult(intent,
								516);
					}
				} else {
					activity.showDialog(-92000);
				}
				break;
			case 509:
				intent = new Intent(activity, SessionActivity.class);
				// getDepartment runs before the null check below, so this tag needs a non-null
				// cardInfo.
				intent.putExtra(ParamKeys.TARGET_ID, activity.cardInfo.getDepartment());
				if (activity.cardInfo != null && !TextUtils.isEmpty(activity.cardInfo.getSortKey())) {
					intent.putExtra(ParamKeys.TARGET_NAME, activity.cardInfo.getSortKey());
				} else if (activity.cardView != null && !TextUtils.isEmpty(activity.cardView.getS101())) {
					intent.putExtra(ParamKeys.TARGET_NAME, activity.cardView.getS101());
				}
				activity.startActivity(intent);
				// The activity finishes after starting the session, so going back does not return
				// to it.
				activity.finish();
				break;
			case 518:
				activity.showDialog(518);
				break;


		}
	}
}
