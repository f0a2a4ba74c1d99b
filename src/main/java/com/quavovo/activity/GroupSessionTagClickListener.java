/*
 * Routes clicks in GroupSessionActivity's menu by each view's integer tag, mostly by starting
 * another screen keyed on the current group's cardId. Every listed tag except 123 also closes the
 * more menu through hideMoreMenu after launching. Unlisted tags do nothing.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.view.View;

import com.quavovo.model.OrgRelation;
import com.manager.task.constant.ParamKeys;

class GroupSessionTagClickListener implements View.OnClickListener {
    final GroupSessionActivity activity;

    GroupSessionTagClickListener( GroupSessionActivity act )
    {
        this.activity = act;
    }

	@Override
	public void onClick( View v ) {
		int tag = (Integer) v.getTag();
		Intent _intent = null;
		switch ( tag ) {
		case 123:
			activity.checkForwardAttachments();
			break;
		case 166:
			// Personal groups go to GroupAdminActivity and all others to
			// InternalGroupAdminActivity; both receive the same extras below.
			if (OrgRelation.isPersonal( activity.groupType )){
				_intent = new Intent( activity, GroupAdminActivity.class );
			}else{
				_intent = new Intent( activity, InternalGroupAdminActivity.class );
			}
			// company is optional and is omitted from the intent when not set.
			if( null != activity.company ){
				_intent.putExtra( "company", activity.company );
			}				
			_intent.putExtra( "groupid", activity.groupInfo.cardId );
			_intent.putExtra( ParamKeys.type, activity.groupType );
			// This is the only screen here started for a result, with request code 0, so its
			// outcome comes back through this activity's result handling.
			activity.startActivityForResult( _intent, 0 );
			activity.hideMoreMenu();
			break;
		case 270:
			_intent = new Intent( activity, GroupInviteAndShareActivity.class );
			_intent.putExtra( ParamKeys.id, activity.groupInfo.cardId );
			activity.startActivity( _intent );
			activity.hideMoreMenu();
			break;
		case 165:
			_intent = new Intent( activity, GroupMemberListActivity.class );
			_intent.putExtra( "groupid", activity.groupInfo.cardId );
			_intent.putExtra( "group_type", activity.groupType );
			// The member list receives only the company's cardId under companyid, not the whole
			// company object.
			if(null != activity.company){
				_intent.putExtra( "companyid", activity.company.cardId );
			}			
			activity.startActivity( _intent );
			activity.hideMoreMenu();
			break;
		case 324:
			// Tags 324 and 325 share one opener and differ only in the integer passed, 1 or 11.
			activity.openGroupResActivity( 1 );
			activity.hideMoreMenu();
			break;
		case 325:
			activity.openGroupResActivity( 11 );
			activity.hideMoreMenu();
			break;
		// 聊天记录
		case 253:
			_intent = new Intent( activity, ChatRecordsActivity.class );
			_intent.putExtra( "chatfromid", activity.groupInfo.cardId );
			activity.startActivity( _intent );
			activity.hideMoreMenu();
			break;
		}
	}
}
