/*
 * Holds a flat table of public static final int constants, one per name, with no methods or logic.
 * Because each is set from a literal, Java treats it as a compile-time constant and copies the
 * value into every class that reads it, so a changed value reaches callers only after they are
 * recompiled too. The class is final, so it cannot be subclassed.
 */
package com.sankuai.android.share;

/**
 * No constructor is declared, so the compiler supplies a public no-argument one; every member is
 * static, so an instance carries no state of its own.
 */
public final class ShareStrings {
   /**
    * The abc_ group is not in value order: it interleaves two runs, 2131099648 through 2131099660
    * and 2131099667 through 2131099670, so an entry's position here says nothing about its value.
    */
   public static final int abc_action_bar_home_description = 2131099648;
   /**
    * 2131099667 opens the second abc_ run, which the next entry continues at 2131099668.
    */
   public static final int abc_action_bar_home_description_format = 2131099667;
   public static final int abc_action_bar_home_subtitle_description_format = 2131099668;
   public static final int abc_action_bar_up_description = 2131099649;
   public static final int abc_action_menu_overflow_description = 2131099650;
   public static final int abc_action_mode_done = 2131099651;
   public static final int abc_activity_chooser_view_see_all = 2131099652;
   public static final int abc_activitychooserview_choose_application = 2131099653;
   /**
    * This entry belongs to the second run with 2131099669, although it sits between members of the
    * first run.
    */
   public static final int abc_search_hint = 2131099669;
   public static final int abc_searchview_description_clear = 2131099654;
   public static final int abc_searchview_description_query = 2131099655;
   public static final int abc_searchview_description_search = 2131099656;
   public static final int abc_searchview_description_submit = 2131099657;
   public static final int abc_searchview_description_voice = 2131099658;
   public static final int abc_shareactionprovider_share_with = 2131099659;
   public static final int abc_shareactionprovider_share_with_application = 2131099660;
   /**
    * Closes the abc_ group with 2131099670, the top of the second run.
    */
   public static final int abc_toolbar_collapse_description = 2131099670;
   /**
    * Stands alone: no constant in this table is one above or one below 2131099681.
    */
   public static final int app_name = 2131099681;
   /**
    * Also isolated, at 2131099872, far from the runs on either side.
    */
   public static final int dialog_title_tips = 2131099872;
   /**
    * The eleven oauth_ constants run consecutively from 2131100057 to 2131100067, each one above
    * the one listed before it.
    */
   public static final int oauth_login_dialog_btn_close = 2131100057;
   public static final int oauth_login_error_tips = 2131100058;
   public static final int oauth_login_title_baidu = 2131100059;
   public static final int oauth_login_title_kaixin = 2131100060;
   public static final int oauth_login_title_qq = 2131100061;
   public static final int oauth_login_title_renren = 2131100062;
   public static final int oauth_login_title_sina = 2131100063;
   public static final int oauth_login_title_tencent = 2131100064;
   public static final int oauth_login_title_weixin = 2131100065;
   public static final int oauth_net_exception = 2131100066;
   public static final int oauth_sina_error_tips = 2131100067;
   /**
    * From here to the end, each constant is exactly one above the previous one, from 2131100179 to
    * 2131100271, which gives 93 consecutive values.
    */
   public static final int share_activity_title = 2131100179;
   public static final int share_app_name = 2131100180;
   public static final int share_base_comment_hint = 2131100181;
   public static final int share_base_oauth_title = 2131100182;
   public static final int share_by_renren_failed = 2131100183;
   public static final int share_by_renren_success = 2131100184;
   public static final int share_by_tencent_weibo_failed = 2131100185;
   public static final int share_by_tencent_weibo_success = 2131100186;
   public static final int share_by_weibo_failed = 2131100187;
   public static final int share_by_weibo_success = 2131100188;
   /**
    * The eight share_channel_ entries take 2131100189 through 2131100196.
    */
   public static final int share_channel_email = 2131100189;
   public static final int share_channel_kaixin = 2131100190;
   public static final int share_channel_oauth = 2131100191;
   public static final int share_channel_qq = 2131100192;
   public static final int share_channel_qzone = 2131100193;
   public static final int share_channel_sms = 2131100194;
   public static final int share_channel_weixin_circle = 2131100195;
   public static final int share_channel_weixin_friend = 2131100196;
   /**
    * The share_coupon entries continue the same unbroken sequence, from 2131100197 to 2131100206.
    */
   public static final int share_coupon = 2131100197;
   public static final int share_coupon_address = 2131100198;
   public static final int share_coupon_address_title = 2131100199;
   public static final int share_coupon_branch = 2131100200;
   public static final int share_coupon_empty_code = 2131100201;
   public static final int share_coupon_empty_poi = 2131100202;
   public static final int share_coupon_head_meituan = 2131100203;
   public static final int share_coupon_order_detail = 2131100204;
   public static final int share_coupon_password = 2131100205;
   public static final int share_coupon_tel = 2131100206;
   public static final int share_data_none = 2131100207;
   public static final int share_deal_button_share = 2131100208;
   public static final int share_deal_failure = 2131100209;
   public static final int share_deal_getting_name = 2131100210;
   public static final int share_deal_getting_name_failed = 2131100211;
   public static final int share_deal_preview = 2131100212;
   public static final int share_deal_sending = 2131100213;
   public static final int share_email_subject = 2131100214;
   public static final int share_from_meituan = 2131100215;
   public static final int share_left_words = 2131100216;
   /**
    * The next eleven entries share one prefix and run from 2131100217 to 2131100227.
    */
   public static final int share_meituan_bean_apollo_product_end = 2131100217;
   public static final int share_meituan_bean_apollo_product_start = 2131100218;
   public static final int share_meituan_bean_comment = 2131100219;
   public static final int share_meituan_bean_qq_message = 2131100220;
   public static final int share_meituan_bean_qq_title = 2131100221;
   public static final int share_meituan_bean_qzone_message = 2131100222;
   public static final int share_meituan_bean_qzone_title = 2131100223;
   public static final int share_meituan_bean_sms_message = 2131100224;
   public static final int share_meituan_bean_sns_message = 2131100225;
   public static final int share_meituan_bean_weixin_message = 2131100226;
   public static final int share_meituan_bean_weixin_title = 2131100227;
   public static final int share_meituan_tip = 2131100228;
   /**
    * The five share_no_ entries take 2131100229 through 2131100233.
    */
   public static final int share_no_email_client = 2131100229;
   public static final int share_no_qq_client = 2131100230;
   public static final int share_no_sms = 2131100231;
   public static final int share_no_weixin_client = 2131100232;
   public static final int share_no_weixin_tips = 2131100233;
   public static final int share_oauth_activity_title = 2131100234;
   public static final int share_oauth_need_bind = 2131100235;
   public static final int share_oauth_renren_name = 2131100236;
   public static final int share_oauth_sina_weibo_name = 2131100237;
   public static final int share_oauth_success = 2131100238;
   public static final int share_oauth_tencent_weibo = 2131100239;
   public static final int share_oauth_unauthorized = 2131100240;
   public static final int share_share = 2131100241;
   public static final int share_show_exceed = 2131100242;
   public static final int share_show_limit = 2131100243;
   public static final int share_success = 2131100244;
   public static final int share_tip_content = 2131100245;
   public static final int share_tip_title = 2131100246;
   /**
    * The numeric suffixes in these error names jump unevenly, while the values climb by one from
    * 2131100247 to 2131100271, so a suffix cannot be turned into its constant by arithmetic.
    */
   public static final int share_weibo_error_10001 = 2131100247;
   public static final int share_weibo_error_10002 = 2131100248;
   public static final int share_weibo_error_10003 = 2131100249;
   public static final int share_weibo_error_10010 = 2131100250;
   public static final int share_weibo_error_10012 = 2131100251;
   public static final int share_weibo_error_10014 = 2131100252;
   public static final int share_weibo_error_10018 = 2131100253;
   public static final int share_weibo_error_10022 = 2131100254;
   public static final int share_weibo_error_10023 = 2131100255;
   public static final int share_weibo_error_20005 = 2131100256;
   public static final int share_weibo_error_20006 = 2131100257;
   public static final int share_weibo_error_20007 = 2131100258;
   public static final int share_weibo_error_20008 = 2131100259;
   public static final int share_weibo_error_20016 = 2131100260;
   public static final int share_weibo_error_20017 = 2131100261;
   public static final int share_weibo_error_20018 = 2131100262;
   public static final int share_weibo_error_20019 = 2131100263;
   public static final int share_weibo_error_20020 = 2131100264;
   public static final int share_weibo_error_20021 = 2131100265;
   public static final int share_weibo_error_20022 = 2131100266;
   public static final int share_weibo_error_20031 = 2131100267;
   public static final int share_weibo_error_20202 = 2131100268;
   public static final int share_weibo_error_21314 = 2131100269;
   public static final int share_weibo_error_21315 = 2131100270;
   /**
    * The largest value in the table, 2131100271.
    */
   public static final int share_weibo_error_21602 = 2131100271;
}
