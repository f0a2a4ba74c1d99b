/*
 * Click handler shared by every item the fragment builds. It reads the field type from the item's
 * Integer tag and takes the item's trimmed title text, then picks an action for that type: the
 * call/SMS dialog, the dialer, mail, a web page, a map, or a detail page. Types without a case do
 * nothing.
 */
package com.quavovo.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.quavovo.activity.PowerWebViewActivity;
import com.quavovo.activity.R;
import com.quavovo.activity.SupplyDemandDetailActivity;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.config.UrlBuilder;
import com.quavovo.view.CustomToast;
import com.quavovo.view.preference.SegmentItem;
import com.manager.task.constant.ParamKeys;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class CardItemClickListener implements View.OnClickListener{
	
	final CardDetailsFragment fragment;

	CardItemClickListener(CardDetailsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		int type = (Integer) v.getTag();
		String text = ((SegmentItem)v).getTitle().trim();
		switch (type) {
		case 179:
			// Type 179 numbers go through the editable call/SMS dialog instead of dialling at
			// once, unlike 181 below.
			fragment.createDialog(339, text);
			break;

		case 181:
				Uri uri_phone = Uri.parse("tel:" + text);
				Intent intent_phone = new Intent(Intent.ACTION_DIAL, uri_phone);
				// FLAG_ACTIVITY_NEW_TASK is needed because fragment.context is the application
				// context, not an activity.
				intent_phone.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				if(QuavovoApplication.canHandleIntent(intent_phone)){
					fragment.context.startActivity(intent_phone);
				}
			break;
			
		case 133:
			Uri uri_mail = Uri.parse("mailto:" + text);
			// When no app handles mailto, a mailbox URI is tried directly, and any exception shows
			// the operate-error toast.
			Intent intent_mail = new Intent(Intent.ACTION_SENDTO, uri_mail);
			intent_mail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if(QuavovoApplication.canHandleIntent(intent_mail)){
				fragment.context.startActivity(intent_mail);
			}
			else{
				try {
					Intent mailboxIntent = new Intent();
					mailboxIntent.setData(Uri.parse("content:/ui.email.android.com/view/mailbox"));
					fragment.context.startActivity(mailboxIntent);
				} catch (Exception e) {
					CustomToast.makeCustomTextResource(fragment.context, R.string.operate_err, Toast.LENGTH_SHORT).show();
				}
			}
			break;
			
		case 135:
			Intent intent = new Intent(fragment.context, PowerWebViewActivity.class);
			String url = text;
			if(!url.startsWith("http")){
				url = "http://" + url;
			}
			intent.putExtra(ParamKeys.url, url);// 名片网址
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			fragment.context.startActivity(intent);
			break;
			
		case 131:
			try{
				// The address is URL-encoded once and reused for both the geo query and the web
				// geocoder fallback. UTF-8 is a standard charset, so the catch only logs.
				String address = URLEncoder.encode(text, "UTF-8");
				Uri uri_map = Uri.parse("geo:0,0?q=" + address);
				Intent intent_map = new Intent(Intent.ACTION_VIEW, uri_map);
				intent_map.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				if(QuavovoApplication.canHandleIntent(intent_map)){
					fragment.context.startActivity(intent_map);
				}
				else{
					Intent intent_map_web = new Intent(fragment.context, PowerWebViewActivity.class);
					String httpUrl = "http://api.map.baidu.com/geocoder?address=" + address
							+ "&output=html&src=" + fragment.context.getString(R.string.app_name);
					intent_map_web.putExtra(ParamKeys.url, httpUrl);
					intent_map_web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					fragment.context.startActivity(intent_map_web);
				}
			}
			catch(UnsupportedEncodingException e){
				e.printStackTrace();
			}
			break;
			
		case 101:
		case 102:
			Intent intent_supply_demand_detail = new Intent(fragment.context, SupplyDemandDetailActivity.class);
			// Types 101 and 102 ignore the tapped text and open the detail page for the whole
			// card, with fragment.cardId in the route query.
			String url_supply_demand_detail = UrlBuilder.buildRouteUrl(String.format("?action=101&cardid=%1$s", fragment.cardId));
			intent_supply_demand_detail.putExtra(ParamKeys.url, url_supply_demand_detail);// 名片网址
			intent_supply_demand_detail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			if(QuavovoApplication.canHandleIntent(intent_supply_demand_detail)){
				fragment.context.startActivity(intent_supply_demand_detail);
			}
			break;

		default:
			break;
		}
	}

}
