package com.sankuai.merchant.food;

import com.sankuai.meituan.merchant.R;

/**
 * The resource ids the food module reads, grouped by kind. Every constant is the id of the app's
 * own resource ({@link R}) of the same name; the few whose attribute names differ in the shared
 * styleables (MTView, FoodTipsView) point at the attribute the widget reads.
 */
public final class ResIds {

    private ResIds() {
    }

    /** The food module's view ids. */
    public static final class IdRes {

        private IdRes() {
        }

        public static final int activity_bridge_btn_function = R.id.activity_bridge_btn_function;
        public static final int activity_bridge_title = R.id.activity_bridge_title;
        public static final int activity_bridge_toolbar = R.id.activity_bridge_toolbar;
        public static final int ads_view_switcher = R.id.ads_view_switcher;
        public static final int ads_vp = R.id.ads_vp;
        public static final int appeal_btn = R.id.appeal_btn;
        public static final int appeal_commment_card = R.id.appeal_commment_card;
        public static final int appeal_finish = R.id.appeal_finish;
        public static final int appeal_list_btn = R.id.appeal_list_btn;
        public static final int appeal_unComplete = R.id.appeal_unComplete;
        public static final int arrow_left = R.id.arrow_left;
        public static final int arrow_right = R.id.arrow_right;
        public static final int avgscore = R.id.avgscore;
        public static final int back = R.id.back;
        public static final int bottom_view = R.id.bottom_view;
        public static final int btn_confirm = R.id.btn_confirm;
        public static final int btn_confirm_realtime = R.id.btn_confirm_realtime;
        public static final int btn_pickup_money = R.id.btn_pickup_money;
        public static final int btn_reply = R.id.btn_reply;
        public static final int bubble = R.id.bubble;
        public static final int button = R.id.button;
        public static final int cancle_dispaly_ad = R.id.cancle_dispaly_ad;
        public static final int category = R.id.category;
        public static final int category_con = R.id.category_con;
        public static final int children = R.id.children;
        public static final int city_name = R.id.city_name;
        public static final int clear = R.id.clear;
        public static final int color_desc = R.id.color_desc;
        public static final int comment_content = R.id.comment_content;
        public static final int comment_detail_load = R.id.comment_detail_load;
        public static final int comment_img_container = R.id.comment_img_container;
        public static final int comment_info_block = R.id.comment_info_block;
        public static final int comment_rating_bar = R.id.comment_rating_bar;
        public static final int comment_time = R.id.comment_time;
        public static final int comment_username = R.id.comment_username;
        public static final int compare_content = R.id.compare_content;
        public static final int consumption_time = R.id.consumption_time;
        public static final int container = R.id.container;
        public static final int content = R.id.content;
        public static final int content_overview_load = R.id.content_overview_load;
        public static final int content_view_base_activity = R.id.content_view_base_activity;
        public static final int contract = R.id.contract;
        public static final int coupon_verify_date = R.id.coupon_verify_date;
        public static final int coupon_verify_num = R.id.coupon_verify_num;
        public static final int create_confirm = R.id.create_confirm;
        public static final int create_text = R.id.create_text;
        public static final int data_center_business_data_instruction = R.id.data_center_business_data_instruction;
        public static final int data_center_business_data_name = R.id.data_center_business_data_name;
        public static final int data_center_business_data_number = R.id.data_center_business_data_number;
        public static final int data_center_business_data_title = R.id.data_center_business_data_title;
        public static final int deal_begindate = R.id.deal_begindate;
        public static final int deal_bottom = R.id.deal_bottom;
        public static final int deal_consume = R.id.deal_consume;
        public static final int deal_data_num = R.id.deal_data_num;
        public static final int deal_data_num_dp = R.id.deal_data_num_dp;
        public static final int deal_data_num_mt = R.id.deal_data_num_mt;
        public static final int deal_desc = R.id.deal_desc;
        public static final int deal_endtime = R.id.deal_endtime;
        public static final int deal_image = R.id.deal_image;
        public static final int deal_info = R.id.deal_info;
        public static final int deal_info_container = R.id.deal_info_container;
        public static final int deal_price = R.id.deal_price;
        public static final int deal_select = R.id.deal_select;
        public static final int deal_source = R.id.deal_source;
        public static final int deal_title = R.id.deal_title;
        public static final int deal_type = R.id.deal_type;
        public static final int district = R.id.district;
        public static final int district_con = R.id.district_con;
        public static final int dots_container = R.id.dots_container;
        public static final int dp_num = R.id.dp_num;
        public static final int edit_address_detail = R.id.edit_address_detail;
        public static final int endtime = R.id.endtime;
        public static final int endtime2 = R.id.endtime2;
        public static final int evaluation_detail = R.id.evaluation_detail;
        public static final int evidence_upload_img = R.id.evidence_upload_img;
        public static final int expand_btn = R.id.expand_btn;
        public static final int extend_auto = R.id.extend_auto;
        public static final int feedback_container = R.id.feedback_container;
        public static final int feedback_content = R.id.feedback_content;
        public static final int feedback_detail = R.id.feedback_detail;
        public static final int feedback_image_block = R.id.feedback_image_block;
        public static final int feedback_right_lable = R.id.feedback_right_lable;
        public static final int feedback_score = R.id.feedback_score;
        public static final int feedback_time = R.id.feedback_time;
        public static final int feedback_userlevel = R.id.feedback_userlevel;
        public static final int feedback_username = R.id.feedback_username;
        public static final int feedbacktype = R.id.feedbacktype;
        public static final int find_tips = R.id.find_tips;
        public static final int first_level = R.id.first_level;
        public static final int float_layer = R.id.float_layer;
        public static final int float_progress_bar = R.id.float_progress_bar;
        public static final int float_tab = R.id.float_tab;
        public static final int floor_recycler_view = R.id.floor_recycler_view;
        public static final int floor_reply_block = R.id.floor_reply_block;
        public static final int floor_reply_container = R.id.floor_reply_container;
        public static final int food_poi_empty = R.id.food_poi_empty;
        public static final int fragment_container = R.id.fragment_container;
        public static final int gotoPoiSelect = R.id.gotoPoiSelect;
        public static final int header_title = R.id.header_title;
        public static final int holiday = R.id.holiday;
        public static final int home_recycler_header = R.id.home_recycler_header;
        public static final int home_recycler_view = R.id.home_recycler_view;
        public static final int icon = R.id.icon;
        public static final int imageView1 = R.id.imageView1;
        public static final int image_tip = R.id.image_tip;
        public static final int image_views = R.id.image_views;
        public static final int image_views_content = R.id.image_views_content;
        public static final int input = R.id.input;
        public static final int input_et = R.id.input_et;
        public static final int instruction = R.id.instruction;
        public static final int iv_balance_help = R.id.iv_balance_help;
        public static final int iv_income_help = R.id.iv_income_help;
        public static final int iv_markerting = R.id.iv_markerting;
        public static final int iv_notice_bar_close = R.id.iv_notice_bar_close;
        public static final int keep_receive = R.id.keep_receive;
        public static final int key_data_layout = R.id.key_data_layout;
        public static final int label = R.id.label;
        public static final int lastprofit_driver = R.id.lastprofit_driver;
        public static final int layout_ad = R.id.layout_ad;
        public static final int layout_bottom = R.id.layout_bottom;
        public static final int layout_content = R.id.layout_content;
        public static final int layout_dealinfo = R.id.layout_dealinfo;
        public static final int layout_label = R.id.layout_label;
        public static final int layout_tab = R.id.layout_tab;
        public static final int left_sub_quota_name = R.id.left_sub_quota_name;
        public static final int left_sub_quota_num = R.id.left_sub_quota_num;
        public static final int like_count_container = R.id.like_count_container;
        public static final int like_count_tv = R.id.like_count_tv;
        public static final int line_chart = R.id.line_chart;
        public static final int line_chart_title = R.id.line_chart_title;
        public static final int list = R.id.list;
        public static final int list_city = R.id.list_city;
        public static final int list_poi = R.id.list_poi;
        public static final int ll_root = R.id.ll_root;
        public static final int ll_yesterday_income = R.id.ll_yesterday_income;
        public static final int load = R.id.load;
        public static final int locate_btn = R.id.locate_btn;
        public static final int locate_map = R.id.locate_map;
        public static final int main = R.id.main;
        public static final int marker_tv_compare_num = R.id.marker_tv_compare_num;
        public static final int marker_tv_compare_title = R.id.marker_tv_compare_title;
        public static final int marker_tv_num = R.id.marker_tv_num;
        public static final int marker_tv_title = R.id.marker_tv_title;
        public static final int menu_icon = R.id.menu_icon;
        public static final int menu_status = R.id.menu_status;
        public static final int menu_title = R.id.menu_title;
        public static final int mid_sub_quote_bottom = R.id.mid_sub_quote_bottom;
        public static final int mid_sub_quote_top = R.id.mid_sub_quote_top;
        public static final int mid_sub_quote_top_num = R.id.mid_sub_quote_top_num;
        public static final int module_progress = R.id.module_progress;
        public static final int module_view_switcher = R.id.module_view_switcher;
        public static final int ms_band_card = R.id.ms_band_card;
        public static final int ms_payment_records = R.id.ms_payment_records;
        public static final int ms_payment_way = R.id.ms_payment_way;
        public static final int mtCalender = R.id.mtCalender;
        public static final int mt_dp_data = R.id.mt_dp_data;
        public static final int mt_dp_sum = R.id.mt_dp_sum;
        public static final int mt_num = R.id.mt_num;
        public static final int mt_reply_container = R.id.mt_reply_container;
        public static final int nodata_btn = R.id.nodata_btn;
        public static final int nodata_image = R.id.nodata_image;
        public static final int nodata_text = R.id.nodata_text;
        public static final int not_receive = R.id.not_receive;
        public static final int offline_cancel = R.id.offline_cancel;
        public static final int offline_confirm = R.id.offline_confirm;
        public static final int offline_reason = R.id.offline_reason;
        public static final int one_level = R.id.one_level;
        public static final int other = R.id.other;
        public static final int other_reason_edit_container = R.id.other_reason_edit_container;
        public static final int other_reason_tips = R.id.other_reason_tips;
        public static final int parent = R.id.parent;
        public static final int plan = R.id.plan;
        public static final int poi = R.id.poi;
        public static final int poiName = R.id.poiName;
        public static final int poi_name = R.id.poi_name;
        public static final int poi_position = R.id.poi_position;
        public static final int poi_select = R.id.poi_select;
        public static final int poi_select_text = R.id.poi_select_text;
        public static final int poi_tel = R.id.poi_tel;
        public static final int poi_tips = R.id.poi_tips;
        public static final int poi_wifi_info = R.id.poi_wifi_info;
        public static final int poiconsume = R.id.poiconsume;
        public static final int price = R.id.price;
        public static final int process_click_event_block = R.id.process_click_event_block;
        public static final int progressBar_dp = R.id.progressBar_dp;
        public static final int progressBar_mt = R.id.progressBar_mt;
        public static final int progressBar_mtdp = R.id.progressBar_mtdp;
        public static final int radio_btn = R.id.radio_btn;
        public static final int rank = R.id.rank;
        public static final int rank_detail = R.id.rank_detail;
        public static final int rating_bar = R.id.rating_bar;
        public static final int reason_edit = R.id.reason_edit;
        public static final int reason_text = R.id.reason_text;
        public static final int receive = R.id.receive;
        public static final int receive_radio = R.id.receive_radio;
        public static final int reception = R.id.reception;
        public static final int regret = R.id.regret;
        public static final int reply = R.id.reply;
        public static final int reply_btn = R.id.reply_btn;
        public static final int reply_content = R.id.reply_content;
        public static final int reply_context = R.id.reply_context;
        public static final int right_sub_quota_name = R.id.right_sub_quota_name;
        public static final int right_sub_quota_num = R.id.right_sub_quota_num;
        public static final int rl1 = R.id.rl1;
        public static final int sale = R.id.sale;
        public static final int search_cancel = R.id.search_cancel;
        public static final int search_cancel_view = R.id.search_cancel_view;
        public static final int search_layout = R.id.search_layout;
        public static final int search_text = R.id.search_text;
        public static final int search_txtdelete = R.id.search_txtdelete;
        public static final int second_level = R.id.second_level;
        public static final int select_address = R.id.select_address;
        public static final int select_arrow = R.id.select_arrow;
        public static final int select_city = R.id.select_city;
        public static final int select_content = R.id.select_content;
        public static final int select_label = R.id.select_label;
        public static final int select_poi_address = R.id.select_poi_address;
        public static final int select_poi_category = R.id.select_poi_category;
        public static final int select_view = R.id.select_view;
        public static final int selfsettle_back = R.id.selfsettle_back;
        public static final int send_relay_btn = R.id.send_relay_btn;
        public static final int settle_enterprise_license = R.id.settle_enterprise_license;
        public static final int settle_fail_tips = R.id.settle_fail_tips;
        public static final int settle_front_idcard = R.id.settle_front_idcard;
        public static final int settle_front_licenses = R.id.settle_front_licenses;
        public static final int settle_has_license = R.id.settle_has_license;
        public static final int settle_has_licenses_layout = R.id.settle_has_licenses_layout;
        public static final int settle_image_load = R.id.settle_image_load;
        public static final int settle_image_photo = R.id.settle_image_photo;
        public static final int settle_image_title = R.id.settle_image_title;
        public static final int settle_image_upload_failed = R.id.settle_image_upload_failed;
        public static final int settle_info_image = R.id.settle_info_image;
        public static final int settle_left_btn = R.id.settle_left_btn;
        public static final int settle_license_comment_effective = R.id.settle_license_comment_effective;
        public static final int settle_license_long_term_effective = R.id.settle_license_long_term_effective;
        public static final int settle_license_title = R.id.settle_license_title;
        public static final int settle_license_type = R.id.settle_license_type;
        public static final int settle_licenses_agree_terms = R.id.settle_licenses_agree_terms;
        public static final int settle_licenses_name = R.id.settle_licenses_name;
        public static final int settle_licenses_number = R.id.settle_licenses_number;
        public static final int settle_licenses_validtype = R.id.settle_licenses_validtype;
        public static final int settle_licenses_validtype_title = R.id.settle_licenses_validtype_title;
        public static final int settle_none_license = R.id.settle_none_license;
        public static final int settle_none_license_layout = R.id.settle_none_license_layout;
        public static final int settle_opposite_idcard = R.id.settle_opposite_idcard;
        public static final int settle_person_and_idcard = R.id.settle_person_and_idcard;
        public static final int settle_person_and_licenses = R.id.settle_person_and_licenses;
        public static final int settle_person_cardid = R.id.settle_person_cardid;
        public static final int settle_person_idcard_image_layout = R.id.settle_person_idcard_image_layout;
        public static final int settle_person_name = R.id.settle_person_name;
        public static final int settle_personal_license = R.id.settle_personal_license;
        public static final int settle_protocol_title = R.id.settle_protocol_title;
        public static final int settle_right_btn = R.id.settle_right_btn;
        public static final int settle_show_image = R.id.settle_show_image;
        public static final int settle_valid_date = R.id.settle_valid_date;
        public static final int settle_valid_date_layout = R.id.settle_valid_date_layout;
        public static final int settle_whether_license = R.id.settle_whether_license;
        public static final int show_all_reply_tv = R.id.show_all_reply_tv;
        public static final int starttime = R.id.starttime;
        public static final int status = R.id.status;
        public static final int status_content = R.id.status_content;
        public static final int status_description = R.id.status_description;
        public static final int status_img = R.id.status_img;
        public static final int status_title = R.id.status_title;
        public static final int tab_comment = R.id.tab_comment;
        public static final int tab_pv = R.id.tab_pv;
        public static final int tab_sell_num = R.id.tab_sell_num;
        public static final int tag_cloud_view = R.id.tag_cloud_view;
        public static final int text = R.id.text;
        public static final int text_tab_message = R.id.text_tab_message;
        public static final int text_tab_mine = R.id.text_tab_mine;
        public static final int text_tab_workbench = R.id.text_tab_workbench;
        public static final int third_level = R.id.third_level;
        public static final int time_container = R.id.time_container;
        public static final int tips_description = R.id.tips_description;
        public static final int tips_img = R.id.tips_img;
        public static final int tips_title = R.id.tips_title;
        public static final int title = R.id.title;
        public static final int title_bar_title = R.id.title_bar_title;
        public static final int title_content = R.id.title_content;
        public static final int title_content_detail = R.id.title_content_detail;
        public static final int title_id = R.id.title_id;
        public static final int transfer = R.id.transfer;
        public static final int tv_account_balance = R.id.tv_account_balance;
        public static final int tv_checkout_time = R.id.tv_checkout_time;
        public static final int tv_comment = R.id.tv_comment;
        public static final int tv_content = R.id.tv_content;
        public static final int tv_description = R.id.tv_description;
        public static final int tv_header_title = R.id.tv_header_title;
        public static final int tv_income_yesterday = R.id.tv_income_yesterday;
        public static final int tv_like = R.id.tv_like;
        public static final int tv_notice_info = R.id.tv_notice_info;
        public static final int tv_num = R.id.tv_num;
        public static final int tv_title = R.id.tv_title;
        public static final int tv_unit = R.id.tv_unit;
        public static final int two_level_header_container = R.id.two_level_header_container;
        public static final int verify_code = R.id.verify_code;
        public static final int verify_price = R.id.verify_price;
        public static final int verify_time = R.id.verify_time;
        public static final int verify_title = R.id.verify_title;
        public static final int warn_block = R.id.warn_block;
        public static final int wide_driver = R.id.wide_driver;
    }

