/*
 * Hands out pre-generated QR codes for queue tickets from a local pool that a throttled server
 * request refills. getPrintQRUrl first asks getWeChatQRCode to top up the pool. It then reuses a
 * URL already stored on the ticket, or binds the oldest pooled code to the ticket and persists it,
 * or falls back according to the shop configuration. The pool, the refill threshold and the last
 * request time are singleton state shared by both methods.
 */
package com.dianping.horai.manager

import android.text.TextUtils
import com.dianping.dataservice.mapi.BasicMApiRequest
import com.dianping.dataservice.mapi.CacheType
import com.dianping.dataservice.mapi.MApiRequest
import com.dianping.dataservice.mapi.ModelRequestHandler
import com.dianping.horai.constants.CommonConstants
import com.dianping.horai.dataservice.QueueDataService
import com.dianping.horai.initapplication.HoraiInitApp
import com.dianping.horai.manager.config.ShopConfigManager
import com.dianping.horai.mapimodel.OQWGenerateQrcodeResponse
import com.dianping.horai.mapimodel.OQWQrcode
import com.dianping.horai.model.QueueInfo
import com.dianping.horai.utils.getShopId
import com.dianping.horai.utils.mapiService
import com.dianping.horai.utils.sendNovaCodeLog
import com.dianping.model.SimpleMsg

object QRCodesManager {
    private val qrCodesList: MutableList<OQWQrcode> = ArrayList()
    /**
     * Refill threshold: it starts at 0, so the first fetch waits for an empty pool, and afterwards
     * it is half the last batch, e.g. a batch of 10 sets it to 5, so the next fetch fires once 5
     * or fewer codes remain.
     */
    var minCodeSize = 0
    var lastGetQrCodeTime: Long = 0
    private const val DEFAULT_QUEUE_INFO_URL = "https://h5.example/app/menuorder-queue-h5/queue.html"

    fun getQrCodes() = qrCodesList

    /**
     *清除本地缓存的二维码
     */
    fun cleanQRCodes(){
        qrCodesList.clear()
    }

    fun onRefresh(){
        getWeChatQRCode()
    }

    /**
     * 获取打印二维码的连接
     * 本地没有缓存的二维码时，使用微信二维码则返回空串，否则返回普通排队链接
     */
    fun getPrintQRUrl(info: QueueInfo):String {
        // The pool only grows inside the request callback, so this call works with whatever codes
        // are already pooled.
        getWeChatQRCode()
        return if(!TextUtils.isEmpty(info.qrCodeUrl)){
            info.qrCodeUrl
        }else if(qrCodesList.size > 0) {
            val urlStr = qrCodesList[0].url
            val uuidStr = qrCodesList[0].uuid
            info.qrCodeUrl = urlStr
            info.qrCodeUuid = uuidStr
            // Storing the code on the ticket makes a later reprint take the first branch and get
            // the same URL instead of consuming another pooled code.
            QueueDataService.getInstance().updateQueueInfo(info)
            // Each pooled code is given to one ticket only.
            qrCodesList.removeAt(0)
            urlStr
        }else {
            sendNovaCodeLog(QRCodesManager::class.java, "getPrintQRUrl", "QRUrl size is 0")
            if(ShopConfigManager.getInstance().configDetail.useWxPublic == CommonConstants.USE_WECHAT_CODER){
                ""
            }else{
                generateQrCodeUrl(info)
            }
        }
    }

    /**
     * 获取正常的二维码连接，备用
     */
    fun generateQrCodeUrl(info: QueueInfo) = "$DEFAULT_QUEUE_INFO_URL?dpShopId=${getShopId()}&viewId=${info.orderViewId}"

    /**
     * 预拉二维码：距上次拉取超过300毫秒且本地剩余数量不多于minCodeSize时才请求
     */
    fun getWeChatQRCode() {
        if (!HoraiInitApp.getInstance().isFreeLogin && lastGetQrCodeTime + 300 <= System.currentTimeMillis() && qrCodesList.size <= minCodeSize) {
            // Stamped before sending, so any call within the next 300 ms skips the request even
            // while this one is still in flight.
            lastGetQrCodeTime = System.currentTimeMillis()
            val mQueueFreeSignService: MApiRequest<OQWGenerateQrcodeResponse> = BasicMApiRequest.mapiGet("http://mapi.example/mapi/queue/pregenerateqrcode.oqw", CacheType.DISABLED, OQWGenerateQrcodeResponse.DECODER)
            mapiService().exec(mQueueFreeSignService, object : ModelRequestHandler<OQWGenerateQrcodeResponse>() {
                override fun onRequestFailed(request: MApiRequest<OQWGenerateQrcodeResponse>?, msg: SimpleMsg?) {
                    sendNovaCodeLog(QRCodesManager::class.java, "getWeChatQRCode failed", msg?.toJson() ?: "")
                }

                override fun onRequestFinish(request: MApiRequest<OQWGenerateQrcodeResponse>?, response: OQWGenerateQrcodeResponse?) {
                    if (response != null && response.statusCode == 2000) {
                        qrCodesList.addAll(response.qrCode)
                        minCodeSize = response.qrCode.size / 2
                    } else {
                        sendNovaCodeLog(QRCodesManager::class.java, "getWeChatQRCode failed", "error=${response?.errorDescription}，code=${response?.statusCode}")
                    }
                }
            })
        }
    }
}
