/*
 * A custom action bar that inflates R.layout.common_actionbar into itself and switches between a
 * normal bar (holderLayout, with back, search, more and add buttons, a title area and side
 * containers) and a contextual selection bar (ualLayout, with cancel, a select-all checkbox and a
 * selection count). The constructor runs initView and then initEvent, which needs the views that
 * initView finds; callers then fill in titles, add side views and attach listeners.
 * showContextual, hideContentual and dismiss keep the ContextDismiss flag in step with which bar
 * is shown, and only dismiss notifies the OnDismissListener. Button views carry integer tags as
 * default task ids that click listeners can read, and the taskId overloads overwrite them.
 */
package com.quavovo.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavovo.activity.R;

public class ComActionBar extends LinearLayout 
{	
	private Context mContext;
	public static final int TYPE_MI = 0;
	public static final int TYPE_REMARK = 1;
	private LayoutInflater inflater;
	private View actionGroup;
	private LinearLayout holderLayout;//常态显示
	private LinearLayout leftLayout;//左控件
	private LinearLayout rightLayout; //右控件
	private LinearLayout titleLayout;//标题
	private TextView tv_title; //中间主标题
	private TextView tv_sub; //副标题
	private TextView tv_alert; //右上角提醒
	private TextView tv_choice; //选择提示
	private RelativeLayout ualLayout; //上下文控制显示
	/**
	 * True while the contextual bar is hidden; only showContextual sets it false and only
	 * hideContentual sets it back to true, and hideContentual checks this flag rather than
	 * ualLayout's visibility.
	 */
	private boolean ContextDismiss = true;
	private boolean choiceStatus = false;//控制checkbox的状态
	/**
	 * Selects which empty-selection hint setChoiceSum shows; a value other than TYPE_MI or
	 * TYPE_REMARK leaves that hint empty.
	 */
	private int iType = TYPE_MI;//0为名片夹，1为备注夹
	private ImageView iv_back,iv_cancel; //返回键，取消键
	private ImageView iv_search; //右侧放大图标
	private ImageView iv_more; //更多
	private ImageView iv_add; //添加按钮
	private CheckBox cb_all; //全选
	private OnDismissListener mDismissListener;

	public ComActionBar(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		mContext=context;
		// In the layout editor nothing is inflated and no listeners are set, so every view field
		// stays null there.
		if(!isInEditMode())
		{
			// initView must run first, because initEvent sets tags and listeners on the views it
			// finds.
			initView();
			initEvent();
		}
	}

	/**
	 * Does not call super and ignores the given bounds; each direct child keeps its current left
	 * and top while its measured width and height are passed as right and bottom, e.g. a child at
	 * (0,0) measured 720x96 gets bounds (0,0,720,96).
	 */
	protected void onLayout(boolean changed, int l, int t, int r, int b) 
	{
		for(int i=0;i<this.getChildCount();i++)
		{
			View child=getChildAt(i);
			int left=child.getLeft();
			int top=child.getTop();
			int h=child.getMeasuredHeight();
			int w=child.getMeasuredWidth();
			child.layout(left, top, w, h);
		}
	}
	