    /** The food module's layouts. */
    public static final class LayoutRes {

        private LayoutRes() {
        }

        public static final int activity_appeal_history = R.layout.activity_appeal_history;
        public static final int activity_appeal_offline_layout = R.layout.activity_appeal_offline_layout;
        public static final int activity_apppel_result_layout = R.layout.activity_apppel_result_layout;
        public static final int activity_datacenter_detail = R.layout.activity_datacenter_detail;
        public static final int appeal_button = R.layout.appeal_button;
        public static final int biz_business_cascade_food = R.layout.biz_business_cascade_food;
        public static final int biz_mt_dropdown_cascade_new = R.layout.biz_mt_dropdown_cascade_new;
        public static final int biz_mt_dropdown_simple = R.layout.biz_mt_dropdown_simple;
        public static final int biz_mt_dropdown_simple_food = R.layout.biz_mt_dropdown_simple_food;
        public static final int biz_one_level_dropdown_layout = R.layout.biz_one_level_dropdown_layout;
        public static final int biz_three_level_dropdown_layout = R.layout.biz_three_level_dropdown_layout;
        public static final int biz_two_level_dropdown_layout = R.layout.biz_two_level_dropdown_layout;
        public static final int business_detail_conversion_rate_overview = R.layout.business_detail_conversion_rate_overview;
        public static final int business_detail_sale_and_visit_overview = R.layout.business_detail_sale_and_visit_overview;
        public static final int business_line_chart_block = R.layout.business_line_chart_block;
        public static final int business_line_chart_mult_style_block = R.layout.business_line_chart_mult_style_block;
        public static final int business_multy_compare_block_footer = R.layout.business_multy_compare_block_footer;
        public static final int comment_appeal_upload_image = R.layout.comment_appeal_upload_image;
        public static final int comment_dp_detail = R.layout.comment_dp_detail;
        public static final int comment_dp_list_item = R.layout.comment_dp_list_item;
        public static final int comment_image_content = R.layout.comment_image_content;
        public static final int comment_index_nodata = R.layout.comment_index_nodata;
        public static final int comment_info_block = R.layout.comment_info_block;
        public static final int comment_list = R.layout.comment_list;
        public static final int comment_list_header = R.layout.comment_list_header;
        public static final int comment_mt_detail = R.layout.comment_mt_detail;
        public static final int comment_summary_info = R.layout.comment_summary_info;
        public static final int common_notice_bar = R.layout.common_notice_bar;
        public static final int consume_dailycodes = R.layout.consume_dailycodes;
        public static final int consume_dailyconsume = R.layout.consume_dailyconsume;
        public static final int consume_row = R.layout.consume_row;
        public static final int datacenter_competitor = R.layout.datacenter_competitor;
        public static final int datacenter_competitor_description = R.layout.datacenter_competitor_description;
        public static final int datacenter_competitor_me = R.layout.datacenter_competitor_me;
        public static final int datacenter_consume = R.layout.datacenter_consume;
        public static final int datacenter_detail_keydata_item = R.layout.datacenter_detail_keydata_item;
        public static final int datacenter_detail_keydata_title = R.layout.datacenter_detail_keydata_title;
        public static final int datacenter_flow_source_block_body_item = R.layout.datacenter_flow_source_block_body_item;
        public static final int datacenter_flow_source_block_title = R.layout.datacenter_flow_source_block_title;
        public static final int datacenter_key_data_block_layout = R.layout.datacenter_key_data_block_layout;
        public static final int deal_apply_confirm = R.layout.deal_apply_confirm;
        public static final int deal_btn_container = R.layout.deal_btn_container;
        public static final int deal_btn_pop_up = R.layout.deal_btn_pop_up;
        public static final int deal_extend = R.layout.deal_extend;
        public static final int deal_unavailabledate = R.layout.deal_unavailabledate;
        public static final int deal_unavailabledate_add = R.layout.deal_unavailabledate_add;
        public static final int deal_unavailabledate_header = R.layout.deal_unavailabledate_header;
        public static final int distribution_block_body_item_a = R.layout.distribution_block_body_item_a;
        public static final int distribution_block_body_item_b = R.layout.distribution_block_body_item_b;
        public static final int distribution_block_title_a = R.layout.distribution_block_title_a;
        public static final int distribution_block_title_b = R.layout.distribution_block_title_b;
        public static final int financial_overview = R.layout.financial_overview;
        public static final int float_tab_text_view = R.layout.float_tab_text_view;
        public static final int floor_reply_block = R.layout.floor_reply_block;
        public static final int floor_reply_input_block = R.layout.floor_reply_input_block;
        public static final int food_custom_marker_view = R.layout.food_custom_marker_view;
        public static final int food_double_marker_view = R.layout.food_double_marker_view;
        public static final int food_formedittext = R.layout.food_formedittext;
        public static final int food_formedittext_multi = R.layout.food_formedittext_multi;
        public static final int food_home_module_ads = R.layout.food_home_module_ads;
        public static final int food_home_module_marketing_item = R.layout.food_home_module_marketing_item;
        public static final int food_home_module_menu_data_item = R.layout.food_home_module_menu_data_item;
        public static final int food_home_recycler_module = R.layout.food_home_recycler_module;
        public static final int food_tips_view = R.layout.food_tips_view;
        public static final int homepage_twolevel_header_dropdown_layout = R.layout.homepage_twolevel_header_dropdown_layout;
        public static final int keep_receive_layout = R.layout.keep_receive_layout;
        public static final int main = R.layout.main;
        public static final int marktext_layout = R.layout.marktext_layout;
        public static final int offline_reason_layout = R.layout.offline_reason_layout;
        public static final int offline_title_content_layout = R.layout.offline_title_content_layout;
        public static final int poicreate_list_poi_row = R.layout.poicreate_list_poi_row;
        public static final int poicreate_poi_list = R.layout.poicreate_poi_list;
        public static final int pop_up_window = R.layout.pop_up_window;
        public static final int progress_bar = R.layout.progress_bar;
        public static final int scan_to_verify = R.layout.scan_to_verify;
        public static final int selfsettle_image_upload_layout = R.layout.selfsettle_image_upload_layout;
        public static final int selfsettle_qualification_layout = R.layout.selfsettle_qualification_layout;
        public static final int selfsettled_claimpoi_activity = R.layout.selfsettled_claimpoi_activity;
        public static final int selfsettled_claimpoi_marginview = R.layout.selfsettled_claimpoi_marginview;
        public static final int selfsettled_claimpoi_warn_block = R.layout.selfsettled_claimpoi_warn_block;
        public static final int selfsettled_createpoi_activity = R.layout.selfsettled_createpoi_activity;
        public static final int selfsettled_createpoiaddress_activity = R.layout.selfsettled_createpoiaddress_activity;
        public static final int selfsettled_selectcity_activity = R.layout.selfsettled_selectcity_activity;
        public static final int selfsettled_selecttext = R.layout.selfsettled_selecttext;
        public static final int settle_qulification_base_activity = R.layout.settle_qulification_base_activity;
        public static final int switch_activity = R.layout.switch_activity;
        public static final int switch_tab = R.layout.switch_tab;
        public static final int verify_drop_down = R.layout.verify_drop_down;
        public static final int verify_history = R.layout.verify_history;
        public static final int verify_history_row = R.layout.verify_history_row;
        public static final int verify_poiselect = R.layout.verify_poiselect;
    }

