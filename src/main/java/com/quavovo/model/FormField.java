/*
 * Serializable form field: id, label, value, length limits, data type, sort order and a list of
 * option maps. getOptionText turns an option id into its display text.
 */
package com.quavovo.model;

import java.util.List;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 申请单字段
 */
public class FormField implements Serializable,Cloneable{
	public String fieldId;
	public String label;
	public String prefix;
	public Object value;
	
	public int maxLength;
	public int minLength;
	public int dataType;
	public int sort;
	public int flags;
	
	public Object extra;
	public ArrayList<HashMap<String, Object>> options;
	
	@Override
	public String toString(){
		StringBuffer buffer = new StringBuffer();
		buffer.append("id="+fieldId);
		buffer.append(",value="+value);
		buffer.append(",prefix="+prefix);
		buffer.append(",dataType="+dataType);
		buffer.append(",option="+options);
		return buffer.toString();
	}
	
	public String getOptionText(String id){
		return lookupOptionText(id,options);
	}
	
	/**
	 * Returns "" for a null or empty list or when nothing matches. Otherwise it returns the "text"
	 * of the first option whose "id" equals the given id by equals, so an Integer id never matches
	 * a String. An option without an "id" entry makes the comparison throw NullPointerException.
	 */
	public static String lookupOptionText(String id,ArrayList<HashMap<String, Object>> options){
		if(options==null || options.size()==0){
			return "";
		}else{
			for(int i=0;i<options.size();i++){
				HashMap<String, Object> item = options.get(i);
				Object _id = item.get("id");
				if(_id.equals(id)){
					return (String) item.get("text");
				}
			}
			return "";
		}
	}
	public Object additional;
	public String id;
	public int length;
	public int multi;
	public int must;
	public String suffix;
}
