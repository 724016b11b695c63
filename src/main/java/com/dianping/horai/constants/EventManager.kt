/*
 * Defines string keys that name app-wide events: broadcast playback, messages, network changes,
 * the setup guide, shop configuration, television connection, content and firmware, media
 * playback, prompt editing and being logged out by another device. Each key is a const val in the
 * companion object, so it is a compile-time constant that can be used in annotation arguments. All
 * 28 values differ, so each string picks out one event.
 */
package com.dianping.horai.constants

class EventManager {
    /**
     * Most values are the constant name in lowercase, but several are not, such as
     * EVENT_TV_IN_CALL as event_tv_incall and EVENT_MEDIA_PLAY as media_playing, so refer to the
     * constant rather than retyping its name.
     */
    companion object {
        // 播放广播事件
        const val EVENT_PLAY_BROADCAST = "play_broadcasts"

        /**
         * This is the key for showing a message, and its value keeps the event_ prefix that the
         * value of EVENT_PLAY_BROADCAST drops.
         */
        const val EVENT_MESSAGE_SHOW = "event_message_show"

        // 网络状态改变
        const val NETWORK_STATUS_CHANGE = "network_status_change"

        // 设置引导结束
        const val FINISH_GUIDE_ACTION = "finish_guide_action"

        // 显示不同步骤的导航栏标题
        const val SHOW_GUIDE_ACTION_BAR = "show_guide_action_bar"

        // 获取门店配置成功
        const val EVENT_GET_SHOP_CONFIG_SUCCESS = "get_shop_config_success"

        // 与电视连接建立
        const val EVENT_TV_CONNECTED = "event_tv_connected"

        // 断开电视连接
        const val EVENT_TV_DISCONNECT = "event_tv_disconnect"

        //电视连接报错
        const val EVENT_TV_CONNECT_ERROR = "event_tv_connect_error"

        // 电视正在使用
        const val EVENT_TV_CONNECT_INUSE = "event_tv_connect_in_use"

        // 电视连接超时
        const val EVENT_TV_TIMEOUT = "event_tv_timeout"

        // 电视内容信息
        const val EVENT_TV_MEDIAS = "event_tv_medias"

        //电视二维码下的门店关闭
        const val EVENT_TV_QRCODE_SHOP_CLOSE = "event_tv_qrcode_close"

        // 删除媒体
        const val EVENT_TV_MEDIAS_DELETE = "event_tv_medias_del"

        // 电视用餐场景
        const val EVENT_TV_REPAST = "event_tv_repast"

        // 电视叫号场景
        const val EVENT_TV_IN_CALL = "event_tv_incall"

        // 电视错过叫号场景
        const val EVENT_TV_SKIP_NUM = "event_tv_skip_num"

        // 电视固件版本
        const val EVENT_TV_VERSION = "event_tv_version"

        // 触发电视升级
        const val EVENT_TV_UPDATE = "event_tv_update"

        // 电视蓝牙状态改变
        const val EVENT_TV_BLUETOOTH_STATUS_CHANGED = "event_tv_bluetooth_status_changed"

        // 触发电视断开连接
        const val EVENT_TV_DO_DISCONNECT = "event_tv_do_disconnect"

        // ---------------- 视频相关 ----------------
        // 开始播放
        const val EVENT_MEDIA_PLAY = "media_playing"
        // 停止播放
        const val EVENT_MEDIA_STOP = "media_stop"
        // 暂停播放
        const val EVENT_PAUSE_PLAY_MEDIA = "event_pause_play_media"
        // 恢复播放
        const val EVENT_RESUME_PLAY_MEDIA = "event_resume_play_media"

        // ---------------- 提示语设置 ----------------
        // 保存提示语（页面右上角按钮）
        const val PROMPT_SAVE = "prompt_save"
        // 返回（未保存时提示）
        const val PROMPT_BACK = "prompt_back"

        // 账号在其他设备登录，本机被踢下线
        const val EVENT_KICK_OUT_OTHER = "event_kick_out_other"
    }
}