	private void initEvent()
	{
		// Tags act as default task ids for click listeners to read; the taskId overloads of the
		// listener setters replace them.
		tv_title.setTag(228);//设置默认taskid
		iv_back.setTag(200);
		
		//设置默认后退
		setBackClickListener(null);
		//隐藏上下文薄版
		iv_cancel.setOnClickListener(new OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				// Cancel goes through dismiss, so closing the contextual bar this way also
				// notifies the dismiss listener.
				dismiss();
			}
		});
		//设置默认taskid
		iv_search.setTag(109);
		iv_more.setTag(110);
		
		iv_add.setTag(204);
		
		//初始化全选
		cb_all.setTag(202);
	}
	
	private void initView()
	{
		inflater=(LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With attachToRoot true, inflate returns this view itself, so actionGroup is this bar and
		// each lookup below searches the whole inflated tree.
		actionGroup=inflater.inflate(R.layout.common_actionbar, this, true);
		//初始化常态
		holderLayout=(LinearLayout) actionGroup.findViewById(R.id.actionbar_layout_holder);
		//初始化左空间
		leftLayout=(LinearLayout) actionGroup.findViewById(R.id.actionbar_layout_leftview);
		//初始化右空间
		rightLayout=(LinearLayout) actionGroup.findViewById(R.id.actionbar_layout_buttoncontainer);
		//初始化中间标题
		titleLayout=(LinearLayout) actionGroup.findViewById(R.id.title_layout);
		tv_title=(TextView) actionGroup.findViewById(R.id.actionbar_tv_title);
		
		// The title starts non-clickable; setTitleClickable turns clicks and the input-style
		// background on.
		tv_title.setClickable(false);
		
		tv_sub=(TextView) actionGroup.findViewById(R.id.actionbar_tv_subtitle);
		//初始化上下文
		ualLayout=(RelativeLayout) actionGroup.findViewById(R.id.actionbar_layout_contextual);
		//初始化返回键
		iv_back=(ImageView) actionGroup.findViewById(R.id.actionbar_iv_back);
		//初始化放大镜
		iv_search=(ImageView) actionGroup.findViewById(R.id.actionbar_iv_search);
		//初始化更多
		iv_more=(ImageView) actionGroup.findViewById(R.id.actionbar_iv_more);
		//初始化添加
		iv_add=(ImageView) actionGroup.findViewById(R.id.actionbar_iv_add);
		//初始化取消
		iv_cancel=(ImageView) actionGroup.findViewById(R.id.actionbar_iv_cancel);
		//初始化选择
		tv_choice=(TextView) actionGroup.findViewById(R.id.actionbar_tv_choicesum);	
		//初始化全选
		cb_all=(CheckBox) actionGroup.findViewById(R.id.actionbar_cb_choiceall);
		//初始化提醒
		tv_alert=(TextView) actionGroup.findViewById(R.id.actionbar_tv_alert);
	}
	
	public void showContextual() 
	{
		// Acts only when the contextual bar is GONE; if it is INVISIBLE or already VISIBLE,
		// nothing changes, including the flag.
		if(ualLayout.getVisibility()==View.GONE)
		{
			ualLayout.setVisibility(View.VISIBLE);
			holderLayout.setVisibility(View.GONE);
			ContextDismiss = false;
		}
	}

	public void hideContentual() 
	{
		// Keyed on the flag, so it only undoes a showContextual call; a contextual bar made
		// visible any other way is left as it is.
		if(!ContextDismiss)
		{
			ualLayout.setVisibility(View.GONE);
			holderLayout.setVisibility(View.VISIBLE);
			ContextDismiss = true;
		}
	}
	
	public void setOnDismissListener(OnDismissListener onDismissListener) 
	{
		mDismissListener = onDismissListener;
	}

	public void addLeftView(View view) 
	{
		if(view!=null)
		{
			// Added views accumulate in the container; no method here removes earlier ones.
			view.setClickable(true);//可以被点击
			leftLayout.setVisibility(VISIBLE);//弹出左空间
			leftLayout.addView(view);
		}
	}
	
	public void addLeftView(View view,int index) 
	{
		if(view!=null)
		{
			view.setClickable(true);//可以被点击
			leftLayout.setVisibility(VISIBLE);//弹出左空间
			leftLayout.addView(view,index);
		}
	}
	
	public void addRightView(View view) 
	{
		if(view!=null)
		{
			view.setClickable(true);
			rightLayout.setVisibility(VISIBLE);
			// Right views fill the container in both directions; the indexed overload below uses
			// addView's default params instead.
			LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
			rightLayout.addView(view, lp);
		}
	}
	
	public void addRightView(View view,int index) 
	{
		if(view!=null)
		{
			view.setClickable(true);
			rightLayout.setVisibility(VISIBLE);
			rightLayout.addView(view,index);
		}
	}
	public void setTitle(String  string)
	{
		tv_title.setText(string);
		tv_title.setVisibility(VISIBLE);
		titleLayout.setVisibility(VISIBLE);
	}
	

	/**
	 * The cast needs a String at run time; a Spanned or other CharSequence throws
	 * ClassCastException. A String argument already resolves to setTitle(String).
	 */
	public void setTitle(CharSequence  title)
	{
		String sTitle=(String) title;
		tv_title.setText(sTitle);
		tv_title.setVisibility(VISIBLE);
		titleLayout.setVisibility(VISIBLE);
	}
	
	/**
	 * Takes a string resource id, which TextView.setText(int) resolves.
	 */
	public void setTitle(int string)
	{
		tv_title.setText(string);
		tv_title.setVisibility(VISIBLE);
		titleLayout.setVisibility(VISIBLE);
	}

	public void setTitleBackGroud(int resId)
	{
		tv_title.setBackgroundResource(resId);
		tv_title.setVisibility(VISIBLE);
		titleLayout.setVisibility(VISIBLE);
	}

	public void setTitleBackGroudDrawable(Drawable drawable)
	{
		tv_title.setBackgroundDrawable(drawable);
		tv_title.setVisibility(VISIBLE);
		titleLayout.setVisibility(VISIBLE);
	}
	
	public void setTitleBackGroudColor(int color)
	{
		// Expects a color resource id and resolves it; setAlertBackgroudColor instead takes a
		// color value directly.
		tv_title.setBackgroundColor(mContext.getResources().getColor(color));
		tv_title.setVisibility(VISIBLE);
		titleLayout.setVisibility(VISIBLE);
	}
	
	public void setSubTitle(String string)
	{
		tv_sub.setText(string);
		tv_sub.setVisibility(VISIBLE);
		titleLayout.setVisibility(VISIBLE);
	}
	
	public void setSubTitle(CharSequence  string)
	{
		// Same rule as setTitle(CharSequence): only a String passes this cast.
		String sTitle=(String) string;
		tv_sub.setText(sTitle);
		tv_sub.setVisibility(VISIBLE);
		titleLayout.setVisibility(VISIBLE);
	}
	
	public void setSubTitle(int string)
	{
		tv_sub.setText(string);
		tv_sub.setVisibility(VISIBLE);
		titleLayout.setVisibility(VISIBLE);
	}

	public void setAlertText(CharSequence charSequence) 
	{
		tv_alert.setText(charSequence);
		tv_alert.setVisibility(View.VISIBLE);
		titleLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Unlike the CharSequence overload, this leaves titleLayout's visibility unchanged.
	 */
	public void setAlertText(int string) 
	{
		tv_alert.setText(string);
		tv_alert.setVisibility(View.VISIBLE);
	}
	
	//隐藏提醒文字
	public void hideAlert()
	{
		// Only a VISIBLE alert is hidden; an INVISIBLE one stays as it is.
		if(tv_alert.getVisibility()==VISIBLE)
		{
			tv_alert.setVisibility(GONE);
		}
	}

	public void setAlertBackgroud(int resid) 
	{
		tv_alert.setBackgroundResource(resid);
	}

	public void setAlertBackgroudDrawable(Drawable backgroud) 
	{
		tv_alert.setBackgroundDrawable(backgroud);
	}

	public void setAlertBackgroudColor(int color) 
	{
		tv_alert.setBackgroundColor(color);
	}
	
	public int getType() 
	{
		return iType;
	}

	public void setType(int type) 
	{
		// No range check; any int is stored, and setChoiceSum shows no hint for unknown values.
		iType = type;
	}

	/**
	 * Only this method writes choiceStatus; the guard skips setChecked when the checkbox already
	 * holds the value.
	 */
	public void setChoice(boolean checked) 
	{
		//设置checkbox状态
		choiceStatus = checked;
		if(cb_all.isChecked()!=checked)
		{
			// When the value really changes, the CheckBox notifies the listener set through
			// setCheckListener, so that listener also runs for changes made in code.
			cb_all.setChecked(choiceStatus);//设置全选复选框
		}
	}
	
	public void setChoiceSum(int sum) 
	{
		String sCheckHint="";
		// A positive count fills the choice_card_sum pattern, e.g. 3 is formatted into its
		// placeholder; zero or a negative count falls back to the hint for iType, and an unknown
		// iType leaves the text empty.
		if(sum>0)
		{
			sCheckHint=mContext.getString(R.string.choice_card_sum);
			sCheckHint=String.format(sCheckHint, sum);
	
		}
		else if(iType==TYPE_MI)
		{
			sCheckHint=mContext.getString(R.string.choice_card);
		}
		
		else if(iType==TYPE_REMARK)
		{
			sCheckHint=mContext.getString(R.string.remark_choice);
		}
		tv_choice.setText(sCheckHint);
	}
	
	public void dismiss() 
	{
		if(ualLayout.getVisibility()==VISIBLE)
		{
			// The dismiss listener is called only after the bars are swapped back and the alert is
			// hidden, so it sees the normal bar.
			hideContentual();
			hideAlert();
			if(mDismissListener != null) 
			{
				mDismissListener.onDismiss();
			}
		}
	}
	
	/**
	 * 关闭软键盘
	 */
	private void hideInput()
	{
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
	    // isActive() with no view reports whether the input method is active at all; the hide then
	    // uses this bar's window token.
	    boolean isOpen=imm.isActive();
	    if(isOpen)
	    {
	        imm.hideSoftInputFromWindow(getWindowToken(),0);//强制隐藏键盘
	    }
	}
	public boolean isContextdismiss() 
	{
		return ContextDismiss;
	}
	
	public boolean isChoiceStatus()
	{
		// Reads the checkbox itself, so the result reflects user taps as well as setChoice.
		return cb_all.isChecked();
	}
	
	public void setCheckListener(CompoundButton.OnCheckedChangeListener changeListener)
	{
		cb_all.setOnCheckedChangeListener(changeListener);
	}
	public interface OnDismissListener 
	{
		
		void onDismiss();
	}
	
	/**
	 * 设置标题可否点击
	 * @param b
	 */
	public void setTitleClickable(boolean clickable)
	{
		tv_title.setClickable(clickable);
		if(clickable)
		{
			tv_title.setBackgroundResource(R.drawable.bg_title_input);
		}
		else
		{
			tv_title.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
		}
	}
	
	/**
	 * 设置返回、搜索、更多按钮的监听
	 * @param listener
	 */
	public void setClickListener(OnClickListener listener)
	{
		// One listener serves back, search and more, so it must tell them apart by view or tag;
		// null restores the default back action and leaves search and more unchanged.
		setBackClickListener(listener);
		setSearchClickListener(listener);
		setMoreClickListener(listener);
	}

	public void setOnTitleClickListener(OnClickListener listener)
	{
		if(listener!=null)
		{
			// setOnClickListener also makes the title clickable, even after
			// setTitleClickable(false).
			tv_title.setOnClickListener(listener);
		}
	}
	
	public void setOnTitleClickListener(int taskId,OnClickListener listener)
	{
		tv_title.setTag(taskId);
		if(listener!=null)
		{
			tv_title.setOnClickListener(listener);
		}
	}
	
	public void setBackClickListener(OnClickListener listener)
	{
		if(listener!=null)
		{
			iv_back.setOnClickListener(listener);
		}
		else
		{
			// The default back action requires mContext to be an Activity; otherwise the cast
			// throws ClassCastException on click.
			iv_back.setOnClickListener(new OnClickListener() 
			{
				
				@Override
				public void onClick(View v) 
				{
					((Activity)mContext).finish();
					((Activity)mContext).overridePendingTransition(R.anim.push_left_in,R.anim.push_right_out);
					// overridePendingTransition right after finish sets the exit animation, and
					// then the keyboard is closed.
					hideInput();
					
				}
			});
		}
	}

	public void setAddClickListener(OnClickListener listener)
	{
		if(listener!=null)
		{
			iv_add.setOnClickListener(listener);
		}
	}
	
	public void setAddClickListener(int taskId,OnClickListener listener)
	{
		// The tag is set even when listener is null, so a null call still changes the task id; the
		// other taskId overloads behave the same way.
		iv_add.setTag(taskId);
		if(listener!=null)
		{
			iv_add.setOnClickListener(listener);
		}
	}
	public void setSearchClickListener(OnClickListener listener)
	{
		if(listener!=null)
		{
			iv_search.setOnClickListener(listener);
		}
	}
	
	public void setSearchClickListener(int taskId,OnClickListener listener)
	{
		iv_search.setTag(taskId);
		if(listener!=null)
		{
			iv_search.setOnClickListener(listener);
		}
	}
	public void setMoreClickListener(OnClickListener listener)
	{
		if(listener!=null)
		{
			iv_more.setOnClickListener(listener);
		}
	}
	
	public void setMoreClickListener(int taskId,OnClickListener listener)
	{
		iv_more.setTag(taskId);
		if(listener!=null)
		{
			iv_more.setOnClickListener(listener);
		}
	}
	public void setBackEnable()
	{
		iv_back.setVisibility(VISIBLE);
	}
	
	public void setSearchEnable()
	{
		iv_search.setVisibility(VISIBLE);
	}
	
	public void setMoreEnable()
	{
		iv_more.setVisibility(VISIBLE);
	}
	
	public void setAddEnable()
	{
		iv_add.setVisibility(VISIBLE);
	}
	
	public void toggleView()
	{
		if(getVisibility()==VISIBLE)
		{
			// INVISIBLE keeps the bar's space in the layout; any state other than VISIBLE,
			// including GONE, turns into VISIBLE.
			setVisibility(INVISIBLE);
		}
		else
		{
			setVisibility(VISIBLE);
		}
	}
	
	public void showView()
	{
		// Y moves from -1.0 to 0 of the bar's own height, so a 96-pixel bar starts 96 px above its
		// place and slides down over 500 ms.
		TranslateAnimation  mShowAction = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f);
		mShowAction.setDuration(500);
		startAnimation(mShowAction);
		setVisibility(VISIBLE);
	}
	
	public void hideView()
	{
		// The reverse of showView: it slides up by its own height, and visibility becomes
		// INVISIBLE right after the animation starts.
		TranslateAnimation  mHiddenAction = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
				Animation.RELATIVE_TO_SELF, -1.0f);
		mHiddenAction.setDuration(500);
		startAnimation(mHiddenAction);
		setVisibility(INVISIBLE);
	}
}
