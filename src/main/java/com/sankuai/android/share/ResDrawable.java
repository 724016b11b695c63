/*
 * Maps drawable resource names to fixed int ids for the share module, as public static final
 * fields grouped by name prefix. Most ids are written inline, and eight are blank finals set in
 * the static block instead. The class has no methods and no state beyond these constants. Other
 * classes just read the fields, as ShareActivity does when it picks the grid icon for each
 * channel.
 */
package com.sankuai.android.share;

/**
 * Fields are declared in alphabetical order by name, and in this class the values also rise along
 * that order. There are gaps between prefix groups; for example, 2130837570 is followed by
 * 2130837857.
 */
public final class ResDrawable {
    /**
     * The abc_ ids run without gaps from 2130837504 to 2130837562, one per field in declaration
     * order. Each value is spelled out, so adding a name would not shift the others.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2130837504;
    public static final int abc_btn_borderless_material = 2130837505;
    public static final int abc_btn_check_material = 2130837506;
    public static final int abc_btn_check_to_on_mtrl_000 = 2130837507;
    public static final int abc_btn_check_to_on_mtrl_015 = 2130837508;
    public static final int abc_btn_default_mtrl_shape = 2130837509;
    public static final int abc_btn_radio_material = 2130837510;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2130837511;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2130837512;
    public static final int abc_btn_rating_star_off_mtrl_alpha = 2130837513;
    public static final int abc_btn_rating_star_on_mtrl_alpha = 2130837514;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2130837515;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2130837516;
    public static final int abc_cab_background_internal_bg = 2130837517;
    public static final int abc_cab_background_top_material = 2130837518;
    public static final int abc_cab_background_top_mtrl_alpha = 2130837519;
    public static final int abc_dialog_material_background_dark = 2130837520;
    public static final int abc_dialog_material_background_light = 2130837521;
    public static final int abc_edit_text_material = 2130837522;
    public static final int abc_ic_ab_back_mtrl_am_alpha = 2130837523;
    public static final int abc_ic_clear_mtrl_alpha = 2130837524;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2130837525;
    public static final int abc_ic_go_search_api_mtrl_alpha = 2130837526;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2130837527;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2130837528;
    public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 2130837529;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2130837530;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2130837531;
    public static final int abc_ic_menu_share_mtrl_alpha = 2130837532;
    public static final int abc_ic_search_api_mtrl_alpha = 2130837533;
    public static final int abc_ic_voice_search_api_mtrl_alpha = 2130837534;
    public static final int abc_item_background_holo_dark = 2130837535;
    public static final int abc_item_background_holo_light = 2130837536;
    public static final int abc_list_divider_mtrl_alpha = 2130837537;
    public static final int abc_list_focused_holo = 2130837538;
    public static final int abc_list_longpressed_holo = 2130837539;
    public static final int abc_list_pressed_holo_dark = 2130837540;
    public static final int abc_list_pressed_holo_light = 2130837541;
    public static final int abc_list_selector_background_transition_holo_dark = 2130837542;
    public static final int abc_list_selector_background_transition_holo_light = 2130837543;
    public static final int abc_list_selector_disabled_holo_dark = 2130837544;
    public static final int abc_list_selector_disabled_holo_light = 2130837545;
    public static final int abc_list_selector_holo_dark = 2130837546;
    public static final int abc_list_selector_holo_light = 2130837547;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2130837548;
    public static final int abc_popup_background_mtrl_mult = 2130837549;
    public static final int abc_ratingbar_full_material = 2130837550;
    public static final int abc_spinner_mtrl_am_alpha = 2130837551;
    public static final int abc_spinner_textfield_background_material = 2130837552;
    public static final int abc_switch_thumb_material = 2130837553;
    public static final int abc_switch_track_mtrl_alpha = 2130837554;
    public static final int abc_tab_indicator_material = 2130837555;
    public static final int abc_tab_indicator_mtrl_alpha = 2130837556;
    public static final int abc_text_cursor_mtrl_alpha = 2130837557;
    public static final int abc_textfield_activated_mtrl_alpha = 2130837558;
    public static final int abc_textfield_default_mtrl_alpha = 2130837559;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2130837560;
    public static final int abc_textfield_search_default_mtrl_alpha = 2130837561;
    public static final int abc_textfield_search_material = 2130837562;
    /**
     * The account_ group continues right after the abc_ group, from 2130837563 through 2130837570.
     */
    public static final int account_ic_oauth_baidu = 2130837563;
    public static final int account_ic_oauth_qq = 2130837564;
    public static final int account_ic_oauth_sina = 2130837565;
    public static final int account_ic_share_more = 2130837566;
    public static final int account_ic_share_qq_space = 2130837567;
    public static final int account_ic_share_sina = 2130837568;
    public static final int account_ic_share_sms = 2130837569;
    public static final int account_ic_share_weixin = 2130837570;
    public static final int horizontal_progress = 2130837857;
    /**
     * Declared without a value: a blank final that the static block sets. Unlike the inline
     * constants, it is not a compile-time constant. Code in other classes reads it at run time
     * instead of copying the number in, and it cannot serve as a switch case label.
     */
    public static final int ic_share_meituan_logo;
    /**
     * Each ic_social_share_120_ base name is followed by its _onpress name with the next id, for
     * example qq at 2130837980 and qq_onpress at 2130837981. Because of alphabetical order,
     * weixin_friends and its _onpress sit between weixin and weixin_onpress.
     */
    public static final int ic_social_share_120_oauth = 2130837978;
    public static final int ic_social_share_120_oauth_onpress = 2130837979;
    public static final int ic_social_share_120_qq = 2130837980;
    public static final int ic_social_share_120_qq_onpress = 2130837981;
    public static final int ic_social_share_120_renren = 2130837982;
    public static final int ic_social_share_120_renren_onpress = 2130837983;
    public static final int ic_social_share_120_sms = 2130837984;
    public static final int ic_social_share_120_sms_onpress = 2130837985;
    public static final int ic_social_share_120_weibo = 2130837986;
    public static final int ic_social_share_120_weibo_onpress = 2130837987;
    public static final int ic_social_share_120_weixin = 2130837988;
    public static final int ic_social_share_120_weixin_friends = 2130837989;
    public static final int ic_social_share_120_weixin_friends_onpress = 2130837990;
    public static final int ic_social_share_120_weixin_onpress = 2130837991;
    /**
     * The same names without the 120_ part and without _onpress, numbered straight after the last
     * 120_ id.
     */
    public static final int ic_social_share_oauth = 2130837992;
    public static final int ic_social_share_qq = 2130837993;
    public static final int ic_social_share_renren = 2130837994;
    public static final int ic_social_share_sms = 2130837995;
    public static final int ic_social_share_weibo = 2130837996;
    public static final int ic_social_share_weixin = 2130837997;
    public static final int ic_social_share_weixin_friends = 2130837998;
    public static final int share_bg_cornered_disabled = 2130838102;
    public static final int share_bg_cornered_orange = 2130838103;
    public static final int share_bg_settings_drag_off = 2130838104;
    public static final int share_bg_settings_drag_on = 2130838105;
    public static final int share_bg_toggle_settings = 2130838106;
    /**
     * Blank final, set to 2130838107 in the static block, which fills the gap between its
     * neighbours 2130838106 and 2130838108.
     */
    public static final int share_default_image;
    public static final int share_gray_horizontal_separator = 2130838108;
    /**
     * The six share_ic_base_share_ fields are the icons ShareActivity.buildChannels attaches to
     * each channel item: email, oauth, qq, sms, weixin and weixin_friends. All six are blank
     * finals set in the static block.
     */
    public static final int share_ic_base_share_email;
    public static final int share_ic_base_share_oauth;
    public static final int share_ic_base_share_qq;
    public static final int share_ic_base_share_sms;
    public static final int share_ic_base_share_weixin;
    public static final int share_ic_base_share_weixin_friends;
    /**
     * The renren authorized and unauthorized ids are 2130838115 and 2130838116. The sina and
     * tencent pairs come only after the share_ names, because ordering is by full name.
     */
    public static final int share_ic_oauth_renren_authorized = 2130838115;
    public static final int share_ic_oauth_renren_unauthorized = 2130838116;
    public static final int share_ic_oauth_share_renren = 2130838117;
    public static final int share_ic_oauth_share_sina_weibo = 2130838118;
    public static final int share_ic_oauth_share_tencent_weibo = 2130838119;
    public static final int share_ic_oauth_sina_weibo_authorized = 2130838120;
    public static final int share_ic_oauth_sina_weibo_unauthorized = 2130838121;
    public static final int share_ic_oauth_tencent_weibo_authorized = 2130838122;
    public static final int share_ic_oauth_tencent_weibo_unauthorized = 2130838123;
    public static final int share_list_row_pressed = 2130838124;
    public static final int share_list_row_selector = 2130838125;
    public static final int share_progress_draw = 2130838126;
    /**
     * Last and highest id of the class, and the only weibosdk_ entry.
     */
    public static final int weibosdk_dialog_bg = 2130838237;

    static {
        // Runs once, when the class is first initialized. The values keep the same rising sequence
        // as the inline ones; for example, share_ic_base_share_email at 2130838109 comes right
        // after share_gray_horizontal_separator at 2130838108.
        ic_share_meituan_logo = 2130837977;
        share_default_image = 2130838107;
        share_ic_base_share_email = 2130838109;
        share_ic_base_share_oauth = 2130838110;
        share_ic_base_share_qq = 2130838111;
        share_ic_base_share_sms = 2130838112;
        share_ic_base_share_weixin = 2130838113;
        share_ic_base_share_weixin_friends = 2130838114;
    }
}
