/*
 * Handles taps on SettingsFragment rows by switching on the Integer tag of the tapped view. Some
 * tags open screens; 700 and 462 use the tag as the request code so the result returns to the
 * fragment. Toggle tags flip a fragment flag, mirror it on its check item and save it. Tag 456
 * opens an SMS composer with the download text. Tag 519 asks for logout confirmation, and tags
 * without a case do nothing.
 */
package com.quavovo.fragment.main;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.quavovo.activity.AboutActivity;
import com.quavovo.activity.ChangePWActivity;
import com.quavovo.activity.ChoiceMyMiPianActivity;
import com.quavovo.activity.FeedbackActivity;
import com.quavovo.activity.NameCodeActivity;
import com.quavovo.activity.R;
import com.quavovo.activity.RegisterFragmentActivity;
import com.quavovo.activity.UserInfoActivity;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.dialog.LogoutDialog;
import com.manager.task.constant.ParamKeys;

class SettingsClickListener implements View.OnClickListener {

	final SettingsFragment settingsFragment;

	SettingsClickListener(final SettingsFragment fragment) {
		this.settingsFragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// A null or non-Integer tag throws here.
		switch ((Integer) v.getTag()) {
		case 700:
			// 设置名片名字; 起名页面;
			Intent nameIntent = new Intent(this.settingsFragment.getActivity(),
					NameCodeActivity.class);
			nameIntent.putExtra("type",
					700);
			nameIntent.putExtra("code", settingsFragment.countryCode);
			// Request code 700 matches the type extra, so the fragment's result handler can tell
			// this screen's reply apart.
			settingsFragment.startActivityForResult(nameIntent,

					700);
			break;		 
		case 462:		 
			Intent mCard = new Intent(settingsFragment.getActivity(), ChoiceMyMiPianActivity.class);
			// Type 2 is passed to the card chooser; its reply comes back under request code 462.
			mCard.putExtra(ParamKeys.type, 2);
			settingsFragment.startActivityForResult(mCard,462);
			break;
		case 463:
			// 个人信息;
			Intent userInfoIntent = new Intent(settingsFragment.getActivity(), UserInfoActivity.class);
			settingsFragment.startActivity(userInfoIntent);
			break;
		case 464:
			// 显示来电;
			settingsFragment.showIncomingCall = !settingsFragment.showIncomingCall;
			settingsFragment.showIncomingCallItem.setChecked(settingsFragment.showIncomingCall);
			settingsFragment.saveShowIncomingCall();
			break;
		case 502:
			// 账户详情;
			Intent revokeIntent = new Intent(settingsFragment.getActivity(),
					RegisterFragmentActivity.class);
			// The settings font name is sent as the "name" extra.
			revokeIntent.putExtra("name",
					settingsFragment.settings.getFontName());
			settingsFragment.startActivity(revokeIntent);

			break; 
		
		case 461:

			settingsFragment.miToContacts = !settingsFragment.miToContacts;
			settingsFragment.miToContactsItem.setChecked(settingsFragment.miToContacts);			 
			settingsFragment.saveMiToContacts();
			break;
		case 453:

			settingsFragment.notifySound = !settingsFragment.notifySound;
			settingsFragment.notifySoundItem.setChecked(settingsFragment.notifySound);		 
			settingsFragment.saveSoundNotify();
			break;

        case 456:
        	// 短信分享下载地址;
        	Uri uri = Uri.parse("smsto:");  
    	    Intent intent = new Intent(Intent.ACTION_SENDTO, uri);  			     			     
    	    intent.putExtra("sms_body", settingsFragment.getResources().getString(R.string.share_download_url));  
    	    // The composer starts only when QuavovoApplication.canHandleIntent returns true;
    	    // otherwise the tap does nothing.
    	    if(QuavovoApplication.canHandleIntent(intent)){
    	    	settingsFragment.getActivity().startActivity(intent); 
    	    }
        	break;
        case 450:
        	Intent pasdIntent = new Intent(this.settingsFragment.getActivity(), ChangePWActivity.class);
		 
			settingsFragment.startActivity(pasdIntent);
        	break;
        case 451: 
        	settingsFragment.notifyOffline = !settingsFragment.notifyOffline;
			settingsFragment.notifyOfflineItem.setChecked(settingsFragment.notifyOffline);
			settingsFragment.saveOfflineNotify();				
        	break;
        case 455:
        	// 意见和反馈;
        	Intent feedbackIntent = new Intent(settingsFragment.getActivity(), FeedbackActivity.class);				 
			settingsFragment.startActivity(feedbackIntent);
        	break;
        case 404:
        	//关于米片;
        	Intent aboutIntent = new Intent(settingsFragment.getActivity(), AboutActivity.class);	
        	settingsFragment.startActivity(aboutIntent);
        	break;
		case 519: 


			// 退出登录;
			// 需要确认;
			// 弹出来确认对话框;
			 LogoutDialog logoutDialog = LogoutDialog.newInstance(519, 1);
			 logoutDialog.show(settingsFragment.getActivity().getSupportFragmentManager(), null);
			 break;
		}

	}

}
