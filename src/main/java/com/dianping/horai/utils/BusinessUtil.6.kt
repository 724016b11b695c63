package com.dianping.horai.utils

import android.net.Uri
import android.text.TextUtils
import com.dianping.dataservice.mapi.BasicMApiRequest
import com.dianping.dataservice.mapi.CacheType
import com.dianping.dataservice.mapi.MApiRequest
import com.dianping.dataservice.mapi.ModelRequestHandler
import com.dianping.horai.initapplication.HoraiInitApp
import com.dianping.horai.manager.SingleBackService
import com.dianping.horai.manager.config.ShopConfigManager
import com.dianping.horai.mapimodel.OQWBroadcastItem
import com.dianping.horai.mapimodel.OQWMultiLoginCfgReponse
import com.dianping.horai.mapimodel.OQWPromotionItem
import com.dianping.horai.mapimodel.OQWResponse
import com.dianping.horai.mapimodel.OQWShopInfoAllResponse
import com.dianping.horai.mapimodel.OQWStatisticalDataResponse
import com.dianping.horai.mapimodel.StatisticalDataParam
import com.dianping.horai.model.BroadcastInfo
import com.dianping.horai.model.PromotionInfo
import com.dianping.horai.service.MakeZeroService
import com.dianping.model.SimpleMsg
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * Shared by every guarded function in this file. While it stays null, each function runs its own
 * body.
 */
@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null


fun getDefaultBroadcasts() :List<BroadcastInfo> {
    // If a redirect is installed for this function, the delegated call supplies the result and the
    // body below never runs. Every function in this file begins with the same guard.
    if (PatchProxy.isSupport(arrayOfNulls<Any>(0), null, changeQuickRedirect, true, "b4926953a19d3d8f84e9aa16dcea9e0c", 4611686018427387904L, arrayOf<Class<*>>(), List::class.java)) {
        return PatchProxy.accessDispatch(arrayOfNulls<Any>(0), null, changeQuickRedirect, true, "b4926953a19d3d8f84e9aa16dcea9e0c", arrayOf<Class<*>>(), List::class.java) as List<BroadcastInfo>
    }
    // These are the two built-in broadcasts, with ids -1 and -2. getShopAllInfo recognises them by
    // those ids.
    val list = ArrayList<BroadcastInfo>()
    list.add(BroadcastInfo().apply { broadcastId=-1;broadcastText="欢迎光临";playInterval=300 })
    list.add(BroadcastInfo().apply { broadcastId=-2;broadcastText="本号叫号";playInterval=320 })
    return list
}

fun PromotionInfo(promotion: PromotionDetailItem): PromotionInfo {
    val promotionInfo = PromotionInfo()
    // Throws when the source item has no promotionId, so callers must only pass items that carry
    // one.
    promotionInfo.promotionId = promotion.promotionId!!
    promotionInfo.promotionContet = promotion.promotionContet
    promotionInfo.promotionNote = promotion.promotionNote
    return promotionInfo
}

fun BroadcastInfo(it: BroadcastItem): BroadcastInfo {
    val broadcastInfo = BroadcastInfo()
    broadcastInfo.broadcastId = it.broadcastId
    broadcastInfo.broadcastText = it.broadcastText
    broadcastInfo.playInterval = it.playInterval
    return broadcastInfo
}

fun convertOnlinePromotionToPromotionInfo(promotion: OQWPromotionItem): PromotionInfo {
    val promotionInfo = PromotionInfo()
    promotionInfo.promotionId = promotion.promotionId
    promotionInfo.promotionContet = promotion.promotionContet
    promotionInfo.promotionNote = promotion.promotionNote
    return promotionInfo
}

fun convertOnlineBroadcastToBroadcastInfo(broadcast: OQWBroadcastItem): BroadcastInfo {
    val broadcastInfo = BroadcastInfo()
    broadcastInfo.broadcastId = broadcast.broadcastId
    broadcastInfo.broadcastText = broadcast.broadcastText
    broadcastInfo.playInterval = broadcast.playInterval
    return broadcastInfo
}

