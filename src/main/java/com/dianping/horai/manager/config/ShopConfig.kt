package com.dianping.horai.manager.config

import com.dianping.horai.mapimodel.OQWDisplayWaitingTimeDetail

/**
 * The shop's settings as the screens read and change them: the shop's own switches (open, dpOpen,
 * url, heartBeatTime, takeNoPattern) live in ShopConfigManager's info detail, the queue settings
 * (isMultiLoginOpen, skipCallNum, callNumberTimes, displayWaitingTimeDetail, shopFixQrcode) in its config detail. Each
 * property reads and writes the manager's current detail, so a change is seen by every reader;
 * persisting it is left to ShopConfigManager.resaveShopConfig, as for the details themselves.
 */
class ShopConfig(private val manager: ShopConfigManager) {

    var open: Int
        get() = manager.getInfoDetail().open
        set(value) { manager.getInfoDetail().open = value }

    var dpOpen: Int
        get() = manager.getInfoDetail().dpOpen
        set(value) { manager.getInfoDetail().dpOpen = value }

    var url: String?
        get() = manager.getInfoDetail().url
        set(value) { manager.getInfoDetail().url = value }

    var heartBeatTime: Int
        get() = manager.getInfoDetail().heartBeatTime
        set(value) { manager.getInfoDetail().heartBeatTime = value }

    var takeNoPattern: Int
        get() = manager.getInfoDetail().takeNoPattern
        set(value) { manager.getInfoDetail().takeNoPattern = value }

    var isMultiLoginOpen: Int
        get() = manager.getConfigDetail().isMultiLoginOpen
        set(value) { manager.getConfigDetail().isMultiLoginOpen = value }

    var skipCallNum: Int
        get() = manager.getConfigDetail().skipCallNum
        set(value) { manager.getConfigDetail().skipCallNum = value }

    var callNumberTimes: Int
        get() = manager.getConfigDetail().callNumberTimes
        set(value) { manager.getConfigDetail().callNumberTimes = value }

    val displayWaitingTimeDetail: OQWDisplayWaitingTimeDetail
        get() = manager.getConfigDetail().displayWaitingTimeDetail

    var shopFixQrcode: String?
        get() = manager.getConfigDetail().shopFixQrcode
        set(value) { manager.getConfigDetail().shopFixQrcode = value }
}
