/*
 * Handles tagged clicks on MipianInfoOtherActivity and its more and replace menus by switching on
 * the view's Integer tag. Most branches build an Intent with the card or user identifiers, start
 * another activity and hide the menu that held the button. Request codes 511 and 516 return
 * results to the activity. Branches that need a saved card check DataHelper's card count first and
 * show dialog -92000 when there is none. Unknown tags are ignored.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.quavovo.data.DataHelper;
import com.quavovo.model.CardDetail;
import com.quavovo.navigation.TaskDispatcher;
import com.manager.task.constant.ExtendedParamKeys;
import com.manager.task.constant.ParamKeys;

class MipianInfoOtherClickListener implements View.OnClickListener {
	final MipianInfoOtherActivity activity;
	
	MipianInfoOtherClickListener(MipianInfoOtherActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(final View v) {
		final int tag = (Integer) v.getTag();
		Intent intent;
		CardDetail card;
		String emptyString;
		int cardCount;
		switch (tag) {
			case 123:
				activity.showMoreMenu();
				break;
			case 236:
				intent = new Intent(activity, SendTemplateActivity.class);
				intent.putExtra("cardinfo", activity.cardInfo);
				// The name comes from the card fragment when it exists, otherwise from the details
				// fragment's card id. It stays empty and is left out when neither gives text.
				emptyString = "";
				if (activity.miCardFragment != null) {
					emptyString = activity.miCardFragment.getCardName();
				} else if (activity.detailsFragment != null) {
					emptyString = activity.detailsFragment.getCardId();
				}
				if (!TextUtils.isEmpty(emptyString)) {
					intent.putExtra("name", emptyString);
				}
				activity.startActivity(intent);
				activity.hideMoreMenu();
				break;
			case 462:
				TaskDispatcher.runCardRequest(activity, activity.cardInfo.getJob(), 0);
				activity.hideMoreMenu();
				break;
			case 509:
				// A card without a job value does nothing. With viewTypeOverride 6 the session
				// uses type 6 and the fragment's card name. Otherwise the type is 4 for a company,
				// 5 for a group id, or unset when neither exists.
				if (!TextUtils.isEmpty(activity.cardInfo.getJob())) {
					intent = new Intent(activity, SessionActivity.class);
					if (activity.viewTypeOverride == 6) {
						intent.putExtra(ParamKeys.userId, activity.userId);
						intent.putExtra(ParamKeys.username,
								activity.miCardFragment.getCardName());
						intent.putExtra("type", 6);
						activity.startActivity(intent);
					} else {
						intent.putExtra(ParamKeys.userId,
								activity.userId);
						if (activity.company != null) {
							intent.putExtra(ParamKeys.addition, activity.company.id);
							intent.putExtra("type", 4);
						} else if (!TextUtils.isEmpty(activity.groupId)) {
							intent.putExtra("type", 5);
							intent.putExtra(ParamKeys.addition, activity.groupId);
						}
						// The username falls back from the card's sort key to the action bar
						// title; when both are empty, no username extra is sent.
						if (activity.cardInfo != null
								&& !TextUtils.isEmpty(activity.cardInfo.getSortKey())) {
							intent.putExtra(ParamKeys.username,
									activity.cardInfo.getSortKey());
						} else if (activity.actionBar != null
								&& !TextUtils.isEmpty(activity.actionBar.getTitle())) {
							intent.putExtra(ParamKeys.username, activity.actionBar.getTitle());
						}
						activity.startActivity(intent);
					}
				}
				break;
			case 511:
				activity.hideMoreMenu();
				if (activity.cardInfo != null) {
					intent = new Intent(activity, MipianEditActivity.class);
					intent.putExtra("cardinfo", activity.cardInfo);
					// Maps sourceType to the editor type: 0 stays 0, 1 becomes 2, and any other
					// value sends no type extra.
					if (activity.sourceType == 0) {
						intent.putExtra("type", 0);
					} else if (activity.sourceType == 1) {
						intent.putExtra("type", 2);
					}
					activity.startActivityForResult(intent, 511);
				}
				break;
			case 750:
			case 751:
			case 752:
			case 753:
				activity.switchTab(tag);
				break;
			case 3012:
				activity.hideMoreMenu();
				intent = new Intent(activity, FolderMoveSingleActivity.class);
				intent.putExtra("cardinfo", activity.cardInfo);
				activity.startActivity(intent);
				break;
			case 3013:
				activity.hideMoreMenu();
				// With exactly one saved card the update is applied directly, using the current
				// user code as the job. With several cards the chooser opens for request 516, and
				// with none dialog -92000 appears.
				cardCount = DataHelper.getCardCount();
				if (cardCount > 0) {
					if (cardCount == 1) {
						card = new CardDetail();
						card.setJob(DataHelper
								.getCurrentUserCode());
						activity.applyCardUpdate(card);
					} else {
						intent = new Intent(activity, ChoiceMyMiPianActivity.class);
						intent.putExtra("type", 0);
						activity.startActivityForResult(intent, 516);
					}
				} else {
					activity.showDialog(-92000);
				}
				break;
			case 3014:
				activity.hideMoreMenu();
				if (DataHelper.getCardCount() > 0) {
					intent = new Intent(activity, AddReceiversActivity.class);
					intent.putExtra("cardinfo", activity.cardInfo);
					activity.startActivity(intent);
				} else {
					activity.showDialog(-92000);
				}
				break;
			case 3015:
				intent = new Intent(activity, SessionActivity.class);
				// Opens a session keyed by the card's department value, then finishes this
				// activity so that back navigation does not return here.
				intent.putExtra(ParamKeys.userId, activity.cardInfo.getDepartment());
				if (activity.cardInfo != null
						&& !TextUtils.isEmpty(activity.cardInfo.getSortKey())) {
					intent.putExtra(ParamKeys.username,
							activity.cardInfo.getSortKey());
				} else if (activity.actionBar != null
						&& !TextUtils.isEmpty(activity.actionBar.getTitle())) {
					intent.putExtra(ParamKeys.username, activity.actionBar.getTitle());
				}
				activity.startActivity(intent);
				activity.hideMoreMenu();
				activity.finish();
				break;
			case 3016:
				activity.hideMoreMenu();
				activity.showDialog(518);
				break;
			case 3018:
				activity.hideMoreMenu();
				activity.showReplaceMenu();
				break;
			case 3019:
				intent = new Intent(activity, ChoiceMyMiPianActivity.class);
				intent.putExtra(ParamKeys.type, 4);
				intent.putExtra(ExtendedParamKeys.job, activity.cardInfo.getJob());
				activity.startActivity(intent);
				activity.hideReplaceMenu();
				break;
			case 3020:
				intent = new Intent(activity, NewMiPianActivity.class);
				activity.startActivity(intent);
				activity.hideReplaceMenu();
				break;
			case 3021:
				activity.hideReplaceMenu();
				break;
		}
	}
}