    /** The food module's strings. */
    public static final class StringRes {

        private StringRes() {
        }

        public static final int appeal_button_text = R.string.appeal_button_text;
        public static final int appeal_check_state_text = R.string.appeal_check_state_text;
        public static final int appeal_comment_title = R.string.appeal_comment_title;
        public static final int apply_offline_failed = R.string.apply_offline_failed;
        public static final int apply_offline_input_other_reason = R.string.apply_offline_input_other_reason;
        public static final int apply_offline_length_tips_0_gray = R.string.apply_offline_length_tips_0_gray;
        public static final int apply_offline_length_tips_gray = R.string.apply_offline_length_tips_gray;
        public static final int apply_offline_length_tips_red = R.string.apply_offline_length_tips_red;
        public static final int apply_offline_reason_above_number = R.string.apply_offline_reason_above_number;
        public static final int apply_offline_select_reason = R.string.apply_offline_select_reason;
        public static final int apply_offline_success = R.string.apply_offline_success;
        public static final int balance_help_txt = R.string.balance_help_txt;
        public static final int biz_data_error = R.string.biz_data_error;
        public static final int biz_dialog_iknow = R.string.biz_dialog_iknow;
        public static final int biz_dialog_positive = R.string.biz_dialog_positive;
        public static final int biz_ecom_host = R.string.biz_ecom_host;
        public static final int biz_poicreate_select_nodata = R.string.biz_poicreate_select_nodata;
        public static final int business_detail_compare = R.string.business_detail_compare;
        public static final int business_detail_data_num_dp = R.string.business_detail_data_num_dp;
        public static final int business_detail_data_num_mt = R.string.business_detail_data_num_mt;
        public static final int business_detail_flow_source_num_dp = R.string.business_detail_flow_source_num_dp;
        public static final int business_detail_flow_source_num_mt = R.string.business_detail_flow_source_num_mt;
        public static final int business_detail_flow_source_title = R.string.business_detail_flow_source_title;
        public static final int business_detail_line_chart_title = R.string.business_detail_line_chart_title;
        public static final int business_detail_sum_dp = R.string.business_detail_sum_dp;
        public static final int business_detail_sum_mt = R.string.business_detail_sum_mt;
        public static final int business_detail_visit_times_per_consumer = R.string.business_detail_visit_times_per_consumer;
        public static final int business_mgr_online_dialog_msg = R.string.business_mgr_online_dialog_msg;
        public static final int business_mgr_online_dialog_selfbill = R.string.business_mgr_online_dialog_selfbill;
        public static final int comment_appeal_check_draft_status = R.string.comment_appeal_check_draft_status;
        public static final int comment_appeal_page_status_fail = R.string.comment_appeal_page_status_fail;
        public static final int comment_appeal_supplement_explanation_status = R.string.comment_appeal_supplement_explanation_status;
        public static final int competitor_category = R.string.competitor_category;
        public static final int competitor_chose_poi = R.string.competitor_chose_poi;
        public static final int competitor_district = R.string.competitor_district;
        public static final int competitor_sort_data_little = R.string.competitor_sort_data_little;
        public static final int competitor_sort_near_data_little = R.string.competitor_sort_near_data_little;
        public static final int consume_dailycodes_title = R.string.consume_dailycodes_title;
        public static final int consume_empty_text = R.string.consume_empty_text;
        public static final int consume_empty_text_with_autobill = R.string.consume_empty_text_with_autobill;
        public static final int coupon_verify_num = R.string.coupon_verify_num;
        public static final int datacenter_competitor_nopoi = R.string.datacenter_competitor_nopoi;
        public static final int datacenter_detail_title_coupon = R.string.datacenter_detail_title_coupon;
        public static final int datacenter_detail_title_maiton = R.string.datacenter_detail_title_maiton;
        public static final int datacenter_detail_title_poi = R.string.datacenter_detail_title_poi;
        public static final int datacenter_dp_mt = R.string.datacenter_dp_mt;
        public static final int datacenter_homepage_tips = R.string.datacenter_homepage_tips;
        public static final int datacenter_mt_dp_data = R.string.datacenter_mt_dp_data;
        public static final int deal_confirmonline_success_title = R.string.deal_confirmonline_success_title;
        public static final int deal_contract_tip = R.string.deal_contract_tip;
        public static final int deal_modify = R.string.deal_modify;
        public static final int feedback_detail_reply = R.string.feedback_detail_reply;
        public static final int feedback_detail_reply_hint = R.string.feedback_detail_reply_hint;
        public static final int feedback_detail_reply_result = R.string.feedback_detail_reply_result;
        public static final int floor_all_reply_count = R.string.floor_all_reply_count;
        public static final int floor_input_hint = R.string.floor_input_hint;
        public static final int floor_like_count = R.string.floor_like_count;
        public static final int floor_merchant_reply = R.string.floor_merchant_reply;
        public static final int no_poi_can_check = R.string.no_poi_can_check;
        public static final int no_poi_select = R.string.no_poi_select;
        public static final int request_error_commentinfo = R.string.request_error_commentinfo;
        public static final int selfsettle_qualification_commit_fail = R.string.selfsettle_qualification_commit_fail;
        public static final int selfsettle_qualification_commit_success = R.string.selfsettle_qualification_commit_success;
        public static final int selfsettle_qualification_data_load_fail = R.string.selfsettle_qualification_data_load_fail;
        public static final int selfsettle_qualification_license_front = R.string.selfsettle_qualification_license_front;
        public static final int selfsettle_qualification_licenses_end_valid_date = R.string.selfsettle_qualification_licenses_end_valid_date;
        public static final int selfsettle_qualification_responder_back_idcard = R.string.selfsettle_qualification_responder_back_idcard;
        public static final int selfsettle_qualification_responder_front_idcard = R.string.selfsettle_qualification_responder_front_idcard;
        public static final int selfsettle_qualification_responder_hold_idcard = R.string.selfsettle_qualification_responder_hold_idcard;
        public static final int selfsettle_qualification_responder_hold_license = R.string.selfsettle_qualification_responder_hold_license;
        public static final int selfsettle_qualification_select_date_cancel = R.string.selfsettle_qualification_select_date_cancel;
        public static final int selfsettle_qualification_select_date_invalid = R.string.selfsettle_qualification_select_date_invalid;
        public static final int selfsettle_qualification_select_date_ok = R.string.selfsettle_qualification_select_date_ok;
        public static final int selfsettle_qualification_title = R.string.selfsettle_qualification_title;
        public static final int selfsettle_qualification_unfinish_document = R.string.selfsettle_qualification_unfinish_document;
        public static final int selfsettle_qualification_valid_select_dialog_title = R.string.selfsettle_qualification_valid_select_dialog_title;
        public static final int selfsettled_cancel = R.string.selfsettled_cancel;
        public static final int selfsettled_claim_city_default = R.string.selfsettled_claim_city_default;
        public static final int selfsettled_claim_search = R.string.selfsettled_claim_search;
        public static final int selfsettled_claim_search_cancel = R.string.selfsettled_claim_search_cancel;
        public static final int selfsettled_claimpoi_appeal_sure = R.string.selfsettled_claimpoi_appeal_sure;
        public static final int selfsettled_claimpoi_claim_fail = R.string.selfsettled_claimpoi_claim_fail;
        public static final int selfsettled_claimpoi_claim_process = R.string.selfsettled_claimpoi_claim_process;
        public static final int selfsettled_claimpoi_claim_promise_cancel = R.string.selfsettled_claimpoi_claim_promise_cancel;
        public static final int selfsettled_claimpoi_createpoi = R.string.selfsettled_claimpoi_createpoi;
        public static final int selfsettled_claimpoi_location_fail = R.string.selfsettled_claimpoi_location_fail;
        public static final int selfsettled_claimpoi_otherplace = R.string.selfsettled_claimpoi_otherplace;
        public static final int selfsettled_claimpoi_recommend_fail = R.string.selfsettled_claimpoi_recommend_fail;
        public static final int selfsettled_claimpoi_search_fail = R.string.selfsettled_claimpoi_search_fail;
        public static final int selfsettled_createpoi_error_toast = R.string.selfsettled_createpoi_error_toast;
        public static final int selfsettled_createpoi_post_process = R.string.selfsettled_createpoi_post_process;
        public static final int selfsettled_createpoi_reply_error = R.string.selfsettled_createpoi_reply_error;
        public static final int selfsettled_createpoiaddress_address_empty = R.string.selfsettled_createpoiaddress_address_empty;
        public static final int selfsettled_createpoiaddress_dialog_cancel = R.string.selfsettled_createpoiaddress_dialog_cancel;
        public static final int selfsettled_createpoiaddress_dialog_sure = R.string.selfsettled_createpoiaddress_dialog_sure;
        public static final int selfsettled_createpoiaddress_location_error = R.string.selfsettled_createpoiaddress_location_error;
        public static final int selfsettled_createpoiaddress_location_no_coordiante = R.string.selfsettled_createpoiaddress_location_no_coordiante;
        public static final int selfsettled_createpoiaddress_location_no_detail = R.string.selfsettled_createpoiaddress_location_no_detail;
        public static final int selfsettled_sure = R.string.selfsettled_sure;
        public static final int today_income_help_txt = R.string.today_income_help_txt;
        public static final int verify_history_empty_text = R.string.verify_history_empty_text;
        public static final int verify_history_empty_text_with_autobill = R.string.verify_history_empty_text_with_autobill;
    }

