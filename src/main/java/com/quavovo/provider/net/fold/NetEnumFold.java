/*
 * Lists folders: paramToJSON sends range, parseReturnValue maps the reply's folder array to Folder
 * objects in array order, and getFormdb reads the list for the same range from the local database
 * instead.
 */
package com.quavovo.provider.net.fold;

import com.quavovo.constant.EMJsonKeys;
import com.quavovo.constant.EMServerAction;
import com.quavovo.entity.Folder;
import com.quavovo.provider.DataProviderNet;
import com.quavovo.task.DBManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description :枚举分组<br>
 */
public class NetEnumFold extends DataProviderNet {
	/**
	 * Defaults to 3; being public, it is read only when paramToJSON or getFormdb runs, so later
	 * changes still apply.
	 */
	public int range=3;
	public NetEnumFold(){
		
	}
	public NetEnumFold(int range){
		this.range=range;
	}
	
	@Override
	public Object parseReturnValue(JSONObject jobj) throws JSONException {
		List<Folder> listFold=new ArrayList<Folder>();
		Folder fold=null;
		JSONArray jarray=jobj.getJSONArray(EMJsonKeys.FOLDS);
		JSONObject tmpJobj=null;
		for(int i=0;i<jarray.length();i++){
			tmpJobj=jarray.getJSONObject(i);
			fold=new Folder();
			// Id and name are required and throw if missing, while type and card count fall back
			// to 0 through optInt.
			fold.setsFoldid(tmpJobj.getString(EMJsonKeys.FOLDID));
			fold.setsFoldname(tmpJobj.getString(EMJsonKeys.FOLDNAME));
			fold.setiType(tmpJobj.optInt(EMJsonKeys.TYPE));
			fold.setiCardcount(tmpJobj.optInt(EMJsonKeys.CARDCOUNT));
			
			listFold.add(fold);
		}	
		return listFold;
	}

	@Override
	public void paramToJSON() throws JSONException {
		mJobj.put(EMJsonKeys.RANGE,range);
	}

	@Override
	public String getAction() {
		return EMServerAction.ENUMFOLD;
	}
	
	public Object getFormdb(){
		List<Folder> listFold=null;
		listFold=DBManager.getFoldList(range, false);
		return listFold;
	}
}
