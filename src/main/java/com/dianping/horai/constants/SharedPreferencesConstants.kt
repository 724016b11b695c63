/*
 * Collects string constants in a companion object, so code reads them as
 * SharedPreferencesConstants.NAME without creating an instance. Each one is a const val, so its
 * text is copied into every place that uses it. Any code that writes and later reads a value must
 * use the same constant. Changing a string's text changes the key that anything built from it will
 * look up. The class holds no state and has no methods.
 */
package com.dianping.horai.constants

class SharedPreferencesConstants {
    companion object {
        /**
         * SHOP_CONFIG ("shop_config") and SP_SHOP_CONFIG ("sp_shop_config") are different strings,
         * as are LAST_RESET_TIME and SP_SHOP_LAST_RESET_TIME, so each pair gives two separate
         * keys.
         */
        const val COMMON_CONFIG = "common_config"
        const val SHOP_CONFIG = "shop_config"
        const val LOCAL_CONFIG = "local_config"
        const val SCREEN_CONFIG = "screen_config"

        const val SHOP_ID = "shop_id"
        const val SHOP_NAME = "shop_name"
        const val TABLE_TYPE_SYNC_STATUS = "table_type_sync_status"

        // 提示状态
        const val TIP_STATUS = "tip_status"

        const val LAST_RESET_TIME = "last_reset_time"

        // 门店开关配置 (ConfigManager.shopInfo)
        const val QRCODE_URL = "qrcode_url"
        const val OPEN = "open"
        const val DP_OPEN = "dp_open"
        const val TIP_OPEN = "tip_open"
        const val PROMPT = "prompt"
        const val SYNC_ORDER_TIME = "sync_order_time"
        const val HEART_BEAT_TIME = "heart_beat_time"

        // 呼号、叫号配置
        const val SP_CALL_NUM_TYPE = "sp_call_num_type"
        const val SP_CALL_TIME_TYPE = "sp_call_time_type"

        const val SP_VERSION = "sp_version"

        // app对应的基础配置
        const val SP_APP_CONFIG = "sp_app_config"

        const val SP_TV_CONFIG = "SP_TV_CONFIG"


        /**
         * The text mixes upper and lower case, and string matching is exact, so it must stay
         * exactly as written to match anything kept under it.
         */
        const val SP_CUSTOM_PACKAGE_SIZE = "SP_CUSTOM_PACKAGE_size"
        // 自定义音色
        const val SP_CUSTOM_PACKAGE_VOICE_STATUS = "SP_CUSTOM_PACKAGE_VOICE_STATUS"
        const val SP_CUSTOM_PACKAGE_ID = "SP_CUSTOM_PACKAGE_ID"
        // 人声多媒体文件
        const val SP_CALL_MEDIA_MODEL_CONFIG = "sp_call_media_model"

        //人声音色包
        const val SP_CALL_VOICE_PACKAGE_CONFIG = "SP_CALL_VOICE_PACKAGE_CONFIG"

        const val SP_SHOP_CONFIG = "sp_shop_config"

        const val SP_SHOP_LAST_RESET_TIME = "sp_shop_last_reset_time"

        const val SP_NEED_SHOW_DIALOG_INQUEUE = "SP_NEED_SHOW_DIALOG_INQUEUE"

        //用户展示过键盘引导
        const val SP_SHOW_KEYBOARD_TIP = "SP_SHOW_KEYBOARD_TIP"

        //键盘的引导状态
        const val SP_KEYBOARD_STATUS = "sp_keyboard_status"
        const val SP_PLAYER_SPEED = "SP_PLAYER_SPEED"

        const val SP_MERGE_CALL = "SP_MERGE_CALL"
        //是否展示过全部标签
        const val SP_SHOW_ALL_TAB = "SP_SHOW_ALL_TAB"

        //最后一次广告id
        const val SP_LAST_ADVERT = "sp_last_advert"

        const val SP_PRINTER_TYPE = "sp_printer_type"

        //vip商家的白名单用户
        const val SP_VIP_SHOP_WHITE_LIST_USER = "SP_VIP_SHOP_WHITE_LIST_USER"
        const val SP_VIP_SHOP_HAS_SHOW_GUIDE = "SP_VIP_SHOP_HAS_SHOW_GUIDE"
        /**
         * This is a separate string from SP_VIP_SHOP_HAS_SHOW_GUIDE, so the two flags are tracked
         * independently.
         */
        const val SP_VIP_SHOP_HAS_SHOW_GUIDE_2 = "SP_VIP_SHOP_HAS_SHOW_GUIDE_2"
        const val SP_VIP_SHOP_HAS_CLICKED_BTN = "SP_VIP_SHOP_HAS_CLICKED_BTN"
        // H5
        const val SP_IS_H5_DEBUG = "sp_is_h5_debug"
    }
}
