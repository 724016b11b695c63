/*
 * Maps view id names to fixed int ids for the share module's layouts, as public static final
 * fields in alphabetical order. Unlike the drawable table, the values here do not follow name
 * order. Fifteen fields are blank finals assigned in the static block. ShareActivity finds its
 * grid through share_grid.
 */
package com.sankuai.android.share;

public final class ResId {

    /**
     * action_bar is 2131558483 while the next name, action_bar_activity_content, is 2131558400.
     * Code must use the names, not arithmetic on neighbouring ids.
     */
    public static final int action_bar = 2131558483;
    public static final int action_bar_activity_content = 2131558400;
    public static final int action_bar_container = 2131558482;
    public static final int action_bar_root = 2131558478;
    public static final int action_bar_spinner = 2131558401;
    public static final int action_bar_subtitle = 2131558455;
    public static final int action_bar_title = 2131558454;
    public static final int action_context_bar = 2131558484;
    public static final int action_menu_divider = 2131558402;
    public static final int action_menu_presenter = 2131558403;
    public static final int action_mode_bar = 2131558480;
    public static final int action_mode_bar_stub = 2131558479;
    public static final int action_mode_close_button = 2131558456;
    public static final int activity_chooser_view_content = 2131558457;
    public static final int alertTitle = 2131558467;
    public static final int always = 2131558441;
    public static final int beginning = 2131558436;
    public static final int buttonPanel = 2131558473;
    public static final int checkbox = 2131558475;
    public static final int collapseActionView = 2131558442;
    public static final int contentPanel = 2131558468;
    public static final int custom = 2131558472;
    public static final int customPanel = 2131558471;
    public static final int decor_content_parent = 2131558481;
    public static final int default_activity_button = 2131558460;
    public static final int dialog = 2131558446;
    public static final int disableHome = 2131558420;
    public static final int dropdown = 2131558447;
    public static final int edit_query = 2131558485;
    public static final int end = 2131558437;
    public static final int expand_activities_button = 2131558458;
    public static final int expanded_menu = 2131558474;
    public static final int home = 2131558406;
    public static final int homeAsUp = 2131558421;
    public static final int icon = 2131558462;
    public static final int ifRoom = 2131558443;
    /**
     * Blank final, set to 2131558459 in the static block. Since it is not a compile-time constant,
     * other classes read its value at run time and cannot use it as a case label.
     */
    public static final int image;
    public static final int listMode = 2131558417;
    public static final int list_item = 2131558461;
    public static final int middle = 2131558438;
    public static final int multiply = 2131558449;
    public static final int name;
    public static final int never = 2131558444;
    public static final int none = 2131558422;
    public static final int normal = 2131558418;
    public static final int parentPanel = 2131558464;
    public static final int progress_circular = 2131558411;
    public static final int progress_horizontal = 2131558412;
    public static final int radio = 2131558477;
    public static final int screen = 2131558450;
    public static final int scrollView = 2131558469;
    public static final int search_badge = 2131558487;
    public static final int search_bar = 2131558486;
    public static final int search_button = 2131558488;
    public static final int search_close_btn = 2131558493;
    public static final int search_edit_frame = 2131558489;
    public static final int search_go_btn = 2131558495;
    public static final int search_mag_icon = 2131558490;
    public static final int search_plate = 2131558491;
    public static final int search_src_text = 2131558492;
    public static final int search_voice_btn = 2131558496;
    public static final int select_dialog_listview = 2131558497;
    /**
     * The share_ view ids from share_btn_share to share_share_image are all set in the static
     * block. Their values lie between 2131559257 (share_grid) and 2131559267 (share_name).
     */
    public static final int share_btn_share;
    public static final int share_comment;
    /**
     * Read by ShareActivity.initGrid to find the GridView. Any layout returned by getLayoutId must
     * contain a GridView with this id.
     */
    public static final int share_grid;
    public static final int share_image;
    public static final int share_limit;
    public static final int share_name;
    public static final int share_oauth_renren;
    public static final int share_oauth_sina;
    public static final int share_oauth_tencent_weibo;
    public static final int share_share_content;
    public static final int share_share_image;
    public static final int shortcut = 2131558476;
    public static final int showCustom = 2131558423;
    public static final int showHome = 2131558424;
    public static final int showTitle = 2131558425;
    public static final int split_action_bar = 2131558415;
    public static final int src_atop = 2131558451;
    public static final int src_in = 2131558452;
    public static final int src_over = 2131558453;
    public static final int submit_area = 2131558494;
    public static final int tabMode = 2131558419;
    public static final int textSpacerNoButtons = 2131558470;
    public static final int title;
    /**
     * Lies in the same high range as the share_ ids, at 2131559256, one below share_grid.
     */
    public static final int title_sep = 2131559256;
    public static final int title_template = 2131558466;
    /**
     * Blank final, set to 2131559158 in the static block.
     */
    public static final int toggle;
    public static final int top_progress = 2131558504;
    public static final int topPanel = 2131558465;
    public static final int up = 2131558416;
    public static final int useLogo = 2131558426;
    public static final int webview = 2131558503;
    public static final int withText = 2131558445;
    public static final int wrap_content = 2131558448;

    static {
        // Assignments follow the field names alphabetically. Order inside the block does not
        // matter, because each field is written once and no assignment reads another field.
        image = 2131558459;
        name = 2131558548;
        share_btn_share = 2131559265;
        share_comment = 2131559258;
        share_grid = 2131559257;
        share_image = 2131559266;
        share_limit = 2131559259;
        share_name = 2131559267;
        share_oauth_renren = 2131559263;
        share_oauth_sina = 2131559262;
        share_oauth_tencent_weibo = 2131559264;
        share_share_content = 2131559261;
        share_share_image = 2131559260;
        title = 2131558463;
        toggle = 2131559158;
    }
}
