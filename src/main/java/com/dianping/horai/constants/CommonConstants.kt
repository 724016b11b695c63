/*
 * Collects shared codes for device layout, call-number mode and repeat count, announcement speed,
 * queue-number coding and prefixes, setup guide steps and incoming message types in one companion
 * object, read as CommonConstants.NAME with no instance. Most entries are var with a private
 * setter, so other classes can read them but only this class could assign them, and none does. The
 * prefix, message and invalid-character entries have public setters, and two entries are val.
 */
package com.dianping.horai.constants

class CommonConstants {

    companion object {
        // 设备模式
        var MOBILE_MODE = 1
            private set
        var TABLET_MODE = 2
            private set
        var MOBILE_MODE_180 = 3
            private set
        var TABLET_MODE_180 = 4
            private set

        var CHECKBOX_CHECKED = "table_checkbox_checked"
            private set
        var CHECKBOX_UNCHECKED = "table_checkbox_unchecked"
            private set

        //叫号模式
        var CALLNUM_STANDARD_MODE = 2 //标准
            private set
        var CALLNUM_QUICK_MODE = 1 //快速
            private set

        // 一遍二遍三遍
        var CALL_ONE_MODE = 1
            private set
        var CALL_TWO_MODE = 2
            private set
        var CALL_THREE_MODE = 3
            private set

        // 播音速度
        var CALL_SPEED_NORMAL = 1.0f // 正常
            private set
        var CALL_SPEED_FAST = 1.15f  // 快速
            private set
        var CALL_SPEED_MOSTFAST = 1.3f  // 最快
            private set
        var CALL_SPEED_MOST_MOSTFAST = 1.4f  // 极速
            private set

        // 排队号编码方式
        val USE_OUR_CODER = 0
        var USE_WECHAT_CODER = 1
            private set

        // 引导步骤
        val GUIDE_STEP_0 = 0
        var GUIDE_STEP_1 = 1
            private set
        var GUIDE_STEP_2 = 2
            private set
        var GUIDE_STEP_3 = 3
            private set
        var GUIDE_STEP_FINISH = 4
            private set

        // 排队号前缀
        var FLAG_OTHER = 1
        var FLAG_NONE = 2
        var FLAG_CUSTOM = 0
        /**
         * Holds 29 prefix strings in order: 11 Latin letters, then eight Chinese characters, then
         * the digits 0 to 9.
         */
        var FLAG_ALL = arrayOf("A", "B", "C", "D", "E", "F", "G", "H", "I", "K", "V",
                "甲", "乙", "丙", "丁", "戊", "己", "庚", "辛",
                "0", "1", "2", "3", "4", "5", "6", "7", "8", "9")

        // 消息类型
        var SHARK_NULL = -1
        var SHARK_QUEUE_TAKE = 1
        var SHARK_QUEUE_CANCEL = 2
        var SHARk_QUEUE_SCAN = 5
        // 新消息
        var SHARK_MESSAGE_NEW = 200

        var MESSAGE_DEFAULT = 0
        var MESSAGE_NORMAL = 1
        var MESSAGE_YELLOW_TIP = 2
        var MESSAGE_DIALOG = 3

        var MESSAGE_UNREAD = 1  // 未读
        var MESSAGE_READ = 2    // 已读

        // 非法字符
        var INVALID_JSON_CHAR = "\u2028"
    }

}
