/*
 * Starts the card upload screen for the chosen client once at least one entry is checked. It
 * builds a readable path from each navigation history title followed by " >> ", then the names of
 * the checked entries, with a fallback label for unnamed ones. The path, the company and a client
 * id go to the upload screen, and a "listfold" extra is forwarded when this screen received one.
 */
package com.quavovo.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.manager.task.constant.ParamKeys;

import java.util.HashMap;
import java.util.Iterator;

class CardPoolUploadClickListener implements View.OnClickListener {
	final OrgCardPoolChoiceClientActivity activity;
	
	CardPoolUploadClickListener(OrgCardPoolChoiceClientActivity a){
		activity = a;
	}

	@Override
	public void onClick(View v) {
		if(activity.adapter.checkedSet.size() > 0){
			StringBuffer sb = new StringBuffer();
			// For history titles A and B and one checked entry named C, the path becomes "A >> B
			// >> C".
			for(int i=0;i<activity.history.size();i++){
				sb.append(activity.history.get(i).title).append(" >> ");
			}
			HashMap<String, Object> map = new HashMap<String, Object>();
			Iterator<HashMap<String, Object>> it = activity.adapter.checkedSet.iterator();
			while(it.hasNext()){
				map = it.next();
				//无名称时给个“未分类联系人”
				if(!TextUtils.isEmpty((String) map.get(ParamKeys.name))){
					sb.append(map.get(ParamKeys.name));
				}else{
					sb.append(activity.getString(R.string.t_organization_text_unclassifiedcontacts));
				}
			}
			String path = sb.toString();

			Intent intent = new Intent(activity, OrgUpLoadlCardsToCardPoolActivity.class);
			intent.putExtra("company", activity.company);
			intent.putExtra("clientpath", path);
			intent.putExtra("clientid", (String) map.get(ParamKeys.generalId));
			if(activity.getIntent().hasExtra("listfold")){
				intent.putExtra("listfold", activity.getIntent().getSerializableExtra("listfold"));
			}
			activity.startActivity(intent);
		}
	}

}
