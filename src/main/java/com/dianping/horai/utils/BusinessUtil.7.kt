package com.dianping.horai.utils

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.webkit.ValueCallback
import com.dianping.dataservice.mapi.BasicMApiRequest
import com.dianping.dataservice.mapi.CacheType
import com.dianping.dataservice.mapi.MApiRequest
import com.dianping.dataservice.mapi.ModelRequestHandler
import com.dianping.horai.mapimodel.OQWMediaDo
import com.dianping.horai.mapimodel.OQWShopMediaResponse
import com.dianping.horai.model.MediaInfo
import com.dianping.horai.utils.tvconnect.TVConnectInfo
import com.dianping.model.SimpleMsg

/**
 * 曝光素材（MediaInfo）按照统一方式排序
 */
@Synchronized
fun getSortedAllListSyncCache(info: TVConnectInfo?, callback: ValueCallback<List<MediaInfo>>?) {
    val success = { getSortedAllList(info, callback) }
    // Success and failure both rebuild the list, so a failed request still shows the media already
    // held in netMediaList.
    getEcomMediaList(info, success , { success() })
}

@Synchronized
fun getSortedAllList(tvConnectInfo: TVConnectInfo?, callback: ValueCallback<List<MediaInfo>>?) {
    Thread(object : Runnable {
        override fun run() {
            // 真正的从tvconnectInfo获取照片
            val set = HashSet<MediaInfo>()
            set.addAll(tvConnectInfo?.netMediaList ?: arrayListOf())
            set.addAll(tvConnectInfo?.tvMedias?.mediaInfos ?: arrayListOf())
            val allMedia : MutableList<MediaInfo> = set.toMutableList()
            val deleted = tvConnectInfo?.loadDeletedMediaList()
            if(deleted != null) {
                allMedia.removeAll(deleted)
            }
            allMedia.sortWith(mediaInfoComparator)
            // This sets each item's order field without reordering the list. With no saved order,
            // the sorted positions become the order and are saved.
            recoverOrder(tvConnectInfo, allMedia, false)
            // The callback always runs on the main thread.
            Handler(Looper.getMainLooper()).post(object : Runnable {
                override fun run() {
                    callback?.onReceiveValue(allMedia)
                }
            })
        }
    }).start()
}

@Synchronized
fun requestEcomMediaList(failHandler: () -> Unit, finishHandler: (List<OQWMediaDo>) -> Unit) : MApiRequest<*>? {
    val request: MApiRequest<OQWShopMediaResponse> = BasicMApiRequest.mapiGet("http://mapi.queue-service.example/mapi/queue/getmedialist.oqw", CacheType.DISABLED,  OQWShopMediaResponse.DECODER)
    mapiService().exec(request, object : ModelRequestHandler<OQWShopMediaResponse>() {
        override fun onRequestFailed(request: MApiRequest<OQWShopMediaResponse>?, msg: SimpleMsg?) {
            failHandler()
        }

        override fun onRequestFinish(request: MApiRequest<OQWShopMediaResponse>?, response: OQWShopMediaResponse?) {
            // A null response, a null list or an empty list all go to failHandler, so
            // finishHandler only ever gets a non-empty list.
            response?.mediaList?.run {
                if(isNotEmpty()){
                    finishHandler(toList())
                } else {
                    failHandler()
                }
            } ?: failHandler()
        }
    })
    return request
}

// 从服务端同步电商相关素材
@Synchronized
fun getEcomMediaList(info: TVConnectInfo?, failHandler: () -> Unit, finishHandler : (List<MediaInfo>) -> Unit) {
    requestEcomMediaList(failHandler) { oqwMedias ->
        info?.apply {
            // Server items replace the previous netMediaList contents rather than adding to them.
            if (netMediaList == null) {
                netMediaList = ArrayList()
            } else {
                netMediaList.clear()
            }
            if(oqwMedias.isNotEmpty()){
                for (oqwmd in oqwMedias) {
                    var suffix = oqwmd.url.substring(oqwmd.url.indexOf("."))
                    // Type 1 becomes MediaInfo kind 2 and type 2 becomes kind 1. Any other type is
                    // dropped.
                    if(oqwmd.type == 1) {
                        netMediaList.add(MediaInfo(2, oqwmd.name + suffix,  oqwmd.url))
                    } else if (oqwmd.type == 2){
                        netMediaList.add(MediaInfo(1, oqwmd.name + suffix,  oqwmd.url))
                    }
                }
                finishHandler(netMediaList ?: ArrayList())
                return@requestEcomMediaList
            }
            finishHandler(netMediaList ?: ArrayList())
        }
    }
}

@Synchronized
fun recoverOrder(info: TVConnectInfo?, list: List<MediaInfo>, needReset: Boolean) : HashMap<String, Int> {
    var orderMap: HashMap<String, Int> = info?.loadOrder() ?: HashMap()
    val newOrderMap = HashMap<String, Int>()
    if (orderMap.isNotEmpty() && !needReset) {
        for(info in list) {
            for(oh in orderMap) {
                if(TextUtils.equals(info.displayName, oh.key)) {
                    info.order = oh.value
                }
            }
        }
    } else {
        // Keys are display names. If two items share one, the later index wins.
        for (itmapIndex in list.withIndex()) {
            val info = itmapIndex.value
            info.order = itmapIndex.index
            newOrderMap.put(info.displayName, itmapIndex.index)
        }
        orderMap = newOrderMap
    }
    info?.saveOrders(orderMap)
    return orderMap
}
