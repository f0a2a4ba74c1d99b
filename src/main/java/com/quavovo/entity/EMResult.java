/*
 * Serializable wrapper over a list of SingleReturn entries. The entries are read either at index 0
 * or by a case-insensitive key. Lookups return -100000 as the code and null as the value when
 * nothing is found.
 */
package com.quavovo.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class EMResult implements Serializable {

	private static final long serialVersionUID = 4161420423968638480L;

	private ArrayList<SingleReturn> mListReturn = new ArrayList<SingleReturn>();
	
	/**
	 * Keeps the caller's list itself; passing null leaves the field null, and the no-key
	 * getReturnCode then throws NullPointerException.
	 */
	public EMResult(ArrayList<SingleReturn> _ListReturn){
		mListReturn = _ListReturn;
	}
	
	public int getReturnCode(){
		// An empty list throws IndexOutOfBoundsException here; only a null first entry reaches
		// -100000.
		SingleReturn sr =  mListReturn.get(0);			
		return sr != null ? sr.returnCode : -100000;
	}
	
	public Object getReturnValueObj(){
		SingleReturn sr = null;
		if (mListReturn != null)
		{
			sr =  mListReturn.get(0);
		}
		return sr != null ? sr.returnValue : null;
	}
	
	/**
	 * Linear scan where the first case-insensitive key match wins. With keys "A" then "a", looking
	 * up "a" returns the first entry. An entry with a null key throws NullPointerException.
	 */
	public Object getReturnValueObj(String AKey){
		for(int i=0;i<mListReturn.size();i++)
		{
			SingleReturn sr =  mListReturn.get(i);
			if (sr.key.equalsIgnoreCase(AKey))
			{
				return sr.returnValue;
			}
		}
		return null;
	}
	
	public int getReturnCode(String AKey){
		for(int i=0;i<mListReturn.size();i++)
		{
			SingleReturn sr =  mListReturn.get(i);
			if (sr.key.equalsIgnoreCase(AKey))
			{
				return sr.returnCode;			
			}
		}
		return -100000;
	}
	
	
	
}
