package com.dianping.horai.utils

import android.content.Context
import android.os.BatteryManager
import android.os.Build
import android.text.TextUtils
import com.dianping.dataservice.mapi.BasicMApiRequest
import com.dianping.dataservice.mapi.MApiRequest
import com.dianping.dataservice.mapi.ModelRequestHandler
import com.dianping.horai.SyncManager
import com.dianping.horai.dataservice.QueueDataService
import com.dianping.horai.initapplication.HoraiInitApp
import com.dianping.horai.manager.config.ShopConfigManager
import com.dianping.horai.mapimodel.OQWBroadcastItem
import com.dianping.horai.mapimodel.OQWBroadcastSetting
import com.dianping.horai.mapimodel.OQWPushOrderResponse
import com.dianping.horai.mapimodel.OQWResponse
import com.dianping.horai.model.BroadcastInfo
import com.dianping.horai.model.PingResult
import com.dianping.horai.model.QueueInfo
import com.dianping.model.SimpleMsg
import com.dianping.sharkpush.SharkPush
import java.util.ArrayList

var index: Int = 0
var lastStartTime: Long = 0
var TimeGapNormal: Int = 0//心跳正常时间
    private set
var TimeGapError: Int = 0//心跳失败的时间
    private set
var timeGap: Int = 0

fun updateBroadcastSetting(list:List<BroadcastInfo>, repeat: Int, repeatInterval: Int,
                           handler:ModelRequestHandler<OQWResponse>):MApiRequest<OQWResponse>? {

    // Parameters are alternating key and value strings, spread as varargs into mapiPost. The order
    // must keep each key directly before its value.
    val param = ArrayList<String>()
    param.add("operatetype")
    param.add("1080")
    param.add("broadcastsetting")
    val broadcastSetting = OQWBroadcastSetting()
    broadcastSetting.repeat = repeat
    broadcastSetting.repeatInterval = repeatInterval
    val choseItemIds = ArrayList<Int>()
    // 只提交循环播放的条目
    list.forEach { if (it.isLooping) choseItemIds.add(it.broadcastId) }
    // If no item loops, an empty id array is still sent.
    broadcastSetting.chosenItemIds = choseItemIds.toIntArray()
    param.add(broadcastSetting.toJson())

    val request = BasicMApiRequest.mapiPost("https://mapi.queue.example/mapi/queue/updateshopconfig.oqw", OQWResponse.DECODER, *param.toTypedArray())
    mapiService().exec(request, handler)
    return request
}

fun updateSkipDelaySetting(skipTimeout: Int, handler: ModelRequestHandler<OQWResponse>) :MApiRequest<OQWResponse>?{
    val param = ArrayList<String>()
    param.add("operatetype")
    param.add("1200")
    param.add("skipdelay")
    param.add(skipTimeout.toString())

    val request = BasicMApiRequest.mapiPost("https://mapi.queue.example/mapi/queue/updateshopconfig.oqw", OQWResponse.DECODER, *param.toTypedArray())
    mapiService().exec(request, handler)
    return request
}


fun deleteBroadcastSetting(item: BroadcastInfo, handler:ModelRequestHandler<OQWResponse>): MApiRequest<OQWResponse>? {
    //1.创建request
    val param = ArrayList<String>()
    param.add("operatetype")
    param.add("1012")
    param.add("broadcastitem")
    val oqwItem = OQWBroadcastItem()
    oqwItem.broadcastId = item.broadcastId
    param.add(oqwItem.toJson())

    val request = BasicMApiRequest.mapiPost("https://mapi.queue.example/mapi/queue/updateshopconfig.oqw", OQWResponse.DECODER, *param.toTypedArray())
    mapiService().exec(request, handler)
    return request
}


fun editBroadcastSetting(add:Boolean, broadcastTitle:String, broadcastContent:String,
                         item: BroadcastInfo?, type:Int, handler:ModelRequestHandler<OQWResponse>):MApiRequest<OQWResponse>? {

    val param = ArrayList<String>()
    param.add("operatetype")
    // 1010 adds an item and 1011 edits one. The id is set only when editing with a non-null item.
    if(add){
        param.add("1010")
    }else{
        param.add("1011")
    }
    param.add("broadcastitem")
    val broadcastItem = OQWBroadcastItem()
    if(item != null && !add){
        broadcastItem.broadcastId = item.broadcastId
    }
    // Type 1 sends the text as content and type 2 sends it as a voice URL. Any other type sends
    // neither, only the title.
    if(type == 1){
        broadcastItem.broadcastContent = broadcastContent
    }else if(type == 2){
        broadcastItem.voiceUrl = broadcastContent
    }
    broadcastItem.broadcastTitle = broadcastTitle
    broadcastItem.type = type
    param.add(broadcastItem.toJson())

    val request = BasicMApiRequest.mapiPost("https://mapi.queue.example/mapi/queue/updateshopconfig.oqw", OQWResponse.DECODER, *param.toTypedArray())
    mapiService().exec(request, handler)
    return request
}