fun getMultiLoginCfg(handler: ModelRequestHandler<OQWMultiLoginCfgReponse>) {
    if (PatchProxy.isSupport(arrayOf<Any>(handler), null, changeQuickRedirect, true, "06becb8425d6b3032ddac680dcf852df", 4611686018427387904L, arrayOf<Class<*>>(ModelRequestHandler::class.java), Void.TYPE)!!) {
        PatchProxy.accessDispatch(arrayOf<Any>(handler), null, changeQuickRedirect, true, "06becb8425d6b3032ddac680dcf852df", arrayOf<Class<*>>(ModelRequestHandler::class.java), Void.TYPE)
        return
    }
    val paramlist = ArrayList<String>()
    // The parameters are passed as alternating name and value strings. Here that is "shopId"
    // followed by the client shop id.
    paramlist.add("shopId");
    paramlist.add(ShopConfigManager.getInstance().clientShopId.toString())
    val request = BasicMApiRequest.mapiPost("http://mapi.queue.example/mapi/queue/getmultilogincfg.oqw", OQWMultiLoginCfgReponse.DECODER, *(paramlist.toTypedArray()))
    mapiService().exec(request, handler)
}

fun updatemultilogincfg(): MApiRequest<OQWResponse>? {

    if (PatchProxy.isSupport(arrayOf<Any>(), null, changeQuickRedirect, true, "fb30bc9d25eeb0df974b9463bf68c928", 4611686018427387904L, arrayOf<Class<*>>(), MApiRequest::class.java)!!) {
        return PatchProxy.accessDispatch(arrayOf<Any>(), null, changeQuickRedirect, true, "fb30bc9d25eeb0df974b9463bf68c928", arrayOf<Class<*>>(), MApiRequest::class.java) as MApiRequest<OQWResponse>?
    }
    // The update is only sent from the non-client side. Null means no request was issued, either
    // for a client login or because no local IP was found.
    if (ShopConfigManager.getInstance().isClientLogin) return null
    val paramlist = ArrayList<String>()
    val ip = NetworkUtils.getlocalip() ?: ""
    if (TextUtils.isEmpty(ip)) return null
    paramlist.add("masterip")
    paramlist.add(ip)
    val request = BasicMApiRequest.mapiPost("http://mapi.queue.example/mapi/queue/updatemultilogincfg.oqw", OQWResponse.DECODER, *(paramlist.toTypedArray()))
    // The response is ignored. The caller only gets the request object back.
    mapiService().exec(request, object : ModelRequestHandler<OQWResponse>() {
        override fun onRequestFinish(request: MApiRequest<OQWResponse>?, response: OQWResponse?) {

        }

        override fun onRequestFailed(request: MApiRequest<OQWResponse>?, msg: SimpleMsg?) {

        }
    })
    return request
}

