/*
 * Child-row click handler for the department expandable list. It reads the clicked CardInfo and
 * its group's PageData from the fragment's adapter, then matches the child's cardId against
 * localized strings. A match either starts an organization screen with the PageData as the
 * "company" extra, or asks the fragment to open a group resource screen. Rows that match no string
 * do nothing.
 */
package com.quavovo.fragment.main;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.quavovo.activity.OrgCardPoolCardsListActivity;
import com.quavovo.activity.OrgDocListActivity;
import com.quavovo.activity.OrgHierarchyActivity;
import com.quavovo.activity.OrgInternalGroupListActivity;
import com.quavovo.activity.R;
import com.quavovo.model.CardInfo;
import com.quavovo.model.PageData;

class DepartmentChildClickListener implements ExpandableListView.OnChildClickListener {

	final DepartmentFragment departmentFragment;

	DepartmentChildClickListener(final DepartmentFragment fragment) {
		this.departmentFragment = fragment;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		
		// Both casts are unchecked, so the adapter must hold CardInfo children under PageData
		// groups.
		CardInfo cardInfo=(CardInfo) departmentFragment.adapter.getChild(groupPosition, childPosition);			
		PageData pageData=(PageData) departmentFragment.adapter.getGroup(groupPosition);
		
		Intent intent=null;			
		// These fixed rows carry a display string as their cardId, so matching follows the current
		// locale's resource text; TextUtils.equals accepts a null cardId.
		if(TextUtils.equals(departmentFragment.getString(R.string.t_organization_title_organizationstructure),cardInfo.cardId)){
			//企业组织机构;
			intent=new Intent(departmentFragment.activity, OrgHierarchyActivity.class);
			intent.putExtra("company", pageData);
			 
		}else if(TextUtils.equals(departmentFragment.getString(R.string.t_organization_title_cardpool),cardInfo.cardId)){
			//名片池;
			intent=new Intent(departmentFragment.activity, OrgCardPoolCardsListActivity.class);
			intent.putExtra("company", pageData);
			 
		}else if(TextUtils.equals(departmentFragment.getString(R.string.t_organization_text_discussion),cardInfo.cardId)){	
			//讨论组;
			intent=new Intent(departmentFragment.activity, OrgInternalGroupListActivity.class);
			intent.putExtra("company", pageData);
			 
		}else if(TextUtils.equals(departmentFragment.getString(R.string.group_bulletin),cardInfo.cardId)){	
			// Bulletin (code 1) and share (code 11) are opened by the fragment itself from the
			// group id, so intent stays null here.
			departmentFragment.openGroupResActivity(1, pageData.id);
		}else if(TextUtils.equals(departmentFragment.getString(R.string.group_share),cardInfo.cardId)){	
			departmentFragment.openGroupResActivity(11, pageData.id);
		}else if(TextUtils.equals(departmentFragment.getString(R.string.t_organization_title_doc),cardInfo.cardId)){	
			intent=new Intent(departmentFragment.activity, OrgDocListActivity.class);
			intent.putExtra("company", pageData);		
		}  
		if(intent!=null){
			departmentFragment.startActivity(intent);
		}
		// Returning false leaves the click unconsumed.
		return false;
	}
}