//pushData
fun pushNewOrder(queueInfo: QueueInfo) {
    // Orders without an orderViewId are never pushed.
    if(!TextUtils.isEmpty(queueInfo.orderViewId)){
        val list:ArrayList<QueueInfo> = ArrayList()
        list.add(queueInfo)
        pushNewOrder(list)
    }

}

//pushData
fun pushNewOrder(queueInfoList: ArrayList<QueueInfo>): MApiRequest<OQWPushOrderResponse>? {

    // An empty list returns null before the sync-time check and before any request is made.
    if(queueInfoList.size == 0){
        return null
    }

    SyncManager.checkSyncTime()//检测同步时间是否过期

    val param = ArrayList<String>()
    param.add("orderlist")
    param.add(covertOrderListString(queueInfoList))


    param.add("lastresettime")
    param.add(ShopConfigManager.getInstance().lastResetTime.toString()) //上一次重置时间戳

    param.add("optime")
    param.add(System.currentTimeMillis().toString()) //optime 操作当前时间

    val request = BasicMApiRequest.mapiPost("https://mapi.queue.example/mapi/queue/pushqueueorder.oqw", OQWPushOrderResponse.DECODER, *param.toTypedArray())
    mapiService().exec(request,object : ModelRequestHandler<OQWPushOrderResponse>(){
        override fun onRequestFinish(request: MApiRequest<OQWPushOrderResponse>?, response: OQWPushOrderResponse?) {
            // Order statuses are updated locally only when the status code is 2000 and
            // syncOrderStatus is not null. Failures change nothing.
            if (response != null && response.statusCode == 2000 && response.syncOrderStatus != null) {
                val syncOrderStatusList = response.syncOrderStatus
                if(syncOrderStatusList.isNotEmpty()){
                    syncOrderStatusList.forEach {
                        QueueDataService.getInstance().updateQueueOrderStatus(it.orderViewId, it.status, it.isMember)
                    }
                }
            }
        }

        override fun onRequestFailed(request: MApiRequest<OQWPushOrderResponse>?, msg: SimpleMsg?) {

        }
    })
    return request
}

/**
 * 心跳时按间隔上传设备信息
 */
fun postDeviceInfoByBeatHeart() {
    // The first call always posts because lastStartTime is 0. After that, timeGap is in
    // milliseconds: with lastStartTime 10000 and timeGap 5000, a beat at 15001 posts and one at
    // 15000 does not. timeGap stays 0 until a response arrives, so every beat posts until then.
    if (lastStartTime == 0L || System.currentTimeMillis() - lastStartTime > timeGap) {
        lastStartTime = System.currentTimeMillis()
        postDeviceInfo(1)//1：心跳
    }
}

/**
 * 上传设备信息
 */
fun postDeviceInfo(tag: Int) {
    // The parameters are built inside the ping callback, so the loss and average values exist
    // before the request is sent.
    PingUtils.pingAsync(object : PingUtils.IPing {
        override fun onResult(result: PingResult) {
            val param = ArrayList<String>()
            param.add("type")
            param.add(tag.toString())

            // Type 3 sends only the serial number and account identity. Every other type sends
            // connection, network and battery state instead.
            if(tag == 3){
                param.add("sn")
                param.add(getSerialNumber())

                param.add("accountId")
                param.add(HoraiInitApp.getInstance().userAccountId.toString())

                param.add("accountName")
                param.add(HoraiInitApp.getInstance().userAccountName)
            }else{
                param.add("pushConnection")
                param.add((SharkPush.tunnelStatus() == 10000).toString())
                param.add("networkType")
                param.add(com.dianping.util.NetworkUtils.getNetworkType(app() as Context))
                param.add("pingConnectRate")
                param.add(result.packageLoss)
                param.add("pingConnectTime")
                param.add(result.avg)
                param.add("appIsActive")
                param.add("true")
                // BATTERY_PROPERTY_CAPACITY exists only from API 21, so older devices never send
                // "soc".
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Any exception from the battery service is swallowed, so "soc" is then simply
                    // left out of the request.
                    try {
                        val mBatteryManager = HoraiInitApp.getApplication().getSystemService(Context.BATTERY_SERVICE) as BatteryManager
                        val mBatteryLevel = mBatteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY) // 获得当前电量
                        param.add("soc")
                        param.add(mBatteryLevel.toString())
                    } catch (e: Exception) {
                    }
                }
            }

            val request = BasicMApiRequest.mapiPost("https://mapi.queue.example/mapi/queue/queuedeviceinfo.oqw", OQWResponse.DECODER, *param.toTypedArray())
            mapiService().exec(request, object : ModelRequestHandler<OQWResponse>() {
                override fun onRequestFinish(request: MApiRequest<OQWResponse>?, response: OQWResponse?) {
                    // Any finished response, whatever its status, puts the heartbeat back on the
                    // normal interval.
                    timeGap = TimeGapNormal
                }

                override fun onRequestFailed(request: MApiRequest<OQWResponse>?, msg: SimpleMsg?) {
                    // A failed upload switches later heartbeats to the error interval until a
                    // request finishes again.
                    timeGap = TimeGapError
                }
            })
        }
    })

}
