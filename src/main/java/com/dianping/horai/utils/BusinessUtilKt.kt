package com.dianping.horai.utils

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Handler
import com.dianping.archive.DPObject
import com.dianping.dataservice.mapi.BasicMApiRequest
import com.dianping.dataservice.mapi.CacheType
import com.dianping.dataservice.mapi.MApiRequest
import com.dianping.dataservice.mapi.ModelRequestHandler
import com.dianping.horai.manager.config.ShopConfigManager
import com.dianping.horai.mapimodel.OQWAdvertisingDetail
import com.dianping.horai.mapimodel.OQWAppConfigResponse
import com.dianping.horai.mapimodel.OQWHeartbeatResponse
import com.dianping.horai.mapimodel.OQWQueueOrderResponse
import com.dianping.horai.mapimodel.OQWShopOnline
import com.dianping.horai.mapimodel.OQWShopOnlineResponse
import com.dianping.horai.mapimodel.OQWShopOpenResponse
import com.dianping.horai.model.BroadcastInfo
import com.dianping.horai.view.CommonDialog
import com.dianping.model.SimpleMsg

/**
 * Runs the request synchronously, so it must be called off the handler's thread. Returns the shop
 * content only when HTTP status is 200 and the body code is 2000; every other path returns null
 * after posting a message.
 */
fun getShopOnline(context: Context, shopId: Int, handler: Handler): OQWShopOnline? {
    val request = BasicMApiRequest.mapiGet(
        Uri.parse("http://mapi.dianping.com/mapi/queue/getshoponline.oqw").buildUpon().appendQueryParameter("shopid", shopId.toString()).build().toString(),
        CacheType.DISABLED,
        OQWShopOnlineResponse.DECODER
    )
    val response = mapiService().execSync(request)
    // Two levels of success: the transport status must be 200, then the decoded body's statusCode
    // must be 2000.
    if (response.statusCode() == 200) {
        (response.result() as DPObject).let {
            val opResult = it.decodeToObject(OQWShopOnlineResponse.DECODER)
            when {
                opResult.statusCode == 2000 -> {
                    // Stores the multi-login switch in the shared shop config before returning, so
                    // later readers of the config see the server's value.
                    ShopConfigManager.getInstance().configDetail.isMultiLoginOpen = opResult.content.multiLoginSwitch
                    return opResult.content
                }
                // Code 1005 shows a dialog the user must dismiss; any other code only shows a
                // short toast.
                opResult.statusCode == 1005 ->
                    handler.post {
                        handler.post {
                            val dialog = CommonDialog(context)
                            dialog.setTitle("提示")
                            dialog.setContent(opResult.errorDescription)
                            dialog.setIgnoreButton("知道了"
                            ) {
                                dialog.cancel()
                            }
                            dialog.show()
                        }
                    }
                else -> {
                    // Toasts and dialogs are posted through the handler because the context is
                    // used as an Activity for UI work.
                    handler.post {
                        (context as Activity).shortToast(opResult.errorDescription)
                    }
                }
            }
        }
    } else {
        handler.post {
            (context as Activity).shortToast("判断商户在线接口失败")
        }
    }
    return null
}

/**
 * First is whether opening succeeded; second is the server's first-open flag, read only on code
 * 2000. Any failure yields false to both.
 */
fun openShopQueue(context: Context, handler: Handler): Pair<Boolean, Boolean> {
    val request = BasicMApiRequest.mapiPost(
        "http://mapi.dianping.com/mapi/queue/openshopqueuev2.oqw",
        OQWShopOpenResponse.DECODER
    )
    val response = mapiService().execSync(request)
    if (response.statusCode() == 200) {
        (response.result() as DPObject).let {
            val opResult = it.decodeToObject(OQWShopOpenResponse.DECODER)
            if (opResult.statusCode == 2000) {
                return Pair(first = true, second = opResult.shopOpenMsg.firstOpen)
            } else {
                handler.post {
                    (context as Activity).shortToast(opResult.errorDescription)
                }
            }
        }
    } else {
        handler.post {
            (context as Activity).shortToast("开通排队业务失败")
        }
    }
    return Pair(first = false, second = false)
}

