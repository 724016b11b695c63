/*
 * Builds a fixed badge tree in init and looks nodes up by key; leaf counts set through getRedPoint
 * reach the parents when their getCount or showRedPoint runs.
 */
package com.dianping.horai.manager.redpoint

/***
 * 红点管理类
 */

object RedPointManager {

    val POPUP_WINDOW_RP = "popup_window_red_point"
    val QUEUE_ACTIVITY_RP = "queue_activity_red_point"
    val UPDATE_RP = "update_red_point"
    val USER_HELP_RP = "user_help_red_point"
    val VIP_SHOP_RP = "vip_shop_red_point"
    val MESSAGE_NEW = "message_new"


    private val redPointMap = HashMap<String, RedPointData>()

    /***
     * 获取红点数据
     * @param key 红点的key
     */
    fun getRedPoint(key: String): RedPointData? {
        // Returns null before init has run, or for a key that init does not register.
        return redPointMap[key]
    }

    //初始化
    fun init() {
        /***
         * 最底层节点
         */
        val updateRp = RedPointData(UPDATE_RP, 0)
        val userHelpRp = RedPointData(USER_HELP_RP, 0)
        val vipShopRp = RedPointData(VIP_SHOP_RP, 0)


        /***
         * 上一层节点  -- > 弹窗框
         */
        val popupWindowRp = RedPointData(POPUP_WINDOW_RP, 0).apply {
            addSubData(updateRp)
            addSubData(userHelpRp)
        }

        /***
         * 上层 --》 活动列表
         */
        val queueActivityRp = RedPointData(QUEUE_ACTIVITY_RP, 0).apply {
            // The update and user-help leaves are shared with the popup node, so one change shows
            // under both parents.
            addSubData(updateRp)
            addSubData(userHelpRp)
            addSubData(vipShopRp)
        }

        /***
         * 新消息红点。
         */
        val messageNew = RedPointData(MESSAGE_NEW, 0)

        // Calling init again replaces every entry with fresh nodes, so references taken earlier no
        // longer reach the map.
        redPointMap[UPDATE_RP] = updateRp
        redPointMap[USER_HELP_RP] = userHelpRp
        redPointMap[POPUP_WINDOW_RP] = popupWindowRp
        redPointMap[QUEUE_ACTIVITY_RP] = queueActivityRp
        redPointMap[VIP_SHOP_RP] = vipShopRp
        redPointMap[MESSAGE_NEW] = messageNew
    }
}