    /** The food module's colours. */
    public static final class ColorRes {

        private ColorRes() {
        }

        public static final int biz_bg_light = R.color.biz_bg_light;
        public static final int biz_bg_theme = R.color.biz_bg_theme;
        public static final int biz_bg_theme2 = R.color.biz_bg_theme2;
        public static final int biz_black1 = R.color.biz_black1;
        public static final int biz_business_detail_line_chart_Yaxis_text = R.color.biz_business_detail_line_chart_Yaxis_text;
        public static final int biz_business_detail_line_chart_bg = R.color.biz_business_detail_line_chart_bg;
        public static final int biz_business_detail_line_chart_grid_line = R.color.biz_business_detail_line_chart_grid_line;
        public static final int biz_business_detail_mt_blue = R.color.biz_business_detail_mt_blue;
        public static final int biz_business_middle_bottom_content_bg = R.color.biz_business_middle_bottom_content_bg;
        public static final int biz_business_orange_value = R.color.biz_business_orange_value;
        public static final int biz_empty_text_color = R.color.biz_empty_text_color;
        public static final int biz_list_driver_bg = R.color.biz_list_driver_bg;
        public static final int biz_text_lighter = R.color.biz_text_lighter;
        public static final int biz_text_orange = R.color.biz_text_orange;
        public static final int biz_text_select = R.color.biz_text_select;
        public static final int biz_text_stress = R.color.biz_text_stress;
        public static final int biz_text_white = R.color.biz_text_white;
        public static final int biz_transparent = R.color.biz_transparent;
        public static final int datacenter_keydata_bg = R.color.datacenter_keydata_bg;
        public static final int datacenter_linechart_color_bg = R.color.datacenter_linechart_color_bg;
        public static final int datacenter_linechart_line_color = R.color.datacenter_linechart_line_color;
        public static final int divider_green_line = R.color.divider_green_line;
        public static final int marker_view_orange = R.color.marker_view_orange;
        public static final int notice_bar_bg_green = R.color.notice_bar_bg_green;
        public static final int selfsettle_qualification_error_title_color = R.color.selfsettle_qualification_error_title_color;
        public static final int selfsettle_qualification_title_color = R.color.selfsettle_qualification_title_color;
        public static final int white = R.color.white;
    }

