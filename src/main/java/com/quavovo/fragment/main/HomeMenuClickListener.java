/*
 * Handles taps on the MipianFragment home menu by switching on the Integer tag of the tapped view.
 * Most tags start an activity and then close the more menu. Tag 123 opens that menu, and 328
 * toggles the group popup. Tag 3002 stores a flipped work mode and broadcasts the change. Tags
 * 3004 and 3005 open the photo-source and import dialogs.
 */
package com.quavovo.fragment.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import com.quavovo.activity.CameraActivity;
import com.quavovo.activity.FoldersEditActivity;
import com.quavovo.activity.GroupActivity;
import com.quavovo.activity.NewMiPianActivity;
import com.quavovo.activity.SearchActivity;
import com.quavovo.activity.SendLogActivity;
import com.quavovo.activity.SettingsActivity;
import com.quavovo.activity.SortCardActivity;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.dialog.PhotoSourceDialog;

class HomeMenuClickListener implements View.OnClickListener {
  

	final MipianFragment owner;

	HomeMenuClickListener(final MipianFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		 // The tag must be an Integer; a null tag throws when unboxed.
		 switch ((Integer) v.getTag()) {

         case 292:
        	 // When listMode is 0, tag 292 shows the item dialog for 292 and leaves the more menu
        	 // open. Any other mode opens the camera directly.
        	 if (owner.listMode == 0) {
				owner.showItemDialog(292);
			} else {
			//拍照保存名片到我
				Intent intent = new Intent(owner.getActivity(),CameraActivity.class);				
				owner.startActivity(intent);
				owner.dismissMoreMenu();
			}				       
             break;
         case 123:
        	 owner.showMoreMenu();
        	 break;
        	case 122:
				//搜索；
				Intent intent = new Intent(owner.getActivity(),SearchActivity.class);
				// Search gets the current group's name only when a group is selected and named,
				// and gets the folder only when a content fragment exists.
				if(owner.currentGroup!=null && !TextUtils.isEmpty(owner.currentGroup.getName())){
					intent.putExtra("folderidsearch", owner.currentGroup.getName());
				}
				if(owner.contentFragment != null){
					intent.putExtra("fold", owner.contentFragment.folder);
				}
				owner.startActivity(intent);
				owner.dismissMoreMenu();
				break;
			case 3010:
				Intent starIntent = new Intent(owner.getActivity(),SortCardActivity.class);
				owner.startActivity(starIntent);
				owner.dismissMoreMenu();
				break;
			case 336:
				//添加/新建名片;
				Intent createIntent = new Intent(owner.getActivity(),NewMiPianActivity.class);
				createIntent.putExtra("type", 1);
				owner.startActivity(createIntent);
				owner.dismissMoreMenu();
				break;
			case 328:
				//改组
				if(owner.groupPopup != null && owner.groupPopup.isShowing()){
					owner.dismissGroupPopup();
				}else{
					owner.showGroupPopup();
				}
				break;
			case 166:
				Intent folderIntent = new Intent(owner.getActivity(),GroupActivity.class);				
				owner.startActivity(folderIntent);
				owner.dismissMoreMenu();
				break;
			case 515:
				Intent folderEditIntent = new Intent(owner.getActivity(),FoldersEditActivity.class);				
				owner.startActivity(folderEditIntent);
				owner.dismissMoreMenu();
				break;
			case 3001:
				//首页菜单-设置
				Intent mIntent = new Intent(owner.getActivity(),SettingsActivity.class);//打开设置界面;				
				owner.startActivity(mIntent);
				owner.dismissMoreMenu();
				break;
			case 3002:
				// The negation of the in-memory WORK_MODE is committed synchronously to MY_MODE
				// before quavovo_card_type_change is broadcast. HomeDataReceiver answers that
				// broadcast by calling initContentFragment.
				SharedPreferences pref = QuavovoApplication.getAppContext().getSharedPreferences("user_info", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = pref.edit();
				editor.putBoolean("MY_MODE", !QuavovoApplication.WORK_MODE);
				editor.commit();
				Intent broadintent = new Intent("quavovo_card_type_change");
				QuavovoApplication.getInstance().sendBroadcast(broadintent);
				owner.dismissMoreMenu();
				break;
			case 3004:
				PhotoSourceDialog selectDialog = new PhotoSourceDialog();				
				// The dialog is shown through the activity's support fragment manager with no tag.
				selectDialog.show(owner.getActivity().getSupportFragmentManager(), null);				
				owner.dismissMoreMenu();
				break;
			case 3005:
				owner.showImportDialog();
				owner.dismissMoreMenu();
				break; 
			case 3006:
				Intent log = new Intent(owner.getActivity(),SendLogActivity.class);				
				owner.startActivity(log);
				owner.dismissMoreMenu();
				break;
         // Tags without a case are ignored.
         default:
             break;
		 }

	}

}
