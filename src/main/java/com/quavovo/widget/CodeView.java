/*
 * Row inflated from view_code that shows a hint, a formatted code and a name. Each TextView is set
 * INVISIBLE when its value is empty, so the row keeps its size. Clicks on the code_layout area go
 * to a caller's listener, optionally with a tag so one listener can tell rows apart.
 */
package com.quavovo.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavovo.activity.R;

public class CodeView extends LinearLayout{
	
	private Context context;
	
	private String code;
	private String name;
	
	private View rootView;
	private LinearLayout codeLayout;
	private TextView hintTv;
	private TextView codeTv;
	private TextView nameTv;
	
	public CodeView(Context context,AttributeSet attrs) {
		super(context,attrs);
		this.context = context;
		initViews();
	}
	
	/**
	 * Places each child at its current left and top, passing its measured width and height as the
	 * right and bottom coordinates.
	 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		int count = getChildCount();    
        for (int i=0;i<count;i++) {    
            View view = getChildAt(i);    
            int childLeft = view.getLeft();    
            int childTop = view.getTop();  
            int childHeight = view.getMeasuredHeight();
            view.layout(childLeft, childTop, view.getMeasuredWidth(),childHeight);    
        }    
	}
	
	private void initViews(){
		rootView = LayoutInflater.from(context).inflate(R.layout.view_code, this,true);
		codeLayout = (LinearLayout)rootView.findViewById(R.id.code_layout);
		hintTv = (TextView)rootView.findViewById(R.id.hint_tv);
		codeTv = (TextView)rootView.findViewById(R.id.code_tv);
		nameTv = (TextView)rootView.findViewById(R.id.name_tv);
	}
	
	/**
	 * Returns the raw value given to setCode, not the formatted text.
	 */
	public String getsCode() {
		return code;
	}

	/**
	 * The code is substituted into one of two string formats chosen by isCountry; the format is
	 * applied even for an empty code, and the TextView is then hidden.
	 */
	public void setCode(String code,boolean isCountry) {
		this.code = code;
		String format;
		if(isCountry){
			format = context.getString(R.string.code_set_country);
		}else{
			format = context.getString(R.string.code_set_other);			
		}
		codeTv.setText(String.format(format, this.code));
		
		if(TextUtils.isEmpty(this.code)){
			codeTv.setVisibility(View.INVISIBLE);
		}else{
			codeTv.setVisibility(View.VISIBLE);
		}
	}

	public String getsName() {
		return name;
	}

	public void setsName(String name) {
		this.name = name;
		nameTv.setText(this.name);
		
		if(TextUtils.isEmpty(this.name)){
			nameTv.setVisibility(View.INVISIBLE);
		}else{
			nameTv.setVisibility(View.VISIBLE);
		}
	}

	public void setsHint(String hint) {
		hintTv.setText(hint);
		
		if(TextUtils.isEmpty(hint)){
			hintTv.setVisibility(View.INVISIBLE);
		}else{
			hintTv.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * -1 is the sentinel for no hint: it hides the view and keeps the old text.
	 */
	public void setsHint(int resid){
		if(resid != -1){
			hintTv.setText(resid);
			hintTv.setVisibility(View.VISIBLE);
		}else{
			hintTv.setVisibility(View.INVISIBLE);
		}
	}
	
	public void setOnNameClickListener(OnClickListener l){
		codeLayout.setOnClickListener(l);;
	}
	
	public void setOnNameClickListenerWithTag(int tag,OnClickListener l){
		codeLayout.setTag(tag);
		codeLayout.setOnClickListener(l);
	}

}
