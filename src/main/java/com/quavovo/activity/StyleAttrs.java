package com.quavovo.activity;

/**
 * Attribute sets of the custom views, read by index through obtainStyledAttributes. Each one is
 * the declare-styleable of the same name in res/values/attrs.xml, whose attribute order gives
 * the indexes the views read.
 */
public final class StyleAttrs {
	public static final int[] ToggleItem = R.styleable.ToggleItem;
	public static final int[] TabItem = R.styleable.TabItem;
	public static final int[] SetPwdView = R.styleable.SetPwdView;
	public static final int[] layoutText = R.styleable.layoutText;
	public static final int[] NoInfoView = R.styleable.NoInfoView;
	public static final int[] PreferenceItem = R.styleable.PreferenceItem;
	public static final int[] CustomView = R.styleable.CustomView;
	public static final int[] VisitorView = R.styleable.VisitorView;
	public static final int[] labelEditText = R.styleable.labelEditText;
	public static final int[] SegmentItem = R.styleable.SegmentItem;
	public static final int[] SegmentContainer = R.styleable.SegmentContainer;
	public static final int[] clearableEditText = R.styleable.clearableEditText;
	public static final int[] AccountView = R.styleable.AccountView;
}