fun getShopAllInfo(failHandler: () -> Unit = {}, finishHandler: (OQWShopInfoAllResponse?) -> Unit = {}): MApiRequest<OQWShopInfoAllResponse>? {
    if (PatchProxy.isSupport(arrayOf<Any>(failHandler, finishHandler), null, changeQuickRedirect, true, "b4b57f390f06dbd9ab72ba31e7b62ed7", 4611686018427387904L, arrayOf<Class<*>>(Function0::class.java, Function1::class.java), MApiRequest::class.java)!!) {
        return PatchProxy.accessDispatch(arrayOf<Any>(failHandler, finishHandler), null, changeQuickRedirect, true, "b4b57f390f06dbd9ab72ba31e7b62ed7", arrayOf<Class<*>>(Function0::class.java, Function1::class.java), MApiRequest::class.java) as MApiRequest<OQWShopInfoAllResponse>?
    }

    val shopId = shopId
    // With no valid shop id, no request is sent, null is returned and neither handler is called.
    if (shopId <= 0) return null
    val request = BasicMApiRequest.mapiGet("http://mapi.queue.example/mapi/queue/getshopinfoall.oqw", CacheType.DISABLED, OQWShopInfoAllResponse.DECODER)
    mapiService().exec(request, object : ModelRequestHandler<OQWShopInfoAllResponse>() {
        override fun onRequestFinish(request: MApiRequest<OQWShopInfoAllResponse>?, result: OQWShopInfoAllResponse?) {
            if (PatchProxy.isSupport(arrayOf<Any?>(request, result), this, changeQuickRedirect, false, "25be55a723e3c04dbbbfcf6ee2c2ee98", 4611686018427387904L, arrayOf<Class<*>>(MApiRequest::class.java, OQWShopInfoAllResponse::class.java), Void.TYPE)!!) {
                PatchProxy.accessDispatch(arrayOf<Any?>(request, result), this, changeQuickRedirect, false, "25be55a723e3c04dbbbfcf6ee2c2ee98", arrayOf<Class<*>>(MApiRequest::class.java, OQWShopInfoAllResponse::class.java), Void.TYPE)
            } else {
                // Only statusCode 2000 counts as success. A null result or any other code goes to
                // failHandler without touching stored data.
                if (result?.statusCode == 2000) {
                    // The database work and finishHandler run together inside this one event.
                    // finishHandler is therefore only called after the config, promotions and
                    // broadcasts have been written.
                    SingleBackService.getInstance().handleEvent(Runnable {
                        ShopConfigManager.getInstance().saveShopConfig(result)
                        MakeZeroService.getInstance().updateInfo()
                        // Promotions are always cleared and rewritten from the response, so stored
                        // promotions mirror the server exactly.
                        promotionInfoDao().deleteAll()
                        val promotionInfos = result.oQWPromotionDetail.promotionList.map { convertOnlinePromotionToPromotionInfo(it) }
                        promotionInfoDao().insertInTx(promotionInfos)

                        val broadcastInfos = ArrayList<BroadcastInfo>()
                        // When the server sends no broadcast list, the stored broadcasts are left
                        // as they are. The deleteAll below only runs when a replacement list is
                        // present.
                        if (result.oQWShopConfigDetail.broadcastList != null) {
                            broadcastInfoDao().deleteAll()
                            broadcastInfos.addAll(result.oQWShopConfigDetail.broadcastList.map { convertOnlineBroadcastToBroadcastInfo(it) })
                            var hasCustomBroadcast = false
                            outloop@for (it in broadcastInfos) {
                                // The ids -1 and -2 belong to the two built-in entries from
                                // getDefaultBroadcasts. The loop stops at the first one it finds.
                                if (it.broadcastId == -1 || it.broadcastId == -2) {
                                    hasCustomBroadcast = true
                                    break@outloop
                                }
                            }
                            if (!hasCustomBroadcast) {
                                // The defaults are prepended only when neither built-in id came
                                // back. For example, server ids [5, 7] are stored as [-1, -2, 5,
                                // 7].
                                broadcastInfos.addAll(0, getDefaultBroadcasts())
                            }

                            //按广播设置中选中的条目开启轮播
                            result.oQWShopConfigDetail?.broadcastSetting?.let {
                                // Every broadcast whose id appears in chosenItemIds is marked
                                // looping. For example, chosen [7, -1] sets looping on entries 7
                                // and -1 only. Nothing is marked when broadcastSetting or
                                // chosenItemIds is null.
                                broadcastInfos.forEach { s ->
                                    it.chosenItemIds?.forEach { id ->
                                        if (s.broadcastId == id) {
                                            s.isLooping = true
                                        }
                                    }
                                }
                            }
                            // Insert-or-replace is used because the list can hold the built-in ids
                            // alongside server rows.
                            broadcastInfoDao().insertOrReplaceInTx(broadcastInfos)
                        }

                        finishHandler(result)
                    })
                } else {
                    failHandler()
                }
            }
        }

        override fun onRequestFailed(request: MApiRequest<OQWShopInfoAllResponse>?, msg: SimpleMsg?) {
            if (PatchProxy.isSupport(arrayOf<Any?>(request, msg), this, changeQuickRedirect, false, "95f00e4b48b2476d20326ee63c6757e7", 4611686018427387904L, arrayOf<Class<*>>(MApiRequest::class.java, SimpleMsg::class.java), Void.TYPE)!!) {
                PatchProxy.accessDispatch(arrayOf<Any?>(request, msg), this, changeQuickRedirect, false, "95f00e4b48b2476d20326ee63c6757e7", arrayOf<Class<*>>(MApiRequest::class.java, SimpleMsg::class.java), Void.TYPE)
            } else {
                failHandler()
            }
        }
    })
    return request as MApiRequest<OQWShopInfoAllResponse>
}

