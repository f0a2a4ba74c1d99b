/*
 * View id constants matched by number against ids in layouts; SelectPhotoActivity uses
 * selectphoto_content as the container for every fragment it adds.
 */
package com.melmerix.selectphoto;

/**
 * Each field is a static final int, so its value is compiled into every class that reads it; after
 * a value changes, those classes must be rebuilt before the new value reaches them.
 */
public final class IdRes {
	
	/**
	 * The content layout set in onCreate must hold a view with this id, or FragmentManager throws
	 * when it runs a transaction that adds a fragment here.
	 */
	public static final int selectphoto_content = 2131362554;
	
	/**
	 * Fields in this and later groups are plain numbers: renaming one has no effect at runtime,
	 * while changing a value breaks any lookup that passes it.
	 */
	public static final int view_pager = 2131362138;
	public static final int loading = 2131362523;
	public static final int photoview = 2131362522;
	public static final int icon = 2131361855;
	
	public static final int item_grid_image = 2131362517;
	public static final int item_grid_select = 2131362518;
	
	public static final int album_iv = 2131362519;
	public static final int album_name_tv = 2131362520;
	public static final int album_count_tv = 2131362521;
	
	public static final int bottom_bar_linear = 2131362414;
	public static final int relativeLayout2 = 2131362388;
	public static final int original_image_checkbox = 2131362415;
	public static final int preview_btn = 2131362389;
	public static final int send_image_framelayout = 2131362416;
	public static final int send_image_btn1 = 2131362391;
	public static final int send_image_btn2 = 2131362417;
	public static final int send_grid_image_framelayout = 2131362390;

	public static final int album_lv = 2131362392;
	public static final int photo_gridview = 2131362387;
	public static final int loading_photos_progressBar = 2131362393;
	
	/**
	 * A lookup with one of these values only finds a view whose id has the same number; on a
	 * mismatch findViewById returns null rather than throwing.
	 */
	public static final int action_menu_divider = 2131361794;
	public static final int action_menu_presenter = 2131361795;
	public static final int progress_circular = 2131361796;
	public static final int progress_horizontal = 2131361797;
	public static final int home = 2131361792;
	public static final int action_bar_activity_content = 2131361793;
	
	public static final int title_layout = 2131362319;
	public static final int actionbar_tv_subtitle = 2131362320;
	public static final int actionbar_layout_buttoncontainer = 2131362321;
	public static final int actionbar_cb_choice = 2131362322;
	public static final int actionbar_iv_back = 2131362317;
	public static final int actionbar_layout_leftview = 2131362318;
	public static final int actionbar_layout_holder = 2131362316;
	public static final int actionbar_iv_add = 2131362324;
	public static final int actionbar_iv_more = 2131362325;
	public static final int actionbar_iv_search = 2131362323;
	public static final int actionbar_layout_contextual = 2131362326;
	public static final int actionbar_iv_cancel = 2131362327;
	
	public static final int actionbar_tv_title = 2131361873;
	public static final int action_bar = 2131361841;
	public static final int action_bar_container = 2131361840;
	public static final int action_bar_root = 2131361839;
	public static final int action_bar_overlay_layout = 2131361844;
	public static final int action_context_bar = 2131361842;
	public static final int split_action_bar = 2131361843;
	public static final int top_action_bar = 2131361845;
	public static final int action_bar_title = 2131361847;
	public static final int action_bar_subtitle = 2131361848;
	public static final int up = 2131361846;
	public static final int action_mode_close_button = 2131361849;
	/**
	 * Nothing in this class stops two fields from holding the same value, so a new entry needs a
	 * value that no other field already uses.
	 */
	public static final int tabMode = 2131361818;
	public static final int listMode = 2131361816;
	public static final int normal = 2131361817;
	public static final int disableHome = 2131361819;
	public static final int homeAsUp = 2131361820;
	public static final int showCustom = 2131361821;
	public static final int showHome = 2131361822;
	public static final int showTitle = 2131361823;
	public static final int useLogo = 2131361824;
	public static final int always = 2131361825;
	public static final int collapseActionView = 2131361826;
	public static final int ifRoom = 2131361827;
	public static final int never = 2131361828;
	public static final int withText = 2131361829;
	public static final int dialog = 2131361830;
	public static final int dropdown = 2131361831;
	public static final int beginning = 2131361832;
	public static final int end = 2131361833;
	public static final int middle = 2131361834;
	public static final int none = 2131361835;
	
	public static final int activity_chooser_view_content = 2131361850;
	public static final int expand_activities_button = 2131361851;
	public static final int image = 2131361852;
	public static final int default_activity_button = 2131361853;
	public static final int list_item = 2131361854;
	public static final int title = 2131361856;
	public static final int expanded_menu = 2131361857;
	public static final int checkbox = 2131361858;
	public static final int shortcut = 2131361859;
	public static final int radio = 2131361860;
	public static final int edit_query = 2131361861;
	public static final int search_bar = 2131361862;
	public static final int search_badge = 2131361863;
	public static final int search_button = 2131361864;
	public static final int search_edit_frame = 2131361865;
	public static final int search_mag_icon = 2131361866;
	public static final int search_plate = 2131361867;
	public static final int search_src_text = 2131361868;
	public static final int search_close_btn = 2131361869;
	public static final int submit_area = 2131361870;
	public static final int search_go_btn = 2131361871;
	public static final int search_voice_btn = 2131361872;
	
	//photo
	public static final int pager_framelayout = 2131362413;
	
	public static final int header_iv_icon = 2131362723;
	public static final int header_tv_label = 2131362724;
	public static final int header_tv_title = 2131362725;
	public static final int header_tv_badge = 2131362726;
	
	public static final int actionbar_tv_alert = 2131362330;
	public static final int actionbar_tv_choicesum = 2131362329;
	public static final int actionbar_cb_choiceall = 2131362328;
	
	/**
	 * An id like any other here; SelectPhotoActivity finds its fragments by string tag, not
	 * through this value.
	 */
	public static final int fragment = 2131362009;
	
	/**
	 * DatePicker / TimePicker
	 */
	public static final int date_picker = 2131362361;
	public static final int time_picker = 2131362362;	
	
}