    /** The food module's dimensions. */
    public static final class DimenRes {

        private DimenRes() {
        }

        public static final int dp_1 = R.dimen.dp_1;
        public static final int dp_10 = R.dimen.dp_10;
        public static final int dp_11 = R.dimen.dp_11;
        public static final int dp_14 = R.dimen.dp_14;
        public static final int dp_15 = R.dimen.dp_15;
        public static final int dp_44 = R.dimen.dp_44;
        public static final int dp_5 = R.dimen.dp_5;
        public static final int dp_6 = R.dimen.dp_6;
        public static final int sp_10 = R.dimen.sp_10;
        public static final int sp_11 = R.dimen.sp_11;
        public static final int sp_14 = R.dimen.sp_14;
        public static final int sp_28 = R.dimen.sp_28;
    }

    /** The food module's drawables. */
    public static final class DrawableRes {

        private DrawableRes() {
        }

        public static final int bg_customer_avgscore_gray = R.mipmap.bg_customer_avgscore_gray;
        public static final int bg_customer_avgscore_orange = R.mipmap.bg_customer_avgscore_orange;
        public static final int biz_bg_poicreate_select_nodata = R.drawable.biz_bg_poicreate_select_nodata;
        public static final int biz_button_large_orange = R.drawable.biz_button_large_orange;
        public static final int biz_dropdown_arrow_down = R.drawable.biz_dropdown_arrow_down;
        public static final int biz_ic_deal_normal = R.mipmap.biz_ic_deal_normal;
        public static final int biz_ic_poi_normal = R.mipmap.biz_ic_poi_normal;
        public static final int comment_defalut_img = R.mipmap.comment_defalut_img;
        public static final int datacenter_business_instruction_icon_selector = R.drawable.datacenter_business_instruction_icon_selector;
        public static final int datacenter_detail_chart_fade_orange = R.drawable.datacenter_detail_chart_fade_orange;
        public static final int datacenter_keydata_gray_horizontal_separator = R.drawable.datacenter_keydata_gray_horizontal_separator;
        public static final int datacenter_keydata_gray_vertical_separator = R.drawable.datacenter_keydata_gray_vertical_separator;
        public static final int deal_btn_pop_bg_up = R.mipmap.deal_btn_pop_bg_up;
        public static final int deal_button_pop_bg = R.mipmap.deal_button_pop_bg;
        public static final int food_chart_fade_blue_detail = R.drawable.food_chart_fade_blue_detail;
        public static final int food_chart_fade_green_detail = R.drawable.food_chart_fade_green_detail;
        public static final int food_chart_fade_green_detail_light = R.drawable.food_chart_fade_green_detail_light;
        public static final int food_chart_fade_orange_detail = R.drawable.food_chart_fade_orange_detail;
        public static final int food_chart_fade_orange_detail_light = R.drawable.food_chart_fade_orange_detail_light;
        public static final int food_dp_logo = R.drawable.food_dp_logo;
        public static final int food_mt_logo = R.drawable.food_mt_logo;
        public static final int gray_horizontal_separator = R.drawable.gray_horizontal_separator;
        public static final int ic_appeal_approved = R.drawable.ic_appeal_approved;
        public static final int ic_appeal_declined = R.drawable.ic_appeal_declined;
        public static final int ic_appeal_needapt = R.drawable.ic_appeal_needapt;
        public static final int ic_appeal_unreplyed = R.mipmap.ic_appeal_unreplyed;
        public static final int ic_select_arrow_white = R.drawable.ic_select_arrow_white;
        public static final int notice_bar_close_icon = R.drawable.notice_bar_close_icon;
        public static final int notice_bar_close_icon_white = R.drawable.notice_bar_close_icon_white;
        public static final int notice_bar_info_icon = R.drawable.notice_bar_info_icon;
        public static final int notice_bar_info_white_icon = R.drawable.notice_bar_info_white_icon;
        public static final int pager_dot_orange = R.drawable.pager_dot_orange;
        public static final int pager_dot_white = R.drawable.pager_dot_white;
        public static final int settle_front_license = R.drawable.settle_front_license;
        public static final int settle_handhold_idcard = R.drawable.settle_handhold_idcard;
        public static final int settle_handhold_license = R.drawable.settle_handhold_license;
        public static final int settle_responder_back_idcard = R.drawable.settle_responder_back_idcard;
        public static final int settle_responder_front_idcard = R.drawable.settle_responder_front_idcard;
    }

