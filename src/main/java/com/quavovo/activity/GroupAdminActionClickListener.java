/*
 * Handles the action rows of the group admin screen, keyed by the view's Integer tag. Every action
 * first needs groupInfo to be loaded; until then a toast reports that group info is still being
 * fetched. By tag, it starts editor screens that return a result, opens the photo picker dialog,
 * starts card, invite, camera or QR screens, toggles sound, or shows dialogs. Personal groups and
 * other group types get different screens for the intro title, card and member-adding actions.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.quavovo.dialog.PhotoPickerDialog;
import com.quavovo.model.CardDetail;
import com.quavovo.model.OrgRelation;
import com.manager.task.constant.ParamKeys;

class GroupAdminActionClickListener implements View.OnClickListener {
    final GroupAdminActivity activity;

    GroupAdminActionClickListener(GroupAdminActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // This guard runs before the switch, so every branch below sees a loaded groupInfo.
        if (activity.groupInfo == null) {
            activity.toast(R.string.group_info_getting);
            return;
        }

        // The tag is unboxed from Integer, so each wired view needs an Integer tag. Unmatched tags
        // fall through and do nothing.
        switch ((Integer) v.getTag()) {
            case 174: // edit group name
                Intent intent = new Intent(activity, GroupNameActivity.class);
                intent.putExtra("group_name", activity.groupInfo.title);
                intent.putExtra("group_type", activity.groupType);
                intent.putExtra("type", 1);
                // Request codes 174 and 162 equal their tags, while tags 165 and 270
                // (non-personal) both use request code 175.
                activity.startActivityForResult(intent,
                        174);
                break;
            case 162: // edit intro
                
                if(activity.groupInfo != null){

                    // Intro editing opens only for the owner (memlevel 10); any other role ignores the tap
                    // without a message.
                    if( activity.groupInfo.isDefault == 10 ){
                        Intent i = new Intent(activity, GroupIntroActivity.class);
                        // The current intro text is taken from groupInfo.mobile and passed along
                        // with the group's card id.
                        i.putExtra("intro", activity.groupInfo.mobile);
                        i.putExtra("id", activity.groupInfo.cardId);
                        
                        // The editor's title depends on group type. Personal groups get the group
                        // intro string; other types get the discussion info string.
                        if(OrgRelation.isPersonal(activity.groupType)){
                            i.putExtra("which", activity.getResources().getString(R.string.group_intro));
                        } else {
                            i.putExtra("which", activity.getResources().getString(R.string.t_discussion_info));
                        }
                        activity.startActivityForResult(i,
                                162);
                    }
                }
                break;
            case 165: // edit group members
                Intent memberIntent = new Intent(activity, GroupMemberListActivity.class);
                if (activity.groupInfo != null) {
                    memberIntent.putExtra("group", activity.groupInfo);
                    activity.startActivityForResult(memberIntent,
                            175);
                } else {
                    activity.toast(R.string.unknown_err);
                }
                break;
            case 3004:
                // The picker is stored in activity.dataHandler and shown with no fragment tag, the
                // same way GroupAdminShowFragmentListener opens it.
                activity.dataHandler = PhotoPickerDialog
                        .newInstance(3004);
                activity.dataHandler.show(activity.getSupportFragmentManager(), null);
                
                break;
            case 322:
                // Personal groups pick one of the user's own cards for a result (request 322),
                // passing the current card id. Other types open a card detail screen with no
                // result. That screen gets a new CardDetail whose job holds the card id only when
                // the id is non-empty.
                if(OrgRelation.isPersonal(activity.groupType)){
                    Intent cardIntent = new Intent(activity, ChoiceMyMiPianActivity.class);
                    if(activity.groupInfo != null)
                        cardIntent.putExtra(ParamKeys.cardId, activity.groupInfo.cardId);
                    cardIntent.putExtra("type", 1);
                    activity.startActivityForResult(cardIntent, 322);
                }else{
                    Intent mipianIntent = new Intent(activity, MipianInfoOtherActivity.class);
                    mipianIntent.putExtra("from", 0);
                    CardDetail card = new CardDetail();
                    if(activity.groupInfo != null && !TextUtils.isEmpty(activity.groupInfo.cardId))
                        card.setJob(activity.groupInfo.cardId);
                    mipianIntent.putExtra("cardinfo", card);
                    activity.startActivity(mipianIntent);
                }
                break;
            case 270: // add group members
                // Personal groups open the invite screen with only the group id and expect no
                // result. Other types open an org hierarchy chooser with the company, group name
                // and group id, and expect result 175.
                if (OrgRelation.isPersonal(activity.groupType)) {
                    Intent i = new Intent(activity.mContext,
                            GroupInviteMemberActivity.class);
                    i.putExtra("groupid", activity.groupId);
                    activity.startActivity(i);
                } else {
                    Intent i = new Intent(activity.mContext,
                            OrgHierarchyChoiceAcitvity.class);
                    i.putExtra("company", activity.company);
                    if (activity.groupInfo != null) {
                        i.putExtra("group_name", activity.groupInfo.title);
                    }
                    i.putExtra("groupid", activity.groupId);
                    activity.startActivityForResult(i,
                            175);
                }
                break;
            case 276:
                Intent cameraIntent = new Intent(activity.mContext,
                        CameraActivity.class);
                // The camera starts in mode 0 with the group id attached, and no result is
                // expected.
                cameraIntent.putExtra(ParamKeys.cameraMode, 0);
                cameraIntent.putExtra("groupid", activity.groupId);
                activity.startActivity(cameraIntent);
                break;
            case 164: // group QR code
                Intent qrcodeIntent = new Intent(activity, GroupQRCodeActivity.class);
                if(activity.groupInfo != null)
                    qrcodeIntent.putExtra("group", activity.groupInfo);
                qrcodeIntent.putExtra("group_type", activity.groupType);
                activity.startActivity(qrcodeIntent);
                break;
            case 251:
                // For sound and for dialogs 167, 170 and 519 this listener only forwards the tap;
                // the activity does the work.
                activity.toggleSound();
                break;
            case 167:
                activity.showDialog(167);
                break;
            case 170:
                activity.showDialog(170);
                break;
            case 519:
                activity.showDialog(519);
                break;
        }
    }

}