fun getQueueRecommand(): String {

    if (PatchProxy.isSupport(arrayOf<Any>(), null, changeQuickRedirect, true, "7f5a4bb24b3b14bb809ac4f794a3c88a", 4611686018427387904L, arrayOf<Class<*>>(), String::class.java)!!) {
        return PatchProxy.accessDispatch(arrayOf<Any>(), null, changeQuickRedirect, true, "7f5a4bb24b3b14bb809ac4f794a3c88a", arrayOf<Class<*>>(), String::class.java) as String
    }
    val shopConfig = ShopConfigManager.getInstance()
    val queueShopRecommandInfoNew = shopConfig.shopRecommandInfo
    val boof = StringBuilder()
    if (queueShopRecommandInfoNew.shopRecommandLables != null) {
        for (lable in queueShopRecommandInfoNew.shopRecommandLables) {
            boof.append(lable).append("  ")
        }
    }
    // With labels ["A", "B"] this returns "。     A  B  ". With no labels it returns just the
    // prefix.
    return "。     " + boof.toString()
}

fun hasDPContent(): Boolean {

    if (PatchProxy.isSupport(arrayOf<Any>(), null, changeQuickRedirect, true, "fba71267e5f6e4c72b776269f80b6b85", 4611686018427387904L, arrayOf<Class<*>>(), Boolean::class.javaPrimitiveType)!!) {
        return PatchProxy.accessDispatch(arrayOf<Any>(), null, changeQuickRedirect, true, "fba71267e5f6e4c72b776269f80b6b85", arrayOf<Class<*>>(), Boolean::class.javaPrimitiveType!!) as Boolean
    }
    // The result is true as soon as any one of the four recommendation lists is non-empty. Lists
    // that are null count as empty.
    var hasDpContent = false
    val shopConfig = ShopConfigManager.getInstance()
    val queueShopRecommandInfoNew = shopConfig.shopRecommandInfo
    if (queueShopRecommandInfoNew.shopSpecialDishes != null && queueShopRecommandInfoNew.shopSpecialDishes.size > 0)
        hasDpContent = true
    if (queueShopRecommandInfoNew.userRecommandDishes != null && queueShopRecommandInfoNew.userRecommandDishes.size > 0)
        hasDpContent = true
    if (queueShopRecommandInfoNew.userReviewList != null && queueShopRecommandInfoNew.userReviewList.size > 0)
        hasDpContent = true
    if (queueShopRecommandInfoNew.shopRecommandLables != null && queueShopRecommandInfoNew.shopRecommandLables.size > 0)
        hasDpContent = true
    return hasDpContent
}

fun getQueueStatisticalData(param: StatisticalDataParam, failHandler: (String?) -> Unit = {}, finishHandler: (OQWStatisticalDataResponse?) -> Unit = {}): MApiRequest<*>? {

    if (PatchProxy.isSupport(arrayOf<Any>(param, failHandler, finishHandler), null, changeQuickRedirect, true, "c2625002ce91077d0ecaf1f6bee57c71", 4611686018427387904L, arrayOf<Class<*>>(StatisticalDataParam::class.java, Function1::class.java, Function1::class.java), MApiRequest::class.java)!!) {
        return PatchProxy.accessDispatch(arrayOf<Any>(param, failHandler, finishHandler), null, changeQuickRedirect, true, "c2625002ce91077d0ecaf1f6bee57c71", arrayOf<Class<*>>(StatisticalDataParam::class.java, Function1::class.java, Function1::class.java), MApiRequest::class.java) as MApiRequest<*>?
    }

    val horaiInitApp = HoraiInitApp.getInstance()
    // No statistics request is made in free-login mode, and neither handler is called.
    if (horaiInitApp.isFreeLogin) return null
    // appendQueryParameter encodes each value, so dates and times can be passed as plain strings.
    val url = Uri.parse("http://mapi.queue.example/mapi/queue/queuestatisticaldata.oqw").buildUpon()
            .appendQueryParameter("begindate", param.begindate)
            .appendQueryParameter("enddate", param.enddate)
            .appendQueryParameter("type", param.type.toString())
            .appendQueryParameter("starttime", param.starttime)
            .appendQueryParameter("endtime", param.endtime)
            .build().toString()

    val request = BasicMApiRequest.mapiGet(url, CacheType.DISABLED, OQWStatisticalDataResponse.DECODER)
    mapiService().exec(request, object : ModelRequestHandler<OQWStatisticalDataResponse?>() {
        override fun onRequestFinish(request: MApiRequest<OQWStatisticalDataResponse?>?, response: OQWStatisticalDataResponse?) {
            if (PatchProxy.isSupport(arrayOf<Any?>(request, response), this, changeQuickRedirect, false, "f6e0eb3784a330eec54415503877148f", 4611686018427387904L, arrayOf<Class<*>>(MApiRequest::class.java, OQWStatisticalDataResponse::class.java), Void.TYPE)!!) {
                PatchProxy.accessDispatch(arrayOf<Any?>(request, response), this, changeQuickRedirect, false, "f6e0eb3784a330eec54415503877148f", arrayOf<Class<*>>(MApiRequest::class.java, OQWStatisticalDataResponse::class.java), Void.TYPE)
            } else if (response?.statusCode == 2000) {
                finishHandler(response)
            } else {
                // On a non-2000 status the server's errorDescription is passed on. It is null when
                // the response itself is null.
                failHandler(response?.errorDescription)
            }
        }

        override fun onRequestFailed(request: MApiRequest<OQWStatisticalDataResponse?>?, msg: SimpleMsg?) {
            if (PatchProxy.isSupport(arrayOf<Any?>(request, msg), this, changeQuickRedirect, false, "81408a85eb5a778805b8ef5c22fb2362", 4611686018427387904L, arrayOf<Class<*>>(MApiRequest::class.java, SimpleMsg::class.java), Void.TYPE)!!) {
                PatchProxy.accessDispatch(arrayOf<Any?>(request, msg), this, changeQuickRedirect, false, "81408a85eb5a778805b8ef5c22fb2362", arrayOf<Class<*>>(MApiRequest::class.java, SimpleMsg::class.java), Void.TYPE)
            } else {
                // On transport failure the message content is passed on, which may be null.
                failHandler(msg?.content())
            }
        }
    })
    return request
}