    /** The food module's images shown in the home modules. */
    public static final class ImageRes {

        private ImageRes() {
        }

        public static final int home_error_rectangle = R.mipmap.home_error_rectangle;
        public static final int home_error_round = R.drawable.home_error_round;
        public static final int ic_guide_deal_entry = R.drawable.ic_guide_deal_entry;
        public static final int ic_recommend = R.drawable.ic_recommend;
    }

    /** The food module's rank badge backgrounds. */
    public static final class RankDrawableRes {

        private RankDrawableRes() {
        }

        public static final int g_rank_gray = R.drawable.g_rank_gray;
        public static final int g_rank_orange = R.drawable.g_rank_orange;
        public static final int g_rank_red = R.drawable.g_rank_red;
    }

    /** The food module's menu icons of the work bench. */
    public static final class drawable {

        private drawable() {
        }

        public static final int biz_ic_msg_bills = R.mipmap.biz_ic_msg_bills;
        public static final int biz_ic_msg_deal = R.mipmap.biz_ic_msg_deal;
        public static final int ic_poi_manage = R.drawable.ic_poi_manage;
        public static final int ic_wb_coupons = R.drawable.ic_wb_coupons;
        public static final int ic_wb_datacenter = R.drawable.ic_wb_datacenter;
        public static final int ic_wb_feedbacks = R.drawable.ic_wb_feedbacks;
        public static final int ic_wb_ktvorder = R.drawable.ic_wb_ktvorder;
        public static final int ic_wb_maiton = R.drawable.ic_wb_maiton;
        public static final int ic_wb_selfdeal = R.drawable.ic_wb_selfdeal;
    }

