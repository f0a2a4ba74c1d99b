/*
 * Declares int constants, each with a value that no other constant here shares. They are static
 * final ints with constant initializers, so the compiler copies each value into every class that
 * reads it. A changed value therefore reaches those classes only after they are recompiled.
 * Because the values are distinct, any set of them can serve as case labels in one switch.
 */
package com.melmerix.resource;

public final class ResourceDimen {


    /*---------尺寸类-------------*/
    /** ACTION BAR 的高度 **/
    public static final int DefaultActionbarHeightPort = 2131230756;
    /**
     * Together with the three constants below it, this fills 2131230752 to 2131230756, though the
     * declaration order does not follow the values.
     */
    public static final int DefaultActionbarWidth = 2131230755;

    /**
     * 中文提示文字的大小
     */
    public static final int HintTextSize = 2131230753;
    /**
     * ActionBar文字的大小
     */
    public static final int ActionBarTextSize = 2131230752;
    /**
     * 常用的空间边距
     */
    public static  final int BasicPaddingSize = 2131230754;
    /**
     * The seventeen abc_ constants fill 2131230720 to 2131230736, one value each.
     */
    public static final int abc_config_prefDialogWidth = 2131230720;
    public static final int abc_action_bar_stacked_max_height = 2131230729;
    public static final int abc_action_bar_stacked_tab_max_width = 2131230721;
    public static final int abc_action_bar_subtitle_bottom_margin = 2131230727;
    public static final int abc_action_bar_subtitle_text_size = 2131230725;
    public static final int abc_action_bar_subtitle_top_margin = 2131230726;
    public static final int abc_action_bar_default_height = 2131230722;
    public static final int abc_action_bar_icon_vertical_padding = 2131230723;
    public static final int abc_action_bar_title_text_size = 2131230724;
    public static final int abc_action_bar_progress_bar_size = 2131230730;
    public static final int abc_action_button_min_width = 2131230728;
    public static final int abc_panel_menu_list_width = 2131230731;
    public static final int abc_search_view_text_min_width = 2131230732;
    public static final int abc_search_view_preferred_width = 2131230733;
    /**
     * padding_right is declared before padding_left, although its value, 2131230735, is one
     * higher.
     */
    public static final int abc_dropdownitem_text_padding_right = 2131230735;
    public static final int abc_dropdownitem_text_padding_left = 2131230734;
    public static final int abc_dropdownitem_icon_width = 2131230736;
    /**
     * The dialog_fixed_ values continue upward from 2131230737 to 2131230740.
     */
    public static final int dialog_fixed_width_major = 2131230737;
    public static final int dialog_fixed_width_minor = 2131230738;
    public static final int dialog_fixed_height_major = 2131230739;
    public static final int dialog_fixed_height_minor = 2131230740;
    public static final int activity_horizontal_margin = 2131230744;
    public static final int activity_vertical_margin = 2131230745;

}
