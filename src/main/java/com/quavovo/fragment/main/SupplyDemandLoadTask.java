/*
 * WebClient subclass bound to a SupplyDemandFragment. Its constructor passes context, module,
 * orgId and the progress widgets to WebClient. onGroupAdd forwards the detail URL, group id and
 * name, with the fragment, to TaskDispatcher.runStringTripleWithBar.
 */
package com.quavovo.fragment.main;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.quavovo.navigation.TaskDispatcher;
import com.quavovo.web.WebClient;

class SupplyDemandLoadTask extends WebClient {
 
    final SupplyDemandFragment supplyDemandFragment;
	 
	SupplyDemandLoadTask(final SupplyDemandFragment supplyDemandFragment,final Context context,String module,String orgId,ProgressBar progressBar ,ProgressDialog progressDialog ) {
		super(context, module, orgId,  progressBar, progressDialog);
		this.supplyDemandFragment = supplyDemandFragment;
	}
	
	@Override
	protected void onGroupAdd(String detailUrl, String groupId, String name) { 
		TaskDispatcher.runStringTripleWithBar(supplyDemandFragment, detailUrl, groupId, name);
	}
    
}