    /** The food module's styleable attribute arrays and their indices. */
    public static final class StyleableRes {

        private StyleableRes() {
        }

        public static final int[] FloatTabView = R.styleable.FloatTabView;
        public static final int FloatTabView_ftCount = R.styleable.FloatTabView_ftCount;
        public static final int FloatTabView_ftDefaultSelectedNum = R.styleable.FloatTabView_ftDefaultSelectedNum;
        public static final int FloatTabView_ftNameList = R.styleable.FloatTabView_ftNameList;
        public static final int[] FoodFormEditText = R.styleable.FoodFormEditText;
        public static final int FoodFormEditText_editStyle = R.styleable.FoodFormEditText_editStyle;
        public static final int FoodFormEditText_multiLine = R.styleable.FoodFormEditText_multiLine;
        public static final int[] FoodTipsView = R.styleable.FoodTipsView;
        public static final int FoodTipsView_tipsDescription = R.styleable.FoodTipsView_ftvDescription;
        public static final int FoodTipsView_tipsImage = R.styleable.FoodTipsView_ftvImage;
        public static final int FoodTipsView_tipsTitle = R.styleable.FoodTipsView_ftvTitle;
        public static final int[] FormSelectText = R.styleable.FormSelectText;
        public static final int FormSelectText_android_hint = R.styleable.FormSelectText_android_hint;
        public static final int FormSelectText_selectLabel = R.styleable.FormSelectText_selectLabel;
        public static final int[] MTView = R.styleable.MTView;
        public static final int MTView_src = R.styleable.MTView_mtvIcon;
        public static final int MTView_text = R.styleable.MTView_mtvText;
    }
}
