/*
 * Maps layout resource names to fixed int ids, as public static final constants with no behavior.
 * Four share_ layouts are blank finals set in the static block. ShareActivity inflates
 * share_activity_share_dialog by default.
 */
package com.sankuai.android.share;

public final class ResLayout {

    /**
     * The abc_ layouts run from 2130903040 to 2130903064 without gaps, in declaration order.
     */
    public static final int abc_action_bar_title_item = 2130903040;
    public static final int abc_action_bar_up_container = 2130903041;
    public static final int abc_action_bar_view_list_nav_layout = 2130903042;
    public static final int abc_action_menu_item_layout = 2130903043;
    public static final int abc_action_menu_layout = 2130903044;
    public static final int abc_action_mode_bar = 2130903045;
    public static final int abc_action_mode_close_item_material = 2130903046;
    public static final int abc_activity_chooser_view = 2130903047;
    public static final int abc_activity_chooser_view_list_item = 2130903048;
    public static final int abc_alert_dialog_material = 2130903049;
    public static final int abc_dialog_title_material = 2130903050;
    public static final int abc_expanded_menu_layout = 2130903051;
    public static final int abc_list_menu_item_checkbox = 2130903052;
    public static final int abc_list_menu_item_icon = 2130903053;
    public static final int abc_list_menu_item_layout = 2130903054;
    public static final int abc_list_menu_item_radio = 2130903055;
    public static final int abc_popup_menu_item_layout = 2130903056;
    public static final int abc_screen_content_include = 2130903057;
    public static final int abc_screen_simple = 2130903058;
    public static final int abc_screen_simple_overlay_action_mode = 2130903059;
    public static final int abc_screen_toolbar = 2130903060;
    public static final int abc_search_dropdown_item_icons_2line = 2130903061;
    public static final int abc_search_view = 2130903062;
    public static final int abc_select_dialog_material = 2130903063;
    public static final int abc_simple_dropdown_hint = 2130903064;
    public static final int activity_webview = 2130903066;
    public static final int select_dialog_item_material = 2130903295;
    public static final int select_dialog_multichoice_material = 2130903296;
    public static final int select_dialog_singlechoice_material = 2130903297;
    /**
     * Returned by ShareActivity.getLayoutId. A subclass that overrides that method can supply
     * another layout, but it still needs a GridView with ResId.share_grid.
     */
    public static final int share_activity_share_dialog;
    public static final int share_activity_share_oauth;
    public static final int share_griditem_base_share;
    public static final int share_oauth_share_item;
    public static final int support_simple_spinner_dropdown_item = 2130903306;

    static {
        // The four values are consecutive, 2130903299 to 2130903302, and sit between
        // select_dialog_singlechoice_material and support_simple_spinner_dropdown_item.
        share_activity_share_dialog = 2130903299;
        share_activity_share_oauth = 2130903300;
        share_griditem_base_share = 2130903301;
        share_oauth_share_item = 2130903302;
    }
}
