package com.dianping.horai.constants

/**
 * Addresses of the queueing mapi calls that the dialogs build by hand.
 */
object MAPI {
    // 更新门店配置（MIS 号等）
    const val UPDATE_SHOP_CONFIG = "https://mapi.queue.example/mapi/queue/updateshopconfig.oqw"

    // 发送手机验证码
    const val SEND_CODE = "https://mapi.queue.example/mapi/queue/sendcode.oqw"

    // 校验手机验证码并登录
    const val VALIDATE_CODE_V2 = "https://mapi.queue.example/mapi/queue/validatecodev2.oqw"
}