/**
 * True only on HTTP 200 with body code 2000; a non-2000 body code returns false without a message.
 */
fun getLogin(context: Context, handler: Handler): Boolean {
    val request = BasicMApiRequest.mapiGet(
        "http://mapi.dianping.com/mapi/queue/getlogin.oqw",
        CacheType.DISABLED,
        OQWHeartbeatResponse.DECODER
    )
    val response = mapiService().execSync(request)
    if (response.statusCode() == 200) {
        (response.result() as DPObject).let {
            val opResult = it.decodeToObject(OQWHeartbeatResponse.DECODER)
            return opResult.statusCode == 2000
        }
    } else {
        handler.post {
            (context as Activity).shortToast("系统异常")
        }
    }
    return false
}

/**
 * Converts every returned order, then reports true; any failure path returns false.
 */
fun getQueueOrder(context: Context,handler: Handler): Boolean {
    val request = BasicMApiRequest.mapiGet(
        "http://mapi.dianping.com/mapi/queue/getqueueorders.oqw",
        CacheType.DISABLED,
        OQWQueueOrderResponse.DECODER
    )
    val response = mapiService().execSync(request)
    if (response.statusCode() == 200) {
        (response.result() as DPObject).let {
            val opResult = it.decodeToObject(OQWQueueOrderResponse.DECODER)
            if (opResult.statusCode == 2000) {
                val queueOrders = opResult.content
                queueOrders.forEach {
                    convertOnlineQueueOrderToQueueInfo(it)
                }
                return true
            } else {
                handler.post {
                    (context as Activity).shortToast(opResult.errorDescription)
                }
            }
        }
    }
    return false
}

fun getDefaultBroadcasts(): List<BroadcastInfo> {

    // Builds a new list on each call, so callers may change it freely.
    return arrayListOf<BroadcastInfo>().apply {
        add(
            BroadcastInfo(
                0L,
                -1,
                1,
                "提前点餐语音提醒(默认)",
                "亲爱的的顾客，为了节省您的等待时间，您可扫描排队小票上的二维码提前点餐呦",
                false,
                3,
                "broadcast1.mp3"
            )
        )
        add(
            BroadcastInfo(
                1L,
                -2,
                1,
                "扫码查看进程语音提醒(默认)",
                "亲爱的的顾客，为了防止过号，您可扫描排队小票上的二维码，随时查看排队进程呦",
                false,
                3,
                "broadcast2.mp3"
            )
        )
    }
}

/**
 * Asynchronous: returns the request at once, before any callback. The fail handler runs on request
 * failure; the finish handler runs only for code 2000.
 */
fun getAppConfig(failHandler: ()->Unit = {},finishHandler: (OQWAdvertisingDetail)-> Unit = {}): MApiRequest<*>? {
    val request = BasicMApiRequest.mapiGet(
        Uri.parse("http://mapi.dianping.com/mapi/queue/appconfig.oqw").buildUpon()
            .appendQueryParameter("screentype",if (isBigScreen()) "1" else "0")
            .build().toString(), CacheType.DISABLED, OQWAppConfigResponse.DECODER
    )
    mapiService().exec(
        request, object : ModelRequestHandler<OQWAppConfigResponse>() {
            override fun onRequestFailed(
                request: MApiRequest<OQWAppConfigResponse>?,
                msg: SimpleMsg?
            ) {
                failHandler()
            }

            override fun onRequestFinish(
                request: MApiRequest<OQWAppConfigResponse>?,
                response: OQWAppConfigResponse?
            ) {
                response.let {
                    if (it != null && it.statusCode == 2000) {
                        // Saves the config before notifying, so the finish handler sees the saved
                        // values.
                        ShopConfigManager.getInstance().saveAppConfig(it)
                        finishHandler(it.advertisingDetail)
                    }
                }
            }
        }
    )
    return request
}
