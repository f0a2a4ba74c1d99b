package com.melmerix.selectphoto;

/**
 * Compile-time int constants that are inlined at every use. Recompile the users after changing any
 * value.
 */
public final class StringRes {
	
	/** Content description (not visible, for screen readers): Done button in action mode. */
	public static final int abc_action_mode_done = 2131427328;

	/** Content description (not visible, for screen readers): Share with... */
	public static final int abc_shareactionprovider_share_with = 2131427340;
	/** Content description (not visible, for screen readers): Application name for share with... */
	public static final int abc_shareactionprovider_share_with_application = 2131427339;
	
	public static final int abc_activitychooserview_choose_application = 2131427337;
	public static final int abc_activity_chooser_view_see_all = 2131427338;
	
	public static final int abc_searchview_description_search = 2131427332;
	/** Content description (not visible, for screen readers): Content can be input into the search input field. */
	public static final int abc_searchview_description_query = 2131427333;
	/** Content description (not visible, for screen readers): Clear query text button. Part of search. */
	public static final int abc_searchview_description_clear = 2131427334;
	public static final int abc_searchview_description_submit = 2131427335;
	public static final int abc_searchview_description_voice = 2131427336;
	
	/** Content description: Up button. */
	public static final int abc_action_bar_up_description = 2131427330;
	public static final int abc_action_bar_home_description = 2131427329;
	/** Content description: Overflow menu. */
	public static final int abc_action_menu_overflow_description = 2131427331;
	
	
	
	public static final int crash_hint = 2131427391;
	
	public static final int choice_card_sum = 2131427392;
	public static final int choice_card = 2131427393;
	public static final int remark_choice = 2131427394;
	
	public static final int descr_image = 2131427477;
	public static final int action_menu_select = 2131427478;
	public static final int button_send = 2131427481;
	public static final int button_ok = 2131427405;
	public static final int button_preview = 2131427482;
	public static final int album_title = 2131427480;
	public static final int album_count = 2131427479;
	public static final int checkbox_original = 2131427483;
	public static final int checkbox_original_size = 2131427484;
	public static final int toast_max_count = 2131427485;
	
}
