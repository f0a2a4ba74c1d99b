/*
 * Single click handler shared by ExchangeFragment's buttons and menu items, dispatching on each
 * view's integer tag. Most branches open an activity, passing the fragment's currentCard as the
 * "cardinfo" extra. Others call back into the fragment to show or dismiss its more and replace
 * menus, show dialogs, or start TaskDispatcher requests. Entries that live in the more or replace
 * menu close that menu after acting. Tags with no case are ignored.
 */
package com.quavovo.fragment.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import com.quavovo.activity.ChoiceMyMiPianActivity;
import com.quavovo.activity.ExchViaQRCodeActivity;
import com.quavovo.activity.ExchViaShakeActivity;
import com.quavovo.activity.ExchangeAllReqActivity;
import com.quavovo.activity.MipianEditActivity;
import com.quavovo.activity.MipianInfoOtherActivity;
import com.quavovo.activity.NewMiPianActivity;
import com.quavovo.activity.SendLogActivity;
import com.quavovo.activity.SendMiPianActivity;
import com.quavovo.activity.SendTemplateActivity;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.navigation.TaskDispatcher;
import com.manager.task.constant.ExtendedParamKeys;
import com.manager.task.constant.ParamKeys;

class ExchangeClickListener implements View.OnClickListener {
	final ExchangeFragment fragment;

	ExchangeClickListener(ExchangeFragment owner) {
		super();
		fragment = owner;
	}

	@Override
	public void onClick(View v) {
		// Every view wired to this listener must carry an Integer tag; a missing or non-Integer
		// tag fails on the unboxing cast.
		int tag = (Integer) v.getTag();

		switch (tag) {
		case 230: // 震动
			Intent intentShake = new Intent(fragment.getActivity(), ExchViaShakeActivity.class);
			// Shake exchange needs a card; currentCard is sent as is, so a null card yields a null
			// extra.
			intentShake.putExtra("cardinfo", fragment.currentCard);
			fragment.startActivity(intentShake);
			break;

		case 234: // 一对一
			Intent intentQRCode = new Intent(fragment.getActivity(), ExchViaQRCodeActivity.class);
			intentQRCode.putExtra("cardinfo", fragment.currentCard);
			fragment.startActivity(intentQRCode);
			break;

			
		case 337:
			Intent log = new Intent(fragment.getActivity(), SendLogActivity.class);
			fragment.startActivity(log);
			fragment.dismissMoreMenu();

			break;

		case 236: // 电子名片
			Intent intentETemplate = new Intent(fragment.getActivity(), SendTemplateActivity.class);
			intentETemplate.putExtra("cardinfo", fragment.currentCard);
			// The sort key is forwarded as "name" only when non-empty, and reading it requires
			// currentCard to be non-null.
			String name = fragment.currentCard.getSortKey();
			if (!TextUtils.isEmpty(name)) {
				intentETemplate.putExtra("name", name);
			}
			fragment.startActivity(intentETemplate);

			fragment.dismissMoreMenu();
			break;

		case 300:
			Intent intentNewCard = new Intent(fragment.getActivity(), NewMiPianActivity.class);
			fragment.startActivity(intentNewCard);
			fragment.dismissMoreMenu();
			break;

		case 311: // 发送MiPian
			Intent intentSend = new Intent(fragment.getActivity(), SendMiPianActivity.class);
			intentSend.putExtra("cardinfo", fragment.currentCard);
			fragment.startActivity(intentSend);
			break;

		case 338: // 交换请求
			// Opening the request list hides the pending-request dot at once, before the list is
			// shown.
			fragment.noticeTipsView.setVisibility(View.GONE);
			Intent intentRequests = new Intent(fragment.getActivity(), ExchangeAllReqActivity.class);
			fragment.startActivity(intentRequests);
			break;

		case 341: // 名片添加或询问添加
			// The target depends on the page. A real card opens its detail screen with "from" 0.
			// The page past the last card opens new-card creation. Any other empty page leaves
			// intent null.
			Intent intent = null;
			if (null != fragment.currentCard) {
				intent = new Intent(fragment.getActivity(), MipianInfoOtherActivity.class);
				intent.putExtra("from", 0);
				intent.putExtra("cardinfo", fragment.currentCard);

			} else if (fragment.cardScroll.getCurrentPage() == fragment.cardList.size()) {
				intent = new Intent(fragment.getActivity(), NewMiPianActivity.class);
			}

			fragment.startActivity(intent);
			break;

		case 462:
			// Requires currentCard; the card id and a fixed 0 go to runStringIntTask with the
			// fragment as callback owner.
			TaskDispatcher.runStringIntTask(fragment, fragment.currentCard.getCardId(), 0);
			fragment.dismissMoreMenu();
			break;

		case 1003: // 分享

			// The preferences file named by the fragment's SHARE_PREF_NAME holds the cached share
			// URL; when no card is selected, neither branch runs and the click does nothing.
			SharedPreferences sp = QuavovoApplication.getAppContext().getSharedPreferences(fragment.SHARE_PREF_NAME, Context.MODE_PRIVATE);
			// The share URL is cached in preferences under CARD_ID/CARD_URL. It is reused only
			// when the stored id matches the current card; otherwise, with a card selected, a fresh URL is requested.
			if (null != fragment.currentCard && TextUtils.equals(fragment.currentCard.getJob(), sp.getString("CARD_ID", ""))) {
				fragment.shareUrl = sp.getString("CARD_URL", "");
				fragment.shareCard();
			} else if (null != fragment.currentCard) {
				TaskDispatcher.requestShareUrl(fragment, fragment.currentCard.getJob());
			}
			break;

		case 3016:
			// Dialog 518 is built by the fragment; the more menu is closed right after it is
			// shown.
			fragment.createDialog(518).show();
			fragment.dismissMoreMenu();
			break;

		case 3021:
			fragment.dismissReplaceMenu();
			break;

		case 3020:
			Intent intentRecommend = new Intent(fragment.getActivity(), NewMiPianActivity.class);
			fragment.startActivity(intentRecommend);
			fragment.dismissReplaceMenu();
			break;

		case 3019:
			Intent intentChooseCard = new Intent(fragment.getActivity(), ChoiceMyMiPianActivity.class);
			// Type 4 plus the current card id tell the chooser which card is being replaced;
			// currentCard must be non-null.
			intentChooseCard.putExtra(ParamKeys.type, 4);
			intentChooseCard.putExtra(ExtendedParamKeys.cardId, fragment.currentCard.getCardId());
			fragment.startActivity(intentChooseCard);
			fragment.dismissReplaceMenu();
			break;

		case 123:
			fragment.showMoreMenu();
			break;

		case 951:
			fragment.showPublishDialog();
			break;

		case 3018:
			// The more menu is closed before the replace menu opens, so only one popup is visible
			// at a time.
			fragment.dismissMoreMenu();
			fragment.showReplaceMenu();

			break;
		case 511:
			if (null != fragment.currentCard) {
				Intent intentEdit = new Intent(fragment.getActivity(), MipianEditActivity.class);
				intentEdit.putExtra("cardinfo", fragment.currentCard);
				intentEdit.putExtra("type", 0);
				// Request code 511 routes the editor's result back to this fragment's
				// onActivityResult; with no card the editor is skipped but the menu still closes.
				fragment.startActivityForResult(intentEdit, 511);
			}
			fragment.dismissMoreMenu();
			break;

		default:
			break;
		}
	}

}
