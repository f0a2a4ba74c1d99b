/*
 * Document record holding list metadata, form fields, attachments and approval state. toJsonFields
 * turns the fields into a JSON array string. bindStatus maps approvalState and approvalStep to a
 * status text and colour on a TextView.
 */
package com.quavovo.model;

import java.util.List;
import android.widget.TextView;

import com.quavovo.activity.R;
import com.quavovo.app.QuavovoApplication;
import com.manager.task.constant.ParamKeys;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单据数据
 * 
 */
public class DocumentItem implements Serializable,Cloneable{
	//保存单据列表的附加信息
	public String remark;
	public long uploadDate;
	public int approvalState;
	public String orgName;
	public String upload101;
	public int approvalStep;

	public int status;
	
	public String docId;
	public String docTypeName;
	public String applicant;
	public String approver;
	
	public ArrayList<FormField> fields = new ArrayList<FormField>();
	public Map<String,FormField> fieldMap = new HashMap<String,FormField>();
	
	
	public String title;
	
	//附件列表
	public ArrayList<AttachmentFile> attachments = new ArrayList<AttachmentFile>();

	@Override
	public String toString(){
		StringBuffer buffer = new StringBuffer();
		buffer.append("docId="+docId);
		buffer.append(",remark="+remark);
		buffer.append(",uploadDate="+uploadDate);
		buffer.append(",upload101="+upload101);
		buffer.append(",docId="+docId);
		buffer.append(",docTypeName="+docTypeName);
		return buffer.toString();
	}

	public String toJsonFields(){
		// With no fields this returns null, not an empty JSON array.
		if(fields == null || fields.size() == 0){
			return null;
		}
		
		JSONArray jsonResult = new JSONArray();
		for(FormField field : fields){
			// Fields with a null value are left out. For example, fields f1=5 and f2=null yield
			// one object, with f1's fieldId under the ParamKeys.id key and "value" set to 5.
			if(field.value == null){
				continue;
			}
			JSONObject jsonTemp = new JSONObject();
			try {
				jsonTemp.put(ParamKeys.id, field.fieldId);
				jsonTemp.put("value", field.value);
				if(field.extra!=null){
					jsonTemp.put("additional", field.extra);
				}
				jsonResult.put(jsonTemp);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
		
		return jsonResult.toString();
	}
	
	public void bindStatus(TextView textView){
		// These defaults, the not-committed text in the main text colour, stay for approvalState 0
		// or any value other than 1 to 3.
		int text = R.string.t_organization_doc_filter_not_commit;
		int color = R.color.main_text_color;
		switch(this.approvalState){
		case 1:
			// State 1 at step 0 shows the checking text in blue; any other step shows in progress
			// in black.
			if(this.approvalStep==0){
				text = R.string.t_organization_doc_filter_checking;
				color = R.color.textblue;
			}else{
				text = R.string.t_organization_doc_status_inprogress;
				color = R.color.textblack;
			}
			break;
		case 2:
			text = R.string.t_organization_doc_status_approved;
			color = R.color.approver_status_success;
			break;
		case 3:
			text = R.string.t_organization_doc_status_failed;
			color = R.color.approver_status_fail;
			break;
		default:
			break;
		}
		textView.setText(text);
		textView.setTextColor(QuavovoApplication.getAppContext().getResources().getColor(color));
	}	
	
	public String docName;
	public int docType;
	public String name;
}
