/*
 * Base for attachment rows: holds the context and the view that subclasses inflate and getView
 * returns.
 */
package com.quavovo.view.attach;

import android.content.Context;
import android.view.View;

public abstract class AttachItem {

	public View view;
	public Context context;
	
	public abstract void bind();
	
	public AttachItem(Context context){
		this.context = context;
	}
	
	public View getView(){
		return view;
	}
}