fun applyDpOpen(failHandler: () -> Unit, finishHandler: (String) -> Unit): MApiRequest<*>? {
    if (PatchProxy.isSupport(arrayOf<Any>(failHandler, finishHandler), null, changeQuickRedirect, true, "64d101fd0fe3bea529bab8d918638b2f", 4611686018427387904L, arrayOf<Class<*>>(Function0::class.java, Function1::class.java), MApiRequest::class.java)!!) {
        return PatchProxy.accessDispatch(arrayOf<Any>(failHandler, finishHandler), null, changeQuickRedirect, true, "64d101fd0fe3bea529bab8d918638b2f", arrayOf<Class<*>>(Function0::class.java, Function1::class.java), MApiRequest::class.java) as MApiRequest<*>?
    }

    val request = BasicMApiRequest.mapiGet("http://mapi.queue.example/mapi/queue/applydpopen.oqw", CacheType.DISABLED, OQWResponse.DECODER)
    mapiService().exec(request, object : ModelRequestHandler<OQWResponse?>() {
        override fun onRequestFinish(request: MApiRequest<OQWResponse?>?, response: OQWResponse?) {
            if (PatchProxy.isSupport(arrayOf<Any?>(request, response), this, changeQuickRedirect, false, "0a251e990ddf65e2d0e0fca59969ae31", 4611686018427387904L, arrayOf<Class<*>>(MApiRequest::class.java, OQWResponse::class.java), Void.TYPE)!!) {
                PatchProxy.accessDispatch(arrayOf<Any?>(request, response), this, changeQuickRedirect, false, "0a251e990ddf65e2d0e0fca59969ae31", arrayOf<Class<*>>(MApiRequest::class.java, OQWResponse::class.java), Void.TYPE)
            } else if (response?.statusCode == 2000) {
                // On success the response's errorDescription text is handed to finishHandler.
                finishHandler(response.errorDescription)
            }
        }

        override fun onRequestFailed(request: MApiRequest<OQWResponse?>?, msg: SimpleMsg?) {
            if (PatchProxy.isSupport(arrayOf<Any?>(request, msg), this, changeQuickRedirect, false, "4a7a8bd8dc594a67db01d64d734aa4b4", 4611686018427387904L, arrayOf<Class<*>>(MApiRequest::class.java, SimpleMsg::class.java), Void.TYPE)!!) {
                PatchProxy.accessDispatch(arrayOf<Any?>(request, msg), this, changeQuickRedirect, false, "4a7a8bd8dc594a67db01d64d734aa4b4", arrayOf<Class<*>>(MApiRequest::class.java, SimpleMsg::class.java), Void.TYPE)
            } else {
                // Only a failed request reaches failHandler.
                failHandler()
            }
        }
    })
    return request
}
